/*
 * Shows the watch screen. It requests the live-video status with process ID 13, then either offers
 * the current live stream or counts down to the next broadcast. onCreate builds the views, loads
 * the background image (first through the landing request when HomeActivity has no image table
 * yet) and starts the live request. Results come back through jsonCallback, which stores a List of
 * LiveData or a LiveVideoInfo depending on the static isLive flag, then posts a Runnable that
 * reveals the sections one by one 300 ms apart. TimerAsyncTask calls setTimer once a second while
 * showTimer is true, and the lifecycle methods cancel these tasks on stop and pause and start them
 * again on restart and resume.
 */
package com.obsatix.cityharvest;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Connection.DownloadImageAsyncTask;
import com.obsatix.cityharvest.Parser.LiveData;
import com.obsatix.cityharvest.Parser.LiveVideoInfo;
import com.obsatix.cityharvest.Utility.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * tab1, processAPILanding, showIsBounce and the fallback jsonCallback and jsonError are inherited
 * from MainActivity or its ancestors and used here as they stand.
 */
@TargetApi(9)
public class WatchActivity extends MainActivity {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Not assigned in this class. Its value when a response arrives decides which type
	 * jsonCallback casts the object to, and which tab image and section are shown.
	 */
	public static boolean isLive = false;
	private ImageView bgImageView;
	private Button btnTitle, btnWatchLive1, btnWatchLive2, btnPreviousBroadcasts;
	private LinearLayout JoinusLiveInLayout;
	private TextView btnHour1, btnHour2, btnday1, btnday2, btnMin1, btnMin2,
			btnSec1, btnSec2;

	/**
	 * Assigned only by a response that arrives while isLive is true. The watch-live button passes
	 * it on, and a non-null value lets onResume and onRestart treat the data as loaded.
	 */
	private List<LiveData> liveDatas;

	private DisplayImageOptions options;
	private View thisView;
	/**
	 * index2 picks the runnable's next reveal step and is also written by ProgressAsyncTask2;
	 * index1 is written by ProgressAsyncTask1, whose update handler switches on index.
	 */
	private int index, index1, index2;
	private DownloadAsyncTask asyncTask;
	private TimerAsyncTask timerAsyncTask;
	/**
	 * Loop condition of TimerAsyncTask; onPause clears it, and so does setTimer once the live time
	 * has passed.
	 */
	private boolean showTimer;
	/**
	 * Set from a response that arrives while isLive is false; setTimer reads its live date and
	 * time.
	 */
	private LiveVideoInfo videoInfo;
	/**
	 * Eight slots, one per countdown digit (days, hours, minutes, seconds, tens then units), in
	 * the order setTimer compares them.
	 */
	private int[] previsouDateArray = new int[8];
	private DownloadImageAsyncTask downloadImageAsyncTask;
	private LinearLayout mainCHCLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder().build();

		HomeActivity.screenIndex = 1;
		// initUI runs before any request because jsonCallback and the runnable use the buttons and
		// layouts it looks up.
		initUI();

		loadingLandingPage();

