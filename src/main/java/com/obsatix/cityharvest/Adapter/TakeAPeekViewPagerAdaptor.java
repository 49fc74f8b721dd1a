/*
 * Pages through gallery sections, one page per key of an insertion-ordered map whose values are
 * album lists. The constructor copies the keys in map order into titles, so page n shows the nth
 * key. Each page gets that title and a grid bound to a TakeAPeekAdaptor over that key's albums.
 * Tapping a grid cell starts a download of the album's URL with process id 30 and this adapter as
 * the callback. When jsonCallback receives a non-null result for id 30, it opens the photo gallery
 * screen with the parsed photo data.
 */
package com.obsatix.cityharvest.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Connection.JsonCallback;
import com.obsatix.cityharvest.GalleryPhotoActivity;
import com.obsatix.cityharvest.Parser.GalleryAlbumInfo;
import com.obsatix.cityharvest.Parser.GalleryPhotoInfo;
import com.obsatix.cityharvest.R;
import com.obsatix.cityharvest.Utility.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class TakeAPeekViewPagerAdaptor extends PagerAdapter implements JsonCallback {

	private int NUM_VIEWS;
	public View mCurrentView;

	public int currentPostion;
	private LinkedHashMap galleryHashtable;
	private List<String> titles;
	private Context context;
	private DisplayImageOptions options;

	protected ImageLoader imageLoader;
	private JsonCallback callback;

	

	public TakeAPeekViewPagerAdaptor(Context con, LinkedHashMap galleryHashtable, ImageLoader imgLoader,DisplayImageOptions options) {
		this.imageLoader=imgLoader;
		// The adapter is its own callback; the field lets the anonymous click listener pass it on
		// to the download task.
		this.callback=this;
		this.options=options;
		this.galleryHashtable = galleryHashtable;
		this.context = con;
		NUM_VIEWS = galleryHashtable.size();

		// For an empty map titles stays null, and getCount returns 0, so the pager requests no
		// pages.
		if(galleryHashtable!=null && galleryHashtable.size()>0){

			titles=new ArrayList<String>();
			
			// A LinkedHashMap iterates keys in insertion order, so titles follows the order in
			// which the caller filled the map, and that order sets the page order.
			Iterator iterator = this.galleryHashtable.keySet().iterator();

			while (iterator.hasNext()) {
				String key = (String)iterator.next();
				titles.add(key);
			}
		}

	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position,Object object) {
		// The pager passes the object that instantiateItem returned, which is the page view
		// itself.
		this.mCurrentView = (View) object;
	}

	@Override
	public int getCount() {
		// The count is the number of map entries, which matches the length of titles.
		return galleryHashtable.size();
	}

	public void startInimate(){
	}

	@Override
	public Object instantiateItem(View container, int position) {

		View view = new View(container.getContext());

		if (view != null) {
			LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.takeapeek_page, null);
		}

		// The utility font change runs before the title and grid are filled.
		Utility.getChangeFont(view, context);
		final TextView txtTitle=(TextView)view.findViewById(R.id.txtTitle);
		final GridView gridView=(GridView)view.findViewById(R.id.gridView);


		if(galleryHashtable!=null && galleryHashtable.size()>0){

			txtTitle.setText(titles.get(position));
			// The raw map gives no compile-time type check, so a value that is not a List fails
			// with ClassCastException at this cast.
			final List<GalleryAlbumInfo> albumsInfos=(List<GalleryAlbumInfo>)galleryHashtable.get(titles.get(position));
			// The last index is kept so clicks can undo the grid's reversed order: with 4 albums
			// it is 3, and tapping cell 0 picks albumsInfos.get(3).
			final int iTotalAlbumItem=albumsInfos.size()-1;
			
			if(albumsInfos!=null) {
				// A fresh grid adapter is made on each page instantiation and shares this
				// adapter's image loader.
				final TakeAPeekAdaptor adapter = new TakeAPeekAdaptor(context, albumsInfos, imageLoader);
				gridView.setAdapter(adapter);

				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						
						// the grid lists albums in reverse order
						String urlStr=albumsInfos.get(iTotalAlbumItem-position).getUrl();
						// The task gets process id 30 and callback, so its result comes back
						// through jsonCallback; the reference itself is not kept.
						@SuppressWarnings("unused")
						DownloadAsyncTask downloadAsyncTask=new DownloadAsyncTask(context,urlStr,30,callback,true);
						
					}
				});
			}
		}

		((ViewPager) container).addView(view, 0);
		return view;
	}

	public void processAPIGallery(String urlString){
		
		// The same download setup with the final flag false; its result also arrives in
		// jsonCallback under id 30.
		@SuppressWarnings("unused")
		DownloadAsyncTask downloadAsyncTask=new DownloadAsyncTask(context,urlString,30,this,false);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as its
		// key.
		return view == (View) object;
	}
	
	@Override
	public Parcelable saveState() {
	    return null;
	}

	@Override
	public void jsonCallback(Object object, int processID, int idUrl) {

		// Only process id 30 is handled; results for any other id do nothing.
		switch (processID) {
		case 30:		
			if (object != null) {
				// A result for id 30 is cast to GalleryPhotoInfo and passed whole to the gallery
				// screen under the "GALLERYPHOTO_DATA" key.
				GalleryPhotoInfo photoInofo = (GalleryPhotoInfo) object;
				if(photoInofo!=null){
						

					Intent gallerylIntent = new Intent(context,GalleryPhotoActivity.class);
					Bundle loadInfo=new Bundle();
					loadInfo.putSerializable("GALLERYPHOTO_DATA", photoInofo);	

					// FLAG_ACTIVITY_NEW_TASK is set because the activity is started through the
					// stored context, which need not be an Activity.
					gallerylIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					gallerylIntent.putExtras(loadInfo);		
					context.startActivity(gallerylIntent); 
				}
			}
			break;
		}

	}

	@Override
	public void jsonError(String string, int index) {
	}
	
}
