/*
 * Static helpers that open a URL in another app, open this app's notification or details settings,
 * and download a file through the API. Each helper returns at once when activity is null.
 * downloadFile runs the API call and file write on a new thread and reports the outcome as a Toast
 * on the UI thread.
 */
package ru.taltavia.faktura.multibank.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.DownloadFile;
import ru.taltavia.faktura.multibank.network.ApiProvider;

public class ActionUtils {

    public static void actionView(FragmentActivity activity, String url) {
        if (activity == null || url == null) {
            return;
        }
        try {
            // When no installed app handles the URL, a Toast is shown instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_app_to_open, Toast.LENGTH_LONG).show();
        }
    }

    public static void downloadFile(FragmentActivity activity, String name, Map<String, String> params) {
        if (activity == null) {
            return;
        }
        // The application context is used for the file directory and the Toast built on the
        // background thread.
        Context context = activity.getApplicationContext();
        new Thread(() -> {
            // The message starts as the error text and changes only after the bytes are written.
            // Any failure, such as a non-zero result code, a missing field, bad Base64 or a write
            // error, therefore reports the error.
            int message = R.string.download_error;
            try {
                ApiProvider.Resp resp = ApiProvider.call(DownloadFile.METHOD, params, JsonObject.class);
                if (resp.resultCode == 0) {
                    // The file arrives Base64-encoded in the response's "content" field.
                    byte[] bytes = Base64.decode(((JsonObject) resp.object).get("content").getAsString(), Base64.DEFAULT);
                    // Saved in the app-specific Downloads directory; an existing file with the
                    // same name is overwritten.
                    File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(bytes);
                    }
                    message = R.string.download_done;
                }
            } catch (Exception ignored) {
            }
            // Copied into a final local so the lambda can capture it.
            int text = message;
            // Both the success and error strings are formatted with the file name.
            activity.runOnUiThread(() -> Toast.makeText(context, context.getString(text, name), Toast.LENGTH_LONG).show());
        }).start();
    }

    public static void goToNotificationsSettings(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }

    public static void goToPermissionSettings(FragmentActivity activity, Fragment fragment, int requestCode, boolean fromActivity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // The result goes to the activity when fromActivity is true or there is no fragment;
        // otherwise it goes to the fragment.
        if (fromActivity || fragment == null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
