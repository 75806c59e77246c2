/*
 * Permission helpers built around a fragment host and per-type counters in the app's shared
 * preferences. safeCalledAction runs the host's action if the permission is held, or asks for it
 * with REQUEST_CODE. The host must pass its permission result to onRequestPermissionsResult, so
 * that a grant runs the action and a denial shows the host's denied text. Separately, suggestion
 * prompts for each PermissionType are limited by a shown-count and a last-shown time, stored under
 * per-type keys that the two save methods update.
 */
package ru.taltavia.faktura.multibank.util.permissions;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.model.PermissionType;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class PermissionUtils {
    /**
     * onRequestPermissionsResult ignores results that carry any other request code.
     */
    public static final int REQUEST_CODE = 155;
    static final int MAX_SUGGESTIONS = 3;
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604800000.
     */
    static final long SUGGEST_INTERVAL = 7L * 24 * 60 * 60 * 1000;

    public interface Host {
        String getPermission();

        int getDeniedText();

        void action();

        Fragment getFragment();
    }

    public static void safeCalledAction(Host host) {
        if (isGranted(host.getPermission())) {
            host.action();
        } else {
            // Only one permission is requested, so the result check looks only at the first entry.
            host.getFragment().requestPermissions(new String[]{host.getPermission()}, REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(Host host, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result array, as from a cancelled request, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            host.action();
        } else if (host.getFragment().getContext() != null) {
            Toast.makeText(host.getFragment().getContext(), host.getDeniedText(), Toast.LENGTH_LONG).show();
        }
    }

    public static boolean isNeedAskTakePermission(PermissionType type) {
        SharedPreferences prefs = FakturaApp.getPrefs();
        // True only when the permission is not granted, the prompt was shown fewer than 3 times,
        // and at least a week has passed. With no saved date the stored default 0 makes the
        // interval pass, so a count of 0 with no date gives true.
        return !isGranted(type.getManifestPermission())
                && prefs.getInt(timesKey(type), 0) < MAX_SUGGESTIONS
                && System.currentTimeMillis() - prefs.getLong(dateKey(type), 0) >= SUGGEST_INTERVAL;
    }

    public static boolean isNeedShowSettings() {
        // True once location is granted, or once its suggestion has been shown 3 times.
        return isGranted(PermissionType.GEO.getManifestPermission())
                || FakturaApp.getPrefs().getInt(timesKey(PermissionType.GEO), 0) >= MAX_SUGGESTIONS;
    }

    public static void saveDateWhenSuggestTakePermission(PermissionType type) {
        FakturaApp.getPrefs().edit().putLong(dateKey(type), System.currentTimeMillis()).apply();
    }

    public static void saveTimesWhenSuggestTakePermission(PermissionType type) {
        SharedPreferences prefs = FakturaApp.getPrefs();
        // Reads the current count and writes it back plus one; apply stores the change
        // asynchronously.
        prefs.edit().putInt(timesKey(type), prefs.getInt(timesKey(type), 0) + 1).apply();
    }

    private static boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(FakturaApp.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static String dateKey(PermissionType type) {
        return "permission_suggest_date_" + type.name();
    }

    private static String timesKey(PermissionType type) {
        return "permission_suggest_times_" + type.name();
    }
}
