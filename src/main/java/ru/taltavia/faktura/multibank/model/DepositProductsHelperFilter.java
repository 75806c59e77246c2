package ru.taltavia.faktura.multibank.model;

import java.util.Objects;

/** The products filter the user chose; its fields are the request's parameters. A false flag is kept as null. */
public class DepositProductsHelperFilter {
    private Currency currency;
    private Double amount;
    private String period;
    private DepositProductsFilter.Capitalization capitalization;
    private Boolean reinforcement;
    private Boolean withdraw;
    private Boolean prolongation;
    private String capitalizationPeriod;
    private String filialId;

    public DepositProductsHelperFilter setCurrency(Currency currency) {
        this.currency = currency;
        return this;
    }

    public DepositProductsHelperFilter setAmount(Double amount) {
        this.amount = amount;
        return this;
    }

    public DepositProductsHelperFilter setPeriod(String period) {
        this.period = period;
        return this;
    }

    public DepositProductsHelperFilter setCapitalization(boolean onDeposit, boolean onAccount) {
        capitalization = onDeposit && onAccount ? DepositProductsFilter.Capitalization.ANY
                : onDeposit ? DepositProductsFilter.Capitalization.DEPOSIT
                : onAccount ? DepositProductsFilter.Capitalization.OTHER_ACCOUNT : null;
        return this;
    }

    public DepositProductsHelperFilter setReinforcement(boolean reinforcement) {
        this.reinforcement = reinforcement ? true : null;
        return this;
    }

    public DepositProductsHelperFilter setWithdraw(boolean withdraw) {
        this.withdraw = withdraw ? true : null;
        return this;
    }

    public DepositProductsHelperFilter setProlongation(boolean prolongation) {
        this.prolongation = prolongation ? true : null;
        return this;
    }

    public DepositProductsHelperFilter setCapitalizationPeriods(String capitalizationPeriod) {
        this.capitalizationPeriod = capitalizationPeriod;
        return this;
    }

    public DepositProductsHelperFilter setFilialId(String filialId) {
        this.filialId = filialId;
        return this;
    }

    public Currency getCurrency() {
        return currency;
    }

    public Double getAmount() {
        return amount;
    }

    public DepositProductsFilter.Capitalization getCapitalization() {
        return capitalization;
    }

    public Boolean getReinforcement() {
        return reinforcement;
    }

    public Boolean getWithdraw() {
        return withdraw;
    }

    public Boolean getProlongation() {
        return prolongation;
    }

    public boolean isEmpty() {
        return equals(new DepositProductsHelperFilter());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DepositProductsHelperFilter)) return false;
        DepositProductsHelperFilter f = (DepositProductsHelperFilter) o;
        return currency == f.currency && Objects.equals(amount, f.amount) && Objects.equals(period, f.period)
                && capitalization == f.capitalization && Objects.equals(reinforcement, f.reinforcement)
                && Objects.equals(withdraw, f.withdraw) && Objects.equals(prolongation, f.prolongation)
                && Objects.equals(capitalizationPeriod, f.capitalizationPeriod) && Objects.equals(filialId, f.filialId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(currency, amount, period, capitalization, reinforcement, withdraw, prolongation,
                capitalizationPeriod, filialId);
    }
}
