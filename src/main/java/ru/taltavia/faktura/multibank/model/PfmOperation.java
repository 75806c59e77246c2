/*
 * Parcelable transaction with an id, date, description, category and signed amount. getAmountText
 * formats the amount for display.
 */
package ru.taltavia.faktura.multibank.model;

public class PfmOperation extends JsonParcelable {
    public static final Creator<PfmOperation> CREATOR = JsonParcelable.creator(PfmOperation.class);

    private long pfmOperationId;
    private String date;
    private String description;
    private String category;
    private double amount;
    private String currency;

    public long getPfmOperationId() {
        return pfmOperationId;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Locale.ROOT fixes the dot as decimal separator. Only amounts above 0 get "+", and negatives
     * take "-" from the format: 12.5 with RUB gives "+12.50 RUB", -3 gives "-3.00 RUB", and 0
     * gives "0.00 RUB".
     */
    public String getAmountText() {
        return (amount > 0 ? "+" : "") + String.format(java.util.Locale.ROOT, "%.2f", amount) + " " + currency;
    }
}
