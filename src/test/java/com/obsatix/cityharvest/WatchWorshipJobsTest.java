/*
 * Reaches the Watch and Worship screens the way a user does: builds Home, taps a tab, builds the
 * screen from the intent Home started, then follows buttons onward, checking views filled from the
 * stub server and the VIEW intents sent outside the app. Every controller built is kept in opened
 * and closed newest first after each case. Cases that need a live service rewrite the stub live
 * feed file, which tearDown restores from bytes saved in setUp. A latch can park the AsyncTask
 * serial executor so a screen can be left and come back to before its downloads run.
 */
package com.obsatix.cityharvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatix.cityharvest.Parser.URLInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/** The Watch and Worship tabs' jobs, run from the home screen on the content server's stubs/content. */
@RunWith(RobolectricTestRunner.class)
public class WatchWorshipJobsTest {

	/**
	 * The server serves this file, so writing it changes the next live feed response.
	 */
	static final File LIVE_FEED = new File("stubs/content/www/app_liveservice_video.php");
	/**
	 * A live feed: empty LIVETIME and one LIVE entry with two VIDEO links, English then Chinese;
	 * LiveRulesTest parses it too.
	 */
	static final String LIVE_BODY = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<LIVESERVICE><LIVEVIDEO><LIVETIME></LIVETIME>"
			+ "<LIVE><TITLE>Sunday Service</TITLE><SPEAKER>Pastor Mark</SPEAKER>"
			+ "<VIDEO><LANGUAGE>English</LANGUAGE><LINK>http://www.media.example/live/en.m3u8</LINK></VIDEO>"
			+ "<VIDEO><LANGUAGE>Chinese</LANGUAGE><LINK>http://www.media.example/live/zh.m3u8</LINK></VIDEO>"
			+ "</LIVE></LIVEVIDEO></LIVESERVICE>\n";

