/*
 * Holds the game's mode, sub-mode, level, score and animation counters, which BulletTimeView reads
 * to draw. Next runs once per 50 ms tick and moves an attempt through PREPAREGUN, SHOOT,
 * BULLETFLY, HITTING and RESULTVIEW, resetting frameNumber at each change. On entering RESULTVIEW
 * it either adds to the score or saves a high score. Rewind starts a new attempt, while LevelUp
 * and Restart set BRIEFING, where Next does nothing.
 */
package com.veldarel.bt;

import android.graphics.Bitmap;
import android.widget.Toast;

import java.util.Date;
import java.util.Random;

public class GameState {
	public static final int PREPAREGUN = 0;
	public static final int BULLETFLY = 1;
	public static final int HITTING = 2;
	public static final int RESULTVIEW = 3;
	public static final int SHOOT = 4;
	public static final int BRIEFING = 5;

	static final int PAUSE = 0;
	static final int READY = 1;
	static final int RUNNING = 2;
	static final int LOSE = 3;

	public int score = 0;

	private int[] distance;
	private int fpsSpeed = 1000;
	private int level = 1;

	public int mMode = RUNNING;
	public int subMode = PREPAREGUN;
	public boolean showPenality = false;

	public boolean over = false;
	public int Angle = 0;
	public int frameNumber = 0;
	private int gcNumber = 0;
	int randomFrame = 0;

	public GameState() {
		Init();
	}

	/**
	 * Level 1 gives 1000 and level 2 gives 800; later levels use fpsSpeed*(0.05 + 1/(level-1)),
	 * capped at fpsSpeed. Example: level 3 gives about 550 and level 11 about 150.
	 */
	private int GetDistance(int level) {
		float time = 0.0f;
		int dis = 0;
		if (level == 1) {
			dis = 1000;
		} else if (level == 2) {
			dis = 800;
		} else {
			time = 0.05f + 1.00f / (level - 1);
			if (time > 1)
				time = 1;
			dis = (int) (fpsSpeed * time);
		}

		return dis;
	}

	public int GetDistance() {
		// Levels past 1000 return 0.
		if (level <= 1000) {
			return distance[level - 1];
		} else {
			return 0;
		}
	}

	public void Init() {
		// Compute the possible distance list first
		// each time read the distance, use the pre-complied list instead
		distance = new int[1000];
		// Each value is forced below the previous one and is never negative, so the table falls
		// strictly until it reaches 0 and then stays there.
		int lastDistance = 2000;
		for (int i = 1; i <= 1000; i++) {
			int dis = GetDistance(i);
			if (dis >= lastDistance) {
				dis = lastDistance - 1;
			}
			if (dis < 0) {
				dis = 0;
			}
			lastDistance = dis;
			distance[i - 1] = dis;
		}
		Restart();
	}

	public void Rewind() {
		mMode = GameState.RUNNING;
		subMode = GameState.PREPAREGUN;
		Angle = -60;
		Random rd = new Random();
		int minTime = 2000;
		int randTime = 3000;
		// The random wait is 2000 to 4999 ms, which is 40 to 99 ticks at 50 ms.
		int rTime = minTime + rd.nextInt(randTime);
		randomFrame = (int) (rTime / BulletTimeView.mMoveDelay);
		frameNumber = 0;
		Global.startTime = 0;
		Global.endTime = 0;
	}

	public void Next() {
		//Garbage collector
		gcNumber++;
		// Requests a collection every 10th tick.
		if (gcNumber % 10 == 0) {
			gcNumber = 0;
			System.gc();
		}

		if (mMode == GameState.RUNNING) {
			// prepare the gun
			if (subMode != BRIEFING) {
				if (subMode == PREPAREGUN) {
					// The gun rises 5 degrees per tick from -60 and reaches 0 after 12 ticks; only
					// then does the random wait count down, and SHOOT begins with a sound and a
					// vibration.
					if (Angle < 0) {
						Angle += 5;
					} else {
						if (randomFrame <= 0) {
							Global.playSound(R.raw.bullettimereaction2_3, 0);
							Global.vibrate(100);
							subMode = SHOOT;
							frameNumber = 0;
						} else {
							randomFrame--;
						}
					}
				} else if (subMode == SHOOT) {
					Angle = 10;
					// frameNumber is advanced by onDraw, so SHOOT lasts 5 drawn frames.
					if (frameNumber >= 5) {
						subMode = BULLETFLY;
						frameNumber = 0;
					}

				} else if (subMode == BULLETFLY) {

					Bitmap frame = Global
							.GetBitmap(R.drawable.bullettimereaction2_4);
					// This is the bullet's drawn x, so the flight ends once the bullet reaches the
					// left edge.
					if (0.8f * Global.Width + frame.getWidth() / 10
							- frameNumber * Global.flyingBulletSpeed <= 0) {
						subMode = HITTING;
						frameNumber = 0;

					}
				} else if (subMode == HITTING) {
					// The hit animation runs for 10 drawn frames before the result screen.
					if (frameNumber >= 10) {
						subMode = RESULTVIEW;
						frameNumber = 0;
						// No tap before the bullet arrived (endTime 0) loses, as DrawResult draws it.
						int time = Global.endTime == 0 ? Integer.MAX_VALUE
								: (int) (Global.endTime - Global.startTime);
						int available = GetDistance();

						boolean success = false;
						if (available >= time) {
							success = true;
						}

						if (success) {
							// Example: an available time of 800 and a reaction of 300 add 1500
							// points.
							AddScore(available + 1000 - time);
						} else {
							String scoreStr = String.valueOf(score);
							String levelStr = String.valueOf(level);
							Date dt = new Date();
							String dateStr = String.valueOf(dt);
							try {
								HiScoreActivity.WriteScore(scoreStr, levelStr,
										dateStr);
							} catch (Exception e) {
								e.printStackTrace();
								// Global.bt supplies the context for the toast, so a failed save
								// is reported on screen.
								Toast.makeText(Global.bt, "High score could not be saved", Toast.LENGTH_LONG).show();
							}
						}
					}
				}
			}
		}
	}

	public void LevelUp() {
		level += 1;
		// The attempt state is not reset here; Rewind has to run before the next shot.
		subMode = BRIEFING;
	}

	public void Restart() {
		over = false;
		score = 0;
		level = 1;
		subMode = BRIEFING;
	}

	public boolean IsRunning() {
		return mMode == RUNNING;
	}

	public int GetLevel() {
		return level;
	}

	public int GetScore() {
		return score;
	}

	public void AddScore(int s) {
		score += s;
		if (score < 0) {
			score = 0;
		}
	}
}
