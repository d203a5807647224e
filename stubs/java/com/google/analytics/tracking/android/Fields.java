// Stand-in for the old Google Analytics v3 SDK (libGoogleAnalyticsServices), com.google.analytics.tracking.android.Fields: never published to a registry.
package com.google.analytics.tracking.android;

/** Hit parameter names. */
public class Fields {
    public static final String SCREEN_NAME = "&cd";
    public static final String HIT_TYPE = "&t";
}
