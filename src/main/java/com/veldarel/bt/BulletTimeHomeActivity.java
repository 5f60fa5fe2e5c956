/*
 * Entry screen. While Global.bt is null, it shows a loading layout and starts a LoadThread that
 * reports to a LoadingHandler holding the progress bar; otherwise it goes straight to the menu.
 * ShowNormal builds the menu and binds each button either to an ActivityListener for its target
 * screen or to the share, more or exit listener.
 */
package com.veldarel.bt;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;

public class BulletTimeHomeActivity extends Activity {
	
	/**
	 * Each call replaces the content view, so the buttons are looked up and bound again every
	 * time.
	 */
	public void ShowNormal(){
		setContentView(R.layout.home);
		
	    Button start = (Button) findViewById(R.id.Start);
	    start.setOnClickListener (new ActivityListener(BulletTimeGameActivity.class));
	    
	    Button hiscore = (Button) findViewById(R.id.HiScore);
	    hiscore.setOnClickListener(new ActivityListener(HiScoreActivity.class));
	    
	    Button help = (Button) findViewById(R.id.Help);
	    help.setOnClickListener(new ActivityListener(HelpActivity.class));
 	    
	   
	    Button settings = (Button) findViewById(R.id.Settings);
	    settings.setOnClickListener(new ActivityListener(SettingsActivity.class));
	    
	    Button share = (Button) findViewById(R.id.Share);
	    share.setOnClickListener(new ShareListener());
	    
	   
	    Button more = (Button) findViewById(R.id.More);
	    more.setOnClickListener(new MoreListener());
	    
	    
	    Button exit = (Button) findViewById(R.id.Exit);
	    exit.setOnClickListener(new ExitListener(this));
	}
	private void ShowLoading(){
		setContentView(R.layout.loading);
	    ProgressBar pb = (ProgressBar) findViewById(R.id.progressbar_updown);
	    // The handler gets both the activity and the progress bar, and the thread reports to that
	    // handler.
	    LoadingHandler handler =  new LoadingHandler(this,pb);
        LoadThread   thread =  new LoadThread(this,handler);
        thread.start();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
        if(Global.bt == null){
        	ShowLoading();
        }else{
        	ShowNormal();
        }
	}
	
	
}
