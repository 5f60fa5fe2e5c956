/*
 * Click handler that opens the activity class it was given, using the clicked view's context; any
 * launch failure is only printed.
 */
package com.veldarel.bt;

import android.content.Intent;
import android.view.View;

class ActivityListener implements View.OnClickListener{
	Class<?> cls;
	ActivityListener(Class<?> c){
		cls = c;
	}

	public void onClick(View v) {
	    try {
	        Intent intent = new Intent(v.getContext(), cls);
	        v.getContext().startActivity(intent);	    
	    }
	    catch (Exception e) {
	    	e.printStackTrace();
        }
    }
}
