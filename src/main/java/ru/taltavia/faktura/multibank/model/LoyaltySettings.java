package ru.taltavia.faktura.multibank.model;

public class LoyaltySettings {
    private long bankId;
    private String programName;

    public long getBankId() {
        return bankId;
    }

    public String getProgramName() {
        return programName;
    }
}
