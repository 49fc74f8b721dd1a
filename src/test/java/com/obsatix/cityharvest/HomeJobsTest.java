/*
 * Drives the splash, Home, the tab bar and the announcement menu under Robolectric against the
 * stub content server, checking timings, views and the intents each job starts. The app's
 * downloads finish on other threads and post back to the main looper, so every wait here runs that
 * looper while real time passes. Started intents are taken newest first, which is why a tab or row
 * that also restarts Home is read as its screen, then Home. Static fields shared between the
 * activities are cleared before each case so no feed or read state from an earlier case leaks in.
 */
package com.obsatix.cityharvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.cityharvest.Parser.AnnouncementInfo;
import com.obsatix.cityharvest.Parser.NewsInfo;
import com.obsatix.cityharvest.Parser.RadioInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The jobs of the start, Home, the tab bar and the announcement menu, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {

	@Before
	public void setUp() throws Exception {
		// The server must be up before any activity is built, or the first feed requests have
		// nothing to answer.
		TestSupport.startServer();
		// These statics outlive a single activity and a single case in the same JVM; clearing them
		// makes Splash and Home fetch the stub feeds afresh instead of reusing a list or
		// background table left by another case.
		SplashScreenActivity.announceInfos = null;
		SplashScreenActivity.isNewLeft = false;
		MainActivity.announceInfos = null;
		HomeActivity.bgHashTable = null;
		WatchActivity.isLive = false;
	}

	@Test
	public void openTheAppShowsTheSplashThenHome() throws Exception {
		// Wall-clock start: opened() polls with real sleeps, so the time until the Home intent
		// appears is real elapsed time.
		long start = System.currentTimeMillis();
		final ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		Intent home = opened(splash.get(), HomeActivity.class);
		// The splash must hold for at least 4.5 s before handing over; an earlier Home intent
		// fails here.
		assertTrue(System.currentTimeMillis() - start >= 4500);
		// After starting Home the splash is expected to finish itself, within a second.
		TestSupport.waitUntil(() -> splash.get().isFinishing(), 1000);
		// Five rows come from the stub announcement feed; the menu cases below wait for the same
		// count.
		assertEquals(5, SplashScreenActivity.announceInfos.size());
		close(splash);
		// the announcements are unread, so Home's logo bounces
		ActivityController<HomeActivity> opened = Robolectric.buildActivity(HomeActivity.class, home).setup();
		// Runs the looper task by task for up to 5 s and passes as soon as an animation is set on
		// the logo.
		assertTrue(bounces(opened.get().findViewById(R.id.chcLogo), 5000));
		close(opened);

		// back during the splash leaves the app: Home does not open after it
		ActivityController<SplashScreenActivity> left = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		// Back pressed while the splash delay is still running.
		left.get().onBackPressed();
		// Six seconds is past the splash hold checked above, so any delayed start would have been
		// posted by now.
		Thread.sleep(6000);
		// Running the looper makes any posted start happen before the check; a null next intent
		// then proves nothing was started.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(left.get()).getNextStartedActivity());
		close(left);
	}

	@Test
	public void homeShowsTheBannerAndTheBackgroundsInTurn() throws Exception {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		ImageView background = (ImageView) home.get().findViewById(R.id.bgImageView);
		waitShown((ImageView) home.get().findViewById(R.id.imgBanner), "header");
		// The background images must appear in this order; each waitShown returns once the image's
		// centre colour is on screen.
		waitShown(background, "home1");
		waitShown(background, "home2");
		long second = System.currentTimeMillis();
		waitShown(background, "home3");
		// The time from home2 being seen to home3 being seen gives the rotation gap, which must be
		// at least 4.5 s.
		assertTrue(System.currentTimeMillis() - second >= 4500);
		close(home);
	}

	@Test
	public void tab1ShowsWhetherAServiceIsLive() throws Exception {
		// Set before Home is built so its first draw reads the live flag.
		WatchActivity.isLive = true;
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).create().start().resume();
		final View tab1 = home.get().tab1;
		// The tab's background was made from the live-indicator drawable because of the flag set
		// above.
		assertEquals(R.drawable.tab6_select, background(tab1));
		// the live feed names a coming service, so the first poll turns the indicator off
		TestSupport.waitUntil(() -> background(tab1) == R.drawable.tab1, 10000);
		close(home);
	}

	@Test
	public void tabsOpenTheirScreensOverHome() throws Exception {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		int[] tabs = { R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5 };
		int[] selected = { R.drawable.tab1_select, R.drawable.tab2_select, R.drawable.tab3_select, R.drawable.tab4_select, R.drawable.tab5_select };
		Class<?>[] screens = { WatchActivity.class, WorshipTabActivity.class, WordTabActivity.class, NewsTabActivity.class, RadioTabActivity.class };
		// Each tab tap leaves two intents: the tab's screen, taken first as the newest, then a
		// restart of Home.
		for (int i = 0; i < tabs.length; i++) {
			View tab = home.get().findViewById(tabs[i]);
			tab.performClick();
			// the latest started comes first
			opened(home.get(), screens[i]);
			opened(home.get(), HomeActivity.class);
			// The tapped tab keeps its selected drawable after the screen has opened.
			assertEquals(selected[i], background(tab));
		}
		close(home);
	}

	@Test
	public void announcementMenuListsTheFeedAndKeepsWhatWasRead() throws Exception {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		// Tapping the logo opens the menu; openMenu waits for all five rows and for the list to be
		// shown.
		LinearLayout list = openMenu(home.get(), 5);
		assertEquals("CHRISTMAS SERVICE", text(list, 0, R.id.lblTitle1));
		assertEquals("Join us on 25 December at the Main Hall", text(list, 0, R.id.lblDescription1));
		// Row 0 is unread, so its new badge shows; row 1 has none.
		assertEquals(View.VISIBLE, visibility(list, 0, R.id.btnNew));
		// The long title is shown cut short, ending in "...".
		assertEquals("NEW SERMON ON THE RADIO: GRACE UP...", text(list, 1, R.id.lblTitle1));
		assertEquals(View.GONE, visibility(list, 1, R.id.btnNew));
		assertEquals("MORE ABOUT US", text(list, 3, R.id.lblTitle1));
		assertEquals("BE CONNECTED", text(list, 4, R.id.lblTitle1));
		View logoClose = home.get().findViewById(R.id.chcLogoClose);
		// The close logo keeps bouncing while unread rows remain.
		assertTrue(bounces(logoClose, 10000));

		// Tapping every row marks all five as read.
		for (int i = 0; i < 5; i++) {
			tap(list, i);
		}
		// only the row tapped last is white, with a black title; the one before is white on dark again
		assertEquals(Arrays.asList(4), whiteRows(list));
		assertEquals(Color.BLACK, titleColour(list, 4));
		assertEquals(Color.WHITE, titleColour(list, 3));
		assertEquals(View.GONE, visibility(list, 0, R.id.btnNew));
		// Runs what the taps posted before bounces() starts its check.
		shadowOf(Looper.getMainLooper()).idle();
		// With nothing unread, 4.5 s of looper tasks pass without the close logo gaining an
		// animation.
		assertFalse(bounces(logoClose, 4500));
		logoClose.performClick();
		// idleFor advances the looper clock by a second so the close animation can finish and hide
		// the list.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, list.getVisibility());
		close(home);

		// A new Home instance still knows which rows were read and which row was tapped last.
		ActivityController<HomeActivity> again = Robolectric.buildActivity(HomeActivity.class).setup();
		list = openMenu(again.get(), 5);
		assertEquals(View.GONE, visibility(list, 0, R.id.btnNew));
		assertEquals(Arrays.asList(4), whiteRows(list));
		tap(list, 3);
		// Tapping row 3 moves the highlight there and sets row 4 back to a white title on dark.
		assertEquals(Arrays.asList(3), whiteRows(list));
		assertEquals(Color.WHITE, titleColour(list, 4));
		close(again);
	}

	@Test
	public void openingAnAnnouncementGoesWhereItsTypeSays() throws Exception {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		Activity activity = home.get();
		LinearLayout list = openMenu(activity, 5);
		tap(list, 0);
		// Row 0 is a link announcement: it starts a browsable VIEW intent for its URL rather than
		// an app screen.
		Intent web = next(activity);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.church.example/christmas", web.getDataString());
		assertTrue(web.hasCategory(Intent.CATEGORY_BROWSABLE));
		tap(list, 1);
		Intent radio = opened(activity, RadioDetailActivity.class);
		// The radio row opens its detail screen with the matching programme from the radio feed in
		// RADIO_DATA.
		assertEquals("Grace upon grace", ((List<RadioInfo>) radio.getSerializableExtra("RADIO_DATA")).get(0).getTitle());
		tap(list, 2);
		Intent news = opened(activity, NewsDetailActivity.class);
		assertEquals("Baptism Sunday", ((List<NewsInfo>) news.getSerializableExtra("NEWS_DATA")).get(0).getTitle());
		tap(list, 3);
		opened(activity, MoreAboutUsActivity.class);
		// As with the tabs, these rows leave a Home intent behind the screen's own, which is taken
		// and checked here.
		opened(activity, HomeActivity.class);
		tap(list, 4);
		opened(activity, BeConnectedActivity.class);
		opened(activity, HomeActivity.class);
		close(home);

		// announcements whose APPID the radio and news feeds do not hold
		SplashScreenActivity.announceInfos = Arrays.asList(new AnnouncementInfo("RADIO", "R999", "OLD SERMON", "", ""),
				new AnnouncementInfo("NEWS", "N999", "OLD NEWS", "", ""));
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		list = openMenu(home.get(), 2);
		tap(list, 0);
		// A radio announcement missing from the radio feed ends in a dialog with this message; a
		// missing news one ends in the one below.
		waitSays("NO EVENT");
		tap(list, 1);
		waitSays("NO DATA");
		close(home);
	}

	@Test
	public void theFrameSharesGoesBackAndReportsAFailedLoad() throws Exception {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		tap(openMenu(home.get(), 5), 1);
		// The detail screen is built from the intent Home started, so it receives the programme
		// list.
		ActivityController<RadioDetailActivity> detail = Robolectric.buildActivity(RadioDetailActivity.class, opened(home.get(), RadioDetailActivity.class)).setup();
		Activity screen = detail.get();
		View shareLayout = screen.findViewById(R.id.shareLayout);
		screen.findViewById(R.id.btnShare1).performClick();
		assertEquals(View.VISIBLE, shareLayout.getVisibility());
		screen.findViewById(R.id.btnCancel).performClick();
		// Cancel hides the share panel as INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, shareLayout.getVisibility());

		// With no active network, the next screen's download fails before it starts.
		shadowOf((ConnectivityManager) screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		screen.findViewById(R.id.tab5).performClick();
		ActivityController<RadioTabActivity> radio = Robolectric.buildActivity(RadioTabActivity.class, opened(screen, RadioTabActivity.class)).setup();
		// RadioTabActivity reports the failed load in an alert titled Error.
		assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		close(radio);

		screen.findViewById(R.id.btnBackButton1).performClick();
		// The back button finishes the detail screen.
		assertTrue(screen.isFinishing());
		close(detail);
		close(home);
	}

	private static void close(ActivityController<?> controller) {
		// Takes the activity down in platform order so its timers and pending work stop before the
		// next case starts.
		controller.pause().stop().destroy();
	}

	private static LinearLayout openMenu(Activity activity, final int rows) throws Exception {
		activity.findViewById(R.id.chcLogo).performClick();
		final LinearLayout list = (LinearLayout) activity.findViewById(R.id.listViewDetailLayout);
		// Both conditions are needed, since the rows can be filled before the list is shown and
		// the reverse.
		TestSupport.waitUntil(() -> list.getChildCount() == rows && list.getVisibility() == View.VISIBLE, 10000);
		return list;
	}

	private static void waitSays(final String message) throws Exception {
		// Until a dialog has appeared, getLatestAlertDialog gives null and the check throws;
		// waitUntil counts that as not yet.
		TestSupport.waitUntil(() -> message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), 10000);
	}

	private static void tap(LinearLayout list, int row) {
		// A row is tapped through its slideLayout, the same view whose background whiteRows reads.
		list.getChildAt(row).findViewById(R.id.slideLayout).performClick();
	}

	private static List<Integer> whiteRows(LinearLayout list) {
		List<Integer> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// The mask drops alpha, so any white counts: 0xFFFFFFFF & 0xFFFFFF == 0xFFFFFF. A
			// background that is not a plain ColorDrawable throws ClassCastException here.
			if ((((ColorDrawable) list.getChildAt(i).findViewById(R.id.slideLayout).getBackground()).getColor() & 0xFFFFFF) == 0xFFFFFF) {
				rows.add(i);
			}
		}
		return rows;
	}

	private static int titleColour(LinearLayout list, int row) {
		// The colour resolved for the view's current state, not the resource it came from.
		return ((TextView) list.getChildAt(row).findViewById(R.id.lblTitle1)).getCurrentTextColor();
	}

	private static int visibility(LinearLayout list, int row, int id) {
		return list.getChildAt(row).findViewById(id).getVisibility();
	}

	private static String text(LinearLayout list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	/** Waits for the activity's latest started Intent not yet taken. */
	private static Intent next(final Activity activity) throws Exception {
		// A one-slot array lets the lambda hand the intent out; each getNextStartedActivity call
		// takes the intent it returns.
		final Intent[] next = new Intent[1];
		TestSupport.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 15000);
		return next[0];
	}

	private static Intent opened(Activity activity, Class<?> screen) throws Exception {
		Intent intent = next(activity);
		// Compares the full class name only; extras are left to the caller.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Waits until the view shows the colour of the content server's image of that name. */
	private static void waitShown(final ImageView view, String image) throws Exception {
		// The path is relative, so the tests must run from the project root, where the server also
		// finds stubs/content.
		byte[] bytes = Files.readAllBytes(Paths.get("stubs/content/img/" + image + ".png"));
		// The centre pixel stands in for the whole image: two stub images with the same centre
		// colour cannot be told apart.
		final int colour = centre(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		// Before any image is set, getDrawable is null and the check throws, which waitUntil
		// treats as not yet shown.
		TestSupport.waitUntil(() -> centre(((BitmapDrawable) view.getDrawable()).getBitmap()) == colour, 10000);
	}

	private static int centre(Bitmap bitmap) {
		// Integer halves pick the middle; for 101 by 51 pixels that is (50, 25).
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** Runs the main looper task by task for up to ms of real time; true once the logo is seen bouncing. */
	private static boolean bounces(View logo, long ms) throws Exception {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// The 20 ms sleep between drains lets background downloads post their results.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
			// The logo is checked after every single task, because a short bounce can be set and
			// cleared within one full idle() and would be missed.
			while (!looper.isIdle()) {
				looper.runOneTask();
				if (logo.getAnimation() != null) {
					return true;
				}
			}
		}
		return false;
	}
}
