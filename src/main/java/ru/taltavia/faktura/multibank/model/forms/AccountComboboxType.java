/*
 * An enum with one constant, OWN_ACC_WRITE_ON, passed to Field.newCombobox as a combobox kind.
 */
package ru.taltavia.faktura.multibank.model.forms;

public enum AccountComboboxType {
    OWN_ACC_WRITE_ON
}
