/*
 * Pins down the parsing and download behaviour the announcement jobs depend on, using stub feed
 * files and Robolectric's Android shadows. Each parse goes through one ParserHelper, with a
 * process number picking the feed kind (11 announcements, 33 radio, 34 news) and an id to filter
 * by. The download tests record which JsonCallback method fires and with which process number.
 */
package com.obsatix.cityharvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Connection.DownloadImageAsyncTask;
import com.obsatix.cityharvest.Connection.JsonCallback;
import com.obsatix.cityharvest.Parser.AnnouncementInfo;
import com.obsatix.cityharvest.Parser.NewsInfo;
import com.obsatix.cityharvest.Parser.ParserHelper;
import com.obsatix.cityharvest.Parser.RadioInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The rules the announcement jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementRulesTest {

	/**
	 * One instance serves every parse in the class.
	 */
	private final ParserHelper parser = new ParserHelper();

	@Test
	public void theFeedGetsTheMoreAboutUsAndBeConnectedRows() throws Exception {
		// The stub must yield five rows, and the last two must carry the MORE and BECONNECTED app
		// types.
		List<AnnouncementInfo> infos = (List<AnnouncementInfo>) parser.parseData(content("www/app_announcements.php"), 11, "");
		assertEquals(5, infos.size());
		assertEquals("MORE MORE ABOUT US", infos.get(3).getAppType() + " " + infos.get(3).getTitle());
		assertEquals("BECONNECTED BE CONNECTED", infos.get(4).getAppType() + " " + infos.get(4).getTitle());
		// A feed with no announcement rows gives null, not an empty list.
		assertNull(parser.parseData("<?xml version=\"1.0\"?><ANNOUNCEMENTS></ANNOUNCEMENTS>", 11, ""));
	}

	@Test
	public void radioAndNewsAreFilteredByAppId() throws Exception {
		String radio = content("www/app_radio.php");
		// With an app id, only the matching item is kept. An id that matches nothing gives an
		// empty list, not null.
		List<RadioInfo> radioInfos = (List<RadioInfo>) parser.parseData(radio, 33, "r102");
		assertEquals(1, radioInfos.size());
		assertEquals("Grace upon grace", radioInfos.get(0).getTitle());
		assertEquals(0, ((List<RadioInfo>) parser.parseData(radio, 33, "R999")).size());
		String news = content("feed/index.xml");
		List<NewsInfo> newsInfos = (List<NewsInfo>) parser.parseData(news, 34, "N202");
		assertEquals(1, newsInfos.size());
		assertEquals("Baptism Sunday", newsInfos.get(0).getTitle());
		assertEquals(0, ((List<NewsInfo>) parser.parseData(news, 34, "N999")).size());
	}

	@Test
	public void downloadReportsAnErrorWithoutAConnection() {
		Context context = RuntimeEnvironment.getApplication();
		// With no active network, the error must already be reported when the constructor returns,
		// since the check below does not wait.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		final List<String> reports = new ArrayList<>();
		new DownloadAsyncTask(context, "http://www.church-app.example/www/app_announcements.php", 11, new JsonCallback() {
			public void jsonCallback(Object result, int processID, int flag) {
				reports.add("result " + processID);
			}

			public void jsonError(String error, int processID) {
				reports.add(error + " " + processID);
			}
		}, false);
		assertEquals("[Connection Error 11]", reports.toString());
	}

	@Test
	public void aFailedBackgroundImageIsReportedAsAnError() throws Exception {
		TestSupport.startServer();
		final List<String> reports = new ArrayList<>();
		new DownloadImageAsyncTask(RuntimeEnvironment.getApplication(), "http://www.church.example/img/none.png", 29, new JsonCallback() {
			public void jsonCallback(Object result, int processID, int flag) {
				reports.add("result " + processID);
			}

			public void jsonError(String error, int processID) {
				reports.add("error " + processID);
			}
		});
		// The image load runs in the background, so the test polls until any report arrives, with
		// a limit of 10000.
		TestSupport.waitUntil(() -> reports.size() > 0, 10000);
		// Only the error path may fire, tagged with process 29. The error text itself is not
		// checked.
		assertEquals("[error 29]", reports.toString());
	}

	/**
	 * Reads a stub file under stubs/content, relative to the working directory, and decodes it as
	 * UTF-8.
	 */
	private static String content(String path) throws Exception {
		return new String(Files.readAllBytes(Paths.get("stubs/content", path)), "UTF-8");
	}
}
