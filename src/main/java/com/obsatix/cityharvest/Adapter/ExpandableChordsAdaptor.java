/*
 * Lists ChordInfo entries as titled rows, each expanded in place with one tappable child per
 * URLInfo. getView reuses or inflates the parent row, clears its detail block, and adds a fresh
 * getView1 child for each URL. Tapping a child passes its URL to viewWebsite, which normalises it
 * and opens it inside WebViewActivity.
 */
package com.obsatix.cityharvest.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.cityharvest.Parser.ChordInfo;
import com.obsatix.cityharvest.Parser.URLInfo;
import com.obsatix.cityharvest.R;
import com.obsatix.cityharvest.WebViewActivity;

import java.util.List;

public class ExpandableChordsAdaptor extends BaseAdapter
{

	private List<ChordInfo> chordInfos ;
	private int selectedPos = -1;
	int resource = 0;
	private Context context;

	/**
	 * Constructor
	 */
	public ExpandableChordsAdaptor(Context context, List<ChordInfo> chordInfos)
	{
		this.chordInfos = chordInfos ;
		this.context = context ;
	}

	@Override
	public int getCount() 
	{
		return chordInfos.size() ;
	}

	@Override
	public Object getItem(int position)
	{
		return position ;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.expandable_parent_chords, null);
		}

		RelativeLayout titleLayout = (RelativeLayout)convertView.findViewById(R.id.titleLayout);
		LinearLayout detailLayout = (LinearLayout)convertView.findViewById(R.id.detailLayout);
		Button btnDropDown = (Button)convertView.findViewById(R.id.btnDropDown);
		
		TextView lblTitle = (TextView)convertView.findViewById(R.id.lblTitle);
		
		// A recycled row still carries the previous item's URL children, so they are removed
		// before this item's children are added.
		detailLayout.removeAllViews();
		ChordInfo curchordInfo = chordInfos.get(position);
		
		// The match ignores case, so "praise" and "Praise" also get btn_bg. Every other name gets
		// bg_title, which resets a recycled row.
		if(curchordInfo.getName().equalsIgnoreCase("PRAISE"))
		{
			titleLayout.setBackgroundResource(R.drawable.btn_bg);	
		}
		else
		{
			titleLayout.setBackgroundResource(R.drawable.bg_title);
		}

		if (curchordInfo != null) 
		{
			lblTitle.setText(curchordInfo.getName());
			if (curchordInfo.getUrlInfos()!=null && (curchordInfo.getUrlInfos().size()>0)) 
			{
				int size = curchordInfo.getUrlInfos().size();
				
				for (int i = 0; i < size; i++) 
				{
					URLInfo urlInfo = curchordInfo.getUrlInfos().get(i);
					View viewChild = getView1(i, urlInfo, null);
					detailLayout.addView(viewChild);
				}
			}
		}

		
		return convertView ;
	}

	public void viewWebsite(String websiteURL)
	{

		try 
		{
			if (!websiteURL.equals(""))
			{
				String strWebURL = websiteURL;
				if (!strWebURL.startsWith("http")) 
				{
					strWebURL = "http://" + strWebURL;
				}

				Intent websiteIntent = new Intent(context,WebViewActivity.class);
				websiteIntent.putExtra("WEB", strWebURL);
				websiteIntent.putExtra("FROM_SCREEN", 4);
				// Starting an activity from a Context that is not an Activity requires a new task.
				websiteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(websiteIntent);
			}
		} 
		catch (Exception e) 
		{
		}
	}

	/**
	 * getView always passes a null convertView, so a new child is inflated on each call. The label
	 * is set only for a non-null urlInfo, but the click listener is attached either way and reads
	 * urlInfo's link when tapped.
	 */
	public View getView1(int position, final URLInfo urlInfo, View convertView) 
	{

		if (convertView == null) 
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.expandable_child_chords,
					null);
		}

		LinearLayout chordLayout = (LinearLayout) convertView
				.findViewById(R.id.chordLayout);
		TextView lblChordTitle = (TextView) convertView
				.findViewById(R.id.lblChordTitle);

		if (urlInfo != null) 
		{
			lblChordTitle.setText(urlInfo.getLanguage());
		}
		
		chordLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				viewWebsite(urlInfo.getUrlLink());
			}
		});

		return convertView;
	}
}
