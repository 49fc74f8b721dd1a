/*
 * Drives the Word, News and Radio screens under Robolectric. Each test opens Home, clicks a tab,
 * and starts the screen from the Intent that click produced, after sending that Intent through a
 * Parcel. Every controller started through open goes into the shared opened list, and tearDown
 * destroys them all so no screen or media player outlives its test. Lists and grids are reached
 * through their PullToRefreshBase wrappers and waited on until an adapter appears, and rows are
 * built straight from the adapter. Time moves only when the main looper is idled, so the playback
 * and buffering checks follow the simulated clock.
 */
package com.obsatix.cityharvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obsatix.cityharvest.Adapter.NewsListAdaptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Word, News and Radio tabs run from Home on stubs/content. */
@RunWith(RobolectricTestRunner.class)
public class WordNewsRadioJobsTest {

	/**
	 * Holds every screen started through open, in start order, so the newest is always the last
	 * element. It is static, so closeAll must empty it after each test or the next test would find
	 * stale controllers.
	 */
	static final List<ActivityController<?>> opened = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() {
		closeAll();
	}

	@Test
	public void wordTabShowsFirstItem() throws Exception {
		Activity word = word();
		// loaded whole, not as a data URL in which the style's '#' would start a fragment
		String html = shadowOf((WebView) word.findViewById(R.id.lblDescription)).getLastLoadDataWithBaseURL().data;
		// The html is passed as the failure message, so a mismatch prints what was actually
		// loaded.
		assertTrue(html, html.contains("color: #ffffff") && html.contains("<p>Do not worry about tomorrow."));
	}

	@Test
	public void subscribeOpensForm() throws Exception {
		Activity word = open(tab(R.id.tab3));
		word.findViewById(R.id.btnSubscribe1).performClick();
		// The click only queues the Intent; starting it here and running setup is what makes the
		// web view load its URL before the check.
		Activity web = open(shadowOf(word).getNextStartedActivity());
		assertEquals("http://edition.ministry.example/app-form/subscription.php",
				shadowOf((WebView) web.findViewById(R.id.webviewSite)).getLastLoadedUrl());
	}

	@Test
	public void newsTabListsArticlesAndReloads() throws Exception {
		Activity news = open(tab(R.id.tab4));
		AbsListView list = list(news, R.id.pull_refresh_list);
		View row = row(list, 0);
		assertEquals("Building fund update 14 Dec 2026", text(row, R.id.txtTittle) + " " + text(row, R.id.txtDateTime));
		ImageView thumb = (ImageView) row.findViewById(R.id.imageView);
		TestSupport.waitUntil(() -> thumb.getDrawable() != null, 15000);

		// A reload counts as done once the list holds a different adapter object than it held
		// before the pull.
		ListAdapter before = list.getAdapter();
		pullDown(news.findViewById(R.id.pull_refresh_list));
		TestSupport.waitUntil(() -> list.getAdapter() != before, 15000);
	}

	@Test
	public void readNewsPagesThroughArticles() throws Exception {
		ViewPager pager = (ViewPager) article(1).findViewById(R.id.viewpager);
		View page = page(pager);
		assertEquals("BAPTISM SUNDAY By Editor 06 Dec 2026",
				text(page, R.id.txtImageTitle) + " " + text(page, R.id.txtSpeaker) + " " + text(page, R.id.txtDateTime));
		assertTrue(text(page, R.id.lblDescription).startsWith("Forty people were baptised"));
		ImageView image = (ImageView) page.findViewById(R.id.imageView);
		TestSupport.waitUntil(() -> image.getDrawable() != null, 15000);

		// This starts from article 1, so the first swipe lands on the third article and the second
		// is expected to wrap to item 0, the first article, rather than stop at the end.
		swipeToNext(pager);
		assertEquals("FOOD DRIVE RESULTS", text(page(pager), R.id.txtImageTitle));
		assertEquals(View.VISIBLE, page(pager).findViewById(R.id.descriptionLayout).getVisibility());
		swipeToNext(pager);
		assertEquals(0, pager.getCurrentItem());
		assertEquals("BUILDING FUND UPDATE", text(page(pager), R.id.txtImageTitle));
		assertEquals(View.VISIBLE, page(pager).findViewById(R.id.descriptionLayout).getVisibility());
	}

