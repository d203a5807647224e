// Stand-in for the old Google Analytics v3 SDK (libGoogleAnalyticsServices), com.google.analytics.tracking.android.GoogleAnalytics: never published to a registry.
package com.google.analytics.tracking.android;

import android.content.Context;

/** The analytics singleton of the app. */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    private Tracker defaultTracker;

    public synchronized Tracker getDefaultTracker() {
        if (defaultTracker == null) defaultTracker = new Tracker();
        return defaultTracker;
    }
}
