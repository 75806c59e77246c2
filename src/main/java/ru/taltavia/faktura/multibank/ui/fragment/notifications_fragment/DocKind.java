/*
 * Document kinds. NotificationsPageFragment picks a document's detail screen from its kind.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment;

public enum DocKind {
    DEPOSIT_OPEN, DEPOSIT_CLOSE, VCARD_ISSUE, LOAN_EARLY_REPAYMENT
}
