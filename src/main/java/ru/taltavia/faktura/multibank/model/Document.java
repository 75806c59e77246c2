/*
 * Wrapper for DocKind, which ties each document kind name to the AbstractDocView subclass that
 * holds its data.
 */
package ru.taltavia.faktura.multibank.model;

public class Document {

    public enum DocKind {
        DEPOSIT_OPEN(DepositOpenDocView.class),
        DEPOSIT_CLOSE(DepositCloseDocView.class),
        VCARD_ISSUE(VCardIssueDocView.class),
        LOAN_EARLY_REPAYMENT(LoanEarlyRepaymentDocView.class);

        public final Class<? extends AbstractDocView> viewClass;

        DocKind(Class<? extends AbstractDocView> viewClass) {
            this.viewClass = viewClass;
        }

        /**
         * Looks a kind up by its exact constant name, case-sensitive. Null or an unknown name such
         * as "deposit_open" returns null.
         */
        public static DocKind getKind(String name) {
            for (DocKind kind : values()) {
                if (kind.name().equals(name)) return kind;
            }
            return null;
        }
    }
}
