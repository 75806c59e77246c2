/*
 * Document view data with a linked account, an amount, a commission amount, a total amount and a
 * debit account number, all read-only through getters. It extends AbstractDocView and takes its
 * CREATOR from JsonParcelable.creator; no code here derives the total from the other amounts.
 */
package ru.taltavia.faktura.multibank.model;

public class VCardIssueDocView extends AbstractDocView {
    public static final Creator<VCardIssueDocView> CREATOR = JsonParcelable.creator(VCardIssueDocView.class);

    private String linkToAccount;
    private double amount;
    private double commissionAmount;
    private double totalAmount;
    private String accountDebitNumber;

    public String getLinkToAccount() {
        return linkToAccount;
    }

    public double getAmount() {
        return amount;
    }

    public double getCommissionAmount() {
        return commissionAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getAccountDebitNumber() {
        return accountDebitNumber;
    }
}