	@Test
	public void radioTabShowsProgrammesAndReloads() throws Exception {
		Activity radio = open(tab(R.id.tab5));
		AbsListView grid = list(radio, R.id.gridView);
		// This is cell 1, the second programme; a grid has no header views, so row adds no offset.
		View cell = row(grid, 1);
		assertEquals("GRACE UPON GRACE PASTOR RUTH", text(cell, R.id.lblTitle) + " " + text(cell, R.id.lblSpeaker));
		ImageView thumb = (ImageView) cell.findViewById(R.id.image);
		TestSupport.waitUntil(() -> thumb.getDrawable() != null, 15000);

		ListAdapter before = grid.getAdapter();
		pullDown(radio.findViewById(R.id.gridView));
		TestSupport.waitUntil(() -> grid.getAdapter() != before, 15000);
	}

	@Test
	public void tabsLeftWhileLoadingLoadOnReturn() throws Exception {
		for (int tabId : new int[] { R.id.tab4, R.id.tab5 }) {
			Activity screen = open(tab(tabId));
			// open has just appended this screen's controller, so it is the last one in the list.
			ActivityController<?> c = opened.get(opened.size() - 1);
			// The screen is stopped right after setup, while its load may still be running, and
			// then brought back; it must still get an adapter and close its wait dialog.
			c.pause().stop();
			c.restart().resume();
			list(screen, tabId == R.id.tab4 ? R.id.pull_refresh_list : R.id.gridView);
			assertFalse(waitDialog(screen).isShowing());
		}
	}

