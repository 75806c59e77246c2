/*
 * A loyalty settings entry keyed by bankId. Card.getLoyaltySettings selects an entry by this id.
 */
package ru.taltavia.faktura.multibank.model;

public class LoyaltySettings {
    private long bankId;

    public long getBankId() {
        return bankId;
    }
}
