// Stand-in for Huawei HMS Analytics Kit com.huawei.hms.analytics.HiAnalyticsInstance (Huawei's SDKs are served by no public registry).
package com.huawei.hms.analytics;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Records events while analytics is enabled, tagged with the user id and current screen; with
 * HiAnalyticsTools.enableLog() each one is written to the log (there is no collection server).
 */
public class HiAnalyticsInstance {
    private boolean enabled = true;
    private boolean autoCollection;
    private String userId;
    private String screen;

    HiAnalyticsInstance() {
    }

    public void setAnalyticsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAutoCollectionEnabled(boolean enabled) {
        autoCollection = enabled;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCurrentActivity(Activity activity, String screenName, String screenClassOverride) {
        screen = screenName;
        if (autoCollection) onEvent("$EnterScreen", new Bundle());
    }

    public void onEvent(String eventId, Bundle params) {
        if (enabled && HiAnalyticsTools.logEnabled)
            Log.i("HiAnalytics", eventId + " user=" + userId + " screen=" + screen + " " + params);
    }
}
