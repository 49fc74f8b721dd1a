/*
 * Shows gallery albums in a ViewPager inside MainActivity's shared frame. onCreate builds image
 * options that cache in memory and on disc, inflates the layout on a black container and requests
 * the gallery list under process ID 25. jsonCallback wraps the returned LinkedHashMap in
 * TakeAPeekViewPagerAdaptor together with the shared ImageLoader. onStop cancels the download, and
 * onStart requests it again only when that cancelled task never delivered albums.
 */
package com.obsatix.cityharvest;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.cityharvest.Adapter.TakeAPeekViewPagerAdaptor;
import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Utility.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;
import java.util.List;

public class TakeAPeekActivity extends MainActivity implements ViewPager.OnPageChangeListener
{
	private LinearLayout mainCHCLayout;
	private View thisView;
	private DownloadAsyncTask asyncTask;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	private ViewPager viewPager;
	private TakeAPeekViewPagerAdaptor takeAPeekAdaptor;
	/**
	 * Stays null until process 25 answers. onStart relies on that null to decide whether to repeat
	 * a cancelled request.
	 */
	private LinkedHashMap albumsInfos;
	private GridView gridView;
	private TextView txtTitle;
    private GoogleAnalytics mGaInstance;   
    private Tracker mGaTracker;
	 
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Built before the request starts, so the adapter created in jsonCallback always receives
		// non-null options.
		options = new DisplayImageOptions.Builder()
	    .cacheInMemory().cacheOnDisc().build();
		initUI();
		loadingLandingPage();
		callingAPI();
		
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker(getString(R.string.ga_trackingId));
		 
	}
	
	@Override
	  public void onStart()
	{
	    super.onStart(); 
	    mGaTracker.sendView("/TAKE A PEEK");
	    EasyTracker.getInstance().activityStart(this);
	    // A gallery download that onStop cancelled before it finished starts again.
	    if(asyncTask!=null && asyncTask.isCancelled() && albumsInfos==null)
	    	callingAPI();
	 }
	
	public void loadingLandingPage()
	{
		if(HomeActivity.bgHashTable==null)
		{
			processAPILanding();
		}
		else
		{
			loadBGImage();
		}
	}
	
	
	public void processAPITakeAPeekURL()
	{
		asyncTask=new DownloadAsyncTask(this,"http://www.parish-media.example/www/xml-gallery/xml/media-rss.php?mode=listgallery",25,this,true);
	}
	
	public void callingAPI()
	{
		processAPITakeAPeekURL();
	}
	
	public void loadBGImage()
    {
		List<String> homeBGImageLinks=HomeActivity.bgHashTable.get("TAKEAPEEK");
    }
	
	
	public void initUI()
	{
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = inflater.inflate(R.layout.take_a_peek, null);
		
		
		
		if(thisView!=null)
		{
			mainCHCLayout=(LinearLayout) findViewById(R.id.mainCHCLayout1);
			// The shared container behind the pager is set to black.
			mainCHCLayout.setBackgroundResource(R.color.black);
			mainCHCLayout.addView(thisView);
		}
		
		if(WatchActivity.isLive)
			tab1.setBackgroundResource(R.drawable.tab6_select);
		else
			tab1.setBackgroundResource(R.drawable.tab1);
		
		viewPager=(ViewPager) findViewById(R.id.viewpager);
		
		Utility.getChangeFont(thisView,this);
		
	}
	
	@Override
	public void jsonCallback(Object data,int processID,int index)
	{
		if(data!=null)
		{
			
		   if(processID==25)
            {
				albumsInfos=(LinkedHashMap) data;		    
				if(albumsInfos!=null)
				{
					takeAPeekAdaptor=new TakeAPeekViewPagerAdaptor(this,albumsInfos,imageLoader,options);
				    viewPager.setAdapter(takeAPeekAdaptor);
				    // Example: with 5 albums this asks for page 5. ViewPager clamps a request to
				    // the adapter's last page, so with one page per album the last album shows
				    // first.
				    viewPager.setCurrentItem(albumsInfos.size());
				    // A limit equal to the album count keeps every page's views alive, so swiping
				    // back does not rebuild them.
				    viewPager.setOffscreenPageLimit(albumsInfos.size());
				    // This activity is registered as the page listener; its three callbacks are
				    // empty.
				    viewPager.setOnPageChangeListener(this);
				}
            }
		   else
			  super.jsonCallback(data, processID, index);
		}
		else
			super.jsonError("", processID);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) 
	{
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) 
	{
		
	}

	@Override
	public void onPageSelected(int arg0) 
	{
		
	}
	
	
	
	@Override
	protected void onStop()
	{
		   // Cancels the gallery download when the screen is hidden; onStart starts it again.
		   clearMemory();
		   super.onStop();
		   EasyTracker.getInstance().activityStop(this);
	}
	@Override
	protected void onDestroy()
	{
	 	clearMemory();
	    super.onDestroy();	 	
	}
	
	public void clearMemory()
	{
		// Cancellation is requested with interruption. onStart reads isCancelled on this same task
		// to decide whether to make a new request.
		if(asyncTask!=null)
		     asyncTask.cancel(true);
	}
	
	@Override
	protected void onResume()
	{
		showIsBounce();
		super.onResume();
	}

	@Override
	protected void onPause()
	{
	     super.onPause();
	}
}
