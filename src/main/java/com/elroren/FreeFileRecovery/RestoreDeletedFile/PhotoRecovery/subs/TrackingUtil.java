package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class TrackingUtil {
    /**
     * Logs a Firebase Analytics event named eventName, also sent as item_name; eventName must be a
     * valid event name.
     */
    public static synchronized void trackerScreen(Context context, String eventName) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("item_name", eventName);
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }
}
