/*
 * Shows two collapsible chord sections, each a title bar with a drop-down button above a detail
 * panel. It fills the panels with link rows from the chord download under process ID 22. initUI
 * builds the sections through getView, which stores each panel in childLayout and each button in
 * parentLayout at matching indexes. showchildLaout keeps the open flags, and opening a section
 * collapses the one recorded in currentSelectedIndex. When the response arrives, link rows are
 * added through getView1 and section 0 is opened. A tapped row goes to viewWebsite, which sends
 * PDFs to an outside viewer and other links to WebViewActivity.
 */
package com.obsatix.cityharvest;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Connection.DownloadImageAsyncTask;
import com.obsatix.cityharvest.Constant.Constants;
import com.obsatix.cityharvest.Parser.ChordInfo;
import com.obsatix.cityharvest.Parser.URLInfo;
import com.obsatix.cityharvest.Utility.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;
import java.util.List;

public class SongChordActivity extends MainActivity
{
	private LinearLayout mainCHCLayout;
	private View thisView;
	private DownloadImageAsyncTask downloadImageAsyncTask;
	private LinearLayout expandableSongChords;
		
	/**
	 * Parallel lists indexed by section position, holding the drop-down buttons and their detail
	 * panels. getView fills both in call order.
	 */
	private List<Button> parentLayout=new ArrayList<Button>();
	private List<LinearLayout> childLayout=new ArrayList<LinearLayout>();
	
	/**
	 * Number of sections. It sizes showchildLaout and bounds the section loops in initUI,
	 * showFalse and the first loop of jsonCallback.
	 */
	private int noOfChords=2;
	
	/**
	 * Sized when the field is initialised, from the value noOfChords holds then, which is 2. All
	 * flags start false, so every section starts closed.
	 */
	private boolean[] showchildLaout=new boolean[noOfChords];
	
	private DownloadAsyncTask asyncTask;
	
