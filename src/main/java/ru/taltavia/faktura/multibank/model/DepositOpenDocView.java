/*
 * Document view for opening a deposit: a list of terms, each an amount in one currency, plus a
 * period. period is a boxed Integer and can be null, unlike the primitive Term amount, which
 * defaults to 0.
 */
package ru.taltavia.faktura.multibank.model;

import java.util.List;

public class DepositOpenDocView extends AbstractDocView {
    public static final Creator<DepositOpenDocView> CREATOR = JsonParcelable.creator(DepositOpenDocView.class);

    private List<Term> terms;
    private Integer period;

    public List<Term> getTerms() {
        return terms;
    }

    public Integer getPeriod() {
        return period;
    }

    public static class Term {
        private double amount;
        private Currency currency;

        public double getAmount() {
            return amount;
        }

        public Currency getCurrency() {
            return currency;
        }
    }
}
