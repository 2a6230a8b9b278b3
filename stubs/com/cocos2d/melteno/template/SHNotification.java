/*
 * Stand-in for the maker's library com.cocos2d.melteno.template (no registry serves it): makes
 * the default notification channel from the app's strings, and records whether notifications
 * may post (while the game is in the background).
 */
package com.cocos2d.melteno.template;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.ixnotia.android.Res;

public class SHNotification {
    public static void createNotificationDefaultChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    context.getString(Res.string.default_notification_channel_id),
                    context.getString(Res.string.default_notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public static void switchNotification(boolean on) {
        Log.i("SHNotification", "switchNotification " + on);
    }
}
