/*
 * Runs the app from splash to Home once against the stub server and reports what was loaded from
 * the statics that the screens fill: the announcement list, the background table and the live
 * flag. Home is built from the intent the splash itself started, and is only snapshotted after
 * both its banner and its background have a drawable.
 */
package com.obsatix.cityharvest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app as its host does, SplashScreenActivity through the 5 s splash to
 * HomeActivity, printing what each screen loaded and saving a PNG of each under target/.
 * Run with: mvn test -Dtest=StartApp (surefire leaves it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		final ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		System.out.println("Opened SplashScreenActivity");
		save(splash.get(), "splash");
		final Intent[] next = new Intent[1];
		// The splash's next started intent is the one for Home; the wait also covers the splash
		// hold.
		TestSupport.waitUntil(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 15000);
		System.out.println("Announcements loaded: " + SplashScreenActivity.announceInfos.size());
		for (int i = 0; i < SplashScreenActivity.announceInfos.size(); i++) {
			System.out.println("  " + SplashScreenActivity.announceInfos.get(i).getAppType() + " " + SplashScreenActivity.announceInfos.get(i).getTitle());
		}

		// Building Home from the captured intent hands it whatever the splash put there.
		ActivityController<? extends Activity> home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
		System.out.println("Opened " + next[0].getComponent().getShortClassName());
		final ImageView banner = (ImageView) home.get().findViewById(R.id.imgBanner);
		final ImageView background = (ImageView) home.get().findViewById(R.id.bgImageView);
		// Both drawables being set means the banner and background downloads have landed.
		TestSupport.waitUntil(() -> banner.getDrawable() != null && background.getDrawable() != null, 15000);
		// The background table is keyed by section; HOME holds the rotating backgrounds and HEADER
		// the banner.
		System.out.println("Background links: " + HomeActivity.bgHashTable.get("HOME"));
		System.out.println("Banner: " + HomeActivity.bgHashTable.get("HEADER").get(0));
		System.out.println("Live service now: " + WatchActivity.isLive);
		save(home.get(), "home");
		// Taken down in order so Home's timers stop before the run ends.
		home.pause().stop().destroy();
	}

	private static void save(Activity activity, String name) throws Exception {
		View view = activity.getWindow().getDecorView();
		// Fixed 480 by 800 size; the decor view is measured and laid out to exactly that before
		// drawing, or it may have no size and draw nothing.
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		view.draw(new Canvas(bitmap));
		// Written under target/, which must already exist, as it does in a Maven build; otherwise
		// FileOutputStream throws.
		File file = new File("target", name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved " + file);
	}
}
