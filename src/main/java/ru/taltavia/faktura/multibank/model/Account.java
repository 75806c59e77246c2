/*
 * A Product with an optional linked Loan. CREATOR restores it from a parcel through
 * JsonParcelable.
 */
package ru.taltavia.faktura.multibank.model;

public class Account extends Product {
    public static final Creator<Account> CREATOR = JsonParcelable.creator(Account.class);

    private Loan loan;

    public Loan getLoan() {
        return loan;
    }
}
