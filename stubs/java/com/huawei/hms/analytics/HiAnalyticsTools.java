// Stand-in for Huawei HMS Analytics Kit com.huawei.hms.analytics.HiAnalyticsTools (Huawei's SDKs are served by no public registry).
package com.huawei.hms.analytics;

public class HiAnalyticsTools {
    static boolean logEnabled;

    /** Makes HiAnalyticsInstance write each event it records to the log. */
    public static void enableLog() {
        logEnabled = true;
    }
}
