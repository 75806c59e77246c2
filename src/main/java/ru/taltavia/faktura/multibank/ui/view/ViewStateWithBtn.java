/*
 * A ViewState with one extra button found by id. The button starts hidden, is revealed by
 * setBtnShow, and forwards clicks to Host.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class ViewStateWithBtn extends ViewState {
    public interface Host {
        void onBtnClick();
    }

    public final View btn;

    public ViewStateWithBtn(View root, Bundle savedState, boolean fadeIn, int btnId, Host host) {
        super(root, savedState, fadeIn);
        // btnId must exist under root, because the next line uses the result without a null check.
        btn = root.findViewById(btnId);
        btn.setOnClickListener(v -> host.onBtnClick());
        btn.setVisibility(View.GONE);
    }

    public void setBtnShow() {
        btn.setVisibility(View.VISIBLE);
    }

    public void setBtnText(String text) {
        // The text changes only when the button is a TextView, which includes Button.
        if (btn instanceof TextView) ((TextView) btn).setText(text);
    }
}
