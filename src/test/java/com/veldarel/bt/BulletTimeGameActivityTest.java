/*
 * Drives the game screen under Robolectric as a player reaches it: setup launches the home menu,
 * clicks Start and builds the game activity from the intent that click started. The view is drawn
 * onto an offscreen canvas the full size of the screen, and the assertions read the text it
 * records. Time moves only by running the main looper one queued task at a time. A tap is a down
 * and an up touch event at one point. The tests cover a cleared stage's score, the early-tap
 * penalty, game over with its high-score record, pausing, closing and the menu key.
 */
package com.veldarel.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;

/** Plays the game screen as the home menu's Start button opens it, one tick at a time. */
@RunWith(RobolectricTestRunner.class)
public class BulletTimeGameActivityTest {
	private ActivityController<BulletTimeGameActivity> game;
	private BulletTimeView view;
	/**
	 * Reused by every frame() call, which clears its recorded history first.
	 */
	private Canvas canvas;

	@Before
	public void startFromTheHomeMenu() throws Exception {
		BulletTimeHomeActivity home = BulletTimeLauncher.launch();
		home.findViewById(R.id.Start).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		game = Robolectric.buildActivity(BulletTimeGameActivity.class, intent).setup();
		view = (BulletTimeView) game.get().findViewById(R.id.btView);
		canvas = new Canvas(Bitmap.createBitmap(Global.Width, Global.Height, Bitmap.Config.ARGB_8888));
		// Each test starts with no high-score file, so the game-over test can read the first line
		// of a new file.
		new File(Global.HiScorePath).delete();
	}

