/*
 * Checks what the parser returns for small inline feeds: fully filled items, items with missing
 * fields, and feeds with no items at all. Each parse is a fresh ParserHelper given the feed text,
 * its process number and an empty filter id.
 */
package com.obsatix.cityharvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obsatix.cityharvest.Parser.EventInfo;
import com.obsatix.cityharvest.Parser.NewsInfo;
import com.obsatix.cityharvest.Parser.ParserHelper;
import com.obsatix.cityharvest.Parser.RadioInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Hashtable;
import java.util.List;

/** The news feed (process 18), the radio feed (17) and the events feed (28) as their screens get them. */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

	@Test
	public void newsItemsWithTheirDates() {
		// The leading newline, the padded second date and the free-text third date test how
		// pubDate is read. A full date like Wed, 02 Dec 2026 11:00:00 +0000 is cut to 02 Dec 2026,
		// surrounding whitespace is trimmed first, and text that is not such a date, like Summer
		// 2027, is shown unchanged.
		String feed = "\n<rss xmlns:dc=\"d\" xmlns:content=\"c\"><channel><item><title>Carols</title><link>http://n/1</link>"
				+ "<pubDate>Wed, 02 Dec 2026 11:00:00 +0000</pubDate><dc:creator>Ann</dc:creator><description>Sing</description>"
				+ "<content:encoded><![CDATA[<p>Sing</p>]]></content:encoded><APPFEATURED>http://i/1.png</APPFEATURED><APPIMG>http://i/1t.png</APPIMG></item>"
				+ "<item><title>Lunch</title><pubDate>\n\t\tThu, 03 Dec 2026 12:00:00 +0000\n\t</pubDate></item>"
				+ "<item><title>Camp</title><pubDate>Summer 2027</pubDate></item></channel></rss>\n";
		List<NewsInfo> items = (List<NewsInfo>) new ParserHelper().parseData(feed, 18, "");
		assertEquals(3, items.size());
		// Missing elements come back as empty strings. String.join would print null for a null
		// field, so this also proves none are null.
		String[] shown = { "Carols|http://n/1|02 Dec 2026|Ann|Sing|<p>Sing</p>|http://i/1.png|http://i/1t.png", "Lunch||03 Dec 2026|||||",
				"Camp||Summer 2027|||||" };
		for (int i = 0; i < 3; i++) {
			NewsInfo n = items.get(i);
			assertEquals(shown[i], String.join("|", n.getTitle(), n.getLink(), n.getPubDate(), n.getCreator(), n.getDescription(),
					n.getEncoded(), n.getImageURL(), n.getImageURL1()));
		}
		// A channel with no items gives null.
		assertNull(new ParserHelper().parseData("<rss><channel></channel></rss>", 18, ""));
	}

	@Test
	public void radioItems() {
		// Only the first item has an APPID. Since the id passed is empty, both items are kept, and
		// the second's missing speaker, description, thumbnail and share link become empty
		// strings.
		String feed = "<RADIO><ITEM language=\"English\"><APPID>R1</APPID><TITLE>Hope</TITLE><SPEAKER>Pastor A</SPEAKER>"
				+ "<DESCRIPTION>Sermon</DESCRIPTION><THUMBNAIL>http://i/r1.png</THUMBNAIL><LINK>http://m/r1.mp3</LINK>"
				+ "<SHARELINK>http://m/r1</SHARELINK></ITEM><ITEM><TITLE>Joy</TITLE><LINK>http://m/r2.mp3</LINK></ITEM></RADIO>";
		List<RadioInfo> items = (List<RadioInfo>) new ParserHelper().parseData(feed, 17, "");
		assertEquals(2, items.size());
		String[] shown = { "Hope|Pastor A|Sermon|http://i/r1.png|http://m/r1.mp3|http://m/r1", "Joy||||http://m/r2.mp3|" };
		for (int i = 0; i < 2; i++) {
			RadioInfo r = items.get(i);
			assertEquals(shown[i], String.join("|", r.getTitle(), r.getSpeaker(), r.getDescription(), r.getThumbnail(), r.getLink(), r.getShareLink()));
		}
		// A RADIO list with no items gives null.
		assertNull(new ParserHelper().parseData("<RADIO></RADIO>", 17, ""));
	}

	@Test
	public void eventMonthsAfterAMonthWithoutEvents() {
		// January has no events, so it gets no key at all. Keys are the upper-cased month name
		// without the year, so February 2027 becomes FEBRUARY.
		String feed = "<EVENTS><MONTH name=\"January 2027\"></MONTH><MONTH name=\"February 2027\"><EVENT><EVENTTYPE>ENG</EVENTTYPE>"
				+ "<EVENT_NAME>Prayer Night</EVENT_NAME></EVENT></MONTH></EVENTS>";
		Hashtable months = (Hashtable) new ParserHelper().parseData(feed, 28, "");
		assertEquals("[FEBRUARY]", months.keySet().toString());
		assertEquals("Prayer Night", ((List<EventInfo>) months.get("FEBRUARY")).get(0).getEventName());
	}
}
