/*
 * Sets up the help screen: a back button that finishes the activity, and a WebView that loads
 * help.html from the app's packaged assets.
 */
package com.veldarel.bt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * Help screen; shows the help page packaged in the assets.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.help);

		View backButton = this.findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		WebView web = (WebView)findViewById(R.id.helpWebView);
		web.loadUrl("file:///android_asset/help.html");
	}
}
