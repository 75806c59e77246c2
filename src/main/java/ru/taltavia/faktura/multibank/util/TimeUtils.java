/*
 * Date formatting helpers: a Russian HH:mm time, a yyyy-MM-dd server date under the US locale, and
 * a relative label for future dates. A new SimpleDateFormat is created on each call, since
 * instances are not thread-safe.
 */
package ru.taltavia.faktura.multibank.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.taltavia.faktura.multibank.R;

public class TimeUtils {
    private static final Locale RU = new Locale("ru");

    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm", RU).format(date);
    }

    public static String formatServerDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String formatFutureDate(Date date, Context context) {
        if (DateUtils.isToday(date.getTime())) {
            return context.getString(R.string.today);
        } else if (DateUtils.isToday(date.getTime() - DateUtils.DAY_IN_MILLIS)) {
            return context.getString(R.string.tomorrow);
        }
        // Any later date shows the day number followed by the Russian month name, in the device
        // time zone.
        return new SimpleDateFormat("d MMMM", RU).format(date);
    }
}
