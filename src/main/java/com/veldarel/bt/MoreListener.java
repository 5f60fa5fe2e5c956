/*
 * On click, opens a market search through an ACTION_VIEW intent; if no app can handle it, the
 * exception is printed and the click is ignored.
 */
package com.veldarel.bt;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MoreListener implements View.OnClickListener {

	public void onClick(View v) {
		// Open the market search
		try{
			Uri uri = Uri.parse("market://search?q=exampledev");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			v.getContext().startActivity(it);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

	}

}
