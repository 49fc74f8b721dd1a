/*
 * Feeds a grid of gallery albums, listing them newest first by reading the album list from its
 * end. Each cell shows the album subtitle in the title label and the album title in the speaker
 * label, both upper-cased. The thumbnail file name is rewritten with a "@2x" suffix and handed to
 * the utility image display. An album without a thumbnail has any pending load on its cell
 * cancelled and the image cleared.
 */
package com.obsatix.cityharvest.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Parser.GalleryAlbumInfo;
import com.obsatix.cityharvest.R;
import com.obsatix.cityharvest.Utility.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TakeAPeekAdaptor extends BaseAdapter{

	private List<GalleryAlbumInfo> galleryInfos;
	private List<String> Title;
	private List<String> SubTitle;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private DownloadAsyncTask galleryAsyncTask;
	private int selectedPos = -1;
	int resource=0;
	
	public TakeAPeekAdaptor(Context con, List<GalleryAlbumInfo> galleryInfos,ImageLoader imageLoader) {
		
		this.imageLoader=imageLoader;
		this.galleryInfos = galleryInfos;
		this.context = con;
		// The options are built with defaults, with no memory or disc caching requested.
		options = new DisplayImageOptions.Builder()
			.build();

	}


	@Override
	public int getCount() {
		
		return galleryInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the album shown at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View vi = convertView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.takepeek_list_detail, null);

		}
		Utility.getChangeFont(vi, context);
		ImageView imageView = (ImageView)vi.findViewById(R.id.image);

		TextView lblTitle = (TextView)vi.findViewById(R.id.lblTitle);
		TextView lblSpeaker = (TextView)vi.findViewById(R.id.lblSpeaker);

		// items are shown newest first
		GalleryAlbumInfo galleryInfo = galleryInfos.get(galleryInfos.size()-position-1);
		// With 5 albums, row 0 reads index 4 and row 4 reads index 0; a null entry skips all
		// binding for the row.
		if(galleryInfo!=null){
			// The subtitle goes to lblTitle and the title goes to lblSpeaker.
			lblTitle.setText(galleryInfo.getSubtitle().toUpperCase());
			lblSpeaker.setText(galleryInfo.getTitle().toUpperCase());

			if(!galleryInfo.getThumbnail().equals("")){
				
				// ".jpg" is searched first, and ".png" only when no ".jpg" is found, so a name
				// containing both is split at the first ".jpg".
				int index=galleryInfo.getThumbnail().indexOf(".jpg");
				
				if(index==-1)
					index=galleryInfo.getThumbnail().indexOf(".png");
				// When neither extension occurs, the thumbnail is shown as it is.
				String imagePath=galleryInfo.getThumbnail();
				if(index!=-1){
					// insert the "@2x" suffix before the file extension
					imagePath=galleryInfo.getThumbnail().substring(0, index);
					imagePath=imagePath+"@2x";
					imagePath=imagePath+galleryInfo.getThumbnail().substring(index, galleryInfo.getThumbnail().length());
				}
				

				Utility.showImage(0,imagePath, imageView);

			}
			else{
				// A recycled cell drops the last album's image.
				imageLoader.cancelDisplayTask(imageView);
				imageView.setImageDrawable(null);
			}
			

		}

		return vi;
	}

}
