/*
 * Checks how albums are grouped into Take a Peek pages, and how event months are parsed and then
 * split per church on the Upcoming Events screen. The event test feeds the parsed table straight
 * into the screen's jsonCallback as process 28. It then opens month cells through processEvent and
 * reads what each one starts: a detail screen carrying the events, or the NO EVENT dialog.
 */
package com.obsatix.cityharvest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obsatix.cityharvest.Parser.EventInfo;
import com.obsatix.cityharvest.Parser.GalleryAlbumInfo;
import com.obsatix.cityharvest.Parser.ParserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;

/** The rules Take a Peek and Upcoming Events rest on. */
@RunWith(RobolectricTestRunner.class)
public class GroupingRulesTest {

	private static String album(String title, int month, int year) {
		// Month is given as a number and comes out as a name in the page key, so 12 becomes
		// DECEMBER.
		return "<ALBUM><TITLE>" + title + "</TITLE><MONTH>" + month + "</MONTH><YEAR>" + year + "</YEAR></ALBUM>";
	}

	@Test
	public void albumsAreGroupedByMonthAndYear() {
		String feed = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><GALLERIES>" + album("Camp", 1, 2026) + album("Choir", 1, 2026)
				+ album("Retreat", 1, 2025) + album("Carols", 12, 2025) + "</GALLERIES>";
		// Keys are the year, then the upper-cased month name. The two January 2026 albums share
		// one page.
		LinkedHashMap pages = new ParserHelper().processTakeAPeek1(feed);
		// read from the end, so the pager, opening on its last page, starts at the feed's first group
		assertEquals(Arrays.asList("2025 DECEMBER", "2025 JANUARY", "2026 JANUARY"), new ArrayList<>(pages.keySet()));
		// within a page too, for the grid to turn back into the feed's order
		List<GalleryAlbumInfo> january = (List<GalleryAlbumInfo>) pages.get("2026 JANUARY");
		assertEquals("Choir Camp", january.get(0).getTitle() + " " + january.get(1).getTitle());
	}

	private static String event(String type, String name) {
		// Builds one event entry with just a type and a name.
		return "<EVENT><EVENTTYPE>" + type + "</EVENTTYPE><EVENT_NAME>" + name + "</EVENT_NAME></EVENT>";
	}

	/** The events a church's month cell opens, or none when it says NO EVENT. */
	private static List<String> opened(UpComingEventActivity screen, String month, String church) {
		screen.processEvent(month, church, false);
		// getNextStartedActivity removes the intent it returns, so each call sees only what this
		// cell opened.
		Intent detail = shadowOf(screen).getNextStartedActivity();
		if (detail == null) {
			assertEquals("NO EVENT", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			return Collections.emptyList();
		}
		List<String> names = new ArrayList<>();
		for (EventInfo event : (List<EventInfo>) detail.getSerializableExtra("EVENT_DATA")) {
			names.add(event.getEventName());
		}
		return names;
	}

	@Test
	public void eventsAreGroupedByMonthAndMatchedToEachChurchByType() throws Exception {
		// Month names are read loosely: january 2027 becomes JANUARY and Month of May becomes MAY.
		// Types match churches regardless of case but as whole values: eng and ENG both go to
		// ENGLISH SERVICE, while CHILD is not taken as CHI.
		String feed = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><EVENTS><MONTH name=\"january 2027\">" + event("CHI", "Chinese Service")
				+ event("CHILD", "Kids Club") + event("eng", "Prayer Night") + event("ENG", "Baptism")
				+ "</MONTH><MONTH name=\"Month of May\">" + event("JAM", "Youth Jam") + "</MONTH></EVENTS>";
		Hashtable months = new ParserHelper().processEventList(feed);
		assertEquals(2, months.size());
		assertEquals(4, ((List) months.get("JANUARY")).size());
		assertEquals(1, ((List) months.get("MAY")).size());

		TestSupport.startServer();
		ActivityController<UpComingEventActivity> controller = Robolectric.buildActivity(UpComingEventActivity.class).setup();
		UpComingEventActivity screen = controller.get();
		// Hands the table to the screen as if the events download for process 28 had just
		// finished.
		screen.jsonCallback(months, 28, 0);
		// Events keep their feed order. A church with no event that month gets the NO EVENT dialog
		// instead of a screen.
		assertEquals(Arrays.asList("Prayer Night", "Baptism"), opened(screen, "JANUARY", "ENGLISH SERVICE"));
		assertEquals(Arrays.asList("Chinese Service"), opened(screen, "JANUARY", "CHINESE CHURCH"));
		assertEquals(Arrays.asList("Kids Club"), opened(screen, "JANUARY", "CHILDREN'S CHURCH"));
		assertEquals(Collections.emptyList(), opened(screen, "JANUARY", "JAMS CHURCH"));
		assertEquals(Arrays.asList("Youth Jam"), opened(screen, "MAY", "JAMS CHURCH"));
		// Runs the screen through its teardown so it does not outlive the test.
		controller.pause().stop().destroy();
	}
}
