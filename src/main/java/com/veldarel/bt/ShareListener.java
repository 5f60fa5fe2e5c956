package com.veldarel.bt;

import android.content.Intent;
import android.view.View;

/**
 * On click, builds an ACTION_SEND intent with a fixed subject and a message that points to the
 * game and other apps. The message/rfc822 type limits the system chooser to email apps. Any
 * failure to start one is printed and otherwise ignored.
 */
class ShareListener implements View.OnClickListener {

	public void onClick(View v) {
		// Send Email
		try{
			Intent it=new Intent(Intent.ACTION_SEND);
			it.putExtra(Intent.EXTRA_SUBJECT, "Good game for you - BulletTime");
			String content =  "This program is great. " +
					"You can get the game here: \n" +
					"http://market.android.com/search?q=pname:com.veldarel.bt\n\n" +
					"And more apps here:\n" +
					"http://market.android.com/search?q=exampledev .";
			it.putExtra(Intent.EXTRA_TEXT, content);
			it.setType("message/rfc822");
			v.getContext().startActivity(Intent.createChooser(it, "Choose Email Client"));
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

	}

}
