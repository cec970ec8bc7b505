// Stand-in for firebase-iid's FirebaseInstanceId. The library is served, but its token comes from
// Google's server, which can't be had here; here the token is a UUID made on the device the first
// time and kept in the application's SharedPreferences. Call init(Context) first.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String KEY_ID = "instance_id";
    private static FirebaseInstanceId instance;
    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new FirebaseInstanceId(context);
    }

    public static FirebaseInstanceId getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseInstanceId.init(Context) was not called");
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences prefs = context.getSharedPreferences("FirebaseInstanceId", Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).commit();
        }
        final String value = id;
        InstanceIdResult result = new InstanceIdResult() {
            @Override
            public String getToken() {
                return value;
            }
        };
        return Tasks.forResult(result);
    }
}
