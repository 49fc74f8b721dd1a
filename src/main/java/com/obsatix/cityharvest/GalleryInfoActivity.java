/*
 * Shows a ViewPager for the gallery albums passed in the intent and returns to the current page
 * each time the screen starts. When a page is selected, it hides the description panel on every
 * other child view, scrolls the selected child to the top, and slides its description in. Each
 * pager position is turned into a child index with the help of the index the screen was opened at,
 * which stays fixed. All work on selection runs inside one try block, so any failure there is only
 * logged.
 */
package com.obsatix.cityharvest;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obsatix.cityharvest.Parser.GalleryAlbumInfo;
import com.obsatix.cityharvest.Utility.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GalleryInfoActivity extends MainActivity implements ViewPager.OnPageChangeListener {	 
	 private View thisView;
	 private LinearLayout mainCHCLayout;
	 private ViewPager viewPager;
	 /**
	  * Updated on every page selection and reapplied in onStart.
	  */
	 private int currentIndex;
	 /**
	  * Set once from the intent and used as the anchor when pager positions are turned into child
	  * indexes.
	  */
	 private int firstSelectedIndex;

	 private List<GalleryAlbumInfo> albumInfos;
	 
	 protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	 
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  
	  // Default display options with no caching flags.
	  options = new DisplayImageOptions.Builder()
				.build();
	  initUI();
	 }
	 
	@Override
	 public void onStart() {
	  super.onStart();
	  
	  // Runs on every start, so returning to the screen restores the last selected page.
	  viewPager.setCurrentItem(currentIndex);
	  
	 }
	 
	 public void getInfoFromPreviousPage() {
		 
		  Bundle loadInfo = getIntent().getExtras();
		  albumInfos = (List<GalleryAlbumInfo>) loadInfo.getSerializable("GALLERY_DATA");
		  // Bundle.getInt returns 0 when "INDEX" is absent, so the pager then starts at the first
		  // page.
		  currentIndex = loadInfo.getInt("INDEX");
		  firstSelectedIndex = currentIndex;
	 }
	 
	 public void initUI() {
		 getInfoFromPreviousPage();
		  LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  thisView = inflater.inflate(R.layout.gallery_info, null);
		  if (thisView != null) {
			   mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1);
			   mainCHCLayout.addView(thisView);
			   
			  }
		 
		  Utility.getChangeFont(thisView, this);
		  
		  viewPager = (ViewPager) findViewById(R.id.viewpager);
		  // The activity itself receives page changes, and onPageSelected does the work.
		  viewPager.setOnPageChangeListener(this);
		  
		  if(WatchActivity.isLive){
			  tab1.setBackgroundResource(R.drawable.tab6_select);
		  }else{
			  tab1.setBackgroundResource(R.drawable.tab1);
		  }

	 }

	 @Override
	 public void onStop() {
		 clearMemory();
	  super.onStop();
	 }
	
	 @Override
	 protected void onDestroy() {
		 clearMemory();
	  super.onDestroy();
	 }
	 
	 public void clearMemory(){
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {

		try {
			
			currentIndex = position;
			
			// A null albumInfos throws here, and the catch below swallows it.
			int totalSize = albumInfos.size();
			
			// Map the pager position to the index of its child view.
			int pos;
			// Worked example with 5 albums opened at index 2: positions 0 to 4 map to child
			// indexes 2, 3, 4, 1 and 0, so the opening page sits at the last child index.
			if(position<=firstSelectedIndex){
			    pos = totalSize + position - (firstSelectedIndex + 1);
			}else{
				pos = totalSize - position - 1;
				
			}
			View currentView =  viewPager.getChildAt(pos);
			View nextView;
			View previousView;
			if(position-firstSelectedIndex==1){
				nextView =  viewPager.getChildAt(totalSize-1);
				previousView =  viewPager.getChildAt(pos-1);
			}else{
				nextView =  viewPager.getChildAt(pos-1);

			}
			if(position==firstSelectedIndex){
				nextView =  viewPager.getChildAt(totalSize - firstSelectedIndex-2);
				 previousView =  viewPager.getChildAt(pos + 1);
			}else{
				previousView =  viewPager.getChildAt(pos + 1);
			}
		    // Each child must contain a descriptionLayout, or the lookup returns null and the loop
		    // stops at the catch.
		    for(int i=0; i< viewPager.getChildCount(); i++){
		        if(i!=pos){
		        	LinearLayout descriptionLayout = (LinearLayout) viewPager.getChildAt(i).findViewById(R.id.descriptionLayout);
		         
		         descriptionLayout.setVisibility(View.INVISIBLE);
		      
		         
		        }
		        }
		    
		    if(currentView!=null){
		    	ScrollView scrollView = (ScrollView) currentView.findViewById(R.id.scrollView);
		    	// Scrolls the newly selected page's text back to its top before the description
		    	// animates in.
		    	scrollView.fullScroll(ScrollView.FOCUS_UP);
		    	LinearLayout descriptionLayout = (LinearLayout) currentView.findViewById(R.id.descriptionLayout);
		      
		        Animation animShow = AnimationUtils.loadAnimation(
			   		   GalleryInfoActivity.this, R.anim.ani_right_to_left);
			   	 	
		        descriptionLayout .startAnimation(animShow);
		        descriptionLayout .setVisibility(View.VISIBLE);
		        
		       
		    }
			
		} catch (Exception e) {
			// Any failure during selection, such as an index outside the children, is printed and
			// ignored.
			e.printStackTrace();
		}
	}

	  @Override
		protected void onResume() {
			
			showIsBounce();
			
			super.onResume();
		}
}
