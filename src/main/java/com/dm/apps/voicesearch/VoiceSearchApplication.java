package com.dm.apps.voicesearch;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Hands the stored-settings and instance-id stand-ins their context at process start.
 */
public class VoiceSearchApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(this);
        FirebaseInstanceId.init(this);
    }
}
