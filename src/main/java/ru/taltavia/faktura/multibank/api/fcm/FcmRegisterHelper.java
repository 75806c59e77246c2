/*
 * Posts a local notification titled with the app name, with its text taken from a string resource
 * id. On Android O and later the "local" channel is created first, because notifying on those
 * versions needs a channel; creating it again with the same id is allowed.
 */
package ru.taltavia.faktura.multibank.api.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import ru.taltavia.faktura.multibank.R;

public class FcmRegisterHelper {
    private static final String CHANNEL_ID = "local";
    private static int notificationId;

    public static void sendLocalNotification(Context context, int text) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Because the static counter is pre-incremented, the first id is 1 and each later call in
        // the process gets a new id, so notifications stack instead of replacing one another.
        manager.notify(++notificationId, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_success)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(text))
                .setAutoCancel(true)
                .build());
    }
}
