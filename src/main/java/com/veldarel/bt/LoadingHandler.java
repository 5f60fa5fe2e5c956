package com.veldarel.bt;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

/**
 * Advances the loading bar by an equal step per message and, on message 100, fills it and switches
 * the activity to its normal view.
 */
class LoadingHandler extends Handler {
	BulletTimeHomeActivity act;
	ProgressBar pb;
	public LoadingHandler(BulletTimeHomeActivity activity, ProgressBar bar) {
		act = activity;
		pb = bar;
	}
	
	public void handleMessage(Message msg)
	{
		int totalMsg = Global.totalRes + 1;
		// update loading percentage
		int add = 100/totalMsg;
		int val = pb.getProgress() + add;
		if(val > 100)
			val = 100;
		pb.setProgress(val);
		
		if(msg.what == 100)
		{
			pb.setProgress(100); //finish
			act.ShowNormal(); //normal activity
		}
	}
}
