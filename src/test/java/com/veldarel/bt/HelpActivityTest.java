/*
 * Opens help through the home menu's Help button, building the activity from the intent that click
 * started. It then checks that the WebView loaded the packaged help page, that the page text
 * mentions 1000 points and that the back button finishes the screen.
 */
package com.veldarel.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void helpButtonShowsThePackagedPageAndBackCloses() throws Exception {
		BulletTimeHomeActivity home = BulletTimeLauncher.launch();
		home.findViewById(R.id.Help).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();

		WebView page = (WebView) help.findViewById(R.id.helpWebView);
		assertEquals("file:///android_asset/help.html", shadowOf(page).getLastLoadedUrl());
		// Reads the asset file itself, because the assertion above checks only the URL that was
		// asked for.
		try (InputStream in = help.getAssets().open("help.html")) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("1000 points"));
		}
		help.findViewById(R.id.backButton).performClick();
		assertTrue(help.isFinishing());
	}
}
