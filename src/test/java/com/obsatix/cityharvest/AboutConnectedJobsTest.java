/*
 * Robolectric tests that walk the More About Us and Be Connected screens as a user does: each step
 * clicks a view, takes the intent the screen started from its shadow, checks the target class and
 * builds that activity from the intent. Content comes from a server that TestSupport starts before
 * each test. Background loading is awaited with TestSupport.waitUntil, and settle advances the
 * paused main looper so posted work and animations finish. Every activity built is recorded and
 * torn down after the test, and some tests drive adaptors directly to check how recycled rows are
 * bound.
 */
package com.obsatix.cityharvest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.cityharvest.Adapter.ExpandableEventDetailAdaptor;
import com.obsatix.cityharvest.Adapter.ExpandableFounderAdaptor;
import com.obsatix.cityharvest.Adapter.GalleryPhotoDetailAdaptor;
import com.obsatix.cityharvest.Adapter.TakeAPeekAdaptor;
import com.obsatix.cityharvest.Adapter.TakeAPeekViewPagerAdaptor;
import com.obsatix.cityharvest.Parser.EventInfo;
import com.obsatix.cityharvest.Parser.EventSlot;
import com.obsatix.cityharvest.Parser.Founder;
import com.obsatix.cityharvest.Parser.GalleryAlbumInfo;
import com.obsatix.cityharvest.Utility.TouchImageView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The More About Us and Be Connected jobs, run as a user runs them, on the content server. */
@RunWith(RobolectricTestRunner.class)
public class AboutConnectedJobsTest {