	/** Draws the view as the screen would and returns the text drawn. */
	private String frame() {
		ShadowCanvas screen = shadowOf(canvas);
		// Clearing first keeps text from earlier frames out of the returned string.
		screen.resetCanvasHistory();
		view.draw(canvas);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < screen.getTextHistoryCount(); i++) {
			// A '|' after each drawn text keeps separate strings from running together into a
			// false match.
			text.append(screen.getDrawnTextEvent(i).text).append('|');
		}
		return text.toString();
	}

	/** Runs the main looper to its next task, a tick of the game or a screen refresh, then draws. */
	private void tick() {
		// Only one queued task runs, so the game advances exactly as far as each test asks.
		shadowOf(Looper.getMainLooper()).runToNextTask();
		frame();
	}

	private void tickUntil(BooleanSupplier done) {
		// The 1000-tick limit turns a state that is never reached into a failed assertion, not a
		// hang.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			tick();
		}
		assertTrue(done.getAsBoolean());
	}

	private void tickUntil(int subMode) {
		tickUntil(() -> view.state.subMode == subMode);
	}

	private void tap() {
		// A down and an up at (100,100), 10 ms apart by event time, make one tap.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	@Test
	public void clearingAStageScoresAThousandAndTheSpareTime() {
		// The game view is expected to take 70% of the screen height, e.g. 700 px on a 1000 px
		// high screen.
		assertEquals(Global.Height * 7 / 10, view.getLayoutParams().height);
		String briefing = frame();
		assertTrue(briefing, briefing.contains("BRIEFING") && briefing.contains("1000ft") && briefing.contains("1.000s"));
		tap();
		tickUntil(GameState.SHOOT);
		// Reaching SHOOT is expected to play this sound and a 100 ms vibration.
		assertTrue(shadowOf(Global.soundPool).wasResourcePlayed(R.raw.bullettimereaction2_3));
		Vibrator vibrator = (Vibrator) game.get().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
		tickUntil(GameState.BULLETFLY);
		assertTrue(frame().contains("Score: 0"));
		tap();
		tickUntil(GameState.RESULTVIEW);
		// The reaction in milliseconds comes from the game's own start and end stamps, so the
		// expected score needs no timing of its own.
		int reaction = (int) (Global.endTime - Global.startTime);
		// 1000 for the stage plus the unused part of the 1.000 s allowance: a 240 ms reaction
		// gives 1000 + 760 = 1760.
		assertEquals(1000 + 1000 - reaction, view.state.GetScore());
		assertTrue(frame().contains("GOOD REFLEX!"));
		tap();
		String next = frame();
		// The level-2 briefing shows 800ft and the carried score, 2000 minus the reaction.
		assertTrue(next, next.contains("800ft") && next.contains(String.valueOf(2000 - reaction)));
		assertEquals(2, view.state.GetLevel());
	}

	@Test
	public void tappingWhileTheGunRisesCostsAThousandOnceAndRestartsTheWait() {
		// Starting at 1500 lets both penalties show: 1500 drops to 500, then 500 stops at 0 rather
		// than going to -500.
		view.state.AddScore(1500);
		tap();
		// Waits until the gun has left -60, so the tap lands while it rises.
		tickUntil(() -> view.state.Angle > -60);
		tap();
		assertEquals(500, view.state.GetScore());
		assertEquals(-60, view.state.Angle);
		assertTrue(frame().contains("Penalty: -1000pts"));
		// A tap while the penalty notice is still shown must cost nothing more.
		tap();
		assertEquals(500, view.state.GetScore());
		tickUntil(() -> !view.state.showPenality);
		// Once the notice has cleared, an early tap is penalised again and the wait restarts in
		// PREPAREGUN.
		tap();
		assertEquals(0, view.state.GetScore());
		assertEquals(GameState.PREPAREGUN, view.state.subMode);
	}

	@Test
	public void tooSlowOrNoTapEndsTheGameAndRecordsTheScore() throws Exception {
		view.state.AddScore(1500);
		tap();
		tickUntil(GameState.BULLETFLY);
		// Sleeping 1100 ms, past the 1.000 s allowance, makes the next tap too slow.
		Thread.sleep(1100);
		tap();
		tickUntil(GameState.RESULTVIEW);
		assertTrue(frame().contains("GAME OVER"));
		assertEquals(1500, view.state.GetScore());
		List<String> lines = Files.readAllLines(new File(Global.HiScorePath).toPath());
		// Each record is expected to start with the score and level, each followed by a tab.
		assertTrue(lines.get(0), lines.get(0).startsWith("1500\t1\t"));

		// A tap on the game-over result resets to stage 1, score 0 and the briefing.
		tap();
		assertEquals(0, view.state.GetScore());
		assertEquals(1, view.state.GetLevel());
		assertEquals(GameState.BRIEFING, view.state.subMode);

		// Here no tap comes at all, and the stage still ends in GAME OVER with the score left at
		// 0.
		tap();
		tickUntil(GameState.RESULTVIEW);
		assertTrue(frame().contains("GAME OVER"));
		assertEquals(0, view.state.GetScore());
	}

	@Test
	public void leavingPausesAndOkOrBackResumes() {
		tap();
		// Ticks while paused must not move the game: after resuming, the gun is still at -60 on
		// frame 0 and a pause dialog is up.
		game.pause();
		for (int i = 0; i < 10; i++) {
			tick();
		}
		game.resume();
		tick();
		assertEquals(-60, view.state.Angle);
		assertEquals(0, view.state.frameNumber);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Game is paused", shadowOf(dialog).getTitle().toString());
		// OK resumes play, which shows as the angle rising again.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		tickUntil(() -> view.state.Angle > -60);

		game.pause().resume();
		// Back on the dialog resumes too; the angle is compared with its value at that moment.
		ShadowAlertDialog.getLatestDialog().onBackPressed();
		int angle = view.state.Angle;
		tickUntil(() -> view.state.Angle > angle);
	}

	@Test
	public void closingTheGameScreenStopsItsTicks() {
		game.get().onBackPressed();
		// After destroy no task may remain scheduled, so the game's tick loop must not keep
		// posting itself.
		game.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void menuKeyOpensSettings() {
		// The menu key is expected to start the settings screen.
		game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Intent settings = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
	}
}
