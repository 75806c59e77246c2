/*
 * String helpers built from app resources: a number-and-date hint, a pluralized day count, and a
 * string resolved in English.
 */
package ru.taltavia.faktura.multibank.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import ru.taltavia.faktura.multibank.R;

public class StringUtils {

    public static String generateHint(String number, String date, boolean withSign) {
        Context context = FakturaApp.getAppContext();
        String hint = context.getString(R.string.hint_number_date, number, date);
        // The sign text is prefixed directly, with no space added.
        return withSign ? context.getString(R.string.number_sign) + hint : hint;
    }

    public static String formatDays(Context context, int days) {
        // days both selects the plural form and fills the format; in Russian, 5 selects the "many"
        // form.
        return context.getResources().getQuantityString(R.plurals.days, days, days);
    }

    public static String getEnglishLocaleString(int resId) {
        // A copy of the configuration is changed, so the app's own locale stays as it was.
        Configuration configuration = new Configuration(FakturaApp.getAppContext().getResources().getConfiguration());
        configuration.setLocale(Locale.ENGLISH);
        return FakturaApp.getAppContext().createConfigurationContext(configuration).getString(resId);
    }
}
