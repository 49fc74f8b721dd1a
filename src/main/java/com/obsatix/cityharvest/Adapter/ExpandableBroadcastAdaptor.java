/*
 * Fills a list with one row per VideoOndemandInfo, showing a cached thumbnail, the date, the
 * speaker and the title, plus a nested block with one child per URLInfo. getView builds or reuses
 * the row, then calls getBroadcastChildView once per URL, inflating a fresh child each time.
 * Tapping a child's language row hands its URL to any app that handles ACTION_VIEW, and shows a
 * toast when no app does.
 */
package com.obsatix.cityharvest.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsatix.cityharvest.Parser.URLInfo;
import com.obsatix.cityharvest.Parser.VideoOndemandInfo;
import com.obsatix.cityharvest.R;
import com.obsatix.cityharvest.Utility.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

public class ExpandableBroadcastAdaptor extends BaseAdapter
{
	/**
	 * Stored as given, so getCount and getView read whatever the caller's list holds at each call.
	 */
	private List<VideoOndemandInfo> videosInfos ;
	private int selectedPos = -1;
	int resource = 0;
	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shared by every row, so a thumbnail is cached in memory and on disc after its first load.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory()
			.cacheOnDisc()
			.build();
	
	/**
	 * Constructor
	 */
	public ExpandableBroadcastAdaptor(Context context, List<VideoOndemandInfo> videosInfos)
	{
		this.videosInfos = videosInfos ;
		this.context = context ;
	}
	
	@Override
	public int getCount() 
	{
		return videosInfos.size() ;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, not the VideoOndemandInfo, so callers that need the item
		// must index videosInfos.
		return position ;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.expandable_parent_broadcasts, null);
		}

		final ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView);
		TextView lblTitle = (TextView)convertView.findViewById(R.id.lblTitle);
		TextView lblSpeaker = (TextView)convertView.findViewById(R.id.lblSpeaker);
		TextView lblSongTitle = (TextView)convertView.findViewById(R.id.lblSongTitle);
		
		Button btnDropDown = (Button)convertView.findViewById(R.id.btnDropDown);
		LinearLayout childLayout = (LinearLayout)convertView.findViewById(R.id.childLayout);
		LinearLayout titleLayout = (LinearLayout)convertView.findViewById(R.id.titleLayout);
		
		VideoOndemandInfo videoInfo = videosInfos.get(position);
		
		// This is a reference comparison, so only the object that is the list's first entry gets
		// btn_bg10. Position 0 is highlighted, and every other row gets bg_title, which also
		// resets a recycled row.
		if (videoInfo == videosInfos.get(0)) 
		{
			titleLayout.setBackgroundResource(R.drawable.btn_bg10);
		}
		else
		{
			titleLayout.setBackgroundResource(R.drawable.bg_title);
		}
		
		if (videoInfo != null)
		{
			imageLoader.displayImage(videoInfo.getThumbNail(), imageView,options, new SimpleImageLoadingListener() {});
			
			lblTitle.setText(videoInfo.getDate());
			lblSpeaker.setText(videoInfo.getSpeaker());
			lblSongTitle.setText(videoInfo.getTitle());
			
			Utility.getChangeFont(convertView, context);
			
			// A recycled row still holds the previous item's URL children. For example, a reused
			// row that had 2 links and now shows 3 would list 5 without this clear.
			childLayout.removeAllViews();
			if (videoInfo.getUrlInfos()!=null && (videoInfo.getUrlInfos().size()>0)) 
			{
				List<URLInfo> urlInfos = videoInfo.getUrlInfos();
				
				for (int i = 0; i < urlInfos.size(); i++)
				{
					View childView = getBroadcastChildView(position,null,urlInfos.get(i)); 
					childLayout.addView(childView);
				}
			}	
		}
		
		return convertView ;
	}

	/**
	 * getView always passes a null convertView, so a new child is inflated on each call. With a
	 * null urlInfo, the child is returned blank and without a listener.
	 */
	public View getBroadcastChildView(final int position,View convertView,final URLInfo urlInfo) 
	{

		if (convertView == null)
		{

			LayoutInflater inflater = (LayoutInflater) context
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.expandable_child_broadcasts, null);
		}

		LinearLayout languageLayout = (LinearLayout)convertView.findViewById(R.id.languageLayout);
		TextView txtLanguage = (TextView)convertView.findViewById(R.id.txtLanguage);
		
		if (urlInfo != null) 
		{
			txtLanguage.setText(urlInfo.getLanguage());
			
			languageLayout.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View arg0)
				{
					Intent broadcastIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(urlInfo.getUrlLink()));
					// A Context that is not an Activity can only start an activity in a new task.
					broadcastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try
					{
						context.startActivity(broadcastIntent);
					}
					catch (ActivityNotFoundException e)
					{
						Toast.makeText(context, "No app can open this link", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		
		return convertView ;
	}	
}
