// Stand-in for Shutterbug's FetchableImageView (com.applidium.shutterbug), which no registry serves; it hands the fetch on to Universal Image Loader.
package com.applidium.shutterbug;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** ImageView that fetches its own picture from a URL. */
public class FetchableImageView extends ImageView
{
	public FetchableImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setImage(String url)
	{
		ImageLoader.getInstance().displayImage(url, this);
	}
}
