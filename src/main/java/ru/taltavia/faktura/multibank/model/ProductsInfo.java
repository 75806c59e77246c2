/*
 * Parcelable set of product lists, one per kind, plus bonus totals that are matched to cards by
 * loyalty id. Any of these list fields can be null.
 */
package ru.taltavia.faktura.multibank.model;

import java.util.ArrayList;
import java.util.Objects;

public class ProductsInfo extends JsonParcelable {
    public static final Creator<ProductsInfo> CREATOR = JsonParcelable.creator(ProductsInfo.class);

    private ArrayList<Card> cards;
    private ArrayList<B2PCard> b2pCards;
    private ArrayList<Account> accounts;
    private ArrayList<Deposit> deposits;
    private ArrayList<Loan> loans;
    private ArrayList<BonusTotal> bonusTotals;

    public enum TypeMode {ALL, ACCOUNTS}

    public ArrayList<Card> getCards() {
        return cards;
    }

    public ArrayList<Account> getAccounts() {
        return accounts;
    }

    public ArrayList<Deposit> getDeposits() {
        return deposits;
    }

    public ArrayList<Loan> getLoans() {
        return loans;
    }

    /**
     * Returns null at once for a null id; otherwise it returns the first total with an equal
     * loyaltyId. Objects.equals compares the boxed Longs by value, whereas == would compare
     * references, for example two separate Long 1000 objects.
     */
    public BonusTotal getBonusTotalById(Long loyaltyId) {
        if (loyaltyId != null && bonusTotals != null) {
            for (BonusTotal total : bonusTotals) {
                if (Objects.equals(total.getLoyaltyId(), loyaltyId)) {
                    return total;
                }
            }
        }
        return null;
    }
}
