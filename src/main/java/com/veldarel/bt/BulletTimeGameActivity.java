/*
 * Hosts the game screen: it loads the layout, stores itself in Global.bt, sets the BulletTimeView
 * height to the canvas height and sends touches to a TouchListener bound to that view. The
 * lifecycle callbacks drive the mode in the view's shared GameState. onPause turns RUNNING into
 * PAUSE, and onResume then shows a dialog whose OK button or cancel sets RUNNING again. The menu
 * key opens settings through an ActivityListener, passing the game view so that its context starts
 * the activity.
 */
package com.veldarel.bt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

public class BulletTimeGameActivity extends Activity {
	BulletTimeView view;
	AlertDialog pauseDialog;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_MENU) {
	    	ActivityListener listener = new ActivityListener(SettingsActivity.class);
	    	listener.onClick(view);
	    }
	    return super.onKeyDown(keyCode, event);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
        setContentView(R.layout.main);
        
        // Once this is set, BulletTimeHomeActivity finds Global.bt non-null and skips its loading
        // screen when it is created again.
        Global.bt = this;
        view = (BulletTimeView) findViewById(R.id.btView);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        
        // Only the height is overridden; the width stays as the layout defines it.
        params.height = Global.GetCanvasHeight();
        view.setLayoutParams(params);
        view.setOnTouchListener(new TouchListener(view));
        
	}
    protected void onResume(){
    	super.onResume();
    	// Only a game paused by onPause gets the dialog, one at a time; the mode stays PAUSE, so
    	// nothing advances, until OK is tapped or the dialog is cancelled.
    	if(view.state.mMode == GameState.PAUSE && (pauseDialog == null || !pauseDialog.isShowing())){
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Game is paused");
            builder.setMessage("Tap OK to continue");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	view.state.mMode=GameState.RUNNING;
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                	view.state.mMode=GameState.RUNNING;
                }
            });
            pauseDialog =  builder.create(); 
            pauseDialog.show();
    	}
    }
    protected void onPause(){
    	super.onPause();
    	// Modes other than RUNNING, such as LOSE, are left unchanged, so resuming only shows the
    	// pause dialog for a game that was actually running.
    	if(view.state.mMode == GameState.RUNNING)
    		view.state.mMode = GameState.PAUSE;
    }
	
}
