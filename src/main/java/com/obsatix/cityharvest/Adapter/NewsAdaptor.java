package com.obsatix.cityharvest.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.applidium.shutterbug.FetchableImageView;
import com.obsatix.cityharvest.NewsDetailActivity;
import com.obsatix.cityharvest.Parser.NewsInfo;
import com.obsatix.cityharvest.R;

import java.io.Serializable;
import java.util.List;

/**
 * NewsAdaptor, This is to populate list of News
 */
public class NewsAdaptor extends BaseAdapter{

	private List<NewsInfo> newsInfor;
	private Context context;
	private byte[] bgBitmapByte;

	int resource = 0;
	Typeface  typeFace;
	static class ViewHolder
	{ 
		public FetchableImageView imageView; 
		public FetchableImageView imageView2; 
		public TextView txtTittle;
		public TextView txtDateTime;
	};

	private LayoutInflater mInflater = null;

	/**
	 * constructor method of NewsAdaptor
	 * @param  type Context: contains context of Calling class.
	 * @param  type List<NewsInfo>: It contains list of News info.
	 */
	public NewsAdaptor(Context con, List<NewsInfo> newsInfor) {
		mInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.newsInfor = newsInfor;
		this.context = con;

		typeFace =Typeface.createFromAsset(con.getAssets(), "fonts/AvantGardeBookBT.ttf");

	}

	/**
	 * getView  This Method is used to create each view of News List
	 * @param  type int : position of list.
	 * @param  type View : contains the view object.
	 * @param  type ViewGroup: contains the View Group of list view.
	 * @return type View: return the details view of position of list.
	 */
	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		
		// Every row builds its own Intent carrying the whole news list plus this row's index, so
		// the detail screen gets all items and knows which was tapped.
		final Intent intentViewDetail = new Intent(parent.getContext(), NewsDetailActivity.class);
		Bundle loadInfo=new Bundle();
		// The list passed to the constructor must really be Serializable (for example an
		// ArrayList), or this cast throws ClassCastException.
		loadInfo.putSerializable("NEWS_DATA", (Serializable) newsInfor);
		loadInfo.putInt("INDEX", position);	
		loadInfo.putByteArray("IMAGE_DATA",bgBitmapByte);
		intentViewDetail.putExtras(loadInfo);
		
		View rowView = null;
		// Even rows use news_list_detail and odd rows news_list2_detail, so position 3 gets the
		// second layout. Because the layout depends on parity, convertView is never reused: a
		// recycled view could have the other layout.
		if(position % 2 == 0){
			 rowView = mInflater.inflate(R.layout.news_list_detail, null, true);
		} else {
			 rowView = mInflater.inflate(R.layout.news_list2_detail, null, true); 
		}
		ViewHolder holder = new ViewHolder();
		holder.imageView = (FetchableImageView)rowView.findViewById(R.id.imageView);
		holder.txtDateTime = (TextView)rowView.findViewById(R.id.txtDateTime);
		holder.txtTittle = (TextView)rowView.findViewById(R.id.txtTittle);		
		holder.txtDateTime.setTypeface(typeFace);
		holder.txtTittle.setTypeface(typeFace);
		rowView.setTag(holder);

		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Required when context is not an Activity; starting an activity from such a
				// context without this flag throws.
				intentViewDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intentViewDetail);
			}
		});
		
		NewsInfo newInfo = newsInfor.get(position);
		// getImageURL1 must be non-null; an empty URL requests no image, and a non-empty one is
		// trimmed before loading.
		if(!newInfo.getImageURL1().equals("")) {
			holder.imageView.setImage(newInfo.getImageURL1().trim());
		}

		holder.txtTittle.setText(newInfo.getTitle());
		holder.txtDateTime.setText(newInfo.getPubDate());

		return rowView;
	}

	@Override
	public int getCount() {
		return newsInfor.size();
	}

	@Override
	public Object getItem(int position) {
		return newsInfor.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
