/*
 * Checks GameState's distance for each stage: the first five values are fixed, each later stage up
 * to 1000 must be strictly shorter or 0, and the table must reach 0.
 */
package com.veldarel.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStateTest {

	@Test
	public void distanceTableFallsStrictlyAndEndsAtZero() {
		GameState state = new GameState();
		int[] expected = { 1000, 800, 550, 383, 300 };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], state.GetDistance());
			state.LevelUp();
		}
		// Just above 300, the fifth value, so stage 6 must be below it.
		int last = 301;
		for (int level = 6; level <= 1000; level++) {
			int dis = state.GetDistance();
			assertTrue("stage " + level, dis >= 0 && (dis < last || dis == 0));
			last = dis;
			state.LevelUp();
		}
		assertEquals(0, last);
		assertEquals(0, state.GetDistance());
	}
}
