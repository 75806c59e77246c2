package ru.taltavia.faktura.multibank.model.forms;

/** Which accounts a combobox offers: OWN_ACC_WRITE_ON = the customer's own accounts to debit. */
public enum AccountComboboxType {
    OWN_ACC_WRITE_ON
}
