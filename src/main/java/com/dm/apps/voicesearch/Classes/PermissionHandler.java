package com.dm.apps.voicesearch.Classes;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dm.apps.voicesearch.R;

/**
 * Runtime permission helper. Mode values double as the request code given to requestPermissions,
 * so a RECORD_AUDIO result arrives with requestCode 1.
 */
public class PermissionHandler {

    public static final int RECORD_AUDIO = 1;

    // Handling access on runtime and on Android 6.0 and above
    public static void askForPermission(final int mode, Activity context) {

        // Below API 23 (M), permissions are granted at install, so there is nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // Any mode other than RECORD_AUDIO falls through and does nothing.
        switch (mode) {
            case PermissionHandler.RECORD_AUDIO: {
                // Permission is not granted
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(context,
                            Manifest.permission.RECORD_AUDIO)) {
                        // Show an explanation to the user, then ask again.
                        String text = context.getString(R.string.record_audio_is_required);
                        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.RECORD_AUDIO}, PermissionHandler.RECORD_AUDIO);
                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.RECORD_AUDIO}, PermissionHandler.RECORD_AUDIO);
                    }
                }
                break;
            }
        }
    }

    // Returns whether the permission for the given mode is granted
    public static boolean checkPermission(Activity activity, final int mode) {
        // Check if we have record audio permission
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true; // Permission automatically granted on sdk<23 upon installation
        }

        switch (mode) {
            case PermissionHandler.RECORD_AUDIO: {
                return (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED);
            }
        }

        // Unknown modes report not granted.
        return false;
    }
}
