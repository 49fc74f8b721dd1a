/*
 * Shows a grid of pictures for the one gallery item passed in the intent, with the item's
 * description in the title label and its title in the subtitle. Tapping a cell starts
 * GalleryPhotoDetailActivity with the same item and the tapped index. The grid adapter shares the
 * app-wide ImageLoader singleton. loadBGImage shows the first link stored under "RADIO1", and
 * clearMemory wipes and stops that shared loader.
 */
package com.obsatix.cityharvest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.cityharvest.Adapter.GalleryPhotoAdaptor;
import com.obsatix.cityharvest.Parser.GalleryPhotoInfo;
import com.obsatix.cityharvest.Utility.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

public class GalleryPhotoActivity extends MainActivity {

  	private View thisView;
    private LinearLayout mainCHCLayout;
    private ImageView bgImageView;
    
    protected ImageLoader imageLoader = ImageLoader.getInstance();
 	/**
 	 * Read from the "GALLERYPHOTO_DATA" extra, and sent on unchanged to the detail screen.
 	 */
 	private GalleryPhotoInfo galleryPhotoInfo;
 
 	private DisplayImageOptions options;
   	@Override
      public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         

         options = new DisplayImageOptions.Builder()
 		.build();
         
         initUI();
     }
   	
   	public void loadBGImage() {
 		
 		// Requires HomeActivity.bgHashTable to be non-null. A present but empty list would throw
 		// at get(0).
 		List<String> homeBGImageLinks = HomeActivity.bgHashTable.get("RADIO1");
 		
 		if (homeBGImageLinks != null){
 			
 			imageLoader.displayImage(homeBGImageLinks.get(0), bgImageView,options ,new SimpleImageLoadingListener() {});
 			
 		}

 	}
       public void getInfoFromPreviousPage() {
   		 
           Bundle loadInfo = getIntent().getExtras();
           // getExtras returns null when the intent has no extras, and the getSerializable call
           // then throws.
           galleryPhotoInfo = (GalleryPhotoInfo) loadInfo.getSerializable("GALLERYPHOTO_DATA");
   	 }
       
       public void initUI() {
    	   // Runs before the labels and grid are filled, since they read galleryPhotoInfo.
    	   getInfoFromPreviousPage();
         LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         thisView = inflater.inflate(R.layout.photo_grid_view, null);
        if (thisView != null) {
            mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1);
            // The shared container gets a black background on this screen.
            mainCHCLayout.setBackgroundResource(R.color.black);
            mainCHCLayout.addView(thisView);
        }
       
        if(WatchActivity.isLive){
			  tab1.setBackgroundResource(R.drawable.tab6_select);
		  }else{
			  tab1.setBackgroundResource(R.drawable.tab1);
		  }
        
       Utility.getChangeFont(thisView, this);
       
       TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
       TextView lblSubTitle = (TextView) findViewById(R.id.lblSubTitle);
     	GridView gridView = (GridView) findViewById(R.id.gridView);
       
       // A null item leaves both labels unchanged and the grid with no adapter.
       if(galleryPhotoInfo!=null){
       	lblTitle.setText(galleryPhotoInfo.getDescription());
       	lblSubTitle.setText(galleryPhotoInfo.getTitle());
       	
       	 // An empty or null picture list sets no adapter and no click listener.
       	 if(galleryPhotoInfo.getPictureInfos()!=null && galleryPhotoInfo.getPictureInfos().size()>0){
         	
         	GalleryPhotoAdaptor photoAdaptor = new GalleryPhotoAdaptor(GalleryPhotoActivity.this, galleryPhotoInfo.getPictureInfos(), imageLoader);
         	gridView.setAdapter(photoAdaptor);
         	
         	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
  				
  				@Override
  				public void onItemClick(AdapterView<?> parent, View view,
  						int index, long id) {
  					
  					final Intent photoDetailIntent = new Intent(GalleryPhotoActivity.this, GalleryPhotoDetailActivity.class);
  					
  					Bundle loadInfo = new Bundle();
  					// The whole item goes to the detail screen, and the index locates the tapped
  					// picture within it.
  					loadInfo.putSerializable("GALLERYPHOTO_DATA", galleryPhotoInfo);
  					// index is the adapter position of the tapped cell, counted from 0.
  					loadInfo.putInt("INDEX", index); 
  					
  					photoDetailIntent.putExtras(loadInfo);
  					startActivity(photoDetailIntent);
  				}
  			});
         	
         }
       }
       
       // Applies the font a second time, after the labels are set and the grid is wired.
       Utility.getChangeFont(thisView, this);
   }
   
   @Override
	public void onStop() {
		super.onStop();
	}
   
   @Override
	protected void onDestroy() {
		super.onDestroy();
	}
	public void clearMemory(){
		// Clears the disc and memory caches of the shared singleton, which every screen using
		// ImageLoader.getInstance() depends on, and then stops the loader.
		imageLoader.clearDiscCache();
		imageLoader.clearMemoryCache();
		imageLoader.stop();
	}
   
	 @Override
		protected void onResume() {
			showIsBounce();
			
			super.onResume();
		}

}
