package ru.taltavia.faktura.multibank.model;

public class SubscriptionNotes extends JsonParcelable {
    public static final Creator<SubscriptionNotes> CREATOR = JsonParcelable.creator(SubscriptionNotes.class);

    private String subscriptionId;
    private String fio;
    private String subscriptionTypeName;
    private double amount;
    private String discountPeriod;

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getFio() {
        return fio;
    }

    public String getSubscriptionTypeName() {
        return subscriptionTypeName;
    }

    public double getAmount() {
        return amount;
    }

    public String getDiscountPeriod() {
        return discountPeriod;
    }
}
