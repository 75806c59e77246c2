package ru.taltavia.faktura.multibank;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class NotificationsTestHelper {
    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) { View f = find(((ViewGroup) view).getChildAt(i), text); if (f != null) return f; }
        return null;
    }
    static void clickText(AppTest t, String text) {
        t.click((View) find(t.activity.getWindow().getDecorView(), text).getParent());
    }
}
