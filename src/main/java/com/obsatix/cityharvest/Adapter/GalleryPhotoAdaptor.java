/*
 * Supplies gallery grid cells, each showing one picture's thumbnail by its media-thumbnail URL.
 * Recycled cells either load the new thumbnail or are cleared when the entry has none.
 */
package com.obsatix.cityharvest.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obsatix.cityharvest.Parser.PictureInfo;
import com.obsatix.cityharvest.R;
import com.obsatix.cityharvest.Utility.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GalleryPhotoAdaptor extends BaseAdapter {

	private Context context;
	private List<PictureInfo> pictureInfos;
	private int selectedPos = -1; // init value for not-selected
	int resource = 0;

	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	public GalleryPhotoAdaptor(Context context, List<PictureInfo> pictureInfos,
			ImageLoader imageLoader) {

		this.imageLoader = imageLoader;
		this.pictureInfos = pictureInfos;
		this.context = context;
		options = new DisplayImageOptions.Builder().build();
	}

	public int getCount() {
		return pictureInfos.size();
	}

	public Object getItem(int pos) {
		return pos;
	}

	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.takeapeek_item, null);
		}
		
		// The font is reapplied on every bind, including to recycled cells.
		Utility.getChangeFont(view, context);

		ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
		PictureInfo pictureInfo = pictureInfos.get(position);

		// A row with an empty thumbnail URL clears its ImageView, so a recycled cell drops the
		// last picture.
		if (pictureInfo != null && !pictureInfo.getMediaThumbnail().equals("")) {

			// Loading is delegated to Utility.showImage with the constant 1 and the thumbnail URL.
			Utility.showImage(1,
					pictureInfo.getMediaThumbnail(), imageView);
		} else {
			// Cancels any load still pending for this ImageView, so a late result cannot repaint a
			// cell that was just cleared.
			imageLoader.cancelDisplayTask(imageView);
			imageView.setImageDrawable(null);
		}

		return view;
	}
}
