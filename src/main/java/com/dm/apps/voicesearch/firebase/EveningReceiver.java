package com.dm.apps.voicesearch.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by HomeActivity's daily 18:00 alarm: posts the evening reminder.
 */
public class EveningReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MorningReceiver.PostReminder(context, 2, "Good Evening!", "Find apps, contacts and the web by voice.");
    }
}
