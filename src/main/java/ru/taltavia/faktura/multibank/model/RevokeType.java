/*
 * Enum of the two revocation kinds: VCARD_ISSUE and LOAN_EARLY_REPAY.
 */
package ru.taltavia.faktura.multibank.model;

public enum RevokeType {
    VCARD_ISSUE, LOAN_EARLY_REPAY
}
