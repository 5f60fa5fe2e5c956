/*
 * Holds the game's shared static state: screen size, the game activity in bt, the sound pool and
 * the decoded bitmaps. InitResource must run before GetBitmap or playSound, since it fills bmps
 * and sampleIds, and it sends one handler message per resource so a loader can track progress.
 * playSound and vibrate read the user's settings through bt, so bt must be set before either is
 * called. playSound records each sound's stream id in streams, which stopSound later looks up.
 */
package com.veldarel.bt;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Display;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

class Global {

	/**
	 * Filled by InitGlobal from the default display; zero until then.
	 */
	static int Width, Height; //phone screen size
	
	/**
	 * Context for preferences and system services in playSound and vibrate.
	 */
	static BulletTimeGameActivity bt;
	static SoundPool soundPool;
	
	
	public static String HiScorePath = "/sdcard/BulletTime.txt";
	
	public static int flyingBulletSpeed = 5;
	
	// -- Counter
	public static long startTime = 0, endTime = 0;
	
	/**
	 * Decoding order for InitResource; bmps holds each bitmap at the same index as its id here.
	 */
	private static int[] bmpIDs = { 
		R.drawable.bg, 
		R.drawable.pistol,
		R.drawable.bullettimereaction2_4,
		R.drawable.icon,
		R.drawable.bullettimereaction2_7,
		R.drawable.bullettimereaction2_8,
		R.drawable.bullettimereaction2_10,
		R.drawable.bullettimereaction2_11,
		R.drawable.bullettimereaction2_12,
		R.drawable.bullettimereaction2_13,
		R.drawable.tapme,
		R.drawable.red,
		R.drawable.people,
		R.drawable.people_near,
		R.drawable.people_pass,
	};
	
	public static int[] soundIDs = {
		R.raw.bullettimereaction2_1,
		R.raw.bullettimereaction2_2,
		R.raw.bullettimereaction2_3,
		R.raw.bullettimereaction2_4,
		R.raw.bullettimereaction2_5,
		R.raw.bullettimereaction2_6,
		R.raw.click,
	};
	
	/**
	 * One progress message per entry, 15 bitmaps plus 7 sounds, so 22.
	 */
	public static int totalRes = bmpIDs.length + soundIDs.length;
	
	private static Bitmap[] bmps = new Bitmap[bmpIDs.length];

	public static void InitGlobal(BulletTimeHomeActivity bh)
	{
		Display display = bh.getWindowManager().getDefaultDisplay();
		Width = display.getWidth();
		Height = display.getHeight();
	}
	
	/**
	 * Linear search by resource id; returns null for an id not in bmpIDs, and also before
	 * InitResource has decoded it.
	 */
	public static Bitmap GetBitmap(int resId)
	{
		// search 
		for(int i = 0; i < bmpIDs.length; i++)
		{
			if(bmpIDs[i] == resId)
				return bmps[i]; //Found the special bitmap
		}
		return null; //Not found
	}
	
	/*
	 * The pool's sample id of each sound resource
	 */
	static Map<Integer, Integer> sampleIds = new HashMap<Integer, Integer>();
	public static void InitResource(Activity act, Handler handler) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		for(int i = 0; i < bmpIDs.length; i++)
		{
			// Only these two are decoded at full size; inSampleSize 2 halves width and height, a
			// quarter of the pixels. The field is set on every pass because the same options
			// object is reused.
			if(bmpIDs[i] == R.drawable.icon || bmpIDs[i] == R.drawable.bullettimereaction2_4)
				options.inSampleSize = 1;
			else
				options.inSampleSize = 2;
			bmps[i] = BitmapFactory.decodeResource(act.getResources(), bmpIDs[i], options);
			if(handler != null) //Do update the loading status
				handler.sendEmptyMessage(0);
		}
		
		// At most 10 streams play at once, all on the music stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		for(int i = 0; i < soundIDs.length; i++)
		{
			int id = soundPool.load(act, soundIDs[i], 1);
			// Maps the raw resource id to the pool's sample id, which playSound needs.
			sampleIds.put(soundIDs[i], id);
			if(handler != null) //Do update the loading status
				handler.sendEmptyMessage(0);
		}
	}
	
	static int GetCanvasHeight()
	{
		// Integer math multiplies first: height 854 gives 5978 / 10 = 597.
		return Global.Height * 7/10;
	}
	
	/*
	 * The stream id of each sound's latest play, which stopSound needs.
	 */
	static Map<Integer, Integer> streams = new HashMap<Integer, Integer>();
	
	/**
	 * Stops only the most recent play of the sound, since playSound overwrites the stored stream
	 * id each time.
	 */
	public static void stopSound(int resourceID) {
		// A sound that was never played has no stream to stop.
		Integer stream = streams.get(resourceID);
		if(stream != null)
			soundPool.stop(stream);
		
	}
	
	public static void playSound(int resourceID, int loop) {
		SharedPreferences shareprefer = PreferenceManager.getDefaultSharedPreferences(bt);
	    boolean enable = shareprefer.getBoolean("enable_sound", true);
	    if(enable){
			AudioManager mgr = (AudioManager)bt.getSystemService(Context.AUDIO_SERVICE);
			float current = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			float max = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Scales by the device's media volume, e.g. level 7 of 15 gives about 0.47 on both
			// channels.
			float volume = current/max;
			// A loop of 0 plays once and -1 repeats until stopped; priority 1, normal rate.
			streams.put(resourceID, soundPool.play(sampleIds.get(resourceID), volume, volume, 1, loop, 1f));
	    }
	}
	
	public static void vibrate(long milliseconds) {
		SharedPreferences shareprefer = PreferenceManager.getDefaultSharedPreferences(bt);
	    boolean enable = shareprefer.getBoolean("enable_vibrate", true);
	    // Skipped entirely when the vibrate setting is off; the default is on.
	    if(enable){
	    	Vibrator vb = (Vibrator) bt.getSystemService(Context.VIBRATOR_SERVICE);
	    	vb.vibrate(milliseconds);
	    }

	}
	
	public static String formatTime(long interval) {
		// Milliseconds to seconds, e.g. 1234 gives "1.234" and 250 gives "0.250".
		float time = ((float)interval)/1000.0f;
		DecimalFormat df = new DecimalFormat("##0.000"); //3 digits after point, up to 3 before.
		return df.format(time);
		
	}
}