	private List<ChordInfo> chordInfos;
	/**
	 * Index of the section last opened, or -1 after a section is closed by its own button. The
	 * start value 0 matches section 0, which jsonCallback opens.
	 */
	private int currentSelectedIndex=0;
	private GoogleAnalytics mGaInstance;   
    private Tracker mGaTracker;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		 initUI();
		 loadingLandingPage();
		 callingAPI();
		 //Set up Google Analytics
		 mGaInstance = GoogleAnalytics.getInstance(this);  
	        mGaTracker = mGaInstance.getTracker(getString(R.string.ga_trackingId)); 
		 
	}
	
	@Override
	  public void onStart() {
	    super.onStart();
        mGaTracker.sendView("/SONG CHORDS");
	    EasyTracker.getInstance().activityStart(this);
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
	
	
	public void processAPIChordURL()
	{
		// The result returns to jsonCallback under ID 22. The task is kept so clearMemory can
		// cancel it.
		asyncTask=new DownloadAsyncTask(this,"http://www.parish-media.example/www/worship_guitarchords.php",22,this,true);
	}
	
	public void callingAPI()
	{
		processAPIChordURL();
	}
	
	
	public void loadBGImage()
    {
		List<String> homeBGImageLinks=HomeActivity.bgHashTable.get("SONGCHORDS");
		if(homeBGImageLinks!=null)
		{
			// The background download uses its own task, kept so clearMemory can cancel it. This
			// class's jsonCallback passes every ID other than 22 to MainActivity.
			downloadImageAsyncTask=new DownloadImageAsyncTask(this,homeBGImageLinks.get(0),29,this);
		}
    }
	
	
	public void initUI()
	{
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = inflater.inflate(R.layout.songchrous, null);
		if(thisView!=null)
		{
			mainCHCLayout=(LinearLayout) findViewById(R.id.mainCHCLayout1);
			// The shared container is emptied first, so this layout replaces whatever it held.
			mainCHCLayout.removeAllViews();
			mainCHCLayout.addView(thisView);
		}
		if(WatchActivity.isLive)
			tab1.setBackgroundResource(R.drawable.tab6_select);
		else
		   tab1.setBackgroundResource(R.drawable.tab1);
		tab2.setBackgroundResource(R.drawable.tab2_select);
		
		expandableSongChords = (LinearLayout) findViewById(R.id.expandableSongChords);
		
		Button btnTitle=(Button) findViewById(R.id.btnTitle);
		btnTitle.setVisibility(Button.INVISIBLE);
		
		expandableSongChords.removeAllViews();
		
		// Both lists are recreated before the sections are built, so index i matches section i
		// even if initUI runs again.
		childLayout=new ArrayList<LinearLayout>();
		parentLayout=new ArrayList<Button>();
		
		for(int i=0;i<noOfChords;i++)
		{
			String chordTitle=Constants.STR_CHORDS[i];
			expandableSongChords.addView(getView(i, null, chordTitle, null));
		}
		
		Utility.getChangeFont(thisView,this);
		
	}
	
	/**
	 * Only flags and arrows change here. Collapsing the previously open panel is done by the click
	 * handler before this is called.
	 */
	public void showFalse(int position)
	{
		 for(int i=0;i<noOfChords;i++)
		 {
			 if(i!=position)
			 {
				 showchildLaout[i]=false;
				 parentLayout.get(i).setBackgroundResource(R.drawable.arrow_selected_down);
			 }
		 }
	}
	
	public View getView(final int position,View convertView,String chordTitle,ViewGroup parent) 
	{
		View v = convertView;
		if (v == null) 
		{
			LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.expandable_parent_chords, null);
		}
		
		Utility.getChangeFont(v,this);
		
		RelativeLayout titleLayout=(RelativeLayout) v.findViewById(R.id.titleLayout);
        final LinearLayout detailLayout=(LinearLayout) v.findViewById(R.id.detailLayout);
        final Button btnDropDown=(Button) v.findViewById(R.id.btnDropDown);
		TextView lblTitle=(TextView) v.findViewById(R.id.lblTitle);
		
		detailLayout.removeAllViews();
		// Entries are appended, so sections must be built in position order for the two lists to
		// stay aligned with position.
		childLayout.add(detailLayout);
		parentLayout.add(btnDropDown);
		for(int i=0;i<noOfChords;i++)
		{
			// Panels start collapsed and open only through a button click or jsonCallback.
			Utility.collapse(detailLayout);
		}
		
		btnDropDown.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v) 
			{
				// Example: section 0 is open (currentSelectedIndex 0) and section 1 is tapped.
				// Flag 1 turns true, panel 0 collapses, panel 1 expands and currentSelectedIndex
				// becomes 1. Then showFalse(1) clears flag 0 and turns its arrow down. Tapping 1
				// again turns its flag false, collapses panel 1 and sets currentSelectedIndex to
				// -1.
				showchildLaout[position]=!showchildLaout[position];
				if(currentSelectedIndex!=-1&&showchildLaout[position])
				{
					LinearLayout layoutChild=childLayout.get(currentSelectedIndex);
					Utility.collapse(layoutChild);
				}
				if(showchildLaout[position])
				{
					currentSelectedIndex=position;
					Utility.expand(detailLayout);
					btnDropDown.setBackgroundResource(R.drawable.arrow_selected_up);
				}
				else
				{
					btnDropDown.setBackgroundResource(R.drawable.arrow_selected_down);
					currentSelectedIndex=-1;
					LinearLayout layoutChild=childLayout.get(position);
					Utility.collapse(layoutChild);
				}
				showFalse(position);
			}
		});
		
		
        // Case is ignored, so any casing of PRAISE gets btn_bg and every other title gets
        // bg_title.
        if(chordTitle.equalsIgnoreCase("PRAISE"))
    	{
        	titleLayout.setBackgroundResource(R.drawable.btn_bg);
    	}
    	else
    	{
    		titleLayout.setBackgroundResource(R.drawable.bg_title);
    	}
		lblTitle.setText(chordTitle);
		return v;
	}
	
	
	public void viewWebsite(String websiteURL)
	{
		try
		{
			if(!websiteURL.equals(""))
			{
				if(!websiteURL.startsWith("http"))
				{
					websiteURL="http://"+websiteURL;
				}
				if(websiteURL.endsWith("pdf"))
				{
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(websiteURL));
					startActivity(browserIntent);
				}
				else
				{
					Intent websiteIntent=new Intent(this,WebViewActivity.class);
					websiteIntent.putExtra("WEB",websiteURL);
					websiteIntent.putExtra("FROM_SCREEN",4);
					websiteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    startActivity(websiteIntent);
				}
			}
		}catch(ActivityNotFoundException ex)
		{
			Toast.makeText(this, "No app can open this link", Toast.LENGTH_SHORT).show();
		}catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * Builds one link row whose label is the entry's language; a tap passes its link to
	 * viewWebsite. The position argument is not used.
	 */
	public View getView1(int position,final URLInfo urlInfo,View convertView)
	{
		View v = convertView;
		if (v == null) 
		{
			LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.expandable_child_chords, null);
		}
		
		Utility.getChangeFont(v,this);
		
		LinearLayout chordLayout=(LinearLayout) v.findViewById(R.id.chordLayout);
		TextView lblChordTitle=(TextView) v.findViewById(R.id.lblChordTitle);
		
		if(urlInfo!=null)
		{
			lblChordTitle.setText(urlInfo.getLanguage());
		}
		
		chordLayout.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				viewWebsite(urlInfo.getUrlLink());
			}
		});
		
		return v;
	}
	
	@Override
	public void jsonCallback(Object data,int processID,int index)
	{
		if(data!=null)
		{
			
		   if(processID==22)
            {
			   // Both panels are made visible before rows are added, whether or not data for them
			   // arrived.
			   for(int i=0;i<noOfChords;i++)
			   {
				   LinearLayout layout=childLayout.get(i);
				   layout.setVisibility(LinearLayout.VISIBLE);
			   }
			   
			   chordInfos=(List<ChordInfo>)data;
			   if(chordInfos!=null&&chordInfos.size()>0)
			   {
				   // The i-th ChordInfo fills the i-th panel, so the order of the response decides
				   // which section each group of links appears in.
				   for(int i=0,chordInfosSize=chordInfos.size();i<chordInfosSize;i++)
				   {
					   LinearLayout layout=childLayout.get(i);
					   ChordInfo chordInfo=chordInfos.get(i);
					   if(chordInfo.getUrlInfos()!=null&&chordInfo.getUrlInfos().size()>0)
					   {
						   for(int j=0,urlInfosSize=chordInfo.getUrlInfos().size();j<urlInfosSize;j++)
						   { 
							    URLInfo urlInfo=chordInfo.getUrlInfos().get(j);
		                        layout.addView(getView1(j, urlInfo, null));
						   }
					   }
				   }
			   }
			   
				// Section 0 opens after every response, with its flag set and its arrow up, so the
				// next tap on it closes it.
				LinearLayout descriptionLayout=childLayout.get(0);
				showchildLaout[0]=true;
				parentLayout.get(0).setBackgroundResource(R.drawable.arrow_selected_up);
				Utility.expand(descriptionLayout);
			   
		   }
		   else
			  super.jsonCallback(data,processID,index);
		}
		else
			super.jsonError("", processID);
	}
	
	@Override
	public void jsonError(String msg, int processID) 
	{
		
	}

	@Override 
	protected void onPause()
	{
	    super.onPause();

	}

	
	@Override
	protected void onStop()
	{
		   // Both downloads are cancelled while the screen is hidden. onRestart repeats only the
		   // chord request, not the background one.
		   clearMemory();
		   super.onStop();
		   EasyTracker.getInstance().activityStop(this);
	}
	
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		// The chord request cancelled in onStop is made again when it had not answered.
		if(chordInfos==null)
			processAPIChordURL();
	}
	
	
	@Override
	protected void onDestroy()
	{
	 	clearMemory();
	    super.onDestroy();	 	
	}
	
	
	public void clearMemory()
	{
		if(downloadImageAsyncTask!=null)
			downloadImageAsyncTask.cancel(true);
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
