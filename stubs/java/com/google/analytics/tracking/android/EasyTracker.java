// Stand-in for the old Google Analytics v3 SDK (libGoogleAnalyticsServices), com.google.analytics.tracking.android.EasyTracker: never published to a registry.
package com.google.analytics.tracking.android;

import android.content.Context;

/** The app's one shared tracker. */
public class EasyTracker extends Tracker {
    private static EasyTracker instance;

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) instance = new EasyTracker();
        return instance;
    }
}
