/*
 * Shows a collapsible list of tutorial video links taken from two feeds. callingAPI shows a
 * blocking progress dialog and requests an index under id 21. jsonCallback reads the "PRAISE" and
 * "WORSHIP" addresses from that index and requests the two feeds under ids 31 and 32. Rows from
 * both feeds go into the single section built by initUI, and once both feeds have answered the
 * section is expanded and the dialog closed. parsePraise, parseWorship and urlHashtable record
 * progress so that onRestart re-requests only what onStop's cancellation cut short.
 */
package com.obsatix.cityharvest;

import android.app.ProgressDialog;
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
import com.obsatix.cityharvest.Parser.URLInfo;
import com.obsatix.cityharvest.Utility.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class TutorialActivity extends MainActivity {

    private ProgressDialog progressDialog;

    private DownloadAsyncTask tutorialRSSAsyncTask;
    private LinearLayout mainCHCLayout;
    private View thisView;
    private DownloadImageAsyncTask downloadImageAsyncTask;
    private LinearLayout expandableTutorial;
    private boolean parsePraise;
    /**
     * Holds each section's arrow button at the same index as its detail layout in childLayout, so
     * a position can address both.
     */
    private List<Button> parentLayout = new ArrayList<Button>();
    private List<LinearLayout> childLayout = new ArrayList<LinearLayout>();
    private int noOfChords = 2;
    /**
     * Holds one open flag per section index, but only index 0 is used, because initUI builds a
     * single section.
     */
    private boolean[] showchildLaout = new boolean[noOfChords];
    /**
     * Index of the section treated as open, or -1 once a section is closed; the click handler
     * collapses this section before expanding another.
     */
    private int currentSelectedIndex = 0;
    private DownloadAsyncTask praiseAsyncTask;
    private List<URLInfo> praiseURLs;
    private List<URLInfo> worshipURLs;
    private boolean parseWorship;
    /**
     * Holds the id 21 result, kept so that onRestart can request the feeds again without fetching
     * the index a second time.
     */
    private Hashtable urlHashtable;

    private DownloadAsyncTask worshipAsyncTask;
    private GoogleAnalytics mGaInstance;
    private Tracker mGaTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        callingAPI();
        loadingLandingPage();
        mGaInstance = GoogleAnalytics.getInstance(this);
        mGaTracker = mGaInstance.getTracker(getString(R.string.ga_trackingId));
    }

    @Override
    public void onStart() {
        super.onStart();
        mGaTracker.sendView("/TUTORIALS");
        EasyTracker.getInstance().activityStart(this);
    }

    public void loadingLandingPage() {
        if(HomeActivity.bgHashTable == null){
            processAPILanding();
        }else {
            loadBGImage();
        }
    }

    public void callingAPI() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait....");
        // The dialog can't be cancelled, so the screen stays blocked until jsonError, a null
        // result or the arrival of both feeds dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        processAPITutorialRSSURL();
    }

    public void loadBGImage() {

        List<String> homeBGImageLinks = HomeActivity.bgHashTable.get("TUTORIALS");

        if(homeBGImageLinks != null) {
            downloadImageAsyncTask = new DownloadImageAsyncTask(this, homeBGImageLinks.get(0), 29,this);
        }

    }

    public void processAPITutorialRSSURL() {

        String urlString = "http://www.appserver.example/www/app_tutorials.php";

        tutorialRSSAsyncTask = new DownloadAsyncTask(this, urlString, 21, this,true);
    }

    public void processAPITutorialWorshipURL(String urlString) {

        worshipAsyncTask = new DownloadAsyncTask(this, urlString, 32, this,false);
    }

    public void processAPITutorialPraiseURL(String urlString) {

        praiseAsyncTask = new DownloadAsyncTask(this, urlString, 31, this,false);
    }

    public void initUI() {

        thisView = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tutorial, null);
        if(thisView != null) {
            mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1);
            // Views already in mainCHCLayout1 are removed, so the tutorial content replaces them
            // rather than stacking below them.
            mainCHCLayout.removeAllViews();
            mainCHCLayout.addView(thisView);
        }

        if(WatchActivity.isLive)
            tab1.setBackgroundResource(R.drawable.tab6_select);
        else
            tab1.setBackgroundResource(R.drawable.tab1);

        tab2.setBackgroundResource(R.drawable.tab2_select);

        Utility.getChangeFont(thisView, this);

        expandableTutorial = (LinearLayout) findViewById(R.id.expandableSongChords);


        ((TextView) findViewById(R.id.lblTitle)).setText(R.string.tutorial);


            expandableTutorial.removeAllViews();

            // The lists are recreated before getView adds to them, so section i's detail layout
            // and button end up at index i.
            childLayout = new ArrayList<LinearLayout>();
            parentLayout = new ArrayList<Button>();
            // Only the first title in Constants.STR_CHORDS is used, which gives one section at
            // position 0.
            for(int i=0; i< 1; i++) {
                String title = Constants.STR_CHORDS[i];
                expandableTutorial.addView(getView(i,null,title,null));
            }

        Utility.getChangeFont(thisView, this);
    }


    public View getView(final int position, View convertView, String title, ViewGroup parent) {
        View view = convertView;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.expandable_parent_tutorial, null);
        }

        Utility.getChangeFont(view, this);

        final RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.titleLayout);
        final LinearLayout detailLayout = (LinearLayout) view.findViewById(R.id.detailLayout);
        final Button btnDropDown = (Button) view.findViewById(R.id.btnDropDown);
        TextView lblTitle = (TextView) view.findViewById(R.id.lblTitle);

        // Clears any rows left in a reused convertView before this section gets its feed rows.
        detailLayout.removeAllViews();

        // Adding in call order keeps list index equal to position, because getView is called with
        // positions counting up from 0.
        childLayout.add(detailLayout);
        parentLayout.add(btnDropDown);

        for(int i=0; i< 1; i++) {
            // Every new section starts collapsed; jsonCallback expands it once both feeds have
            // answered.
            Utility.collapse(detailLayout);
        }


        btnDropDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // On the first click showchildLaout[0] becomes true while currentSelectedIndex is
                // 0, so section 0 is collapsed, then expanded with an up arrow. A second click
                // makes the flag false, sets the index to -1 and collapses the section with a down
                // arrow.
                showchildLaout[position] = !(showchildLaout[position]);
                if(currentSelectedIndex != -1) {

                    if(showchildLaout[position]) {
                        LinearLayout layoutChild = childLayout.get(currentSelectedIndex);
                        Utility.collapse(layoutChild);
                    }
                }
                if(showchildLaout[position]){
                    currentSelectedIndex = position;
                    Utility.expand(detailLayout);

                    btnDropDown.setBackgroundResource(R.drawable.arrow_selected_up);
                }
                else {
                    btnDropDown.setBackgroundResource(R.drawable.arrow_selected_down);
                    currentSelectedIndex = -1;

                    LinearLayout layoutChild = childLayout.get(position);
                    Utility.collapse(layoutChild);
                }

                // Resets the flag and arrow of every other section; with only position 0 built,
                // the loop skips it and changes nothing.
                showFalse(position);
            }
        });




        // Only a "PRAISE" title gets the btn_bg background, and the label reads "VIDEOS" whatever
        // the title is.
        if(title.equalsIgnoreCase("PRAISE")) {
            titleLayout.setBackgroundResource(R.drawable.btn_bg);
        } else {
            titleLayout.setBackgroundResource(R.drawable.bg_title);
        }

        lblTitle.setText("VIDEOS");

        return view;
    }

    public void viewWebsite(String urlString) {

        try {

            if(!urlString.equals("")) {

                if(!urlString.startsWith("http")) {
                    urlString = "http://" + urlString;
                }
                Intent intent = new Intent(TutorialActivity.this, WebViewActivity.class);

                intent.putExtra("WEB", urlString);

                intent.putExtra("FROM_SCREEN", 4);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);

            }


        } catch(Exception ee) {

        }
    }

    public View getView1(final int position, final URLInfo urlInfo, View convertView) {
        View view = convertView;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.expandable_child_chords, null);
        }

        Utility.getChangeFont(view, this);
        LinearLayout chordLayout = (LinearLayout) view.findViewById(R.id.chordLayout);
        TextView lblChordTitle = (TextView) view.findViewById(R.id.lblChordTitle);

        // The row shows the entry's language; a null urlInfo leaves the inflated label text as it
        // is.
        if(urlInfo != null && !urlInfo.equals("")) {
            lblChordTitle.setText(urlInfo.getLanguage());
        }

        chordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is used exactly as given, with no "http" prefix added. A device with no
                // app for it shows a toast instead of crashing.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlInfo.getUrlLink()));
                try {
                    startActivity(intent);
                } catch(ActivityNotFoundException e) {
                    Toast.makeText(TutorialActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
                }

            }
        });

        return view;
    }

    public void showFalse(int position) {
        for(int i=0; i< 1; i++) {
            if(i != position) {
                showchildLaout[i] = false;
                parentLayout.get(i).setBackgroundResource(R.drawable.arrow_selected_down);
            }
        }
    }

    @Override
    public void jsonCallback(Object result, int id, int requestId) {
        if(id == 31){
            praiseURLs = (List<URLInfo>) result;
            // The flag is set even for a null or empty list, so a feed with no rows still lets the
            // completion check below finish.
            parsePraise=true;
            if(praiseURLs != null && praiseURLs.size() > 0) {
                LinearLayout layout = childLayout.get(0);
                // Praise rows go first in section 0 and worship rows after them, whichever feed
                // answers first.
                int urlsize = praiseURLs.size();
                for(int j=0; j< urlsize; j++) {
                    // Each praise row is inserted at index j, ahead of any worship rows. If
                    // worship answered first with W0, W1, W2, two praise rows give P0, P1, W0, W1,
                    // W2.
                    layout.addView(getView1(j, praiseURLs.get(j), null), j);
                }
            }

        } else if(id == 32){
            worshipURLs = (List<URLInfo>) result;
            parseWorship = true;
            if(worshipURLs != null && worshipURLs.size() > 0) {
                LinearLayout layout = childLayout.get(0);
                int urlsize = worshipURLs.size();
                for(int j=0; j< urlsize; j++) {
                    // Worship rows are appended at the end, after any praise rows already present.
                    layout.addView(getView1(j, worshipURLs.get(j), null));
                }
            }
        } else {
            if(result != null) {
                if(id == 21) {
                    // The section's detail layout is made visible once the index arrives, while it
                    // stays collapsed until the feeds finish.
                    for(int i=0; i< 1; i++) {

                        LinearLayout childlayout = childLayout.get(i);
                        childlayout.setVisibility(View.VISIBLE);
                    }
                    urlHashtable = (Hashtable) result;
                    String praiseURL = (String) urlHashtable.get("PRAISE");
                    String worshipURL = (String) urlHashtable.get("WORSHIP");

                    // Both feed requests start together, and their callbacks can arrive in either
                    // order.
                    processAPITutorialPraiseURL(praiseURL);
                    processAPITutorialWorshipURL(worshipURL);

                } else {
                    super.jsonCallback(result, id, requestId);
                }
            } else {
                // A null result for any id except 31 and 32 ends loading: the dialog closes and
                // the parent reports the error.
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                super.jsonError("", id);

            }
        }

        // Runs after either feed, but only the second callback, with both flags set, expands
        // section 0 and closes the dialog.
        if(id == 31 || id == 32) {
            if(parsePraise && parseWorship){

                LinearLayout descriptionLayout = childLayout.get(0);

                showchildLaout[0] = true;
                parentLayout.get(0).setBackgroundResource(R.drawable.arrow_selected_up);
                Utility.expand(descriptionLayout);
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void jsonError(String error, int id) {
        // An error that comes without a callback, such as no connection, closes the dialog too.
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        super.jsonError(error, id);
    }

    @Override
    protected void onStop() {
        clearMemory();
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Requests cancelled in onStop are made again while the dialog still waits for them.
        if(progressDialog.isShowing()) {
            // Without an index result the index request is repeated; otherwise only the feeds
            // whose flags are still false are requested again.
            if(urlHashtable == null) {
                processAPITutorialRSSURL();
            } else {
                if(!parsePraise) processAPITutorialPraiseURL((String) urlHashtable.get("PRAISE"));
                if(!parseWorship) processAPITutorialWorshipURL((String) urlHashtable.get("WORSHIP"));
            }
        }
    }

    protected void onDestroy() {
        clearMemory();
        super.onDestroy();

    }

    /**
     * onStop calls this, so leaving the screen mid-load cancels the requests but keeps the dialog
     * showing, which onRestart relies on.
     */
    public void clearMemory() {
        if(downloadImageAsyncTask != null)
            downloadImageAsyncTask.cancel(true);
        if(tutorialRSSAsyncTask != null) tutorialRSSAsyncTask.cancel(true);
        if(worshipAsyncTask != null) worshipAsyncTask.cancel(true);
        if(praiseAsyncTask != null) praiseAsyncTask.cancel(true);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        showIsBounce();
        super.onResume();
    }
}
