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

/** A message dialog whose buttons report to the target fragment as an {@link ISimpleDialogListener}. */
public class SimpleDialogFragment extends DialogFragment {
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String POSITIVE = "positive";
    private static final String NEGATIVE = "negative";

    public static class Builder {
        private final FragmentManager manager;
        private final Context context;
        private final Bundle args = new Bundle();
        private Fragment target;
        private int requestCode;

        Builder(FragmentManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }

        public Builder setTitle(int title) {
            args.putString(TITLE, context.getString(title));
            return this;
        }

        public Builder setMessage(String message) {
            args.putString(MESSAGE, message);
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(context.getString(message));
        }

        public Builder setPositiveButtonText(int text) {
            args.putString(POSITIVE, context.getString(text));
            return this;
        }

        public Builder setNegativeButtonText(int text) {
            args.putString(NEGATIVE, context.getString(text));
            return this;
        }

        public Builder setTargetFragment(Fragment fragment, int requestCode) {
            this.target = fragment;
            this.requestCode = requestCode;
            return this;
        }

        public SimpleDialogFragment show() {
            SimpleDialogFragment dialog = new SimpleDialogFragment();
            dialog.setArguments(args);
            if (target != null) dialog.setTargetFragment(target, requestCode);
            dialog.show(manager, "simple_dialog");
            return dialog;
        }
    }

    public static Builder createBuilder(Fragment fragment) {
        return new Builder(fragment.getParentFragmentManager(), fragment.requireContext());
    }

    public static Builder createBuilder(FragmentActivity activity) {
        return new Builder(activity.getSupportFragmentManager(), activity);
    }

    private ISimpleDialogListener listener() {
        return getTargetFragment() instanceof ISimpleDialogListener ? (ISimpleDialogListener) getTargetFragment() : null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String positive = args.getString(POSITIVE, getString(android.R.string.ok));
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(TITLE))
                .setMessage(args.getString(MESSAGE))
                .setPositiveButton(positive, (d, w) -> {
                    if (listener() != null) listener().onPositiveButtonClicked(getTargetRequestCode(), null);
                });
        if (args.containsKey(NEGATIVE)) {
            builder.setNegativeButton(args.getString(NEGATIVE), (d, w) -> {
                if (listener() != null) listener().onCancelButtonClicked(getTargetRequestCode());
            });
        }
        return builder.create();
    }
}
