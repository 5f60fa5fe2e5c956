package com.veldarel.bt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric as a device's launcher would (README: the start command), saves the
 * home screen as target/home.png and prints the menu's labels. The tests start the app through
 * launch() too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BulletTimeLauncher {

	/** Starts the manifest's launcher activity and lets its loading screen finish. */
	static BulletTimeHomeActivity launch() throws Exception {
		return awaitMenu(start());
	}

	/** Creates the manifest's launcher activity, which shows the loading screen. */
	static ActivityController<? extends Activity> start() throws Exception {
		// A new process: no game screen yet, and /sdcard does not exist here.
		Global.bt = null;
		// The path is under target, so tests can read and delete the file. Every launch uses the
		// same path.
		Global.HiScorePath = new File("target/BulletTime.txt").getAbsolutePath();
		Context app = RuntimeEnvironment.getApplication();
		// The class comes from the manifest's launcher entry, so the test follows whatever the
		// manifest names.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// Only create() runs here; awaitMenu does the rest of the lifecycle.
		return Robolectric.buildActivity(main, intent).create();
	}

	/** Shows the created activity and lets the loader thread's messages reach it. */
	static BulletTimeHomeActivity awaitMenu(ActivityController<? extends Activity> created) throws Exception {
		Activity home = created.start().postCreate(null).resume().visible().get();
		// The loader runs on its own thread: the sleep gives it time, and idle() delivers the
		// messages it posts. The loop waits at most about 10 s, then returns regardless.
		for (int i = 0; i < 1000 && home.findViewById(R.id.Start) == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// This cast throws if the manifest's launcher activity is not BulletTimeHomeActivity.
		return (BulletTimeHomeActivity) home;
	}

	@Test
	public void startTheApp() throws Exception {
		BulletTimeHomeActivity home = launch();
		View screen = home.getWindow().getDecorView();
		// The class runs in NATIVE graphics mode, so this draw yields real pixels for the PNG.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Every child of the Start button's parent layout is taken to be a menu Button.
		LinearLayout menu = (LinearLayout) home.findViewById(R.id.Start).getParent();
		for (int i = 0; i < menu.getChildCount(); i++) {
			System.out.println(((Button) menu.getChildAt(i)).getText());
		}
		System.out.println("Home screen saved to target/home.png");
	}
}
