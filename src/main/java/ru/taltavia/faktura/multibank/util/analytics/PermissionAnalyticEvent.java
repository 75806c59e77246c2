/*
 * Logs one granted or denied event per permission from a permission-request result, with the
 * fragment name as the key and the permission as the value.
 */
package ru.taltavia.faktura.multibank.util.analytics;

import android.content.pm.PackageManager;

public class PermissionAnalyticEvent {

    public static void sendPermissionEvent(String[] permissions, int[] grantResults, String fragmentName) {
        // Stops at the shorter of the two arrays, so extra entries in either are ignored. For
        // example, 2 permissions with 1 result log one event.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            Analytics.logEventPushWithParameter(granted ? "permission_granted" : "permission_denied",
                    fragmentName, permissions[i]);
        }
    }
}
