/*
 * Static helpers for notifications: a NotificationCompat builder tied to a channel id, the
 * launcher mipmap as icon, and channel registration, which on Android 8.0+ must happen before
 * posting on that channel.
 */
package ru.pelvaFen.helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import ru.pelvaFen.R;

public class NotificationHelper {

    public static NotificationCompat.Builder createNotificationBuilder(Context context, String channelId) {
        return new NotificationCompat.Builder(context, channelId);
    }

    public static int getNotificationIcon() {
        return R.mipmap.ic_launcher;
    }

    public static void createAndApplyChannel(NotificationManager manager, String id, String name, int importance) {
        // Channels exist only from API 26; older systems skip this and ignore the builder's
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(id, name, importance));
        }
    }
}
