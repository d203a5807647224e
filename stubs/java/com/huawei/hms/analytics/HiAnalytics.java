// Stand-in for Huawei HMS Analytics Kit com.huawei.hms.analytics.HiAnalytics (Huawei's SDKs are served by no public registry).
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalytics {
    private static HiAnalyticsInstance instance;

    public static synchronized HiAnalyticsInstance getInstance(Context context) {
        if (instance == null) instance = new HiAnalyticsInstance();
        return instance;
    }
}
