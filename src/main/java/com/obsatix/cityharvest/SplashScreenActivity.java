/*
 * Runs the launch screen. It requests announcements under process ID 11, goes full screen with no
 * title bar, and starts IntentLauncher, which waits on its own thread before opening HomeActivity.
 * The announcement list is kept in static fields here and in MainActivity. isBounce raises
 * isNewLeft when a title has no stored value. Errors are ignored, so HomeActivity opens whether or
 * not announcements arrive.
 */
package com.obsatix.cityharvest;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Connection.JsonCallback;
import com.obsatix.cityharvest.Parser.AnnouncementInfo;

import java.util.List;

/**
 * Splash: shows for SLEEP_TIME seconds, then opens HomeActivity unless the user has left it.
 * Meanwhile announcements (process 11) are fetched into static fields.
 */
public class SplashScreenActivity extends Activity implements JsonCallback
{
	private static String TAG = SplashScreenActivity.class.getName();
	/**
	 * Counted in seconds and multiplied by 1000 for Thread.sleep.
	 */
	private static long SLEEP_TIME = 5;
    /**
     * This static flag lasts for the process. isBounce sets it to true, and nothing in this class
     * sets it back to false.
     */
    public static boolean isNewLeft=false; 
	public static List<AnnouncementInfo> announceInfos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		processAPIAnnouncement();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		IntentLauncher launcher = new IntentLauncher();
		launcher.start();
		
	 }

	
	/**
	 * Each title is looked up in CHC_SHARE_PREFERENCE with an empty default, so an absent or empty
	 * value counts as unread. Example: for titles A and B with only A stored, i=0 finds a value,
	 * i=1 finds none, isNewLeft becomes true and the loop stops. The outcome is kept in isNewLeft,
	 * and the method returns false.
	 */
	public boolean isBounce(List<AnnouncementInfo> announceInfos)
	{

		try
		{
			if(announceInfos!=null&&announceInfos.size()>0)
			 {
				for(int i=0;!isNewLeft&&i<announceInfos.size();i++)
				{
					SharedPreferences myPrefs = this.getSharedPreferences("CHC_SHARE_PREFERENCE",MODE_WORLD_READABLE);
					myPrefs.edit();
					String isRead=myPrefs.getString(announceInfos.get(i).getTitle(),"");
					
					if(isRead.equalsIgnoreCase(""))
					{
						isNewLeft=true;
					}
					
				}
			 }
		}catch(Exception ex)
		{
		}
		
		return false;
	}
	
	
	
	public void processAPIAnnouncement()
	{
		// The task is not stored, so nothing in this class cancels it. Its result arrives in
		// jsonCallback under ID 11.
		new DownloadAsyncTask(this,"http://www.parish-media.example/www/app_announcements.php?nocache",11,this,false);
	}

	private class IntentLauncher extends Thread 
	{
		/**
		 * Sleep for some time and than start new activity.
		 */
		
		@Override
		public void run() 
		{
			try 
			{
				// Sleeping
				Thread.sleep(SLEEP_TIME*1000);
				
			} 
			catch (Exception e) 
			{
				Log.e(TAG, e.getMessage());
			}
						
			// Start main activity, unless the user has left the splash meanwhile
			if (SplashScreenActivity.this.isFinishing())
				return;
			Intent intent = new Intent(SplashScreenActivity.this, HomeActivity.class);
			SplashScreenActivity.this.startActivity(intent);
			// finish takes the splash off the back stack, so Back from HomeActivity does not
			// return to it.
			SplashScreenActivity.this.finish();
		}
	}

	@Override
	public void jsonCallback(Object data, int processID, int index) 
	{
		if(data!=null)
		{
			if(processID==11)
			{
				 announceInfos=(List<AnnouncementInfo>)data;
				 // The same list is also published through MainActivity's static field.
				 MainActivity.announceInfos=announceInfos;
				 isBounce(announceInfos);
			}
		}
	}

	@Override
	public void jsonError(String msg, int processID) 
	{
		
	}
	
}
