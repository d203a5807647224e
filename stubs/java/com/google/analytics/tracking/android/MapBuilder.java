// Stand-in for the old Google Analytics v3 SDK (libGoogleAnalyticsServices), com.google.analytics.tracking.android.MapBuilder: never published to a registry.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/** Builds the parameter map of one hit. */
public class MapBuilder {
    private final Map<String, String> map = new HashMap<>();

    public static MapBuilder createAppView() {
        MapBuilder builder = new MapBuilder();
        builder.map.put(Fields.HIT_TYPE, "appview");
        return builder;
    }

    public Map<String, String> build() {
        return new HashMap<>(map);
    }
}
