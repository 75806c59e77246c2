/*
 * Document view for early loan repayment: the amount and currency, the EarlyRepaymentParams.Mode
 * chosen for the rescheduled decrease, and a comment. Document.DocKind.LOAN_EARLY_REPAYMENT maps
 * to this class.
 */
package ru.taltavia.faktura.multibank.model;

public class LoanEarlyRepaymentDocView extends AbstractDocView {
    public static final Creator<LoanEarlyRepaymentDocView> CREATOR = JsonParcelable.creator(LoanEarlyRepaymentDocView.class);

    private double amount;
    private Currency currency;
    private EarlyRepaymentParams.Mode rescheduledDecreaseMode;
    private String comment;

    public double getAmount() {
        return amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public EarlyRepaymentParams.Mode getRescheduledDecreaseMode() {
        return rescheduledDecreaseMode;
    }

    public String getComment() {
        return comment;
    }
}
