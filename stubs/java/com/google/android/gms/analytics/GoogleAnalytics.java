// Stand-in for Google Analytics for Android (play-services-analytics) com.google.android.gms.analytics.GoogleAnalytics: its current versions need artifacts no registry serves, and the served 8.4.0
// cannot run beside play-services 18.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

/** Makes trackers from the app's tracker configuration. */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics(context);
        return instance;
    }

    /** A tracker for the "ga_trackingId" string of the given XML configuration resource. */
    public Tracker newTracker(int configResId) {
        Tracker tracker = new Tracker();
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
                if (event == XmlPullParser.START_TAG && "ga_trackingId".equals(parser.getAttributeValue(null, "name")))
                    tracker.set("&tid", parser.nextText());
        } catch (Exception e) {
            // an unreadable configuration leaves the tracker without an id
        }
        return tracker;
    }
}
