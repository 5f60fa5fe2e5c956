/*
 * Click handler that closes the home activity it was given by calling finish.
 */
package com.veldarel.bt;

import android.view.View;

class ExitListener implements View.OnClickListener{
	BulletTimeHomeActivity home;
	ExitListener(BulletTimeHomeActivity b){
		home = b;
	}

	public void onClick(View v) {
	    home.finish();  
    }
}
