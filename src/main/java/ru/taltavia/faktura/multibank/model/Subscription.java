package ru.taltavia.faktura.multibank.model;

public class Subscription extends JsonParcelable {
    public static final Creator<Subscription> CREATOR = JsonParcelable.creator(Subscription.class);

    private String subscriptionId;
    private String name;
    private String value;

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
