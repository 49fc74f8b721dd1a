/*
 * Builds swipeable pages for a view pager, one per news item, using an image loader and display
 * options supplied by the caller. instantiateItem inflates a news detail page, applies fonts, and
 * fills the title, author line, date and HTML body from the item at that position. It then starts
 * the image load, slides the description in, and adds the page to the pager; destroyItem removes
 * the page again. setPrimaryItem records whichever page the pager reports as current in
 * mCurrentView, where outside code can read it.
 */
package com.obsatix.cityharvest.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.cityharvest.Parser.NewsInfo;
import com.obsatix.cityharvest.R;
import com.obsatix.cityharvest.Utility.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

public class NewsListAdaptor extends PagerAdapter {

	private int NUM_VIEWS;
	public View mCurrentView;

	public int currentPostion;
	private List<NewsInfo> newsInfos;
	private Button btnShare;
	private Context context;
	private DisplayImageOptions options;

	protected ImageLoader imageLoader;

	private Bitmap bgImage;

	public NewsListAdaptor(Context con, List<NewsInfo> newsInfos, ImageLoader imgLoader,DisplayImageOptions options,Button btnShare, Bitmap bgImage) {
		this.imageLoader	= imgLoader;
		this.options		= options;
		this.newsInfos = newsInfos;		
		this.btnShare = btnShare;
		this.context = con;
		this.bgImage = bgImage;

		NUM_VIEWS = newsInfos.size();

	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position,Object object) {
		// The pager passes the object that instantiateItem returned for the current position,
		// which here is the page view itself.
		this.mCurrentView = (View) object;
	}

	@Override
	public int getCount() {
		// The count is read from the list on each call rather than from the size captured in the
		// constructor.
		return newsInfos.size();
	}

	public void startInimate(){
	}

	@Override
	public Object instantiateItem(View container, int position) {

		View view = new View(container.getContext());

		if (view != null) {
			LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.news_detail_page, null);
		}
		
		// The utility font change runs on the whole page first; the speaker and date labels are
		// then set to the bold face, so that face is the one they keep.
		Utility.getChangeFont(view, context);
		final Typeface avantGardeBold=Typeface.createFromAsset(context.getAssets(), "fonts/AvantGarde-Book Bold.ttf");

		final RelativeLayout layMain=(RelativeLayout)view.findViewById(R.id.newDetailLayout);
		final TextView txtImageTitle=(TextView)view.findViewById(R.id.txtImageTitle);
		final TextView txtSpeaker=(TextView)view.findViewById(R.id.txtSpeaker);
		final TextView txtDateTime=(TextView)view.findViewById(R.id.txtDateTime);

		txtSpeaker.setTypeface(avantGardeBold);
		txtDateTime.setTypeface(avantGardeBold);

		final LinearLayout descriptionLayout=(LinearLayout)view.findViewById(R.id.descriptionLayout);
		final LinearLayout llTitle = (LinearLayout)view.findViewById(R.id.llTitle);
		RelativeLayout imageLayout=(RelativeLayout)view.findViewById(R.id.imageLayout);


		// The description starts hidden so that the slide-in animation further down begins from an
		// invisible layout.
		descriptionLayout.setVisibility(View.GONE);

		FrameLayout mWebViewContainer=(FrameLayout)view.findViewById(R.id.web_container);

		final TextView lblDescription=(TextView)view.findViewById(R.id.lblDescription);
		
		ImageView imageView=(ImageView)view.findViewById(R.id.imageView);
		
		LinearLayout shareLayout=(LinearLayout)view.findViewById(R.id.shareLayout);

		if(newsInfos!=null){

			NewsInfo newsInfo=newsInfos.get(position);

			if(newsInfo!=null)	{

				// An empty title hides both the image area and the title row.
				if(newsInfo.getTitle().equalsIgnoreCase("")){
					imageLayout.setVisibility(View.GONE);
					llTitle.setVisibility(View.GONE);
				}
				else {
					imageLayout.setVisibility(View.VISIBLE);
					llTitle.setVisibility(View.VISIBLE);
				}

				txtImageTitle.setText(newsInfo.getTitle().toUpperCase());

				// With no creator, the speaker label keeps the text from its layout; otherwise a
				// creator "Editor" shows as "By Editor".
				if(!newsInfo.getCreator().equals(""))
					txtSpeaker.setText("By "+newsInfo.getCreator());

				txtDateTime.setText(newsInfo.getPubDate());

				// The encoded body is wrapped in html and body tags and converted by
				// Html.fromHtml, so markup in the item appears as formatting rather than as raw
				// tags.
				lblDescription.setText(Html.fromHtml("<html><body>"+newsInfo.getEncoded()+"</body></html>"));

				lblDescription.setBackgroundColor(Color.TRANSPARENT);
				
				// The listener does nothing on completion; the loader itself places the bitmap
				// into imageView under the given options.
				imageLoader.displayImage(newsInfo.getImageURL(), imageView, options, new SimpleImageLoadingListener() {
		
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						
					}
				});	

				// The animation runs every time a page is built, so a page recreated after
				// destroyItem slides in again.
				final Animation animShow = AnimationUtils.loadAnimation(context, R.anim.ani_right_to_left);
				descriptionLayout.startAnimation(animShow);
				descriptionLayout.setVisibility(View.VISIBLE);
				
			}
		}

		((ViewPager) container).addView(view, 0);
		// The same view is added to the pager and returned as the page's key object, which lets
		// isViewFromObject match them by identity.
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}
	
	@Override
	public Parcelable saveState() {
	    // Returning null means no adapter state is saved for the pager to restore.
	    return null;
	}
}
