package ru.taltavia.faktura.multibank.model;

import java.util.List;

public class DepositProduct extends JsonParcelable {
    public static final Creator<DepositProduct> CREATOR = JsonParcelable.creator(DepositProduct.class);

    private long id;
    private String name;
    private String description;
    private String url;
    private boolean canShowOnlyOneCurrency;
    private boolean canChooseWholeDeposit;
    private List<DepositProductTerm> terms;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCanShowOnlyOneCurrency() {
        return canShowOnlyOneCurrency;
    }

    public boolean isCanChooseWholeDeposit() {
        return canChooseWholeDeposit;
    }

    public List<DepositProductTerm> getTerms() {
        return terms;
    }
}
