/*
 * Parcelable bonus total for one loyalty id. ProductsInfo.getBonusTotalById returns the entry
 * whose loyaltyId equals the requested one.
 */
package ru.taltavia.faktura.multibank.model;

public class BonusTotal extends JsonParcelable {
    public static final Creator<BonusTotal> CREATOR = JsonParcelable.creator(BonusTotal.class);

    private Long loyaltyId;
    private double total;

    public Long getLoyaltyId() {
        return loyaltyId;
    }

    public double getTotal() {
        return total;
    }
}
