/*
 * Shows a pull-to-refresh grid of radio entries inside MainActivity's shared frame and opens
 * RadioDetailActivity for a tapped entry. onCreate builds the layout and an uncancellable progress
 * dialog, then loads the background image, or requests the landing data first while
 * HomeActivity.bgHashTable is still null. It then starts the radio download under process ID 17.
 * For that ID, jsonCallback and jsonError both end the refresh and dismiss the dialog, so a
 * non-null dialog means no answer has arrived yet. onStop cancels the download, and onRestart
 * starts it again while one is still pending.
 */
package com.obsatix.cityharvest;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsatix.cityharvest.Adapter.RadioListAdaptor;
import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Parser.RadioInfo;
import com.obsatix.cityharvest.Utility.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.List;

public class RadioTabActivity extends MainActivity
{
	private ImageView bgImageView;
	private LinearLayout mainCHCLayout;
	private View thisView;
	private PullToRefreshGridView radioGridView;
	private ProgressDialog progressDialog;
	private DownloadAsyncTask asyncTask;
	private DisplayImageOptions options;
	/**
	 * One shared loader instance serves both the background image and the RadioListAdaptor cells.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Holds the latest list from process 17. The click listener reads this field at tap time, so
	 * after a refresh a tap sends the new list.
	 */
	private List<RadioInfo> radioInfos;
	private GoogleAnalytics mGaInstance;   
    private Tracker mGaTracker;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		 initUI();
		 HomeActivity.screenIndex=5;
		 // Built before loadingLandingPage, because loadBGImage passes these options to the image
		 // loader.
		 options = new DisplayImageOptions.Builder()
	        .build();
		 loadingLandingPage();
		 callingAPI();
		 // The tracker is created here because onStart, which always runs after onCreate returns,
		 // sends a view through it.
		 mGaInstance = GoogleAnalytics.getInstance(this);  
	        mGaTracker = mGaInstance.getTracker(getString(R.string.ga_trackingId)); 
	}
	
	@Override
	public void onStart()
	{
		  super.onStart();
          mGaTracker.sendView("/RADIO");
		  EasyTracker.getInstance().activityStart(this);
	}
	
	
	/**
	 * The background comes from the cached table when it exists. Otherwise the landing data is
	 * requested through processAPILanding.
	 */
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
	
	public void callingAPI()
	{
		processAPIRadio();
	}

	
	public void processAPIRadio()
	{
		// Constructing the task is the only step taken here to issue the request. Its result comes
		// back to jsonCallback or jsonError with ID 17. The reference is kept so clearMemory can
		// cancel it.
		asyncTask=new DownloadAsyncTask(this,"http://www.parish-media.example/www/app_radio.php",17,this,false);
	}
	
	public void loadBGImage()
    {
		// Only the first link stored under RADIO1 is displayed. A missing key leaves the
		// background unchanged.
		List<String> homeBGImageLinks=HomeActivity.bgHashTable.get("RADIO1");
		if(homeBGImageLinks!=null)
		{
			 imageLoader.displayImage(homeBGImageLinks.get(0), bgImageView, options, 
					 	new SimpleImageLoadingListener() 
		    			{
		    				
					 		
					 	});
			 
		}
    }
	
	
	public void initUI()
	{
		// The dialog cannot be cancelled by the user. It closes on the first radio response or
		// error.
		progressDialog=new ProgressDialog(this);
	    progressDialog.setMessage("Please Wait....");
	    progressDialog.setCancelable(false);
	    progressDialog.show();
	   
		
		// This asset font is applied to the pull-to-refresh loading text below.
		Typeface typeFace=Typeface.createFromAsset(getAssets(),"fonts/AvantGardeBookBT.ttf");
		
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and appended to the shared container mainCHCLayout1.
		thisView = inflater.inflate(R.layout.radio_list, null);
		
		if(thisView!=null)
		{
			mainCHCLayout=(LinearLayout) findViewById(R.id.mainCHCLayout1);
			mainCHCLayout.addView(thisView);
		}
		
		// The first tab shows its live artwork while WatchActivity.isLive is set. tab5 is
		// highlighted as this screen's tab.
		if(WatchActivity.isLive)
			tab1.setBackgroundResource(R.drawable.tab6_select);
		else
		    tab1.setBackgroundResource(R.drawable.tab1);
		
		tab5.setBackgroundResource(R.drawable.tab5_select);
		
		bgImageView=(ImageView) findViewById(R.id.bgImageView);
		
		radioGridView=(PullToRefreshGridView) findViewById(R.id.gridView);
		radioGridView.getLoadingLayoutProxy().setTextTypeface(typeFace);
		// Pulling re-sends the same request. The refresh indicator is stopped in jsonCallback or
		// jsonError.
		radioGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) 
			{
				callingAPI();
			}
		});
		
		Utility.getChangeFont(thisView,this);
		
	}
	
	@Override
	public void jsonCallback(Object data,int processID,int index)
	{
		// A null result is passed to jsonError with an empty message, so the refresh and dialog
		// also close for ID 17 on failure.
		if(data!=null)
		{
			
		   if(processID==17)
            {
                radioInfos=(List<RadioInfo>)data;
                
				 
                // A new adapter is built for every response, so a pull refresh replaces the whole
                // grid.
                RadioListAdaptor adapter=new RadioListAdaptor(this,radioInfos,imageLoader);
 				radioGridView.setAdapter(adapter);
 				radioGridView.onRefreshComplete();
 				
 				if(progressDialog!=null)
				{
					progressDialog.dismiss();
					progressDialog=null;
				}
 				
 				// The listener is set again on each response. It passes the whole list plus the
 				// tapped position, so RadioDetailActivity receives every entry and knows which one
 				// was chosen.
 				radioGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
 				{
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int index, long arg3)
					{
						Intent radioDetailIntent=new Intent(RadioTabActivity.this,RadioDetailActivity.class);
						Bundle loadInfo=new Bundle();
						loadInfo.putSerializable("RADIO_DATA",(Serializable) radioInfos);
						loadInfo.putInt("INDEX",index);
						radioDetailIntent.putExtras(loadInfo);
						startActivity(radioDetailIntent);
						
					}
				});
 				
            }
		   else
			   super.jsonCallback(data, processID, index);
		}
		else
			jsonError("", processID);
	}
	
	/**
	 * A failed radio download ends the refresh and closes the first dialog, as a good one does.
	 */
	@Override
	public void jsonError(String error,int processID)
	{
		if(processID==17)
		{
			radioGridView.onRefreshComplete();
			if(progressDialog!=null)
			{
				progressDialog.dismiss();
				progressDialog=null;
			}
		}
		// MainActivity's handler runs for every ID, after the ID 17 cleanup above.
		super.jsonError(error, processID);
	}
	
	@Override
	public void onStop()
	{
		   
		   // Cancelling here is why onRestart checks the dialog and refresh state before
		   // requesting again.
		   clearMemory();
		   super.onStop();
		   EasyTracker.getInstance().activityStop(this);
	}
	
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		// onStop cancelled a download that had not finished, so it starts again.
		if(progressDialog!=null || radioGridView.isRefreshing())
			callingAPI();
	}
	
	@Override
	protected void onDestroy()
	{
	 	clearMemory();
	    super.onDestroy();	 	
	}

	@Override 
	protected void onPause()
	{
	    super.onPause();
	}

 
	public void clearMemory()
	{
		// A null task means no request was made yet, so there is nothing to cancel. Otherwise
		// cancellation is requested with interruption allowed.
		if(asyncTask!=null)
		     asyncTask.cancel(true);
	
	}
	
	@Override
	protected void onResume()
	{
		showIsBounce();
		super.onResume();
	}

}
