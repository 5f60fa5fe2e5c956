/*
 * Starts the app the way a device's launcher does and checks the home menu and the intents it
 * sends. The loading screen's progress bar fills to 100 and gives way to seven labelled buttons.
 * Share builds an email chooser around a send intent, and More opens a market search and keeps
 * running when nothing can handle it. Exit finishes the menu.
 */
package com.veldarel.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ProgressBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BulletTimeHomeActivityTest {

	@Test
	public void launchLoadsTheResourcesThenShowsTheMenu() throws Exception {
		// start() only creates the launcher activity, so the loading screen can be checked before
		// the menu replaces it.
		ActivityController<? extends Activity> app = BulletTimeLauncher.start();
		ProgressBar bar = (ProgressBar) app.get().findViewById(R.id.progressbar_updown);
		assertEquals(100, bar.getMax());
		BulletTimeHomeActivity home = BulletTimeLauncher.awaitMenu(app);
		// The bar outlives its screen, so its final progress is still readable after the menu is
		// shown.
		assertEquals(100, bar.getProgress());
		assertNull("the loading screen is gone", home.findViewById(R.id.progressbar_updown));
		int[] ids = { R.id.Start, R.id.HiScore, R.id.Help, R.id.Settings, R.id.Share, R.id.More, R.id.Exit };
		String[] labels = { "Start", "High Score", "Help", "Settings", "Share", "More", "Exit" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(labels[i], ((Button) home.findViewById(ids[i])).getText().toString());
		}
		// Loaded bitmaps are read back through Global.GetBitmap; bg's width is checked doubled, so
		// it must be 32.
		assertEquals(64, Global.GetBitmap(R.drawable.bg).getWidth() * 2);
		assertEquals(48, Global.GetBitmap(R.drawable.bullettimereaction2_4).getWidth());
		assertNotNull(Global.GetBitmap(R.drawable.tapme));
		assertTrue(Global.Width > 0 && Global.Height > 0);
	}

	@Test
	public void shareOffersEmailClients() throws Exception {
		BulletTimeHomeActivity home = BulletTimeLauncher.launch();
		home.findViewById(R.id.Share).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Choose Email Client", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("message/rfc822", send.getType());
		assertEquals("Good game for you - BulletTime", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("pname:com.veldarel.bt"));
	}

	@Test
	public void moreOpensTheMarketSearchAndSurvivesNoMarket() throws Exception {
		BulletTimeHomeActivity home = BulletTimeLauncher.launch();
		home.findViewById(R.id.More).performClick();
		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://search?q=exampledev", view.getDataString());

		// With checkActivities(true), starting an activity that nothing matches fails, as on a
		// device with no market app; the click must then start nothing and leave the menu open.
		shadowOf(home.getApplication()).checkActivities(true);
		home.findViewById(R.id.More).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse(home.isFinishing());
	}

	@Test
	public void exitClosesTheMenu() throws Exception {
		BulletTimeHomeActivity home = BulletTimeLauncher.launch();
		home.findViewById(R.id.Exit).performClick();
		assertTrue(home.isFinishing());
	}
}
