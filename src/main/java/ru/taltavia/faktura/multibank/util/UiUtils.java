/*
 * Small UI helpers: legacy HTML parsing, hiding the soft keyboard, applying a text appearance,
 * configuring a swipe-refresh layout, and a Toast that tolerates a null context.
 */
package ru.taltavia.faktura.multibank.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;
import androidx.core.widget.TextViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.taltavia.faktura.multibank.R;

public class UiUtils {
    /**
     * Parsed once when the class loads.
     */
    public static final int PRIMARY_TEXT = Color.parseColor("#1F2024");

    public static CharSequence getHtmlFromString(String html) {
        // Legacy mode separates block elements with blank lines.
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static void hideKeyboard(Activity activity) {
        // Does nothing when activity is null or no view has focus.
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void setStyleCompat(TextView textView, int style) {
        TextViewCompat.setTextAppearance(textView, style);
    }

    public static SwipeRefreshLayout settingSwipeRefreshLayout(View root, int id, SwipeRefreshLayout.OnRefreshListener listener) {
        // The id must name a SwipeRefreshLayout under root; otherwise the next line fails.
        SwipeRefreshLayout layout = root.findViewById(id);
        layout.setOnRefreshListener(listener);
        layout.setColorSchemeResources(R.color.refresh_spinner);
        return layout;
    }

    public static void showToast(Context context, int text, int duration) {
        // A null context skips the Toast without failing.
        if (context != null) {
            Toast.makeText(context, text, duration).show();
        }
    }
}
