// Stand-in for Google Analytics for Android (play-services-analytics) com.google.android.gms.analytics.Tracker (see GoogleAnalytics).
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the parameters set on it and adds them to every hit it sends. With no collection server
 * to reach, a sent hit is written to the log.
 */
public class Tracker {
    private final Map<String, String> fields = new HashMap<>();

    Tracker() {
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void setAppVersion(String version) {
        set("&av", version);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        Log.i("GoogleAnalytics", hit.toString());
    }
}
