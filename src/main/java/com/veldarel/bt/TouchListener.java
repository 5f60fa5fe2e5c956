package com.veldarel.bt;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the game through its phases on touch: leaving the briefing, a penalty for an early tap,
 * recording the reaction time, and then a restart or the next level from the result screen.
 */
class TouchListener implements View.OnTouchListener {
	BulletTimeView view;
	TouchListener(BulletTimeView v) {
		view = v;
	}
	public boolean onTouch(View v, MotionEvent m) {
		// Acts only on ACTION_UP, so one tap starts one round.
		if(view.IsBriefing() && m.getAction() == MotionEvent.ACTION_UP)
		{
			Global.playSound(R.raw.click, 0);
			Global.vibrate(50);
			view.SetPrepare();
			view.state.Rewind();
		}
		else if(view.IsPreparing())
		{
			// Tapping too early costs points once per round
			if(view.state.showPenality == false)
			{
				Global.playSound(R.raw.bullettimereaction2_1, 0);
				view.state.AddScore(-1000);
				view.state.showPenality = true;
				view.state.Rewind();
			}
		}
		else if(view.IsTapAble())
		{
			// Only the first touch sets endTime, so later touches do not move the measured
			// reaction time.
			if(Global.endTime == 0)
			{
				Global.endTime = System.currentTimeMillis();
			}
		}
		else if(view.IsResultView() && m.getAction() == MotionEvent.ACTION_UP)
		{
			Global.playSound(R.raw.click, 0);
			Global.vibrate(50);
			if(view.state.over) //GameOver
			{
				view.state.Restart();
			}
			else{
				view.state.LevelUp();
			}
		}
		// Returns true for every event, so the view keeps receiving the rest of each gesture,
		// including the ACTION_UP the checks above need.
		return true;
	}

}
