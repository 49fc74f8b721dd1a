/*
 * Supplies list rows that each show one image fetched by URL through the shared image loader
 * singleton. The constructor stores the URL list and builds display options that cache loaded
 * images in memory and on disc. getView reuses or inflates a row and starts a load for that row's
 * URL. The load's completion callback shows the image view when a bitmap arrived and hides it
 * otherwise.
 */
package com.obsatix.cityharvest.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obsatix.cityharvest.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

public class ImageListAdapter extends BaseAdapter{
	
	Context context;
	int selectedId;
	View convertView;
	ViewGroup viewGroup;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	int resource=0;
	private List<String> listImageURL;
	
	public ImageListAdapter(Context con,List<String> listImage){
		
		options = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		
		imageLoader = ImageLoader.getInstance();
		this.listImageURL = listImage;
		context = con;
	}


	@Override
	public int getCount() {
		// The row count reads the list passed to the constructor on every call, so that list must
		// be non-null before the host asks for a size.
		return listImageURL.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the URL stored at that position.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View vi = convertView;
		// A recycled row arrives as convertView and keeps its inflated layout; only a missing one
		// is inflated from image_list_detail.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.image_list_detail, null);
		}
		final ImageView imageView = (ImageView)vi.findViewById(R.id.imageView);
		// An empty URL string starts no load and leaves the view's visibility unchanged.
		if(listImageURL != null && !listImageURL.get(position).equals("")){
			
			imageLoader.displayImage(listImageURL.get(position), imageView, options, new SimpleImageLoadingListener() {
	
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// A null bitmap means nothing was decoded, so the view is set to GONE and
					// takes no space in the row.
					if(loadedImage != null){
						imageView.setVisibility(View.VISIBLE);
					} else {
						imageView.setVisibility(View.GONE);
					}
				}
			});
		}
		
		return vi;
	}
}
