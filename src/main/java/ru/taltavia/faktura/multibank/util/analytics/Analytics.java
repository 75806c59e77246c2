// Stand-in for the analytics service (not rebuilt): events are written to the log.
package ru.taltavia.faktura.multibank.util.analytics;

import android.os.Bundle;
import android.util.Log;

/**
 * Static event logger: each entry point writes one info line under the tag "Analytics" to the
 * Android log.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    public enum ACTION {
        CLICK("click");

        private final String value;

        ACTION(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static void logEvent(String event) {
        // Same as the two-argument form with no params, so only the event name is logged.
        logEvent(event, null);
    }

    public static void logEvent(String event, Bundle params) {
        // When params are given, the Bundle's string form is appended after a space.
        Log.i(TAG, params == null ? event : event + " " + params);
    }

    public static void logEventWithInfo(String event, String info) {
        Log.i(TAG, event + ": " + info);
    }

    public static void logEventPushWithParameter(String event, String key, String value) {
        Log.i(TAG, event + " " + key + "=" + value);
    }

    public static void onScreenView(String screen, Bundle params) {
        // Screen views are logged as the event "screen_view <screen>", followed by any params.
        logEvent("screen_view " + screen, params);
    }
}
