/*
 * Shows the photos of one gallery in a swipeable pager and lets the user share the current photo
 * by Facebook, Twitter or e-mail. onCreate builds the image options and calls initUI, which reads
 * the gallery and start index from the intent extras, wires the share buttons and sets up the
 * adaptor, and onStart then moves the pager to that index. currentIndex is shared state:
 * onPageSelected updates it, and every share handler reads it to pick the PictureInfo whose media
 * content is shared. Each selection blanks the other pages and loads only the selected page's
 * image through the shared ImageLoader, whose caches are cleared on onStop and onDestroy.
 */
package com.obsatix.cityharvest;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsatix.cityharvest.Adapter.GalleryPhotoDetailAdaptor;
import com.obsatix.cityharvest.Connection.PopupCallback;
import com.obsatix.cityharvest.Parser.FacebookInfo;
import com.obsatix.cityharvest.Parser.GalleryPhotoInfo;
import com.obsatix.cityharvest.Parser.PictureInfo;
import com.obsatix.cityharvest.Utility.TouchImageView;
import com.obsatix.cityharvest.Utility.Utility;
import com.obsatix.cityharvest.share.ShareOnFacebook;
import com.obsatix.cityharvest.share.ShareOnTwitter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class GalleryPhotoDetailActivity extends MainActivity implements ViewPager.OnPageChangeListener{

	private GalleryPhotoDetailAdaptor photoDetailAdaptor;
	/**
	 * One loader instance serves both this activity and the adaptor it is handed to, so clearing
	 * it in clearMemory affects every page.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private Button btnShare, btnTwitter, btnEmail, btnFacebook;
	private LinearLayout mainCHCLayout;
	private View thisView;
	private GalleryPhotoInfo photoDetailInfo;
	/**
	 * Position of the photo on screen and the index into getPictureInfos() used when sharing; it
	 * starts from the INDEX extra and follows onPageSelected.
	 */
	private int currentIndex;
	private ViewPager viewPager;
	private DisplayImageOptions options;
	private PopupCallback popupCallback;

	private int firstSelectedIndex;

	/**
	 * Kept across clicks, so when the current photo's entry is null the Facebook and Twitter
	 * handlers send the link of the previous share.
	 */
	String sImageLink = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built with no settings; the same object goes to the adaptor and to displayImage in
		// onPageSelected.
		options = new DisplayImageOptions.Builder()
		.build();

		initUI();
	}


	@Override
	public void onStart(){
		super.onStart();

		// initUI has already set the adapter by now, so the pager can jump to the chosen photo;
		// this repeats on every start, returning to currentIndex.
		viewPager.setCurrentItem(currentIndex);

	}

	/**
	 * Requires extras holding GALLERYPHOTO_DATA and INDEX; without extras the bundle is null and
	 * this throws.
	 */
	public void getInfoFromPreviousPage(){
		Bundle bundle = getIntent().getExtras();
		photoDetailInfo = (GalleryPhotoInfo) bundle.getSerializable("GALLERYPHOTO_DATA");
		currentIndex = bundle.getInt("INDEX");
		firstSelectedIndex = currentIndex;

	}

	public void initUI() {

		// Must run first, because the adaptor built at the end of this method needs
		// photoDetailInfo and currentIndex.
		getInfoFromPreviousPage();

		popupCallback = this;
		LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and attached to mainCHCLayout1 below, on a black background.
		thisView = mInflater.inflate(R.layout.news_pageviewer, null);

		btnShare = (Button) findViewById(R.id.btnShare1);
		btnShare.setVisibility(View.VISIBLE);
		ImageView imgView = (ImageView) findViewById(R.id.chcLogo);
		imgView.setVisibility(View.GONE);


		if (thisView != null) {
			mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1);
			mainCHCLayout.setBackgroundResource(R.color.black);
			mainCHCLayout.addView(thisView); 
		}

		// The first tab shows a different drawable while WatchActivity.isLive is set.
		if(WatchActivity.isLive)
			tab1.setBackgroundResource(R.drawable.tab6_select);
		else
			tab1.setBackgroundResource(R.drawable.tab1);



		btnEmail = (Button) findViewById(R.id.btnEmail);
		btnTwitter = (Button) findViewById(R.id.btnTwitter);
		btnFacebook = (Button) findViewById(R.id.btnFacebook);
		
		
		btnFacebook.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				FacebookInfo fbInfo = null;
				
				TextView lblImageLink = (TextView) viewPager.getChildAt(currentIndex).findViewById(R.id.lblImageLink);
				
				if(photoDetailInfo!=null &&photoDetailInfo.getPictureInfos().get(currentIndex)!=null){
					PictureInfo tempInfo =photoDetailInfo.getPictureInfos().get(currentIndex);
					sImageLink = tempInfo.getMediacontent();
				}

				// The media link is passed as both the first and the third argument, with the
				// gallery's title and description rather than the photo's.
				fbInfo = new FacebookInfo(sImageLink, photoDetailInfo.getTitle(), sImageLink, photoDetailInfo.getDescription(),0);

				ShareOnFacebook shareFacebook = new ShareOnFacebook(GalleryPhotoDetailActivity.this,fbInfo ,popupCallback);
				shareFacebook.publishFeed();

			}

		});
		
		btnTwitter.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				TextView lblImageLink = (TextView) viewPager.getChildAt(currentIndex).findViewById(R.id.lblImageLink);
				
				if(photoDetailInfo!=null &&photoDetailInfo.getPictureInfos().get(currentIndex)!=null){
					PictureInfo tempInfo =photoDetailInfo.getPictureInfos().get(currentIndex);
					sImageLink = tempInfo.getMediacontent();
				}

				ShareOnTwitter twitter = new ShareOnTwitter(GalleryPhotoDetailActivity.this, popupCallback);
				twitter.tweet(sImageLink, photoDetailInfo.getTitle());

			}

		});

		btnEmail.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				if(photoDetailInfo!=null &&photoDetailInfo.getPictureInfos().get(currentIndex)!=null){
				PictureInfo tempInfo =photoDetailInfo.getPictureInfos().get(currentIndex);
				// Only the photo's media content is filled in; the other three values are empty
				// strings.
				Utility.sendingEmailWithData(GalleryPhotoDetailActivity.this, "", "", tempInfo.getMediacontent(),"");
				}

				// The share panel slides down after the mail is prepared; setVisibility keeps it
				// hidden once the animation ends.
				LinearLayout shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
				Animation animHide = Utility.hideToptoBottom(GalleryPhotoDetailActivity.this);
				shareLayout.startAnimation(animHide);
				shareLayout.setVisibility(View.INVISIBLE);

			}

		});

		photoDetailAdaptor = new GalleryPhotoDetailAdaptor(this, photoDetailInfo.getPictureInfos(), imageLoader, options, btnShare, currentIndex);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(photoDetailAdaptor);
		// The limit equals the photo count, so every page stays alive as a pager child;
		// onPageSelected depends on this to find and blank all other pages. With 5 photos the
		// limit is 5.
		viewPager.setOffscreenPageLimit(photoDetailInfo.getPictureInfos().size());
		viewPager.setOnPageChangeListener(this);

		Utility.getChangeFont(thisView, this);
	}
	@Override
	public void onStop(){
		clearMemory();
		super.onStop();
	}
	@Override
	protected void onDestroy(){
		clearMemory();
		super.onDestroy();
	}

	public void clearMemory(){
		// Both caches are wiped and loading stopped on every stop, so images are fetched again
		// when the screen returns.
		imageLoader.clearDiscCache();
		imageLoader.clearMemoryCache();
		imageLoader.stop();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		try{

			// Set first, so the share buttons use the new position even if the rest of this method
			// throws.
			currentIndex = position;


			int currentViewPagerIndex;
			int lastSize = photoDetailInfo.getPictureInfos().size();


			// Map the page position to the pager's child index: the pager makes the pages in
			// order and the adaptor adds each at child index 0
			currentViewPagerIndex = lastSize-1-position;


			// With 5 photos and position 1, the selected page is child 5-1-1 = 3.
			View thisView=	viewPager.getChildAt(currentViewPagerIndex);
			int size = viewPager.getChildCount();
			// Every other page is hidden, its bitmap dropped and its spinner shown, so only the
			// selected page holds a decoded image.
			for(int i=0;i<size; i++){
				if(i!= currentViewPagerIndex){
					View tempView=	viewPager.getChildAt(i);
					ProgressBar imageProgressBar = (ProgressBar) tempView.findViewById(R.id.imageProgressBar);
					TouchImageView imageGallery = (TouchImageView) tempView.findViewById(R.id.imageGallery);
					imageGallery.setVisibility(View.GONE);
					imageGallery.setImageBitmap(null);	
					imageGallery.setImageResource(0);
					imageGallery.setBackgroundResource(0);
					imageProgressBar.setVisibility(View.VISIBLE);

				}
			}

			if(thisView !=null){

				final ProgressBar imageProgressBar = (ProgressBar) thisView.findViewById(R.id.imageProgressBar);
				final TouchImageView imageGallery = (TouchImageView) thisView.findViewById(R.id.imageGallery);

				TextView lblImageLink = (TextView) thisView.findViewById(R.id.lblImageLink);
				
				String sImageLink = lblImageLink.getText().toString();
				
				// The image URL is read from the page's lblImageLink text; the spinner is swapped
				// for the image only when a bitmap arrives, so on failure the spinner stays.
				imageLoader.displayImage(lblImageLink.getText().toString(), imageGallery, options, new SimpleImageLoadingListener() {
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if(loadedImage != null){
							imageProgressBar.setVisibility(View.GONE);
							imageGallery.setVisibility(View.VISIBLE);
						}
					};
				});
			}

		}catch(Exception e){
			// Any failure, such as a missing child view, is printed and ignored; currentIndex
			// keeps the new value.
			e.printStackTrace();
		}	
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
