/*
 * Posts the daily reminder notifications. onReceive passes the morning id and text to
 * PostReminder, which EveningReceiver also calls with its own id and text. PostReminder makes sure
 * the notification channel exists, builds a tap intent back into HomeActivity, and posts under the
 * given id.
 */
package com.dm.apps.voicesearch.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dm.apps.voicesearch.HomeActivity;
import com.dm.apps.voicesearch.R;

/**
 * Fired by HomeActivity's daily 10:00 alarm: posts the morning reminder.
 */
public class MorningReceiver extends BroadcastReceiver {

    static final String CHANNEL_ID = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        PostReminder(context, 1, "Good Morning!", "Start your day with a voice search.");
    }

    /**
     * Posts a notification under the given id; a tap on it opens HomeActivity.
     */
    static void PostReminder(Context context, int id, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications on Android 8.0 and later need a channel. Creating a channel that already
        // exists changes nothing, so doing it on every post is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily reminders",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent home = new Intent(context, HomeActivity.class);
        // A receiver has no activity task of its own, so NEW_TASK is needed to start HomeActivity
        // from here.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The id doubles as the request code, so the morning and evening reminders get separate
        // pending intents.
        PendingIntent open_app = PendingIntent.getActivity(context, id, home,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(open_app)
                .setAutoCancel(true);
        // Posting again under the same id replaces that reminder instead of adding a second one.
        manager.notify(id, builder.build());
    }
}
