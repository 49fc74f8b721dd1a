/*
 * Parses a live body and the stub live feed with ParserHelper under type 13, checking both the
 * value returned and the WatchActivity.isLive flag the parse sets. It then drives a built
 * WatchActivity's countdown by feeding jsonCallback a next-service date and time and calling
 * setTimer, reading the six day, hour and minute boxes.
 */
package com.obsatix.cityharvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obsatix.cityharvest.Parser.LiveData;
import com.obsatix.cityharvest.Parser.LiveVideoInfo;
import com.obsatix.cityharvest.Parser.ParserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** The live feed's two outcomes, and the countdown's digits for a given next service. */
@RunWith(RobolectricTestRunner.class)
public class LiveRulesTest {

	@Test
	@SuppressWarnings("unchecked")
	public void liveFeedGivesLiveListOrNextDateAndTime() throws Exception {
		// Cleared first so the assertion shows that the parse itself set the flag.
		WatchActivity.isLive = false;
		List<LiveData> live = (List<LiveData>) new ParserHelper().parseData(WatchWorshipJobsTest.LIVE_BODY, 13, "");
		assertTrue(WatchActivity.isLive);
		assertEquals(1, live.size());
		assertEquals("Sunday Service", live.get(0).getTitle());
		assertEquals("http://www.media.example/live/zh.m3u8", live.get(0).getUrlInfos().get(1).getUrlLink());

		// The stub file is the not-live form of the feed; parsing it gives a LiveVideoInfo holding
		// the next date and time and clears the flag.
		String stub = new String(Files.readAllBytes(WatchWorshipJobsTest.LIVE_FEED.toPath()), "UTF-8");
		LiveVideoInfo next = (LiveVideoInfo) new ParserHelper().parseData(stub, 13, "");
		assertFalse(WatchActivity.isLive);
		assertEquals("2030-01-06", next.getLiveDate());
		assertEquals("09:00", next.getLiveTime());
	}

	@Test
	public void countdownSplitsTimeToServiceIntoDigits() throws Exception {
		TestSupport.startServer();
		ActivityController<WatchActivity> controller = Robolectric.buildActivity(WatchActivity.class).setup();
		// seconds 1 to 50 of a minute, so the minute digits cannot move while the case runs
		while (System.currentTimeMillis() % 60000 < 1000 || System.currentTimeMillis() % 60000 > 50000) {
			Thread.sleep(500);
		}
		// Floors to the minute: 12:34:27.5 becomes 12:34:00.000.
		long minute = System.currentTimeMillis() / 60000 * 60000;
		// 1 day 2 hours 4 minutes from the start of this minute: 1 d 2 h 3 m and some seconds left
		assertEquals("0 1 0 2 0 3 ", countdownTo(controller.get(), minute + (26 * 60 + 4) * 60000L));
		// days keep no modulo: 123 days show as 12 and 3
		assertEquals("12 3 0 0 0 0 ", countdownTo(controller.get(), minute + 123 * 86400000L + 60000L));
		// a start time already passed stops at zero
		assertEquals("0 0 0 0 0 0 ", countdownTo(controller.get(), minute - 2 * 86400000L));
		controller.pause().stop().destroy();
	}

	/** The day, hour and minute boxes once the feed has given this next service. */
	private static String countdownTo(WatchActivity watch, long time) {
		// Cleared before each callback so it takes the countdown path rather than the live one.
		WatchActivity.isLive = false;
		// Formatted in the default time zone to minute precision, so the target falls at the start
		// of its minute.
		String[] dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)).split(" ");
		watch.jsonCallback(new LiveVideoInfo("", "", "", "", dateTime[0], dateTime[1]), 13, 0);
		watch.setTimer();
		String boxes = "";
		for (int id : new int[] { R.id.btnday1, R.id.btnday2, R.id.btnHour1, R.id.btnHour2, R.id.btnMin1, R.id.btnMin2 }) {
			// A space follows every box, hence the trailing space in each expected string.
			boxes += ((TextView) watch.findViewById(id)).getText() + " ";
		}
		return boxes;
	}
}
