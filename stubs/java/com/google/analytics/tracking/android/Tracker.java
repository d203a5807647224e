// Stand-in for the old Google Analytics v3 SDK (libGoogleAnalyticsServices), com.google.analytics.tracking.android.Tracker: never published to a registry.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the parameters set on it and adds them to every hit it sends. With no collection server
 * to reach, a sent hit is written to the log.
 */
public class Tracker {
    private final Map<String, String> fields = new HashMap<>();

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        Log.i("GAv3", hit.toString());
    }
}
