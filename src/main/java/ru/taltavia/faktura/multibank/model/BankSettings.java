/*
 * Read-only set of per-bank feature switches plus a raw JSON block of search settings. No setters
 * are declared here, so a directly constructed instance reports every flag false and null search
 * settings. CategoryType.getAvailableTransfers reads the selected bank's instance and drops the
 * transfer categories these flags do not allow.
 */
package ru.taltavia.faktura.multibank.model;

import com.google.gson.JsonObject;

public class BankSettings {
    private boolean showFreeDocs;
    private boolean showMessageHistory;
    private boolean canCreateFreeDocs;
    private boolean paperlessEnabled;
    private boolean showOtherTransfers;
    private boolean enableOwnBankC2c;
    private boolean enableOtherBankC2c;
    private boolean showTransfersByPhone;
    private boolean transferFpsEnabled;
    private boolean allowBudgetPayment;
    private boolean showTransfersToMyAcc;
    private boolean onlyBalanceRequestOnLogin;
    private boolean openCreditEnabled;
    private boolean allowSubscriptionNotifications;
    private boolean pfmEnabled;
    private boolean signOnlineAbsEnabled;
    private boolean qrPayEnabled;
    private boolean transferQrFpsEnabled;
    private boolean me2meRequestEnabled;
    private boolean allowShowProductShowcaseFragment;
    /**
     * Kept as an untyped JsonObject with no mapped fields, so the caller interprets any key inside
     * it.
     */
    private JsonObject searchServiceSettings;

    public boolean isShowFreeDocs() {
        return showFreeDocs;
    }

    public boolean isShowMessageHistory() {
        return showMessageHistory;
    }

    public boolean canCreateFreeDocs() {
        return canCreateFreeDocs;
    }

    public boolean isPaperlessEnabled() {
        return paperlessEnabled;
    }

    /**
     * Works together with isAllowBudgetPayment to decide the ORGANIZATION category. CategoryType
     * removes ORGANIZATION only when both are false.
     */
    public boolean isShowOtherTransfers() {
        return showOtherTransfers;
    }

    public boolean isEnableOwnBankC2c() {
        return enableOwnBankC2c;
    }

    public boolean isEnableOtherBankC2c() {
        return enableOtherBankC2c;
    }

    public boolean isShowTransfersByPhone() {
        return showTransfersByPhone;
    }

    public boolean isTransferFpsEnabled() {
        return transferFpsEnabled;
    }

    /**
     * If only this flag is true, ORGANIZATION still stays in the transfer list.
     */
    public boolean isAllowBudgetPayment() {
        return allowBudgetPayment;
    }

    public boolean isShowTransfersToMyAcc() {
        return showTransfersToMyAcc;
    }

    public boolean onlyBalanceRequestOnLogin() {
        return onlyBalanceRequestOnLogin;
    }

    public boolean isOpenCreditEnabled() {
        return openCreditEnabled;
    }

    public boolean isAllowSubscriptionNotifications() {
        return allowSubscriptionNotifications;
    }

    public boolean isPfmEnabled() {
        return pfmEnabled;
    }

    public boolean isSignOnlineAbsEnabled() {
        return signOnlineAbsEnabled;
    }

    public boolean isQrPayEnabled() {
        return qrPayEnabled;
    }

    public boolean isTransferQrFpsEnabled() {
        return transferQrFpsEnabled;
    }

    public boolean isMe2meRequestEnabled() {
        return me2meRequestEnabled;
    }

    public boolean isAllowShowProductShowcaseFragment() {
        return allowShowProductShowcaseFragment;
    }

    public JsonObject getSearchServiceSettings() {
        return searchServiceSettings;
    }
}
