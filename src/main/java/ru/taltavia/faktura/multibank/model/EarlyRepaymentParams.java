/*
 * Namespace for Mode, the TERM or AMOUNT choice that LoanEarlyRepaymentDocView stores.
 */
package ru.taltavia.faktura.multibank.model;

public class EarlyRepaymentParams {

    public enum Mode {
        TERM, AMOUNT
    }
}
