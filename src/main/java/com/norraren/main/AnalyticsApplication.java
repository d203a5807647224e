package com.norraren.main;

import android.app.Application;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

public class AnalyticsApplication  extends Application {

	private Tracker mTracker;	
	
	/**
	 * Gets the default {@link Tracker} for this {@link Application}.
	 * @return tracker
	 */
	synchronized public Tracker getDefaultTracker() {
		
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).getDefaultTracker();
		}
		return mTracker;
		
	}
}
