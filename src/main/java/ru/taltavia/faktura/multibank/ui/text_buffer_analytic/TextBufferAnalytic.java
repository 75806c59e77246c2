/*
 * Reads the first clipboard item as text and classifies it as a phone number, card number or
 * account number by its digit count. When it matches one of these, the kind is logged as an
 * analytics event for the main page.
 */
package ru.taltavia.faktura.multibank.ui.text_buffer_analytic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class TextBufferAnalytic {
    private final Fragment fragment;

    public TextBufferAnalytic(Fragment fragment) {
        this.fragment = fragment;
    }

    public void executeFromMain() {
        Context context = fragment.getContext();
        ClipboardManager clipboard = context == null ? null
                : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        // Nothing is logged when there is no context, clipboard, clip or text.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return;
        }
        String kind = kindOf(clip.getItemAt(0).getText().toString());
        if (kind != null) {
            Analytics.logEventWithInfo("main_page_text_buffer", kind);
        }
    }

    static String kindOf(String text) {
        // Strips whitespace, parentheses, plus and minus signs. For example, "+7 (912) 345-67-89"
        // becomes 11 digits and is classed as "phone".
        String digits = text.replaceAll("[\\s()+-]", "");
        // Any other character left over, or an empty result, means the text is not classified.
        if (!digits.matches("\\d+")) {
            return null;
        }
        // 16, 18 or 19 digits give "card", 20 give "account", and any other length gives null.
        switch (digits.length()) {
            case 11:
                return "phone";
            case 16:
            case 18:
            case 19:
                return "card";
            case 20:
                return "account";
            default:
                return null;
        }
    }
}