	@Test
	public void offlineTabsEndTheirWaitAndRefresh() throws Exception {
		// With no active network, each screen must close its wait dialog and end a pull at once
		// instead of leaving the spinner running.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		for (int tabId : new int[] { R.id.tab4, R.id.tab5 }) {
			Activity screen = open(tab(tabId));
			assertFalse(waitDialog(screen).isShowing());
			PullToRefreshBase<?> pull = (PullToRefreshBase<?>) screen.findViewById(tabId == R.id.tab4 ? R.id.pull_refresh_list : R.id.gridView);
			pullDown(pull);
			idle(100);
			assertFalse(pull.isRefreshing());
		}
	}

	@Test
	public void listenToProgrammes() throws Exception {
		// These are the lengths in seconds of r101 to r104; MediaInfo takes milliseconds and a
		// preparation delay of 0.
		int[] seconds = { 120, 60, 200, 90 };
		for (int i = 0; i < 4; i++) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://www.parish-media.example/radio/r10" + (i + 1) + ".mp3"),
					new ShadowMediaPlayer.MediaInfo(seconds[i] * 1000, 0));
		}
		Activity detail = programme(0);
		TextView remaining = (TextView) detail.findViewById(R.id.lblDuration);
		SeekBar bar = (SeekBar) detail.findViewById(R.id.songProgressBar);
		View play = detail.findViewById(R.id.btnPlay);
		assertEquals("WALKING IN LOVE", text(detail, R.id.lblTitle));

		play.performClick();
		idle(30500);
		// After 30.5 s of a 120 s stream, 89.5 s remain, shown truncated as 1:29; 30.5/120 is
		// about 25.4 percent, which gives the expected 25.
		assertEquals("1:29", remaining.getText().toString());
		assertEquals(25, bar.getProgress());
		detail.findViewById(R.id.btnPause).performClick();
		// While paused, 10 s of idling must leave the remaining time unchanged.
		idle(10000);
		assertEquals("1:29", remaining.getText().toString());
		assertEquals(View.VISIBLE, play.getVisibility());

		bar.setProgress(50);
		// setProgress alone calls neither tracking callback, so they are called by hand as a
		// finger lifting would; 50 percent of 120 s leaves 1:00.
		SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
		seek.onStartTrackingTouch(bar);
		seek.onStopTrackingTouch(bar);
		idle(200);
		assertEquals("1:00", remaining.getText().toString());

		// Left on the first programme has nothing before it, so the title stays.
		detail.findViewById(R.id.btnLeft).performClick();
		assertEquals("WALKING IN LOVE", text(detail, R.id.lblTitle));
		// With four programmes, four right clicks go 0→1→2→3 and then stay on 3, so the list is
		// expected to stop at its end rather than wrap.
		for (int i = 0; i < 4; i++) {
			detail.findViewById(R.id.btnRight).performClick();
		}
		assertEquals("ROOTED AND BUILT UP ELDER PAUL", text(detail, R.id.lblTitle) + " " + text(detail, R.id.lblSpeaker));
		play.performClick();
		idle(200);
		// r104 lasts 200 s; after 0.2 s, 199.8 s remain, which is shown as 3:19.
		assertEquals("3:19", remaining.getText().toString());
	}

	@Test
	public void programmeWithoutThumbnailShowsNoEarlierImage() throws Exception {
		Activity radio = open(tab(R.id.tab5));
		AbsListView grid = list(radio, R.id.gridView);
		View cell = row(grid, 1);
		ImageView thumb = (ImageView) cell.findViewById(R.id.image);
		TestSupport.waitUntil(() -> thumb.getDrawable() != null, 15000);
		// Binding position 2 into the same cell must clear the thumbnail left over from position
		// 1.
		assertEquals("PEACE THAT GUARDS", text(grid.getAdapter().getView(2, cell, grid), R.id.lblTitle));
		assertNull(thumb.getDrawable());

		grid.performItemClick(row(grid, 1), 1, 1);
		Activity detail = open(shadowOf(radio).getNextStartedActivity());
		ImageView image = (ImageView) detail.findViewById(R.id.imageView);
		TestSupport.waitUntil(() -> image.getDrawable() != null, 15000);
		detail.findViewById(R.id.btnRight).performClick();
		assertEquals("PEACE THAT GUARDS", text(detail, R.id.lblTitle));
		assertNull(image.getDrawable());
	}

	@Test
	public void programmeThatCannotPlayIsReported() throws Exception {
		// The first stream fails when it is prepared, and the second one plays.
		ShadowMediaPlayer.addException(DataSource.toDataSource("http://www.parish-media.example/radio/r101.mp3"), new IOException("unreachable"));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://www.parish-media.example/radio/r102.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		Activity detail = programme(0);
		View play = detail.findViewById(R.id.btnPlay);
		AlertDialog reported = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("UNABLE TO PLAY THIS PROGRAMME", shadowOf(reported).getMessage().toString());
		assertFalse(play.isEnabled());

		detail.findViewById(R.id.btnRight).performClick();
		// The short idle lets the second stream finish preparing before play is checked.
		idle(100);
		assertTrue(play.isEnabled());
		detail.findViewById(R.id.btnLeft).performClick();
		// Returning to the failing programme must report again with a new dialog, not the old one.
		assertNotSame(reported, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("UNABLE TO PLAY THIS PROGRAMME", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(play.isEnabled());
	}

	@Test
	public void programmeBuffersAsideAndLeavingFreesItsPlayer() throws Exception {
		// the stream takes 5 s to buffer
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://www.parish-media.example/radio/r101.mp3"), new ShadowMediaPlayer.MediaInfo(120000, 5000));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Collects the players in creation order; index 0 is taken to be the detail screen's
		// player.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Activity radio = open(tab(R.id.tab5));
		AbsListView grid = list(radio, R.id.gridView);
		grid.performItemClick(row(grid, 0), 0, 0);
		long opening = SystemClock.uptimeMillis();
		Activity detail = open(shadowOf(radio).getNextStartedActivity());
		// Opening must not wait out the 5 s of buffering on the simulated clock.
		assertTrue(SystemClock.uptimeMillis() - opening < 5000);
		View play = detail.findViewById(R.id.btnPlay);
		assertFalse(play.isEnabled());
		idle(5000);
		assertTrue(play.isEnabled());
		play.performClick();
		idle(1000);
		// The controller is removed from the list first so closeAll does not destroy it a second
		// time.
		opened.remove(opened.size() - 1).pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		// Once the screen is destroyed, further idling must not change the remaining time shown.
		String shown = text(detail, R.id.lblDuration);
		idle(1000);
		assertEquals(shown, text(detail, R.id.lblDuration));
	}

	static void closeAll() {
		for (ActivityController<?> c : opened) {
			c.pause().stop().destroy();
		}
		opened.clear();
	}

	/** Opens Home, clicks the tab and returns the Intent of the tab's screen (the last one it starts). */
	static Intent tab(int tabId) {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		home.get().findViewById(tabId).performClick();
		Intent next = shadowOf(home.get()).getNextStartedActivity();
		// Home is torn down at once and never enters opened, so closeAll sees only the tab
		// screens.
		home.pause().stop().destroy();
		return next;
	}

	/** Starts the screen from the Intent as the system hands it over, its extras parcelled. */
	static Activity open(Intent intent) throws Exception {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// The read must start at position 0 after the write; recycle returns the parcel only after
		// the copy exists.
		parcel.setDataPosition(0);
		Intent delivered = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		ActivityController<? extends Activity> c = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), delivered).setup();
		opened.add(c);
		return c.get();
	}

	static Activity word() throws Exception {
		Activity word = open(tab(R.id.tab3));
		// The screen is returned only after the title text has arrived.
		TestSupport.waitUntil(() -> text(word, R.id.lblTitle).equals("Strength for today"), 15000);
		return word;
	}

	static Activity article(int index) throws Exception {
		row(list(open(tab(R.id.tab4)), R.id.pull_refresh_list), index).performClick();
		// Here the started Intent is read from the application's shadow, not from the news
		// screen's.
		return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	static Activity programme(int index) throws Exception {
		Activity radio = open(tab(R.id.tab5));
		AbsListView grid = list(radio, R.id.gridView);
		grid.performItemClick(row(grid, index), index, index);
		return open(shadowOf(radio).getNextStartedActivity());
	}

	/** The screen's own "Please Wait...." dialog. */
	static Dialog waitDialog(Activity screen) {
		// getShownDialogs also keeps dialogs that have since been dismissed, which lets callers
		// check that isShowing is false. The dialog's context wraps the activity, so the base
		// context is what identifies the screen.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog && ((ContextWrapper) d.getContext()).getBaseContext() == screen) {
				return d;
			}
		}
		throw new AssertionError("no wait dialog");
	}

	static AbsListView list(Activity screen, int id) throws Exception {
		// getRefreshableView gives the inner list or grid, whose adapter is set later.
		AbsListView list = (AbsListView) ((PullToRefreshBase<?>) screen.findViewById(id)).getRefreshableView();
		TestSupport.waitUntil(() -> list.getAdapter() != null, 15000);
		return list;
	}

	static View row(AbsListView list, int index) {
		// Header views shift adapter positions; with one header, index 0 is adapter position 1. No
		// convertView is passed.
		int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		return list.getAdapter().getView(index + headers, null, list);
	}

	static String text(Object parent, int id) {
		// Accepts either an Activity or a View; any other object fails the cast.
		return ((TextView) (parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id))).getText().toString();
	}

	static void idle(long ms) {
		// Advances the main looper's clock by ms and runs the tasks that fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static View page(ViewPager pager) {
		return ((NewsListAdaptor) pager.getAdapter()).mCurrentView;
	}

	/** A finger drags the content down by half its height and lets go. */
	private static void pullDown(View view) {
		idle(100);
		// On an 800 px tall view, the finger goes from y 5 to y 400.
		drag(view, view.getWidth() / 2f, 5, view.getWidth() / 2f, view.getHeight() / 2f);
	}

	/** A finger drags the pager from right to left; the frames that settle it are run (computeScroll is what drawing calls). */
	private static void swipeToNext(ViewPager pager) {
		float y = pager.getHeight() / 2f;
		drag(pager, pager.getWidth() * 0.9f, y, pager.getWidth() * 0.1f, y);
		// 60 frames of 16 ms give the pager about 960 ms of simulated time to settle.
		for (int i = 0; i < 60; i++) {
			idle(16);
			pager.computeScroll();
		}
	}

	private static void drag(View view, float x0, float y0, float x1, float y1) {
		// All events share the down time t. Ten moves come 20 ms apart, each a tenth of the way;
		// the up follows 20 ms after the last move, at t + 220.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y1, 0));
	}
}