		processAPILiveVideo();
	}

	public void processAPILiveVideo() {
		// Tagged with process ID 13, which jsonCallback matches to keep this response from the
		// superclass; the reference is kept so clearMemory can cancel it.
		asyncTask = new DownloadAsyncTask(this,
				"http://www.media.example/www/app_liveservice_video.php?nocache",
				13, this, true);
	}

	public void loadingLandingPage() {
		// Without the shared background table the landing request is made first; otherwise the
		// WATCH image link can be read at once.
		if (HomeActivity.bgHashTable == null) {
			processAPILanding();
		} else {
			loadBGImage();
		}
	}

	public void initUI() {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent and then added to mainCHCLayout1. The findViewById calls below
		// search the activity's whole view tree, so they reach the inflated views because addView
		// has already run.
		thisView = inflater.inflate(R.layout.watch_detail, null);
		if (thisView != null) {
			mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1);
			mainCHCLayout.addView(thisView);
		}

		// The tab image follows the current isLive value; jsonCallback sets it again once the
		// response arrives.
		if (WatchActivity.isLive) {
			tab1.setBackgroundResource(R.drawable.tab6_select);
		} else {
			tab1.setBackgroundResource(R.drawable.tab1_select);
		}

		bgImageView = (ImageView) findViewById(R.id.bgImageView);

		btnPreviousBroadcasts = (Button) findViewById(R.id.btnPreviousBroadcasts);
		JoinusLiveInLayout = (LinearLayout) findViewById(R.id.JoinusLiveIn1Layout);

		btnWatchLive1 = (Button) findViewById(R.id.btnLive1);
		btnWatchLive2 = (Button) findViewById(R.id.btnLive2);
		btnday1 = (TextView) findViewById(R.id.btnday1);
		btnday2 = (TextView) findViewById(R.id.btnday2);
		btnHour1 = (TextView) findViewById(R.id.btnHour1);
		btnHour2 = (TextView) findViewById(R.id.btnHour2);
		btnMin1 = (TextView) findViewById(R.id.btnMin1);
		btnMin2 = (TextView) findViewById(R.id.btnMin2);
		btnSec1 = (TextView) findViewById(R.id.btnSec1);
		btnSec2 = (TextView) findViewById(R.id.btnSec2);

		btnWatchLive1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing until a live response has filled liveDatas; the list then goes to
				// WatchLiveNowActivity as a Serializable extra under LIVE_DATA.
				if (liveDatas != null) {
					Intent watchLiveIntent = new Intent(WatchActivity.this,
							WatchLiveNowActivity.class);
					Bundle loadInfo = new Bundle();

					loadInfo.putSerializable("LIVE_DATA",
							(Serializable) liveDatas);
					watchLiveIntent.putExtras(loadInfo);
					startActivity(watchLiveIntent);
				}
			}
		});

		btnPreviousBroadcasts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent previousBroadcastIntent = new Intent(WatchActivity.this,
						PreviousBroadCast.class);
				startActivity(previousBroadcastIntent);
			}
		});
		btnTitle = (Button) findViewById(R.id.btnTitle);

		Utility.getChangeFont(thisView, this);
	}

	@Override
	public void jsonCallback(Object object, int processID, int position) {
		// A null result goes to the inherited jsonError with an empty message instead of being
		// processed.
		if (object != null) {

			if (processID == 13) {
				// isLive is read at response time: true means the object is taken as a List of
				// LiveData, false means a LiveVideoInfo.
				if (WatchActivity.isLive) {
					tab1.setBackgroundResource(R.drawable.tab6_select);
					// Both sections are hidden first so the runnable can animate in the one that
					// fits the current state.
					btnWatchLive1.setVisibility(View.INVISIBLE);
					JoinusLiveInLayout.setVisibility(View.GONE);
					new Handler().post(runnable);

					liveDatas = (List<LiveData>) object;
				} else {
					tab1.setBackgroundResource(R.drawable.tab1_select);
					btnWatchLive1.setVisibility(View.GONE);
					JoinusLiveInLayout.setVisibility(View.INVISIBLE);
					new Handler().post(runnable);

					videoInfo = (LiveVideoInfo) object;
					Log.d("isLive", WatchActivity.isLive + "");
					// Cancels any earlier timer before starting a new one, so two timers do not
					// keep redrawing the digits. The thread pool executor lets it run beside other
					// AsyncTasks instead of queuing behind them on the default serial executor.
					if ((videoInfo != null || liveDatas != null)
							&& !WatchActivity.isLive) {
						try {
							showTimer = true;
							if (timerAsyncTask != null) {
								timerAsyncTask.cancel(true);
								timerAsyncTask = null;
							}
							timerAsyncTask = new TimerAsyncTask(this);
							timerAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						} catch (Exception e) {
						}
					}

					showIsBounce();
				}
			} else {
				// Other process IDs, including 29 from loadBGImage, are handled by the superclass.
				super.jsonCallback(object, processID, position);
			}

		} else {
			super.jsonError("", processID);
		}
	}

	public void loadBGImage() {
		// Just the first link of the WATCH entry is loaded, as request 29; without a WATCH entry
		// nothing is requested.
		List<String> homeBGImageLinks = HomeActivity.bgHashTable.get("WATCH");
		if (homeBGImageLinks != null) {
			Log.d("homeBGImageLinks", homeBGImageLinks.get(0) + "");
			downloadImageAsyncTask = new DownloadImageAsyncTask(WatchActivity.this,
					homeBGImageLinks.get(0),
					29, this);
		}
	}

	@Override
	protected void onStop() {
		// Cancels the outstanding tasks before the activity stops; onRestart repeats the live
		// request when no result came in.
		clearMemory();
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The live-video request cancelled in onStop is made again when it had not answered.
		if (videoInfo == null && liveDatas == null) {
			processAPILiveVideo();
		}
	}

	public void clearMemory() {
		// Each task is cancelled with interruption, but the fields keep their references.
		// jsonCallback and onResume replace the timer, and onRestart replaces the request.
		if (asyncTask != null) {
			asyncTask.cancel(true);
		}
		if (downloadImageAsyncTask != null) {
			downloadImageAsyncTask.cancel(true);
		}
		if (timerAsyncTask != null) {
			timerAsyncTask.cancel(true);
		}
	}

	/**
	 * Each run handles one step of index2 and posts itself again after 300 ms: step 0 shows the
	 * title, step 1 the live button or the countdown section depending on isLive, step 2 the
	 * previous-broadcasts button. At 3 or more it returns without reposting, which ends the chain;
	 * index2 is not reset here, so later posts stop at once.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			Animation animShow;
			animShow = AnimationUtils.loadAnimation(WatchActivity.this,
					R.anim.ani_left_right);
			switch (index2) {
			case 0:
				btnTitle.setVisibility(View.VISIBLE);
				break;
			case 1:
				Log.d("isLive", WatchActivity.isLive + "");
				if (WatchActivity.isLive) {
					btnWatchLive1.startAnimation(animShow);
					btnWatchLive1.setVisibility(View.VISIBLE);
					JoinusLiveInLayout.setVisibility(View.GONE);
				} else {
					JoinusLiveInLayout.startAnimation(animShow);
					JoinusLiveInLayout.setVisibility(View.VISIBLE);
					btnWatchLive1.setVisibility(View.GONE);
				}
				break;
			case 2:
				btnPreviousBroadcasts.startAnimation(animShow);
				btnPreviousBroadcasts.setVisibility(View.VISIBLE);
				break;
			default:

				new Handler().removeCallbacks(runnable);
				return;
			}
			index2++;
			new Handler().postDelayed(runnable, 300);
		}
	};

	/**
	 * Steps through 1, 2 and 3 in the background, 300 ms apart, publishing progress at each step
	 * so onProgressUpdate can change views on the main thread.
	 */
	public class ProgressAsyncTask1 extends AsyncTask<String, String, Integer> {
		private Context context;
		private Object object;
		private View view;
		private int position;
		private String url;
		private int processID;

		ProgressAsyncTask1(Context context) {

			// Relax the thread policy to permit all operations
			this.context = context;
			// StrictMode.setThreadPolicy applies to the thread that builds the task, not to the
			// background thread that runs doInBackground.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		@Override
		protected void onPostExecute(Integer result) {
		}

		@Override
		protected Integer doInBackground(String... params) {
			synchronized (this) {
				int i = 1;
				index1 = 0;
				while (i < 4) {
					try {
						index1 = i;
						publishProgress("");
						// An interrupt from cancel(true) lands here and ends the loop through the
						// catch.
						Thread.sleep(300);
						i++;
					} catch (Exception e) {
						break;
					}
				}
				return 0;
			}
		}

		@Override
		protected void onProgressUpdate(String... images) {
			Animation animShow;
			animShow = AnimationUtils.loadAnimation(WatchActivity.this,
					R.anim.ani_left_right);

			// Chooses the step from index: 1 shows the title, 2 the countdown section, 3 previous
			// broadcasts; any other value changes nothing.
			switch (index) {
			case 1:
				btnTitle.setVisibility(View.VISIBLE);
				break;
			case 2:
				JoinusLiveInLayout.startAnimation(animShow);
				JoinusLiveInLayout.setVisibility(View.VISIBLE);
				btnWatchLive1.setVisibility(View.GONE);
				break;
			case 3:
				btnPreviousBroadcasts.startAnimation(animShow);
				btnPreviousBroadcasts.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	public class ProgressAsyncTask2 extends AsyncTask<String, String, Integer> {
		private Context context;
		private Object object;
		private View view;
		private int position;
		private String url;
		private int processID;

		ProgressAsyncTask2(Context context) {

			// Relax the thread policy to permit all operations
			this.context = context;
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		@Override
		protected void onPostExecute(Integer result) {
		}

		@Override
		protected Integer doInBackground(String... params) {
			synchronized (this) {
				int i = 1;
				// Writes index2, the counter the runnable reads to choose its step.
				index2 = 0;
				while (i < 4) {
					try {
						index2 = i;
						publishProgress("");
						Thread.sleep(300);
						i++;
					} catch (Exception e) {
						break;
					}
				}
				return 0;
			}
		}

		@Override
		protected void onProgressUpdate(String... images) {
		}
	}

	public class WordAsyncTask extends AsyncTask<String, String, Integer> {
		private Context context;
		private Object object;
		private View view;
		private int position;
		private String url;
		private int processID;

		@SuppressLint("NewApi")
		WordAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPostExecute(Integer result) {
		}

		@Override
		protected Integer doInBackground(String... params) {
			synchronized (this) {
				try {
					// Spins without sleeping until isLive becomes false, then returns.
					while (isLive) {
					}
				} catch (Exception e) {
				}
				return 0;
			}
		}

		@Override
		protected void onProgressUpdate(String... images) {
		}
	}

	/**
	 * Each background iteration publishes progress, and onProgressUpdate redraws the countdown
	 * through setTimer on the main thread.
	 */
	public class TimerAsyncTask extends AsyncTask<String, String, Integer> {
		private Context context;
		private Object object;
		private View view;
		private int position;
		private String url;
		private int processID;

		@SuppressLint("NewApi")
		TimerAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPostExecute(Integer result) {
		}

		@Override
		protected Integer doInBackground(String... params) {
			synchronized (this) {
				try {
					// Ends within a second of showTimer being cleared, or at once when
					// cancel(true) interrupts the sleep and the exception is caught.
					while (showTimer) {
						publishProgress("");
						Thread.sleep(1000);
					}
				} catch (Exception e) {
				}
				return 0;
			}
		}

		@Override
		protected void onProgressUpdate(String... images) {
			setTimer();
		}
	}

	@Override
	protected void onPause() {
		// Clearing the flag ends the timer loop even when isLive is true, where the task is not
		// cancelled below.
		showTimer = false;
		if (!WatchActivity.isLive) {
			if (timerAsyncTask != null) {
				timerAsyncTask.cancel(true);
			}
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Restarts the countdown only once a response has arrived, replacing any earlier timer the
		// same way jsonCallback does.
		if ((videoInfo != null || liveDatas != null) && !WatchActivity.isLive) {
			try {
				showTimer = true;
				if (timerAsyncTask != null) {
					timerAsyncTask.cancel(true);
					timerAsyncTask = null;
				}
				timerAsyncTask = new TimerAsyncTask(this);
				timerAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} catch (Exception e) {
			}
		}
		showIsBounce();
		super.onResume();
	}

	// Shows the countdown until the next live broadcast as single digits
	public void setTimer() {
		Animation animShow;
		animShow = AnimationUtils
				.loadAnimation(this, R.anim.ani_left_right);
		String errorText = "";
		// Any failure, such as an unparsable date or a null videoInfo, is caught and the digits
		// keep their last values.
		try {
			Date d = null;
			// Date and time are joined with a space and parsed as yyyy-MM-dd HH:mm in the device's
			// default time zone, so the target is precise to the minute.
			SimpleDateFormat curFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String dateInString = videoInfo.getLiveDate() + " "
					+ videoInfo.getLiveTime();
			d = curFormat.parse(dateInString);
			Log.d("LIVEDATE", d + "");

			Calendar liveCalendar = Calendar.getInstance();
			liveCalendar.setTime(d);
			Calendar calendar = Calendar.getInstance();

			long liveTimeInMillisecond = liveCalendar.getTimeInMillis();
			long nowInMillisecond = calendar.getTimeInMillis();

			// Live time minus now. Once the live time has passed the countdown stays at zero and
			// the timer loop ends.
			long timeInMillisecond = liveTimeInMillisecond - nowInMillisecond;
			if (timeInMillisecond < 0) {
				timeInMillisecond = 0;
				showTimer = false;
			}

			// The cast to int happens before the modulo. For 90,061,000 ms the split gives 1 day,
			// 1 hour, 1 minute and 1 second, shown as 01 01 01 01.
			int second = (int) (timeInMillisecond / 1000) % 60;
			int min = (int) ((timeInMillisecond / (1000 * 60)) % 60);
			int hour = (int) ((timeInMillisecond / (1000 * 60 * 60)) % 24);
			int day = (int) (timeInMillisecond / (24 * 60 * 60 * 1000));

			if (previsouDateArray[0] == day / 10) {
			}
			if (previsouDateArray[1] == day % 10) {
			}
			if (previsouDateArray[2] == hour / 10) {
			}
			if (previsouDateArray[3] == hour % 10) {
			}
			if (previsouDateArray[4] == min / 10) {
			}
			if (previsouDateArray[5] == min % 10) {
			}
			if (previsouDateArray[6] == second / 10) {
			}
			if (previsouDateArray[7] == second % 10) {
			}

			// Each value fills two fields, tens then units; a day count of 100 or more puts
			// several digits in the tens field, so 123 days shows as 12 and 3.
			btnday1.setText((day / 10) + "");
			btnday2.setText((day % 10) + "");

			btnHour1.setText((hour / 10) + "");
			btnHour2.setText((hour % 10) + "");

			btnMin1.setText((min / 10) + "");
			btnMin2.setText((min % 10) + "");

			btnSec1.setText((second / 10) + "");
			btnSec2.setText((second % 10) + "");
		} catch (Exception e) {
			errorText = e.toString();
		}
	}

}
