package ru.taltavia.faktura.multibank.model;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;

public class DepositProductsFilter extends JsonParcelable {
    public static final Creator<DepositProductsFilter> CREATOR = JsonParcelable.creator(DepositProductsFilter.class);

    public enum Period {
        MONTH_3(R.string.period_month_3, R.string.period_exact_month_3),
        MONTH_6(R.string.period_month_6, R.string.period_exact_month_6),
        YEAR_1(R.string.period_year_1, R.string.period_exact_year_1),
        YEAR_3(R.string.period_year_3, R.string.period_exact_year_3);

        private final int value;
        private final int exactValue;

        Period(int value, int exactValue) {
            this.value = value;
            this.exactValue = exactValue;
        }

        @StringRes
        public int getValue() {
            return value;
        }

        @StringRes
        public int getExactValue() {
            return exactValue;
        }
    }

    public enum Capitalization {ANY, DEPOSIT, OTHER_ACCOUNT}

    private List<Currency> currencies;
    private List<Period> periods;
    private boolean exactPeriod;
    private List<Pairs.Pair> filialBank;
    private List<Pairs.Pair> capitalizationPeriods;
    private boolean capitalizationOnDeposit;
    private boolean capitalizationOnAccount;
    private boolean reinforcement;
    private boolean withdraw;
    private boolean prolongation;
    private DepositProductsHelperFilter currentHelperFilter;

    public List<Currency> getCurrencies() {
        return currencies;
    }

    public List<Period> getPeriods() {
        return periods;
    }

    public boolean isExactPeriod() {
        return exactPeriod;
    }

    public List<Pairs.Pair> getFilialBank() {
        return filialBank;
    }

    /** The choices with the "no choice" item named emptyText first; null when there are none. */
    public List<Pairs.Pair> getCapitalizationPeriods(String emptyText) {
        if (capitalizationPeriods == null || capitalizationPeriods.isEmpty()) {
            return null;
        }
        List<Pairs.Pair> list = new ArrayList<>();
        list.add(new Pairs.Pair(null, emptyText));
        list.addAll(capitalizationPeriods);
        return list;
    }

    public boolean hasCapitalizationOnDeposit() {
        return capitalizationOnDeposit;
    }

    public boolean hasCapitalizationOnAccount() {
        return capitalizationOnAccount;
    }

    public boolean hasReinforcement() {
        return reinforcement;
    }

    public boolean hasWithdraw() {
        return withdraw;
    }

    public boolean hasProlongation() {
        return prolongation;
    }

    public DepositProductsHelperFilter getCurrentHelperFilter() {
        return currentHelperFilter;
    }

    public void setDepositProductsHelperFilter(DepositProductsHelperFilter filter) {
        currentHelperFilter = filter;
    }
}
