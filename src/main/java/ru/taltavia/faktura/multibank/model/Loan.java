/*
 * Loan product that adds the next payment's date, kept as a string, and the next payment's amount.
 */
package ru.taltavia.faktura.multibank.model;

public class Loan extends Product {
    public static final Creator<Loan> CREATOR = JsonParcelable.creator(Loan.class);

    private String nextPaymentDate;
    private double nextPaymentAmount;

    public String getNextPaymentDate() {
        return nextPaymentDate;
    }

    public double getNextPaymentAmount() {
        return nextPaymentAmount;
    }
}
