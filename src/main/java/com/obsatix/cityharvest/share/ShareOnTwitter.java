/*
 * Builds the tweet-intent address with the text as its only parameter, starts an activity to view
 * it, and reports through the callback straight away, before anything is posted.
 */
package com.obsatix.cityharvest.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obsatix.cityharvest.Connection.PopupCallback;

/**
 * Tweets through Twitter's public web intent page, opened in the browser or the Twitter app.
 * Afterwards it reports popUpCallback(status text, 101, tweet text, 0, 0), a flag the screens show.
 */
public class ShareOnTwitter
{
	private Activity activity;
	private PopupCallback callback;

	public ShareOnTwitter(Activity activity, PopupCallback callback)
	{
		this.activity = activity;
		this.callback = callback;
	}

	public void tweet(String text)
	{
		Uri uri = Uri.parse("https://twitter.com/intent/tweet").buildUpon().appendQueryParameter("text", text).build();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		callback.popUpCallback("The tweet has been passed to Twitter.", 101, text, 0, 0);
	}

	/** Tweets the text followed by the image link. */
	public void tweet(String imageUrl, String text)
	{
		// imageUrl must not be null; for example, text Hi and link u give Hi u, while an empty
		// link tweets the text alone.
		tweet(imageUrl.equals("") ? text : text + " " + imageUrl);
	}
}
