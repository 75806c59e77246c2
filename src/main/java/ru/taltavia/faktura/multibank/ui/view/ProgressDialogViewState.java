/*
 * Implements ViewStateInterface with dialogs: a non-cancellable spinner dialog for progress, and
 * an alert with Repeat and Cancel buttons for errors. The progress field holds the spinner dialog
 * while it is shown and is null otherwise.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.app.Dialog;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import ru.taltavia.faktura.multibank.R;

public class ProgressDialogViewState implements ViewStateInterface {
    private final FragmentActivity activity;
    private Dialog progress;

    public ProgressDialogViewState(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progressShow() {
        // Repeated calls do not stack a second spinner while one is open.
        if (activity == null || progress != null) return;
        // Not cancellable, so only progressHide closes it.
        progress = new AlertDialog.Builder(activity).setView(new ProgressBar(activity)).setCancelable(false).show();
    }

    @Override
    public void progressHide() {
        if (progress != null) progress.dismiss();
        progress = null;
    }

    @Override
    public void errorShow(String message, Runnable repeat) {
        // Closes the spinner first so the error alert is not left behind it.
        progressHide();
        if (activity == null) return;
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(R.string.repeat, (d, w) -> repeat.run())
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