	/**
	 * Every controller built during a test, so tearDown can end each activity's lifecycle.
	 */
	private final List<ActivityController<?>> built = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		// The announcement list is static, so it is cleared to keep announcements loaded by an
		// earlier test from carrying over into this one.
		SplashScreenActivity.announceInfos = null;
	}

	@After
	public void tearDown() {
		for (ActivityController<?> c : built) {
			// Activities are paused, stopped and destroyed in the order they were built.
			c.pause().stop().destroy();
		}
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start and resume and makes it visible.
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		built.add(c);
		return c.get();
	}

	private static Intent next(Activity from, Class<?> type) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each start is
		// checked once; when nothing was started, the null intent makes the test fail here.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private <T extends Activity> T tap(Activity from, int id, Class<T> type) {
		from.findViewById(id).performClick();
		return open(type, next(from, type));
	}

	/** Waits for the screen that from starts in the background, and opens it. */
	private <T extends Activity> T openStarted(final Activity from, Class<T> type) throws Exception {
		// A one-slot array lets the lambda store the intent it found.
		final Intent[] intent = new Intent[1];
		// The 40 s limit is longer than the other waits, because this start only follows
		// background work.
		TestSupport.waitUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null, 40000);
		assertEquals(type.getName(), intent[0].getComponent().getClassName());
		return open(type, intent[0]);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static void waitShown(final Activity activity, final int id) throws Exception {
		TestSupport.waitUntil(() -> activity.findViewById(id).getVisibility() == View.VISIBLE, 15000);
	}

	private static void settle(long ms) {
		// Moves the paused main looper's clock forward by ms and runs everything due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Home, chcLogo, then the announcement row with this title. */
	private <T extends Activity> T openFromAnnouncements(String title, Class<T> type) throws Exception {
		HomeActivity home = open(HomeActivity.class, null);
		// Tapping the logo brings up the announcement rows, which the next line waits for.
		home.findViewById(R.id.chcLogo).performClick();
		final LinearLayout list = (LinearLayout) home.findViewById(R.id.listViewDetailLayout);
		TestSupport.waitUntil(() -> list.getChildCount() > 0, 15000);
		// Every row whose title matches is tapped; next then checks that the first screen started
		// is of the wanted type.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text(list.getChildAt(i), R.id.lblTitle1).equals(title)) {
				list.getChildAt(i).findViewById(R.id.slideLayout).performClick();
			}
		}
		return open(type, next(home, type));
	}

	/** The title and the buttons (the last revealed first) slide in; each button opens its screen. */
	private static void checkMenu(Activity menu, int[] buttons, Class<?>... screens) throws Exception {
		// a slow first draw: the UI thread gets to the steps only once all are published
		Thread.sleep(1500);
		// Waiting on buttons[0] is enough because it is revealed last; the loop then checks each
		// button and the screen it starts, consuming each intent in turn.
		waitShown(menu, buttons[0]);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btnTitle).getVisibility());
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(View.VISIBLE, menu.findViewById(buttons[i]).getVisibility());
			menu.findViewById(buttons[i]).performClick();
			next(menu, screens[i]);
		}
	}

	@Test
	public void moreAboutUsButtonsSlideInAndOpenTheirScreens() throws Exception {
		MoreAboutUsActivity menu = openFromAnnouncements("MORE ABOUT US", MoreAboutUsActivity.class);
		// the page is laid out once
		assertEquals(1, ((ViewGroup) menu.findViewById(R.id.mainCHCLayout1)).getChildCount());
		checkMenu(menu, new int[] {R.id.btnTakeAPeek, R.id.btnFounders, R.id.btnCHCDNA},
				TakeAPeekActivity.class, OurFounderActivity.class, TheCHCDNAActivity.class);
	}

	private TakeAPeekActivity takeAPeek() throws Exception {
		TakeAPeekActivity peek = tap(open(MoreAboutUsActivity.class, null), R.id.btnTakeAPeek, TakeAPeekActivity.class);
		// The pager gets its adapter only once the album feed has arrived.
		TestSupport.waitUntil(() -> pager(peek).getAdapter() != null, 15000);
		// A short settle lets the pager build its first pages.
		settle(100);
		return peek;
	}

	private static ViewPager pager(Activity activity) {
		return (ViewPager) activity.findViewById(R.id.viewpager);
	}

	private static View page(ViewPager pager, int item) {
		pager.setCurrentItem(item);
		settle(100);
		// mCurrentView is the page the adaptor last made primary, which after setCurrentItem and a
		// settle is the page just chosen.
		return ((TakeAPeekViewPagerAdaptor) pager.getAdapter()).mCurrentView;
	}

	/** Taps the second album of the first page, December 2026. */
	private GalleryPhotoActivity openAlbum(final TakeAPeekActivity peek) throws Exception {
		GridView grid = (GridView) page(pager(peek), 0).findViewById(R.id.gridView);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		final Intent[] intent = new Intent[1];
		TestSupport.waitUntil(() -> (intent[0] = shadowOf(peek).getNextStartedActivity()) != null, 15000);
		GalleryPhotoActivity gallery = open(GalleryPhotoActivity.class, intent[0]);
		settle(100);
		return gallery;
	}

	@Test
	public void takeAPeekPagesAlbumsByMonthAndOpensAnAlbum() throws Exception {
		TakeAPeekActivity peek = takeAPeek();
		ViewPager pager = pager(peek);
		// it opens on the feed's first album; swiping back walks through the feed
		assertEquals("2025 OCTOBER", text(page(pager, pager.getCurrentItem()), R.id.txtTitle));
		assertEquals("2025 DECEMBER", text(page(pager, 3), R.id.txtTitle));
		GridView grid = (GridView) page(pager, 0).findViewById(R.id.gridView);
		// Album cells show the title in upper case, while the album screen shows its subtitle in
		// mixed case.
		assertEquals("BAPTISM SUNDAY", text(grid.getChildAt(0), R.id.lblSpeaker));
		assertEquals("BUILDING DEDICATION", text(grid.getChildAt(1), R.id.lblSpeaker));

		GalleryPhotoActivity gallery = openAlbum(peek);
		assertEquals("Building Dedication", text(gallery, R.id.lblSubTitle));
		final ImageView thumbnail = (ImageView) ((GridView) gallery.findViewById(R.id.gridView)).getChildAt(1).findViewById(R.id.imageView);
		TestSupport.waitUntil(() -> thumbnail.getDrawable() != null, 15000);
		// The width is 32 px, the thumbnail's width, so the grid shows thumbnails rather than the
		// full-size photos, which are 64 px wide.
		assertEquals(32, thumbnail.getDrawable().getIntrinsicWidth());
	}

	/** The photo on the current page, once shown full size (64 px wide; its thumbnail is 32). */
	private static TouchImageView shownPhoto(ViewPager pager, String name) throws Exception {
		View page = ((GalleryPhotoDetailAdaptor) pager.getAdapter()).mCurrentView;
		final TouchImageView image = (TouchImageView) page.findViewById(R.id.imageGallery);
		TestSupport.waitUntil(() -> image.getVisibility() == View.VISIBLE && image.getDrawable() != null, 15000);
		// The link label ending with the file name confirms which photo the page shows.
		assertTrue(text(page, R.id.lblImageLink).endsWith(name));
		assertEquals(64, image.getDrawable().getIntrinsicWidth());
		return image;
	}

	/** Fingers on a line at height 100. */
	private static void touch(View view, int action, float... xs) {
		// One pointer per x value, with ids 0, 1 and so on; the event is handed to onTouchEvent
		// directly, bypassing dispatch and any parent.
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 100;
		}
		long t = SystemClock.uptimeMillis();
		// The trailing arguments of obtain are meta state, button state, x and y precision, device
		// id, edge flags, source and flags.
		view.onTouchEvent(MotionEvent.obtain(t, t, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void photoOpensFullSizeSwipesZoomsAndShares() throws Exception {
		GalleryPhotoActivity gallery = openAlbum(takeAPeek());
		GridView photos = (GridView) gallery.findViewById(R.id.gridView);
		// Opens the second photo; the detail pager starts on it and is then moved to the first.
		photos.performItemClick(photos.getChildAt(1), 1, 1);
		GalleryPhotoDetailActivity detail = open(GalleryPhotoDetailActivity.class, next(gallery, GalleryPhotoDetailActivity.class));
		settle(100);
		ViewPager pager = pager(detail);
		shownPhoto(pager, "photo16_2.png");
		pager.setCurrentItem(0);
		settle(100);
		TouchImageView photo = shownPhoto(pager, "photo16_1.png");

		touch(photo, MotionEvent.ACTION_DOWN, 60);
		// POINTER_DOWN for pointer index 1: the second finger lands 200 px from the first.
		touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 260);
		// Both fingers move apart evenly, 240 and then 300 px apart around the same midpoint of
		// 160, so the view zooms without panning.
		touch(photo, MotionEvent.ACTION_MOVE, 40, 280);
		touch(photo, MotionEvent.ACTION_MOVE, 10, 310);
		float[] m = new float[9];
		photo.getImageMatrix().getValues(m);
		assertEquals(ImageView.ScaleType.MATRIX, photo.getScaleType());
		assertTrue(m[Matrix.MSCALE_X] > 1.2f);

		String url = "http://www.church.example/img/photo16_1.png";
		// btnShare1 reveals the share buttons; each shared call taps one of them and takes the
		// intent it started.
		detail.findViewById(R.id.btnShare1).performClick();
		assertEquals(url, shared(detail, R.id.btnFacebook).getData().getQueryParameter("u"));
		assertTrue(shared(detail, R.id.btnTwitter).getData().getQueryParameter("text").endsWith(url));
		// The e-mail text is the photo address alone, so the body passed was empty; the tweet only
		// ends with the address, after its own text.
		assertEquals(url, shared(detail, R.id.btnEmail).getStringExtra(Intent.EXTRA_TEXT));
	}

	private static Intent shared(Activity activity, int button) {
		activity.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps the one link in the (first) text of this id; returns what it opens. */
	private static Intent tapLink(Activity activity, int id) {
		TextView view = (TextView) activity.findViewById(id);
		Spanned text = (Spanned) view.getText();
		// Exactly one ClickableSpan is expected, and calling its onClick directly runs what a tap
		// on the linked text would.
		ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
		assertEquals(1, spans.length);
		spans[0].onClick(view);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** How tall an accordion row's description is: 0 when shut, WRAP_CONTENT when open. */
	private static int opened(View row) {
		View description = row.findViewById(R.id.descriptionLayout);
		// GONE counts as 0 whatever the layout height is, since collapse leaves a small height
		// behind.
		return description.getVisibility() == View.GONE ? 0 : description.getLayoutParams().height;
	}

	@Test
	public void foundersShowAsAccordionWithTheFirstOpen() throws Exception {
		OurFounderActivity founders = tap(open(MoreAboutUsActivity.class, null), R.id.btnFounders, OurFounderActivity.class);
		final LinearLayout rows = (LinearLayout) founders.findViewById(R.id.ourfounderExpandableListView);
		TestSupport.waitUntil(() -> rows.getChildCount() == 2, 15000);
		// 400 ms outlasts the 300 ms expand and collapse animations.
		settle(400);
		View first = rows.getChildAt(0), second = rows.getChildAt(1);
		assertTrue(text(first, R.id.lblDescription).startsWith("Pastor Samuel started"));
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, opened(first));
		assertEquals(0, opened(second));
		// Opening the second founder shuts the first, so only one row is open at a time.
		second.findViewById(R.id.btnDropDown).performClick();
		settle(400);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, opened(second));
		assertEquals(0, opened(first));
		assertEquals("http://www.church-site.example/founders", tapLink(founders, R.id.lblVisitUs).getDataString());
	}

	@Test
	public void dnaShowsItsWriteUpsAndLink() throws Exception {
		TheCHCDNAActivity dna = tap(open(MoreAboutUsActivity.class, null), R.id.btnCHCDNA, TheCHCDNAActivity.class);
		// The description area becomes visible once the page's text has loaded.
		waitShown(dna, R.id.descriptionLayout);
		assertTrue(text(dna, R.id.lblDescription).startsWith("Faith - we trust God in all things."));
		assertEquals("Visit us at www.church.example/dna", text(dna, R.id.lblVisitUs));
		assertEquals("http://www.church.example/dna", tapLink(dna, R.id.lblVisitUs).getDataString());
	}

	@Test
	public void beConnectedButtonsSlideInAndOpenTheirScreens() throws Exception {
		checkMenu(openFromAnnouncements("BE CONNECTED", BeConnectedActivity.class), new int[] {R.id.btnGetInTouch, R.id.btnUpcomingEvent, R.id.btnPlanAVisit},
				GetInTouchActivity.class, UpComingEventActivity.class, PlanAVisitActivity.class);
	}

	@Test
	public void getInTouchEmailAddressOpensTheComposer() throws Exception {
		GetInTouchActivity touch = tap(open(BeConnectedActivity.class, null), R.id.btnGetInTouch, GetInTouchActivity.class);
		waitShown(touch, R.id.descriptionLayout);
		assertTrue(text(touch, R.id.txtDescription).startsWith("Our office is open Monday to Friday"));
		assertEquals("Email us at hello@church.example", text(touch, R.id.txtEmailUs));
		// Tapping the address starts an e-mail intent that carries it as the only recipient.
		assertArrayEquals(new String[] {"hello@church.example"}, tapLink(touch, R.id.txtEmailUs).getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void planAVisitShowsItsWriteUpAndOpensUpcomingEvents() throws Exception {
		PlanAVisitActivity visit = tap(open(BeConnectedActivity.class, null), R.id.btnPlanAVisit, PlanAVisitActivity.class);
		waitShown(visit, R.id.descriptionLayout);
		assertTrue(text(visit, R.id.lblDescription).startsWith("Services are held on Saturdays"));
		visit.findViewById(R.id.viewUpcomingEventLayout).performClick();
		next(visit, UpComingEventActivity.class);
	}

	/** The church rows, once both feeds are in. */
	private static LinearLayout churches(UpComingEventActivity events) throws Exception {
		final LinearLayout rows = (LinearLayout) events.findViewById(R.id.expandableUpcomingEvents);
		// The first row being open and its visit-us text being filled show that both the event
		// list and the page text have arrived.
		TestSupport.waitUntil(() -> rows.getChildAt(0).findViewById(R.id.descriptionLayout).getVisibility() == View.VISIBLE
				&& text(rows.getChildAt(0), R.id.lblVisitUs).contains("www"), 15000);
		settle(400);
		return rows;
	}

	@Test
	public void upcomingEventsOpenAChurchsMonthOrYear() throws Exception {
		UpComingEventActivity events = tap(open(BeConnectedActivity.class, null), R.id.btnUpcomingEvent, UpComingEventActivity.class);
		LinearLayout rows = churches(events);
		// Rows follow Constants.STR_EVENTS, so index 1 is the second title in that array.
		View chinese = rows.getChildAt(1);
		assertEquals("CHINESE CHURCH", text(chinese, R.id.lblTitle));
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, opened(rows.getChildAt(0)));
		chinese.findViewById(R.id.btnDropDown).performClick();
		settle(400);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, opened(chinese));
		assertEquals(0, opened(rows.getChildAt(0)));

		chinese.findViewById(R.id.monthJanuaryLayout).performClick();
		EventDetailActivity detail = open(EventDetailActivity.class, next(events, EventDetailActivity.class));
		assertEquals("JANUARY", text(detail, R.id.lblTitle));
		LinearLayout lines = (LinearLayout) detail.findViewById(R.id.eventDetailLayout);
		assertEquals("Chinese New Year Service", text(lines.getChildAt(0), R.id.lblTitle));
		View slot = lines.getChildAt(1);
		assertEquals("Sun 2pm Hall 2", text(slot, R.id.lblDate) + " " + text(slot, R.id.lblTime) + " " + text(slot, R.id.lbllocation));

		chinese.findViewById(R.id.monthDecemberLayout).performClick();
		// A month without events shows an alert instead of starting a screen.
		assertEquals("NO EVENT", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		rows.getChildAt(2).findViewById(R.id.viewFullYearLayout).performClick();
		List<String> names = new ArrayList<>();
		// The full-year view passes every event of that church, in order, in the EVENT_DATA extra.
		for (EventInfo event : (List<EventInfo>) next(events, EventDetailActivity.class).getSerializableExtra("EVENT_DATA")) {
			names.add(event.getEventName());
		}
		assertEquals(Arrays.asList("Kids Camp", "Easter Egg Hunt", "Kids Christmas Party"), names);

		assertEquals("http://www.church.example/events", tapLink(events, R.id.lblVisitUs).getDataString());
	}

	@Test
	public void venueMapMarksTheSlot() throws Exception {
		UpComingEventActivity events = open(UpComingEventActivity.class, null);
		// Row 0's December holds an event whose first slot has the map coordinates checked below.
		churches(events).getChildAt(0).findViewById(R.id.monthDecemberLayout).performClick();
		EventDetailActivity detail = open(EventDetailActivity.class, next(events, EventDetailActivity.class));
		// the first slot's venue and map button
		detail.findViewById(R.id.lbllocation).performClick();
		// The venue label starts the location screen at once, while the map button starts it after
		// background work, so openStarted waits for it.
		next(detail, LocationActivity.class);
		detail.findViewById(R.id.btnMap).performClick();
		LocationActivity location = openStarted(detail, LocationActivity.class);
		assertEquals("Main Hall", text(location, R.id.lblLocationName));
		GoogleMap map = ((MapFragment) location.getFragmentManager().findFragmentById(R.id.map)).getMap();
		assertEquals(1, map.getMarkers().size());
		LatLng marker = map.getMarkers().get(0).getPosition(), camera = map.getCameraTarget();
		assertEquals("1.29 103.851 1.29 103.851 15.0", marker.latitude + " " + marker.longitude + " " + camera.latitude + " " + camera.longitude + " " + map.getCameraZoom());
	}

	/** An event whose slots are a long day, a short day, and a venue without coordinates. */
	private EventDetailActivity eventDetail() {
		// The arguments run day, time, venue, longitude, latitude and postal code; the third
		// slot's empty coordinates leave only the venue to go by.
		List<EventSlot> slots = new ArrayList<>(Arrays.asList(new EventSlot("Monday", "9am", "Main Hall", "103.851", "1.29", "100001"),
				new EventSlot("Sun", "2pm", "Hall 2", "103.8498", "1.2887", "100002"), new EventSlot("Sunday", "6pm", "Hall 3", "", "", "100003")));
		Bundle extras = new Bundle();
		// Built by hand and passed in the extras the detail screen reads, so this test needs no
		// feed.
		extras.putSerializable("EVENT_DATA", new ArrayList<>(Arrays.asList(new EventInfo("5 Jan 2027", "ENG", "Prayer Night", "PRAYER NIGHT", slots, ""))));
		extras.putString("TITLE_EVENT_DATA", "JANUARY");
		return open(EventDetailActivity.class, new Intent().putExtras(extras));
	}

	@Test
	public void eventSlotsShowTheirDayAndLookUpAVenueOffTheUiThread() throws Exception {
		EventDetailActivity detail = eventDetail();
		LinearLayout lines = (LinearLayout) detail.findViewById(R.id.eventDetailLayout);
		assertEquals("Mon Sun", text(lines.getChildAt(1), R.id.lblDate) + " " + text(lines.getChildAt(2), R.id.lblDate));

		// the third venue has no coordinates: its lookup must not hold the UI thread
		long start = System.currentTimeMillis();
		lines.getChildAt(3).findViewById(R.id.btnMap).performClick();
		assertTrue(System.currentTimeMillis() - start < 5000);
		assertEquals("Hall 3", text(openStarted(detail, LocationActivity.class), R.id.lblLocationName));
		lines.getChildAt(3).findViewById(R.id.lbllocation).performClick();
		assertEquals("Hall 3", text(open(LocationActivity.class, next(detail, LocationActivity.class)), R.id.lblLocationName));

		// the adaptor's rows, the second one recycling the first
		ExpandableListView list = new ExpandableListView(detail);
		ExpandableEventDetailAdaptor adaptor = new ExpandableEventDetailAdaptor(detail, (List<EventInfo>) detail.getIntent().getSerializableExtra("EVENT_DATA"), list);
		View row = adaptor.getChildView(0, 0, false, null, list);
		row.findViewById(R.id.btnMap).performClick();
		next(detail, LocationActivity.class);
		// Passing row back as convertView makes the adaptor rebind it for the second slot.
		assertEquals("Sun", text(adaptor.getChildView(0, 1, false, row, list), R.id.lblDate));
	}

	@Test
	public void recycledFounderRowsAndAlbumCellsDropTheLastOnesContent() throws Exception {
		OurFounderActivity founders = open(OurFounderActivity.class, null);
		ExpandableFounderAdaptor rows = new ExpandableFounderAdaptor(founders, Arrays.asList(new Founder("ONE", Arrays.asList("First", "Visit us at www.one.example")),
				new Founder("TWO", Arrays.asList("Second")), new Founder("THREE", new ArrayList<String>())));
		// The row is bound first for ONE, whose second paragraph is a visit-us line, and is then
		// reused for TWO.
		View row = rows.getView(0, null, null);
		rows.getView(1, row, null);
		// Reused for TWO, the row drops ONE's visit-us text; reused for THREE, which has no
		// paragraphs, the description empties as well.
		assertEquals("|Second", text(row, R.id.lblVisitUs) + "|" + text(row, R.id.lblDescription));
		rows.getView(2, row, null);
		assertEquals("", text(row, R.id.lblDescription));

		// cells show the albums newest first: the album with a thumbnail, then the one without
		TakeAPeekAdaptor albums = new TakeAPeekAdaptor(founders, Arrays.asList(new GalleryAlbumInfo("2", "NO PHOTO", "1", "2027", "", "", ""),
				new GalleryAlbumInfo("1", "CAMP", "1", "2027", "", "", "http://www.church.example/img/album11.png")), ImageLoader.getInstance());
		View cell = albums.getView(0, null, null);
		final ImageView image = (ImageView) cell.findViewById(R.id.image);
		// The first cell's thumbnail loads before the cell is reused.
		TestSupport.waitUntil(() -> image.getDrawable() != null, 15000);
		albums.getView(1, cell, null);
		settle(500);
		// After reuse for the album with no thumbnail, the old picture must not remain.
		assertNull(image.getDrawable());
	}

	@Test
	public void anEmptyFoundersListShowsNoRows() throws Exception {
		OurFounderActivity founders = open(OurFounderActivity.class, null);
		final LinearLayout rows = (LinearLayout) founders.findViewById(R.id.ourfounderExpandableListView);
		TestSupport.waitUntil(() -> rows.getChildCount() == 2, 15000);
		// Feeding an empty list through the screen's callback must remove both rows.
		founders.jsonCallback(new ArrayList<Founder>(), 24, 0);
		assertEquals(0, rows.getChildCount());
	}

	/** Opens the screen, leaves it while its downloads are still out, and comes back to it. */
	private <T extends Activity> T leftAndBack(Class<T> type) {
		List<Runnable> held = new ArrayList<>();
		// AsyncTasks started in the meantime are collected instead of run, so the downloads are
		// still out while the screen is left.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		ActivityController<T> c = Robolectric.buildActivity(type, null).setup();
		built.add(c);
		c.pause().stop().restart().resume();
		// With the default executor restored, the held tasks run on the real thread pool, but only
		// after the screen is back.
		ShadowPausedAsyncTask.overrideExecutor(null);
		for (Runnable task : held) {
			AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
		}
		return c.get();
	}

	@Test
	public void screensLeftBeforeTheirDownloadShowItOnReturn() throws Exception {
		// Each screen, left and resumed before its data came, still shows that data.
		waitShown(leftAndBack(PlanAVisitActivity.class), R.id.descriptionLayout);
		waitShown(leftAndBack(TheCHCDNAActivity.class), R.id.descriptionLayout);
		waitShown(leftAndBack(GetInTouchActivity.class), R.id.descriptionLayout);
		final LinearLayout founders = (LinearLayout) leftAndBack(OurFounderActivity.class).findViewById(R.id.ourfounderExpandableListView);
		TestSupport.waitUntil(() -> founders.getChildCount() == 2, 15000);
		churches(leftAndBack(UpComingEventActivity.class));
		final TakeAPeekActivity peek = leftAndBack(TakeAPeekActivity.class);
		TestSupport.waitUntil(() -> pager(peek).getAdapter() != null, 15000);
	}

	@Test
	public void galleryInfoOpens() throws Exception {
		Bundle extras = new Bundle();
		extras.putSerializable("GALLERY_DATA", new ArrayList<>(Arrays.asList(new GalleryAlbumInfo("1", "CAMP", "1", "2027", "", "", ""))));
		GalleryInfoActivity info = open(GalleryInfoActivity.class, new Intent().putExtras(extras));
		// Only checks that the screen builds from a minimal album list.
		assertTrue(info.findViewById(R.id.viewpager) instanceof ViewPager);
	}
}
