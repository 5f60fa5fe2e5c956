/*
 * Checks that the Sound and Vibrate check boxes control the game. With the settings as they are,
 * Global.playSound and Global.vibrate reach the sound pool and the vibrator; after both rows are
 * clicked on the settings screen, neither does.
 */
package com.veldarel.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.preference.Preference;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/** Clicks the list row of the preference with this title, as a finger would. */
	private void click(SettingsActivity settings, String title) {
		// Finds the row by its title and clicks it through the list, so the preference toggles as
		// a tap would; a missing title fails the test.
		ListView list = settings.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (title.equals(((Preference) list.getAdapter().getItem(i)).getTitle().toString())) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + title);
	}

	@Test
	public void untickingSoundAndVibrateSilencesTheGame() throws Exception {
		BulletTimeHomeActivity home = BulletTimeLauncher.launch();
		home.findViewById(R.id.Start).performClick();
		Robolectric.buildActivity(BulletTimeGameActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		ShadowVibrator vibrator = shadowOf((Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE));

		// With the settings untouched, both calls take effect.
		Global.playSound(R.raw.click, 0);
		Global.vibrate(50);
		assertTrue(shadowOf(Global.soundPool).wasResourcePlayed(R.raw.click));
		assertEquals(50, vibrator.getMilliseconds());

		home.findViewById(R.id.Settings).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		click(settings, "Sound");
		click(settings, "Vibrate");

		// Clearing the played record means any later play of click would be a new one.
		shadowOf(Global.soundPool).clearPlayed();
		Global.playSound(R.raw.click, 0);
		Global.vibrate(70);
		assertFalse(shadowOf(Global.soundPool).wasResourcePlayed(R.raw.click));
		// Still 50 from the earlier call, so the 70 ms request never reached the vibrator.
		assertEquals(50, vibrator.getMilliseconds());
	}
}
