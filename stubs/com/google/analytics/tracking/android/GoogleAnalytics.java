// Plain stand-in for Google Analytics v2 (com.google.analytics.tracking.android), which no registry serves.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance per process; one Tracker per tracking id.
 */
public class GoogleAnalytics {

	private static GoogleAnalytics instance;
	private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();

	/**
	 * This stub ignores the context, unlike Google Analytics, which keeps the application context
	 * for dispatching.
	 */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public synchronized Tracker getTracker(String trackingId) {
		Tracker tracker = trackers.get(trackingId);
		if (tracker == null) {
			tracker = new Tracker(trackingId);
			trackers.put(trackingId, tracker);
		}
		return tracker;
	}
}
