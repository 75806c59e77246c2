/*
 * Reads the first-launch flag from a fragment's arguments, treating null arguments or a missing
 * key as false.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.os.Bundle;

public class SelectBankDialog {
    private static final String IS_FIRST_KEY = "is_first_key";

    public static boolean isFirstLaunch(Bundle args) {
        return args != null && args.getBoolean(IS_FIRST_KEY);
    }
}
