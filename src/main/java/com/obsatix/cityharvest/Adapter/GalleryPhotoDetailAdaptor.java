/*
 * Pages through full-size pictures in a ViewPager, one inflated page per picture. instantiateItem
 * builds each page, adds it to the pager and returns the page view itself as its key.
 * isViewFromObject checks that key against the view, and destroyItem removes the view again. Only
 * the page matching the start index loads its image from the media-content URL. setPrimaryItem
 * keeps the visible page in mCurrentView.
 */
package com.obsatix.cityharvest.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsatix.cityharvest.Parser.PictureInfo;
import com.obsatix.cityharvest.R;
import com.obsatix.cityharvest.Utility.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

public class GalleryPhotoDetailAdaptor extends PagerAdapter {

	private Context context;
	private List<PictureInfo> pictureInfos;
	private Button btnShare;
	private int startIndex;

	/**
	 * Fixed at construction from the list size; getCount reads the live list size instead.
	 */
	private int NUM_VIEWS = 0;

	public View mCurrentView;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	public int currentPostion;

	public GalleryPhotoDetailAdaptor(Context context,
			List<PictureInfo> pictureInfos, ImageLoader imageLoader,
			DisplayImageOptions options, Button btnShare, int startIndex) {

		this.imageLoader = imageLoader;
		this.options = options;
		this.pictureInfos = pictureInfos;
		this.btnShare = btnShare;
		this.context = context;
		this.startIndex = startIndex;
		NUM_VIEWS = pictureInfos.size();
	}

	/**
	 * The pager calls this with the visible page's key, which is the page view returned by
	 * instantiateItem, so mCurrentView always holds that view.
	 */
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		mCurrentView = (View) object;
	}

	@Override
	public int getCount() {
		return pictureInfos.size();
	}

	public void startInimate() {
	}

	/**
	 * Uses the older View-based overloads; a fresh page layout is inflated for every
	 * instantiation, with no reuse.
	 */
	@Override
	public Object instantiateItem(View container, int position) {

		View view = new View(container.getContext());

		if (view != null) {
			LayoutInflater vi = (LayoutInflater) container.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.photo_view_detail, null);
		}

		final TextView lblImageLink = (TextView) view
				.findViewById(R.id.lblImageLink);
		final ProgressBar imageProgressBar = (ProgressBar) view
				.findViewById(R.id.imageProgressBar);
		final TouchImageView imageGallery = (TouchImageView) view
				.findViewById(R.id.imageGallery);

		if (pictureInfos != null) {
			PictureInfo pictureInfo = pictureInfos.get(position);
			if (pictureInfo != null) {
				lblImageLink.setText(pictureInfo.getMediacontent());
				// only the page the pager opens on loads its full image here
				if (startIndex == position) {
					imageLoader.displayImage(pictureInfo.getMediacontent(),
							imageGallery, options,
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									// The progress bar gives way to the image only on a successful
									// load; on a null bitmap or a failure the spinner stays.
									if (loadedImage != null) {
										imageProgressBar
												.setVisibility(View.GONE);
										imageGallery
												.setVisibility(View.VISIBLE);
									}
								}
							});
				}
			}
		}

		((ViewPager) container).addView(view, 0);
		return view;
	}

	/**
	 * Removes exactly the view instantiateItem added, since that view is also the page's key.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// Identity comparison works because each page's key is its own view.
		return view == (View) o;
	}

	/**
	 * Returning null saves no adapter state, so the pager restores pages only by rebuilding them.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}
}
