// Plain stand-in for Google Analytics v2 (com.google.analytics.tracking.android), which no registry serves.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

/**
 * Activity start and stop are only logged.
 */
public class EasyTracker {

	private static final EasyTracker instance = new EasyTracker();

	public static EasyTracker getInstance() {
		return instance;
	}

	/**
	 * This stub only logs the call; Google Analytics v2 can send a screen view here.
	 */
	public void activityStart(Activity activity) {
		Log.i("EasyTracker", "activityStart " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		Log.i("EasyTracker", "activityStop " + activity.getClass().getSimpleName());
	}
}