	/**
	 * Every controller built in a case, in build order.
	 */
	private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
	/**
	 * The live feed's original bytes, restored after each case.
	 */
	private byte[] feed;
	/**
	 * Count of one: held awaits block until the first countDown and never after.
	 */
	private final CountDownLatch held = new CountDownLatch(1);

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		WatchActivity.isLive = false;
		feed = Files.readAllBytes(LIVE_FEED.toPath());
	}

	@After
	public void tearDown() throws Exception {
		// tearDown runs after failures too, so the stub file is restored even when a case stops
		// midway.
		Files.write(LIVE_FEED.toPath(), feed);
		// Releases any parked executor task so queued downloads can run and later cases are not
		// stuck behind it.
		held.countDown();
		// Newest first, so each screen closes before the Home that started it.
		for (int i = opened.size() - 1; i >= 0; i--) {
			opened.get(i).pause().stop().destroy();
		}
	}

	@Test
	public void countdownShowsTimeToNextServiceAndTicks() throws Exception {
		Activity watch = fromTab(R.id.tab1);
		// The last seconds box filled and Previous Broadcasts shown mean the countdown has started
		// and the feed has loaded.
		TestSupport.waitUntil(() -> text(watch, R.id.btnSec2).length() > 0
				&& watch.findViewById(R.id.btnPreviousBroadcasts).getVisibility() == View.VISIBLE, 15000);
		assertEquals(View.VISIBLE, watch.findViewById(R.id.JoinusLiveIn1Layout).getVisibility());
		// the stub's next service is 2030-01-06 09:00
		long days = (Timestamp.valueOf("2030-01-06 09:00:00").getTime() - System.currentTimeMillis()) / 86400000L;
		assertEquals(days / 10 + "" + days % 10, text(watch, R.id.btnday1) + text(watch, R.id.btnday2));
		String before = text(watch, R.id.btnSec1) + text(watch, R.id.btnSec2);
		// A seconds change within 3 s proves the countdown ticks.
		TestSupport.waitUntil(() -> !before.equals(text(watch, R.id.btnSec1) + text(watch, R.id.btnSec2)), 3000);
	}

	@Test
	public void watchLiveOpensStreamOutside() throws Exception {
		Activity now = openLiveNow(LIVE_BODY);
		// The first live row; child 1 of its links is the Chinese video.
		View row = ((ViewGroup) now.findViewById(R.id.expandableWatchList)).getChildAt(0);
		ViewGroup links = (ViewGroup) row.findViewById(R.id.detailLayout);
		assertEquals("Sunday Service Chinese", text(row, R.id.lblTitle) + " " + text(links.getChildAt(1), R.id.txtLanguage));
		links.getChildAt(1).performClick();
		assertView(now, "http://www.media.example/live/zh.m3u8");
		// with no app for the link the user is told so
		shadowOf(now.getApplication()).checkActivities(true);
		links.getChildAt(1).performClick();
		assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void liveRowOpensAgainAfterAnotherRowWasOpened() throws Exception {
		// A second LIVE entry is inserted before LIVEVIDEO closes, giving two rows.
		Activity now = openLiveNow(LIVE_BODY.replace("</LIVEVIDEO>", "<LIVE><TITLE>Prayer Meeting</TITLE><SPEAKER>Pastor Ruth</SPEAKER>"
				+ "<VIDEO><LANGUAGE>English</LANGUAGE><LINK>http://www.media.example/live/prayer.m3u8</LINK></VIDEO></LIVE></LIVEVIDEO>"));
		ViewGroup rows = (ViewGroup) now.findViewById(R.id.expandableWatchList);
		Button video0 = (Button) rows.getChildAt(0).findViewById(R.id.btnVideo);
		Button video1 = (Button) rows.getChildAt(1).findViewById(R.id.btnVideo);
		// Opening row 1 and then row 0 must leave only row 0 selected and row 1 plain again.
		video1.performClick();
		video0.performClick();
		assertEquals(R.drawable.videoplay_select + " " + R.drawable.videoplay,
				shadowOf(video0.getBackground()).getCreatedFromResId() + " " + shadowOf(video1.getBackground()).getCreatedFromResId());
	}

	@Test
	public void liveAudioListsFeedLinksAndOpensOutside() throws Exception {
		Activity now = openLiveNow(LIVE_BODY);
		View row = ((ViewGroup) now.findViewById(R.id.expandableWatchList)).getChildAt(0);
		// The audio button fills the links from the live audio feed, whose second entry is
		// Mandarin.
		row.findViewById(R.id.btnAudio).performClick();
		ViewGroup links = (ViewGroup) row.findViewById(R.id.detailLayout);
		assertEquals(View.VISIBLE, links.getVisibility());
		assertEquals("Mandarin", text(links.getChildAt(1), R.id.txtLanguage));
		links.getChildAt(1).performClick();
		assertView(now, "http://www.church-app.example/live/sunday-zh.mp3");
	}

	@Test
	public void previousBroadcastsListVideosAndOpenOneOutside() throws Exception {
		Activity watch = fromTab(R.id.tab1);
		TestSupport.waitUntil(() -> watch.findViewById(R.id.btnPreviousBroadcasts).getVisibility() == View.VISIBLE, 15000);
		Activity previous = click(watch, R.id.btnPreviousBroadcasts);
		ListView list = (ListView) previous.findViewById(R.id.expandableListViewBroadcast);
		// More than three children and row 1's thumbnail loaded mean the list and its images have
		// arrived.
		TestSupport.waitUntil(() -> list.getChildCount() > 3
				&& ((ImageView) list.getChildAt(1).findViewById(R.id.imageView)).getDrawable() != null, 15000);
		View row = list.getChildAt(1);
		assertEquals("06 Dec 2026 Pastor Mark Faith that works",
				text(row, R.id.lblTitle) + " " + text(row, R.id.lblSpeaker) + " " + text(row, R.id.lblSongTitle));
		// The drop-down opens the row's link list.
		row.findViewById(R.id.btnDropDown).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.listViewLayout).getVisibility());
		ViewGroup links = (ViewGroup) row.findViewById(R.id.childLayout);
		assertEquals("Chinese", text(links.getChildAt(1), R.id.txtLanguage));
		links.getChildAt(1).performClick();
		assertView(previous, "http://www.app-host.example/videos/faith-zh.mp4");
		// the row reused for a video with no links keeps none of the last one's
		list.getAdapter().getView(list.getHeaderViewsCount() + 3, row, list);
		assertEquals(0, links.getChildCount());
	}

	@Test
	public void worshipMenuSlidesInAndOpensEachScreen() throws Exception {
		Activity worship = fromTab(R.id.tab2);
		// a slow first draw: the UI thread gets to the steps only once all are published
		Thread.sleep(1500);
		TestSupport.waitUntil(() -> worship.findViewById(R.id.btnTutorial).getVisibility() == View.VISIBLE, 15000);
		int[] buttons = { R.id.btnWorshipWithUs, R.id.btnSongChords, R.id.btnTutorial };
		Class<?>[] screens = { WorshipWithUsActivity.class, SongChordActivity.class, TutorialActivity.class };
		for (int i = 0; i < 3; i++) {
			assertEquals(View.VISIBLE, worship.findViewById(buttons[i]).getVisibility());
			worship.findViewById(buttons[i]).performClick();
			// These buttons start their screens directly, with no second Home intent.
			assertEquals(screens[i].getName(), shadowOf(worship).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void worshipWithUsShowsTextAndSongs() throws Exception {
		Activity with = click(fromTab(R.id.tab2), R.id.btnWorshipWithUs);
		ViewGroup praise = (ViewGroup) with.findViewById(R.id.praiseDetailLayout);
		ViewGroup songs = (ViewGroup) with.findViewById(R.id.worshipDetailLayout);
		// Waits for the visit text and for two rows in each section.
		TestSupport.waitUntil(() -> text(with, R.id.lblVisitUs).equals("Find out more at www.church.example/worship")
				&& praise.getChildCount() == 2 && songs.getChildCount() == 2, 15000);
		assertTrue(text(with, R.id.lblDescription).startsWith("Our worship team leads the songs"));
		TextView visit = (TextView) with.findViewById(R.id.lblVisitUs);
		((Spanned) visit.getText()).getSpans(0, visit.length(), ClickableSpan.class)[0].onClick(visit);
		assertView(with, "http://www.church.example/worship");
		with.findViewById(R.id.btnPraiseDropDown).performClick();
		assertEquals("Morning light", text(praise.getChildAt(1), R.id.lblChordTitle));
		assertEquals(View.VISIBLE, praise.getVisibility());
		with.findViewById(R.id.btnWorshipDropDown).performClick();
		assertEquals(View.VISIBLE, songs.getVisibility());
		assertEquals("Still waters", text(songs.getChildAt(0), R.id.lblChordTitle));
		songs.getChildAt(0).performClick();
		assertView(with, "http://www.church.example/songs/still-waters");
	}

	@Test
	public void songChordsOpenPdfOutsideAndPagesInApp() throws Exception {
		Activity chords = click(fromTab(R.id.tab2), R.id.btnSongChords);
		ViewGroup sections = (ViewGroup) chords.findViewById(R.id.expandableSongChords);
		ViewGroup praise = (ViewGroup) sections.getChildAt(0).findViewById(R.id.detailLayout);
		ViewGroup worship = (ViewGroup) sections.getChildAt(1).findViewById(R.id.detailLayout);
		// The second section is the last to fill, so waiting on it covers both.
		TestSupport.waitUntil(() -> worship.getChildCount() == 2, 15000);
		assertEquals("PRAISE WORSHIP", text(sections.getChildAt(0), R.id.lblTitle) + " " + text(sections.getChildAt(1), R.id.lblTitle));
		// The praise section is open from the start; worship opens only on its drop-down.
		assertEquals(View.VISIBLE + " Sing a new song", praise.getVisibility() + " " + text(praise.getChildAt(0), R.id.lblChordTitle));
		praise.getChildAt(0).performClick();
		assertView(chords, "http://www.parish-media.example/chords/sing-a-new-song.pdf");
		sections.getChildAt(1).findViewById(R.id.btnDropDown).performClick();
		assertEquals("Here I stand", text(worship.getChildAt(1), R.id.lblChordTitle));
		worship.getChildAt(1).performClick();
		// An HTML chord page opens in the app's WebViewActivity with the link in WEB, while the
		// PDF went outside.
		Intent page = shadowOf(chords).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.parish-media.example/chords/here-i-stand.html", page.getStringExtra("WEB"));
	}

	@Test
	public void tutorialListsVideosAndOpensOneOutside() throws Exception {
		Activity tutorial = click(fromTab(R.id.tab2), R.id.btnTutorial);
		View section = ((ViewGroup) tutorial.findViewById(R.id.expandableSongChords)).getChildAt(0);
		ViewGroup videos = (ViewGroup) section.findViewById(R.id.detailLayout);
		TestSupport.waitUntil(() -> videos.getChildCount() == 4 && videos.getVisibility() == View.VISIBLE, 15000);
		assertEquals("VIDEOS", text(section, R.id.lblTitle));
		assertEquals("Sing a new song - guitar tutorial", text(videos.getChildAt(0), R.id.lblChordTitle));
		assertEquals("Here I stand - drums tutorial", text(videos.getChildAt(3), R.id.lblChordTitle));
		videos.getChildAt(3).performClick();
		assertView(tutorial, "http://www.appserver.example/tutorials/here-i-stand-drums");
	}

	@Test
	public void webPageLoadsGivenPdfThroughViewerAndEndsOnBack() throws Exception {
		String pdf = "http://www.parish-media.example/chords/still-waters.pdf";
		// Built by class name, as the chord screen would start it.
		Activity page = start(new Intent().setClassName(WebViewActivity.class.getPackage().getName(), WebViewActivity.class.getName())
				.putExtra("WEB", pdf).putExtra("FROM_SCREEN", 4));
		// A PDF link is loaded inside the viewer URL, with the PDF link appended after url=.
		assertEquals("https://docs.google.com/gview?embedded=true&url=" + pdf,
				shadowOf((WebView) page.findViewById(R.id.webviewSite)).getLastLoadedUrl());
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}

	@Test
	public void watchShowsItsPartsWhenComeBackToBeforeTheFeedLoaded() throws Exception {
		// Watch is left and come back to before any download runs, and must still show its parts
		// once they land.
		Activity watch = leaveAndReturn(tabIntent(R.id.tab1));
		TestSupport.waitUntil(() -> watch.findViewById(R.id.btnPreviousBroadcasts).getVisibility() == View.VISIBLE, 15000);
	}

	@Test
	public void previousBroadcastsListWhenComeBackToBeforeItLoaded() throws Exception {
		Activity watch = fromTab(R.id.tab1);
		watch.findViewById(R.id.btnPreviousBroadcasts).performClick();
		Activity previous = leaveAndReturn(shadowOf(watch).getNextStartedActivity());
		ListView list = (ListView) previous.findViewById(R.id.expandableListViewBroadcast);
		TestSupport.waitUntil(() -> list.getChildCount() > 3, 15000);
	}

	@Test
	public void tutorialListsVideosWhenComeBackToBeforeTheyLoaded() throws Exception {
		Activity worship = fromTab(R.id.tab2);
		worship.findViewById(R.id.btnTutorial).performClick();
		Activity tutorial = leaveAndReturn(shadowOf(worship).getNextStartedActivity());
		ViewGroup videos = (ViewGroup) tutorial.findViewById(R.id.expandableSongChords).findViewById(R.id.detailLayout);
		TestSupport.waitUntil(() -> videos.getChildCount() == 4 && videos.getVisibility() == View.VISIBLE, 15000);
		// no dialog of the cancelled requests is left blocking the screen
		TestSupport.waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing), 5000);
	}

	@Test
	public void songChordsListWhenComeBackToBeforeTheyLoaded() throws Exception {
		Activity worship = fromTab(R.id.tab2);
		worship.findViewById(R.id.btnSongChords).performClick();
		Activity chords = leaveAndReturn(shadowOf(worship).getNextStartedActivity());
		ViewGroup sections = (ViewGroup) chords.findViewById(R.id.expandableSongChords);
		TestSupport.waitUntil(() -> ((ViewGroup) sections.getChildAt(1).findViewById(R.id.detailLayout)).getChildCount() == 2, 15000);
	}

	@Test
	public void worshipWaitsOnlyForItsBackground() throws Exception {
		Activity worship = leaveAndReturn(tabIntent(R.id.tab2));
		// The worship screen's dialog closes once its background has loaded.
		TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 15000);
		// a background table with no worship image leaves nothing to wait for
		Hashtable<String, List<String>> table = HomeActivity.bgHashTable;
		// An empty table in the static; the finally restores the loaded one so later cases in the
		// JVM see it.
		HomeActivity.bgHashTable = new Hashtable<String, List<String>>();
		try {
			start(new Intent(worship, WorshipTabActivity.class));
			// Without a worship entry no loading dialog is shown, or any shown is already closed.
			assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			HomeActivity.bgHashTable = table;
		}
	}

	@Test
	public void worshipScreensOfflineTellTheErrorAndDoNotBlock() throws Exception {
		Activity worship = fromTab(R.id.tab2);
		// No active network for the screens started from here.
		shadowOf((ConnectivityManager) worship.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Each offline screen shows exactly one new alert, and nothing else is left showing; the
		// worship tab itself adds no dialog.
		assertEquals("AlertDialog ", showingSince(() -> click(worship, R.id.btnWorshipWithUs)));
		assertEquals("AlertDialog ", showingSince(() -> click(worship, R.id.btnTutorial)));
		assertEquals("", showingSince(() -> start(new Intent(worship, WorshipTabActivity.class))));
	}

	@Test
	public void tutorialKeepsPraiseRowsFirstWhenWorshipAnswersFirst() throws Exception {
		Activity worship = fromTab(R.id.tab2);
		// Parks the executor so the screen's own downloads cannot answer; the two callbacks below
		// are made by hand, worship (32) before praise (31).
		holdDownloads();
		TutorialActivity tutorial = (TutorialActivity) click(worship, R.id.btnTutorial);
		tutorial.jsonCallback(Arrays.asList(new URLInfo("Worship song", "http://www.appserver.example/w")), 32, 0);
		tutorial.jsonCallback(Arrays.asList(new URLInfo("Praise song", "http://www.appserver.example/p")), 31, 0);
		ViewGroup videos = (ViewGroup) tutorial.findViewById(R.id.expandableSongChords).findViewById(R.id.detailLayout);
		// Praise rows still come first even though their answer arrived second.
		assertEquals("Praise song Worship song", text(videos.getChildAt(0), R.id.lblChordTitle) + " " + text(videos.getChildAt(1), R.id.lblChordTitle));
	}

	/** Home as the user meets it (background table loaded), one tab tapped, the tab's screen built. */
	private Activity fromTab(int tab) throws Exception {
		return start(tabIntent(tab));
	}

	private Intent tabIntent(int tab) throws Exception {
		// Registered in opened so tearDown closes Home as well.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		opened.add(home);
		// Tabs need the background table, so Home's load must finish before the tap.
		TestSupport.waitUntil(() -> HomeActivity.bgHashTable != null, 15000);
		home.get().findViewById(tab).performClick();
		// the tab restarts Home, then opens its screen: the latest start comes out first
		Intent screen = shadowOf(home.get()).getNextStartedActivity();
		shadowOf(home.get()).getNextStartedActivity();
		return screen;
	}

	/** The app's downloads run one at a time; the next ones wait behind a held one till the test ends. */
	private void holdDownloads() {
		// One task that blocks on the latch; anything queued on the serial executor after it waits
		// until the latch is counted down.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				held.await();
			} catch (InterruptedException e) {
			}
		});
	}

	/** The screen opened while its downloads wait, left before any has run, then come back to once they can. */
	private Activity leaveAndReturn(Intent intent) throws Exception {
		// Holds only while the latch is still closed: once counted down, later calls in the same
		// case park nothing.
		holdDownloads();
		Activity screen = start(intent);
		// The newest controller is the screen just built; it is paused and stopped as when the
		// user leaves.
		opened.get(opened.size() - 1).pause().stop();
		// Downloads are released while the screen is stopped, so their results arrive to a stopped
		// screen.
		held.countDown();
		// restart then resume, as the platform does when the user comes back.
		opened.get(opened.size() - 1).restart().resume();
		return screen;
	}

	/** The kinds of the dialogs that the step shows and leaves showing. */
	private static String showingSince(Callable<?> step) throws Exception {
		// A copy, so dialogs shown by the step can be told from earlier ones.
		List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
		step.call();
		String showing = "";
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Only dialogs new to this step and still showing are named, each followed by a space.
			if (!before.contains(dialog) && dialog.isShowing()) {
				showing += dialog.getClass().getSimpleName() + " ";
			}
		}
		return showing;
	}

	private Activity click(Activity from, int button) throws Exception {
		from.findViewById(button).performClick();
		// If the click starts nothing, the next intent is null and start throws at getComponent.
		return start(shadowOf(from).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	private Activity start(Intent intent) throws Exception {
		// The activity class comes from the intent's component; setup runs it through create,
		// start and resume.
		opened.add(Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup());
		return opened.get(opened.size() - 1).get();
	}

	/** The live feed given served as live, Watch opened from tab1, Watch Live tapped; waits for the live audio feed. */
	private Activity openLiveNow(String body) throws Exception {
		// Written before Watch loads, so its live feed request gets this body; tearDown restores
		// the file.
		Files.write(LIVE_FEED.toPath(), body.getBytes("UTF-8"));
		Activity watch = fromTab(R.id.tab1);
		TestSupport.waitUntil(() -> watch.findViewById(R.id.btnLive1).getVisibility() == View.VISIBLE, 15000);
		Activity now = click(watch, R.id.btnLive1);
		// Until the Now screen has shown a dialog, getLatestDialog is null and the check throws,
		// which waitUntil treats as not yet.
		TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 15000);
		return now;
	}

	private void assertView(Activity from, String link) {
		Intent out = shadowOf(from).getNextStartedActivity();
		// Action and data are joined so one assertion shows both.
		assertEquals(Intent.ACTION_VIEW + " " + link, out.getAction() + " " + out.getDataString());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
