/*
 * Card product with an optional loyalty id, a linked Account and per-bank loyalty settings. Its
 * CREATOR restores it from a parcel.
 */
package ru.taltavia.faktura.multibank.model;

import java.util.List;

public class Card extends Product {
    public static final Creator<Card> CREATOR = JsonParcelable.creator(Card.class);

    private Long loyaltyId;
    private boolean canChooseBonusCategories;
    private Account account;
    private List<LoyaltySettings> loyaltySettings;

    public Long getLoyaltyId() {
        return loyaltyId;
    }

    public boolean canChooseBonusCategories() {
        return canChooseBonusCategories;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * Scans the list in order and returns the first entry whose bank id equals bankId. It returns
     * null when the list is null or nothing matches; for example, entries with ids [3, 7] and
     * bankId 7 return the second entry.
     */
    public LoyaltySettings getLoyaltySettings(long bankId) {
        if (loyaltySettings != null) {
            for (LoyaltySettings settings : loyaltySettings) {
                if (settings.getBankId() == bankId) {
                    return settings;
                }
            }
        }
        return null;
    }
}
