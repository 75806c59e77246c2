/*
 * An immutable form field holding a string resource id for its title and a default value. The
 * constructor is private, so newCombobox is the only way to create one.
 */
package ru.taltavia.faktura.multibank.model.forms;

import androidx.annotation.StringRes;

public class Field {
    @StringRes
    private final int title;
    private final String defValue;

    private Field(int title, String defValue) {
        this.title = title;
        this.defValue = defValue;
    }

    public static Field newCombobox(String name, @StringRes int title, AccountComboboxType type, String defValue,
                                    boolean required) {
        return new Field(title, defValue);
    }

    public int getTitle() {
        return title;
    }

    public String getDefValue() {
        return defValue;
    }
}
