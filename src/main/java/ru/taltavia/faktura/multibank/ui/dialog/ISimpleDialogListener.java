/*
 * Callbacks that a target fragment receives from SimpleDialogFragment's buttons, keyed by request
 * code.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.os.Bundle;

public interface ISimpleDialogListener {
    boolean onPositiveButtonClicked(int requestCode, Bundle params);

    boolean onCancelButtonClicked(int requestCode);
}
