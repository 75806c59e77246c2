/*
 * Document view for closing a deposit. It holds the reason and a list of per-currency entries,
 * each with a deposit account number and a return account and bank.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;

import java.util.List;

public class DepositCloseDocView extends AbstractDocView {
    public static final Creator<DepositCloseDocView> CREATOR = JsonParcelable.creator(DepositCloseDocView.class);

    private String reason;
    private List<Account> accounts;

    public String getReason() {
        return reason;
    }

    public List<Account> getAccounts() {
        return accounts;
    }

    /**
     * This nested Account shadows the model Account class. Inside this file, List<Account> refers
     * to this nested type, not to the Product subtype.
     */
    public static class Account {
        private Currency currency;
        private String depositAccountNumber;
        private String returnAccountNumber;
        private String returnBankName;

        /**
         * Returns currency.name(), or null when currency is null.
         */
        public String getDepositFilterName(Context context) {
            return currency == null ? null : currency.name();
        }

        public String getDepositAccountNumber() {
            return depositAccountNumber;
        }

        public String getReturnAccountNumber() {
            return returnAccountNumber;
        }

        public String getReturnBankName() {
            return returnBankName;
        }
    }
}
