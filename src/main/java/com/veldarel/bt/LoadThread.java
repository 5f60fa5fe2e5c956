/*
 * Runs resource loading off the calling thread: bitmaps and sounds first, each reporting progress
 * to the handler, then the screen size, then message 100, which the handler takes as completion.
 */
package com.veldarel.bt;

class LoadThread extends Thread {
	BulletTimeHomeActivity act;
	LoadingHandler handler;
	
	public LoadThread(BulletTimeHomeActivity activity, LoadingHandler h) {
		act = activity;
		handler = h;
	}
	@Override
	public void run() {
		Global.InitResource(act, handler);
		Global.InitGlobal(act);
		
		handler.sendEmptyMessage(100);
	}
}
