/*
 * Shows one web address inside a WebView placed in the shared main layout. The address and the
 * calling screen's number come from the WEB and FROM_SCREEN extras. The screen number and
 * WatchActivity.isLive choose the tab highlights, and a screen number of 4 also hides both logos.
 * Links ending in .pdf are wrapped in an online document viewer. A progress dialog stays up until
 * a page finishes loading, and pausing, going back or being destroyed replaces the page and
 * finishes the activity.
 */
package com.obsatix.cityharvest;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsatix.cityharvest.Utility.Utility;

public class WebViewActivity extends MainActivity {
	
	private LinearLayout mainCHCLayout;
	private View thisView;
	private WebView webviewSite;
	private String webURL				= "";
	private int page					= 0;
	private Dialog loadingDialog;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
	}
	
	public void getInfoFromPreviousPage() {
		// Both extras must exist. FROM_SCREEN is read through toString and parsed, so a value that
		// is not numeric throws here.
		webURL		= getIntent().getExtras().get("WEB").toString();	
		page		= Integer.parseInt(getIntent().getExtras().get("FROM_SCREEN").toString());
		
		// Screen 1 highlights tab3 and screen 4 highlights tab2. Any other value leaves both as
		// they are.
		if (1 == page) {
			tab3.setBackgroundResource(R.drawable.tab3_select);
		}
		else if (4 == page) {
			tab2.setBackgroundResource(R.drawable.tab2_select);
		}
		
		if (WatchActivity.isLive) {
			tab1.setBackgroundResource(R.drawable.tab6_select);
		}
		else {
			tab1.setBackgroundResource(R.drawable.tab1);
		}
	}
	
	public void initUI() {
		// This runs first so that webURL and page are set before the PDF check and the logo hiding
		// below.
		getInfoFromPreviousPage();
		
		// Display layout 1
		LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        thisView = mInflater.inflate(R.layout.layout1, null);
        if (thisView != null) {
        	mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1);
        	mainCHCLayout.addView(thisView);
        }
        
        ImageView chcLogo = (ImageView) findViewById(R.id.chcLogo);
		ImageView chcLogoClose = (ImageView) findViewById(R.id.chcLogoClose);
        
        if (webURL.endsWith(".pdf")) {
			// Example: ".../guide.pdf" is passed as the url parameter of the viewer, so the
			// document is rendered as a page.
			webURL = "https://docs.google.com/gview?embedded=true&url=" + webURL;
		}
		
		loadingDialog();
		
		webviewSite = (WebView) findViewById(R.id.webviewSite);
		WebSettings webSettings = webviewSite.getSettings();
		webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
		
		//Load a web page
        webviewSite.setWebViewClient(new WebViewClient() {
            
			public boolean shouldOverrideUrlLoading(WebView webview, String url) {
				// Returning false keeps every followed link inside this WebView rather than
				// handing it to another app.
				return false;
            }
            
            public void onPageFinished(WebView view, String url) {
            	// dismissDialog clears the field, so pages that finish later find no dialog and do
            	// nothing.
            	dismissDialog();
            	super.onPageFinished(view, url);
            }
		});
        
        try{
        	webviewSite.loadUrl(webURL);
        }
        catch(Exception ex){}
        
        // Change Font
        Utility.getChangeFont(thisView, this);
        
        if (4 == page) {
			chcLogo.setVisibility(View.GONE);
			chcLogoClose.setVisibility(View.GONE);
		}
	}
	
	public void dismissDialog(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
    		loadingDialog = null;
		}
	}
	
	public void loadingDialog(){
		// The null check prevents a second dialog from being shown while one is already up.
		if(loadingDialog == null){
			loadingDialog = Utility.showProgressDialog(this);
			loadingDialog.show();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		finishWebview();
	}

	public void finishWebview(){
		// Replacing the current page stops its content before finishing, and a loading dialog
		// still shown is closed. This is reached from onPause, onDestroy and onBackPressed.
		webviewSite.loadUrl("http://www.google.com");
		dismissDialog();
	    finish(); 
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		finishWebview();
	}
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishWebview();
	}
}
