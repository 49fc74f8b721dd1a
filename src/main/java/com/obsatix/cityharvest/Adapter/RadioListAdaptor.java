/*
 * Fills list rows with a radio item's title, speaker and thumbnail. The constructor keeps the
 * caller's image loader and builds options that cache thumbnails in memory and on disc. getView
 * reuses or inflates a row, applies the utility font change, and upper-cases the title and
 * speaker. It then either starts a thumbnail load or clears the image when the item has no
 * thumbnail.
 */
package com.obsatix.cityharvest.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsatix.cityharvest.Parser.RadioInfo;
import com.obsatix.cityharvest.R;
import com.obsatix.cityharvest.Utility.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

public class RadioListAdaptor extends BaseAdapter{

	private List<RadioInfo> radioInfos;
 
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private int selectedPos = -1;
	int resource=0;
	
	public RadioListAdaptor(Context con, List<RadioInfo> radioInfos,ImageLoader imageLoader) {
		
		this.imageLoader=imageLoader;
		this.radioInfos = radioInfos;
		this.context = con;
		options = new DisplayImageOptions.Builder()
			.cacheInMemory()
			.cacheOnDisc()
			.build();

	}


	@Override
	public int getCount() {
		
		// The list handed to the constructor is used directly, so its size at the moment of each
		// call sets the row count.
		return radioInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Hands back the position itself, not the RadioInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View vi = convertView;
		// Only a missing convertView is inflated; a recycled row keeps its layout and is refilled
		// below.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.radio_list_detail, null);

		}
		// The font change runs each time a row is bound, including recycled rows.
		Utility.getChangeFont(vi, context);
		ImageView image = (ImageView)vi.findViewById(R.id.image);

		TextView lblTitle = (TextView)vi.findViewById(R.id.lblTitle);
		TextView lblSpeaker = (TextView)vi.findViewById(R.id.lblSpeaker);

		RadioInfo raidoInfo = radioInfos.get(position);
		if(raidoInfo!=null){
			// Title and speaker are shown upper-cased, so "morning service" appears as "MORNING
			// SERVICE".
			lblTitle.setText(raidoInfo.getTitle().toUpperCase());
			lblSpeaker.setText(raidoInfo.getSpeaker().toUpperCase());

			// An empty thumbnail starts no load and clears a recycled row's earlier image.
			if(!raidoInfo.getThumbnail().equals(""))
				imageLoader.displayImage(raidoInfo.getThumbnail(), image, options, new SimpleImageLoadingListener() {
		
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						
					}
				});
			else{
				// Cancelling first stops a load still running for this recycled view from setting
				// an older thumbnail after the image is cleared.
				imageLoader.cancelDisplayTask(image);
				image.setImageDrawable(null);
			}

		}

		return vi;
	}
}
