/*
 * Opens the Word, a news article and a radio programme through WordNewsRadioJobsTest's helpers and
 * runs each screen's share panel. share() taps Facebook, Twitter and e-mail in turn and joins what
 * each sends into one newline-separated string: page link, title, picture, description, tweet
 * text, subject and body. A whole share is compared in one assertion, so any field out of place
 * shows in the diff. tearDown closes every screen those helpers opened.
 */
package com.obsatix.cityharvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Sharing the Word, a news article and a radio programme. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

	@Before
	public void setUp() throws Exception {
		// The detail screens load their content from the stub server.
		TestSupport.startServer();
	}

	@After
	public void tearDown() {
		WordNewsRadioJobsTest.closeAll();
	}

	@Test
	public void shareWord() throws Exception {
		String link = "http://edition.ministry.example/?p=102";
		String sent = share(WordNewsRadioJobsTest.word(), "Strength for today " + link);
		// The Word's description goes out as HTML, cut off mid-sentence; the e-mail subject is the
		// plain title and the body only the link.
		assertEquals(String.join("\n", link, "Strength for today", "http://edition.ministry.example/wp-content/themes/twentyten/images/logo.png",
				"<p>Do not worry about tomorrow. Each morning brings new mercies, and each day has enough grace for its own needs.</p>"
						+ "<p>Take a moment today to thank God for three things, and ask Him for the strength ",
				"Strength for today " + link, "Strength for today", link), sent);
		// Submitting the tweet ends in a status alert whose title and message are checked
		// together.
		ShadowAlertDialog status = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Facebook Status: The tweet has been passed to Twitter.", status.getTitle() + ": " + status.getMessage());
	}

	@Test
	public void shareNewsArticle() throws Exception {
		String link = "http://www.news-site.example/2026/12/baptism-sunday/";
		String picture = "http://www.church.example/img/news2_big.png";
		String sent = share(WordNewsRadioJobsTest.article(1), "Baptism Sunday " + link);
		// The news tweet appends the thumbnail link after the page link; the e-mail body is
		// description, link and large picture, separated by blank lines.
		assertEquals(String.join("\n", link, "Baptism Sunday", picture, "Forty people were baptised last Sunday.",
				"Baptism Sunday " + link + " http://www.church.example/img/news2_thumb.png",
				"Baptism Sunday", "Forty people were baptised last Sunday.\n\n" + link + "\n\n" + picture), sent);
	}

	@Test
	public void shareRadioProgramme() throws Exception {
		String link = "http://www.parish-media.example/radio/r101";
		String picture = "http://www.church.example/img/radio1.png";
		String sent = share(WordNewsRadioJobsTest.programme(0), "Walking in love " + link);
		// The radio subject is the title in capitals.
		assertEquals(String.join("\n", link, "Walking in love", picture, "Sermon of 29 November 2026", "Walking in love " + link,
				"WALKING IN LOVE", "Sermon of 29 November 2026\n\n" + link + "\n\n" + picture), sent);
	}

	/** Shares by Facebook, Twitter (an emptied text refused first) and e-mail; returns what goes out, a line each. */
	private static String share(Activity screen, String tweet) {
		// The share button shows the panel holding the three targets.
		screen.findViewById(R.id.btnShare1).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.shareLayout).getVisibility());
		screen.findViewById(R.id.btnFacebook).performClick();
		// Facebook opens a VIEW intent on the sharer page; its query carries the shared fields.
		Uri facebook = opened(screen, Intent.ACTION_VIEW, "https://www.facebook.com/sharer/sharer.php");

		screen.findViewById(R.id.btnTwitter).performClick();
		Dialog compose = ShadowDialog.getLatestDialog();
		// The Twitter compose dialog is pre-filled with the expected tweet.
		EditText text = (EditText) compose.findViewById(R.id.txtContent);
		assertEquals(tweet, text.getText().toString());
		text.setText("");
		// An emptied text is refused: the error shows and the dialog stays open.
		compose.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Not to be empty, please enter information", ((TextView) compose.findViewById(R.id.txtError)).getText().toString());
		assertTrue(compose.isShowing());
		text.setText(tweet);
		compose.findViewById(R.id.btnSubmit).performClick();
		// With text restored, submitting closes the dialog and opens the tweet page.
		assertFalse(compose.isShowing());
		Uri twitter = opened(screen, Intent.ACTION_VIEW, "https://twitter.com/intent/tweet");

		screen.findViewById(R.id.btnEmail).performClick();
		// Taken without waiting, since the e-mail intent is started synchronously by the click.
		Intent email = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		return String.join("\n", facebook.getQueryParameter("u"), facebook.getQueryParameter("title"), facebook.getQueryParameter("picture"),
				facebook.getQueryParameter("description"), twitter.getQueryParameter("text"),
				email.getStringExtra(Intent.EXTRA_SUBJECT), email.getStringExtra(Intent.EXTRA_TEXT));
	}

	private static Uri opened(Activity screen, String action, String page) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		// clearQuery leaves only the page, so "...sharer.php?u=x" compares as "...sharer.php"; the
		// full URI is returned for its parameters.
		assertEquals(action + " " + page, intent.getAction() + " " + intent.getData().buildUpon().clearQuery());
		return intent.getData();
	}
}
