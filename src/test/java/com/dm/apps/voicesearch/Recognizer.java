package com.dm.apps.voicesearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stands in for the device's speech recognizer: answers the activity's pending recognizer
 * request with the given transcript and returns that request.
 */
final class Recognizer {

    private Recognizer() {
    }

    static Intent answer(Activity activity, String transcript) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(transcript))));
        idleMainLooper();
        return request;
    }
}
