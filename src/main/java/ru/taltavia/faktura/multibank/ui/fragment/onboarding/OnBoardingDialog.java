/*
 * A dialog that shows an image, title, text and button taken from resource ids in its arguments,
 * and that offers two ways to close it. The main button dismisses and then runs the action passed
 * to newInstance. The forbid view dismisses and then calls the listener set through
 * setForbidListener. Both callbacks live only in fields, while the four resource ids are kept in
 * the arguments Bundle.
 */
package ru.taltavia.faktura.multibank.ui.fragment.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ru.taltavia.faktura.multibank.R;

public class OnBoardingDialog extends DialogFragment {
    private static final String IMAGE = "image";
    private static final String TITLE = "title";
    private static final String TEXT = "text";
    private static final String BUTTON = "button";
    /**
     * Kept in memory rather than in the arguments, so it is null after the framework recreates the
     * dialog; each click handler checks for null before calling.
     */
    private Runnable action;
    private Function0<Unit> forbidListener;

    public static OnBoardingDialog newInstance(@DrawableRes int image, @StringRes int title, @StringRes int text,
                                               @StringRes int button, Runnable action) {
        OnBoardingDialog dialog = new OnBoardingDialog();
        Bundle args = new Bundle();
        args.putInt(IMAGE, image);
        args.putInt(TITLE, title);
        args.putInt(TEXT, text);
        args.putInt(BUTTON, button);
        dialog.setArguments(args);
        dialog.action = action;
        return dialog;
    }

    public void setForbidListener(Function0<Unit> forbidListener) {
        this.forbidListener = forbidListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_onboarding, container, false);
        // requireArguments throws when the dialog was not built through newInstance or given
        // arguments some other way.
        Bundle args = requireArguments();
        ((ImageView) view.findViewById(R.id.onboarding_image)).setImageResource(args.getInt(IMAGE));
        ((TextView) view.findViewById(R.id.onboarding_title)).setText(args.getInt(TITLE));
        ((TextView) view.findViewById(R.id.onboarding_text)).setText(args.getInt(TEXT));
        TextView button = view.findViewById(R.id.onboarding_button);
        button.setText(args.getInt(BUTTON));
        button.setOnClickListener(v -> {
            // Dismissing comes first, so the action runs after the dialog has already been asked
            // to close.
            dismiss();
            if (action != null) {
                action.run();
            }
        });
        view.findViewById(R.id.onboarding_forbid).setOnClickListener(v -> {
            dismiss();
            if (forbidListener != null) {
                forbidListener.invoke();
            }
        });
        return view;
    }
}
