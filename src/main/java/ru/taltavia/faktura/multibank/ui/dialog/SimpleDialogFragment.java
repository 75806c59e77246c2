/*
 * Configurable alert dialog whose title, message and button labels travel in its arguments bundle.
 * A Builder collects those strings from resource ids or text and can set a target fragment with a
 * request code. show() then attaches the arguments and shows the dialog. When the dialog is
 * created, button clicks go to the target fragment with the request code, if it implements
 * ISimpleDialogListener.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class SimpleDialogFragment extends DialogFragment {

    public static class Builder {
        private final FragmentManager manager;
        private final Context context;
        private final Bundle args = new Bundle();
        /**
         * The dialog instance is created up front, so setTargetFragment can be applied to it
         * before show().
         */
        private final SimpleDialogFragment dialog = new SimpleDialogFragment();

        Builder(FragmentManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }

        public Builder setTitle(int title) {
            // Resource ids are turned into text at once with the builder's context, so only
            // strings go into the bundle.
            args.putString("title", context.getString(title));
            return this;
        }

        public Builder setMessage(String message) {
            args.putString("message", message);
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(context.getString(message));
        }

        public Builder setPositiveButtonText(int text) {
            args.putString("positive", context.getString(text));
            return this;
        }

        public Builder setNegativeButtonText(int text) {
            args.putString("negative", context.getString(text));
            return this;
        }

        public Builder setTargetFragment(Fragment fragment, int requestCode) {
            dialog.setTargetFragment(fragment, requestCode);
            return this;
        }

        public SimpleDialogFragment show() {
            // Arguments are attached just before showing, so every setter called earlier is
            // included.
            dialog.setArguments(args);
            dialog.show(manager, "simple_dialog");
            return dialog;
        }
    }

    public static Builder createBuilder(Fragment fragment) {
        // A fragment's builder shows the dialog through that fragment's parent fragment manager.
        return new Builder(fragment.getParentFragmentManager(), fragment.requireContext());
    }

    public static Builder createBuilder(FragmentActivity activity) {
        return new Builder(activity.getSupportFragmentManager(), activity);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        ISimpleDialogListener listener = getTargetFragment() instanceof ISimpleDialogListener
                ? (ISimpleDialogListener) getTargetFragment() : null;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("positive", getString(android.R.string.ok)), (d, w) -> {
                    if (listener != null) listener.onPositiveButtonClicked(getTargetRequestCode(), null);
                });
        // With no negative label set, there is no negative button and so no cancel callback.
        if (args.containsKey("negative")) {
            builder.setNegativeButton(args.getString("negative"), (d, w) -> {
                if (listener != null) listener.onCancelButtonClicked(getTargetRequestCode());
            });
        }
        return builder.create();
    }
}
