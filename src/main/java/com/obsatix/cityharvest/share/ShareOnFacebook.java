/*
 * publishFeed builds a share address from the FacebookInfo, hands it to whatever app views https
 * links, and reports at once. The callback fires once the activity has been started, not once
 * anything is posted.
 */
package com.obsatix.cityharvest.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obsatix.cityharvest.Connection.PopupCallback;
import com.obsatix.cityharvest.Parser.FacebookInfo;

/**
 * Shares a link on Facebook through Facebook's public web share page, opened in the browser or the Facebook app.
 * Afterwards it reports popUpCallback(status text, 100, info, 0, 0).
 */
public class ShareOnFacebook
{
	private Activity activity;
	private FacebookInfo info;
	private PopupCallback callback;

	public ShareOnFacebook(Activity activity, FacebookInfo info, PopupCallback callback)
	{
		this.activity = activity;
		this.info = info;
		this.callback = callback;
	}

	public void publishFeed()
	{
		Uri.Builder builder = Uri.parse("https://www.facebook.com/sharer/sharer.php").buildUpon();
		// The u parameter carries the shared link; Uri.Builder percent-encodes every value.
		builder.appendQueryParameter("u", info.getLink());
		addParameter(builder, "title", info.getTitle());
		addParameter(builder, "picture", info.getPictureUrl());
		addParameter(builder, "description", info.getDescription());
		activity.startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
		callback.popUpCallback("The post has been passed to Facebook.", 100, info, 0, 0);
	}

	private void addParameter(Uri.Builder builder, String name, String value)
	{
		// Null or empty values are left out, so only filled fields reach the share page.
		if (value != null && !value.equals(""))
		{
			builder.appendQueryParameter(name, value);
		}
	}
}
