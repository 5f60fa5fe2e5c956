/*
 * Tests the high-score list as opened from the home menu: scores stored with
 * HiScoreActivity.WriteScore show as rows of a list adapter whose items are maps of ItemTitle and
 * ItemText. Each test starts from the launched app with the score file removed. The cases are a
 * first write with no file, a full file that keeps the top twenty in falling order, and the
 * placeholder row shown when nothing is stored.
 */
package com.veldarel.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HiScoreActivityTest {
	private BulletTimeHomeActivity home;

	@Before
	public void launch() throws Exception {
		home = BulletTimeLauncher.launch();
		// Deleting after launch makes every test start with no score file, which the first and
		// last tests rely on.
		new File(Global.HiScorePath).delete();
	}

	/** Opens the list from the home menu's High Score button. */
	private HiScoreActivity open() {
		home.findViewById(R.id.HiScore).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(HiScoreActivity.class, intent).setup().get();
	}

	private String row(HiScoreActivity list, int i, String key) {
		ListView view = (ListView) list.findViewById(R.id.HiScoreList);
		return ((Map<?, ?>) view.getAdapter().getItem(i)).get(key).toString();
	}

	@Test
	public void firstScoreWithNoFileIsListedAndBackCloses() throws Exception {
		HiScoreActivity.WriteScore("2500", "3", "Sat Dec 12 06:41:00 UTC 2026");
		HiScoreActivity list = open();
		assertEquals("Score: 2500.........  Level: 3", row(list, 0, "ItemTitle"));
		assertEquals("Sat Dec 12 06:41:00 UTC 2026", row(list, 0, "ItemText"));
		list.findViewById(R.id.HbackButton).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void keepsTheTwentyHighestInOrderAndSkipsMalformedLines() throws Exception {
		// Two lines lacking the tab-separated fields come first; they must be skipped, neither
		// listed nor fatal.
		Files.write(new File(Global.HiScorePath).toPath(), Arrays.asList("broken line", "7\tonly two"));
		// 25 scores from 100 to 2500, so only the top twenty, 2500 down to 600, should remain.
		for (int score = 100; score <= 2500; score += 100) {
			HiScoreActivity.WriteScore(String.valueOf(score), "1", "day " + score);
		}
		HiScoreActivity list = open();
		ListView view = (ListView) list.findViewById(R.id.HiScoreList);
		assertEquals(20, view.getAdapter().getCount());
		for (int i = 0; i < 20; i++) {
			assertEquals("Score: " + (2500 - 100 * i) + ".........  Level: 1", row(list, i, "ItemTitle"));
		}
	}

	@Test
	public void emptyListShowsItsPlaceholder() {
		HiScoreActivity list = open();
		assertEquals(1, ((ListView) list.findViewById(R.id.HiScoreList)).getAdapter().getCount());
		assertEquals("HIGH SCORE IS EMPTY", row(list, 0, "ItemTitle"));
		assertEquals("EMPTY", row(list, 0, "ItemText"));
	}
}
