// Plain stand-in for Google Analytics v2 (com.google.analytics.tracking.android), which no registry serves.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends nothing: each view path is kept in a list and written to the log.
 */
public class Tracker {

	private final String trackingId;
	private final List<String> sentViews = new ArrayList<String>();

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	/**
	 * This stub records and logs the path, whereas the library sends an appview hit.
	 */
	public synchronized void sendView(String path) {
		sentViews.add(path);
		Log.i("Tracker", trackingId + " sendView " + path);
	}

	public synchronized List<String> getSentViews() {
		return new ArrayList<String>(sentViews);
	}
}
