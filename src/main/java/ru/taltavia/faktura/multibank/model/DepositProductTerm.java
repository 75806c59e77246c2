package ru.taltavia.faktura.multibank.model;

import java.util.List;

public class DepositProductTerm {
    private Currency currency;
    private List<AmountInterval> amountIntervals;
    private List<String> additionals;

    public Currency getCurrency() {
        return currency;
    }

    public String getCurrencyCode() {
        return currency == null ? null : currency.name();
    }

    public List<AmountInterval> getAmountIntervals() {
        return amountIntervals;
    }

    public List<String> getAdditionals() {
        return additionals;
    }

    public static class AmountInterval {
        private Double from;
        private Double to;
        private double rate;

        public Double getFrom() {
            return from;
        }

        public Double getTo() {
            return to;
        }

        public double getRate() {
            return rate;
        }
    }
}
