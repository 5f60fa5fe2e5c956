/*
 * Custom view that both ticks and draws the game. A RefreshHandler message every mMoveDelay (50)
 * ms calls GameState.Next, books the next tick through update and invalidates, and onDraw then
 * paints the scene for the current sub-mode and increments frameNumber. Next resets frameNumber
 * whenever the sub-mode changes, while onDraw advances it, so frame counts run only while the mode
 * is RUNNING and the view is drawn. Drawing reads screen sizes, timers and bitmaps from Global.
 * The draw code also has side effects: it records the shot start time, plays sounds and sets flags
 * on the state.
 */
package com.veldarel.bt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class BulletTimeView  extends View{
	/**
	 * Time in ms at which the last tick was booked; update spaces ticks from this value.
	 */
	private long mLastMove = 0;
	/**
	 * Tick spacing in ms; GameState also divides by it to turn a random wait into a count of
	 * ticks.
	 */
	static final long mMoveDelay = 50;	
	public GameState state = new GameState();

	/**
	 * Each message is one game tick: the state advances, the next tick is booked and a redraw is
	 * requested, so the loop keeps itself going until its messages are removed.
	 */
	class RefreshHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			state.Next();
			update();
			invalidate();
		}

		/**
		 * Removing the pending message-0 ticks first keeps at most one tick queued, so repeated
		 * calls reschedule the tick rather than stacking extra ones.
		 */
		public void sleep(long delayMillis) {
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	};
	private RefreshHandler mRedrawHandler = new RefreshHandler();

	public BulletTimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Every constructor books the first tick, so the loop starts as soon as the view exists.
		update();
	}

	public BulletTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		update();
	}
	public BulletTimeView(Context context) {
		super(context);
		update();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A closed screen stops ticking, so its state no longer advances and the view is let go.
		mRedrawHandler.removeMessages(0);
	}
    public boolean IsPreparing(){
		return state.subMode == GameState.PREPAREGUN;
	}
    
    public boolean IsBriefing(){
		return state.subMode == GameState.BRIEFING;
	}

	public void SetPrepare() {
		state.subMode = GameState.PREPAREGUN;
		
	}
	public boolean IsTapAble(){
		return state.subMode == GameState.SHOOT || state.subMode == GameState.BULLETFLY;
	}
	
	public boolean IsGameOver(){
		return state.mMode == GameState.LOSE;
	}
	
	public boolean IsResultView(){
		return state.subMode == GameState.RESULTVIEW;
	}
	
	/**
	 * Books the next tick for mLastMove + 50 ms, or for right now if that time has already passed.
	 * Example: with the last tick booked at 1000 and now 1030, the delay is 20 and mLastMove
	 * becomes 1050; at now 1080 the delay is 0 and mLastMove becomes 1080, so a late tick does not
	 * try to catch up.
	 */
	public void update() {
		long now = System.currentTimeMillis();

		long delay = (mLastMove + mMoveDelay) - now;
		if (delay < 0) {
			delay = 0;
		}
		mLastMove = now + delay;

		mRedrawHandler.sleep(delay);
	}
	/**
	 * Paints a numbered scene stretched over the whole canvas: 0 and 3 the plain background, 1 two
	 * flight frames alternating by frame parity, 2 the hit animation, 4 a red screen and 5 the
	 * success scene. Every scene except 3 and 4 also draws the score line.
	 */
	private void DrawBG(Canvas canvas,int scenario){
		Paint paint = new Paint();
		Rect dst = new Rect();
		
		dst.left = 0;
		dst.top = 0;
		dst.right = Global.Width;
		dst.bottom = Global.GetCanvasHeight();
		
		if(scenario == 0){
			canvas.drawBitmap(Global.GetBitmap(R.drawable.bg),null,dst,paint);	
		}
		
		if(scenario == 1){
			if(state.frameNumber %2 == 0){
				canvas.drawBitmap(Global.GetBitmap(R.drawable.bullettimereaction2_7),null,dst,paint);
			}else{
				canvas.drawBitmap(Global.GetBitmap(R.drawable.bullettimereaction2_8),null,dst,paint);
			}
			
		}
		if(scenario == 2){
			Rect bullet = new Rect();
			Rect people = new Rect();
			// Each step is a fifth of half the height; on a 400 px canvas that is 40 px per frame.
			int stepLength = dst.height()/2/5;
			// Frames 0 to 4 show the far view: the bullet rises one stepLength per frame from the
			// bottom edge toward the figure at the centre.
			if(state.frameNumber/5 == 0){
				canvas.drawBitmap(Global.GetBitmap(R.drawable.bullettimereaction2_12),null,dst,paint);
				//worker
				int peopleWidth =   dst.width()/5;
				int peopleHeight =  dst.height()/5;
				people.left = dst.width()/2 - peopleWidth/2;
				people.top = dst.height()/2-peopleHeight/2;
				people.right = people.left + peopleWidth;
				people.bottom =  people.top + peopleHeight;
				canvas.drawBitmap(Global.GetBitmap(R.drawable.people),null,people,paint);
				
				//bullet
				int bulletWidth =   dst.width()/10;
				int bulletHeight = bulletWidth;
				bullet.left = dst.width()/2 - bulletWidth/2;
				bullet.top = dst.height() - bulletHeight - state.frameNumber*stepLength;
				// The clamp stops the bullet at mid-height, where the figure is drawn.
				if(bullet.top < dst.height()/2)
					bullet.top = dst.height()/2;
				bullet.right = bullet.left + bulletWidth;
				bullet.bottom =  bullet.top + bulletHeight;
				canvas.drawBitmap(Global.GetBitmap(R.drawable.bullettimereaction2_10),null,bullet,paint);
				
			}
			else {
				// From frame 5 on, the close view starts and number counts frames from zero again;
				// frames 5 to 9 use one background and later frames use another.
				int number = state.frameNumber - 5;
				if(state.frameNumber/5==1){
					canvas.drawBitmap(Global.GetBitmap(R.drawable.bullettimereaction2_11),null,dst,paint);
				}
				if(state.frameNumber/5>1){
					canvas.drawBitmap(Global.GetBitmap(R.drawable.bullettimereaction2_13),null,dst,paint);
				}
				
				//worker
				int peopleWidth = dst.width();
				int peopleHeight = dst.width();
				people.left = dst.width()/2 - peopleWidth/2;
				people.top = dst.height()-peopleHeight;
				people.right = people.left + peopleWidth;
				people.bottom =  people.top + peopleHeight;
				canvas.drawBitmap(Global.GetBitmap(R.drawable.people_near),null,people,paint);
				
				int bulletWidth =   dst.width()/4;
				int bulletHeight = bulletWidth;
				bullet.left = dst.width()/2 - bulletWidth/2;
				// Here the bullet climbs only a quarter step per frame, so with a stepLength of 40
				// it moves 10 px per frame.
				bullet.top = dst.height() - bulletHeight - number*stepLength/4;
				if(bullet.top < dst.height()/2)
					bullet.top = dst.height()/2;
				bullet.right = bullet.left + bulletWidth;
				bullet.bottom =  bullet.top + bulletHeight;
				canvas.drawBitmap(Global.GetBitmap(R.drawable.bullettimereaction2_10),null,bullet,paint);				
			}

		}
		
		
		if(scenario == 3){
			canvas.drawBitmap(Global.GetBitmap(R.drawable.bg),null,dst,paint);	
		}else if(scenario == 4){
			canvas.drawBitmap(Global.GetBitmap(R.drawable.red),null,dst,paint);			
		}else if(scenario == 5){
			canvas.drawBitmap(Global.GetBitmap(R.drawable.bullettimereaction2_13),null,dst,paint);
			
			Rect people = new Rect();
			// The figure's size is taken from the width alone, so it stays in proportion whatever
			// the canvas height is, and it is anchored to the bottom edge.
			int peopleWidth = (int)(dst.width()*0.7);
			int peopleHeight = (int)(dst.width()*0.8);
			people.left = dst.width()/2 - peopleWidth/2;
			people.top = dst.height()-peopleHeight;
			people.right = people.left + peopleWidth;
			people.bottom =  people.top + peopleHeight;
			canvas.drawBitmap(Global.GetBitmap(R.drawable.people_pass),null,people,paint);
		}
		
		if(scenario != 3 && scenario != 4){
			//Draw the score or penality
			Paint scoreP = new Paint();
			Typeface font = Typeface.create("default", Typeface.BOLD);
			scoreP.setTypeface(font);
			scoreP.setColor(Color.WHITE);
			scoreP.setTextSize(15);
			canvas.drawText("Score: " + String.valueOf(state.GetScore()), Global.Width/12, Global.GetCanvasHeight()*0.97f, scoreP);
			
			
			// The penalty text shows until frameNumber reaches 20; then this draw call clears the
			// flag itself, which ends the banner.
			if(state.showPenality){
				if(state.frameNumber < 20){
					scoreP.setColor(Color.RED);				
					canvas.drawText("Penalty: -1000pts", Global.Width/2, Global.GetCanvasHeight()*0.97f, scoreP);
				}else{
					state.showPenality = false;
				}
			}
		}

	}

	/**
	 * Scales the pistol so its width becomes 1.1 times the screen width, then rotates it by
	 * state.Angle; a new scaled bitmap is built on every frame. Positive angles, such as the value
	 * 10 set during SHOOT, are drawn a twentieth of the screen height higher.
	 */
	private void DrawGun(Canvas canvas)
    {

    	Paint paint = new Paint();
    	Bitmap gun = Global.GetBitmap(R.drawable.pistol);
    	float scale = Global.Width*1.1f/gun.getWidth();

    	Matrix matrix = new Matrix();
    	matrix.postScale(scale, scale);
    	matrix.postRotate(state.Angle);
    	int w = gun.getWidth();  
        int h = gun.getHeight();  
        Bitmap resizedBitmap = Bitmap.createBitmap(gun, 0, 0, w, h, matrix, true); 

    	if(state.Angle <=0)
    		canvas.drawBitmap(resizedBitmap,Global.Width*0.3f,Global.Height/5,paint);
    	else
    		canvas.drawBitmap(resizedBitmap,Global.Width*0.3f,Global.Height/5 - Global.Height/20,paint);    	
    }


	/**
	 * Scales the bullet icon to the height of the frame bitmap, then slides both images left by
	 * flyingBulletSpeed per frame, starting from 80% of the width, with the bullet a tenth of the
	 * frame's width further right. GameState.Next uses this same bullet x to end the flight once
	 * it reaches 0.
	 */
	private void DrawFlyingBullet(Canvas canvas, int frameNumber)
    {

    	Paint paint = new Paint();
    	
    	Bitmap frame =  Global.GetBitmap(R.drawable.bullettimereaction2_4);
    	Bitmap bullet = Global.GetBitmap(R.drawable.icon);
    	float scale = 1.0f*frame.getHeight()/bullet.getHeight();
    	
    	Matrix matrix = new Matrix();
    	matrix.postScale(scale, scale);
    	int w = bullet.getWidth();  
        int h = bullet.getHeight();  
        bullet = Bitmap.createBitmap(bullet, 0, 0, w, h, matrix, true);
        //bullet that will shot
    	int middle = (int)(0.4*Global.GetCanvasHeight());

    	canvas.drawBitmap(frame,0.8f*Global.Width-Global.flyingBulletSpeed*frameNumber,middle,paint);
    	canvas.drawBitmap(bullet,0.8f*Global.Width + frame.getWidth()/10-Global.flyingBulletSpeed*frameNumber,middle,paint);
    }
    
    private void DrawTapMe(Canvas canvas){
    	// The prompt shows only until a tap is recorded (endTime still 0), and it is skipped on
    	// every fourth frame, which makes it blink.
    	if(Global.endTime == 0 && state.frameNumber%4!=0){
    		Paint paint = new Paint();
    		Bitmap tapme =  Global.GetBitmap(R.drawable.tapme);
        	float scale = Global.Width*0.5f/tapme.getWidth();
        	Matrix matrix = new Matrix();
        	matrix.postScale(scale, scale);

        	tapme = Bitmap.createBitmap(tapme, 0, 0, tapme.getWidth(), tapme.getHeight(), matrix, true);

        	// Anchors the prompt's bottom edge to the bottom of the canvas.
        	int buttom = Global.GetCanvasHeight()-tapme.getHeight();
            canvas.drawBitmap(tapme,Global.Width/2 - tapme.getWidth()/2,buttom,paint);
    	}

    }
    private void DrawTime(Canvas canvas){
    	// Nothing is drawn until endTime is set, so the time shown is the final reaction time and
    	// never a running value.
    	long time = Global.endTime - Global.startTime;
    	if(Global.endTime != 0){
    		Paint paint = new Paint();
    		Typeface font = Typeface.create("default", Typeface.BOLD);
    		paint.setTypeface(font);
    		paint.setColor(Color.WHITE);
    		paint.setTextSize(22);
    		
    		canvas.drawText("Time: " + Global.formatTime(time) + " s", Global.Width/3, 20, paint);
    	}
    }
    
    /**
     * Decides success by the same comparison GameState.Next makes when it enters RESULTVIEW, then
     * draws either the score breakdown or the game-over screen. Each sound plays only on frame 0,
     * so it plays once per result.
     */
    private void DrawResult(Canvas canvas){
    	// Reaction time in ms, unbounded with no tap; success needs it not to exceed the level's
    	// distance, read here as ms too.
    	int time = Global.endTime == 0 ? Integer.MAX_VALUE : (int)(Global.endTime - Global.startTime);
    	int available = state.GetDistance();
    	
    	boolean success = false;
    	// Example: at level 1 the available time is 1000, so a 350 ms reaction succeeds with a
    	// bonus of 650, while a 1200 ms reaction fails.
    	if(available >= time){
    		success = true;
    	}
    	Paint paint = new Paint();

		Typeface font = Typeface.create("default", Typeface.BOLD);
		paint.setTypeface(font);
		paint.setColor(Color.WHITE);
		int padding = Global.GetCanvasHeight()/8;
		int init = padding/2;
		
		int left = Global.Width/10;
		int rightAlign =Global.Width*9/12;
		paint.setTextSize(30);
		if(success){
			if(state.frameNumber==0){
				Global.playSound(R.raw.bullettimereaction2_6, 0);
			}
			
			DrawBG(canvas,5);
			
			//draw "GOOD REFLEX"
			paint.setColor(Color.WHITE);
			canvas.drawText("GOOD REFLEX!", left, init + padding*1, paint);
			
			paint.setTextSize(22);
			paint.setColor(Color.GRAY);
			canvas.drawText("Time available:", left, init + padding*3, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(Global.formatTime(available)+"s", rightAlign,init + padding*3,paint);

			
			paint.setColor(Color.GRAY);
			canvas.drawText("Your reflex:", left, init + padding*4, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(Global.formatTime(time)+"s", rightAlign, init + padding*4, paint);

			
			paint.setTextSize(30);
			paint.setColor(Color.GRAY);
			canvas.drawText("Level clear:", left, padding*5 + init, paint);
			paint.setColor(Color.WHITE);
			// The fixed 1000 plus the bonus equals the available + 1000 - time that Next adds to
			// the score.
			canvas.drawText("1000", rightAlign, padding*5 + init, paint);
			
			paint.setColor(Color.GRAY);
			canvas.drawText("Bounus: ", left, padding*6 + init, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(String.valueOf(available-time), rightAlign, padding*6 + init, paint);
			//flashing
			
			if(state.frameNumber /10 %4 != 3){
				paint.setColor(Color.GREEN);
				canvas.drawText("TAP TO CONTINUE", left, padding*7 + init, paint);
			}
		
		}else{
			if(state.frameNumber == 0){
				Global.playSound(R.raw.bullettimereaction2_5, 0);	
			}
			//Game over
			state.over = true;
			
			DrawBG(canvas,4);
			
			canvas.drawText("GAME OVER", left, init + padding*1, paint);
			paint.setTextSize(22);
			canvas.drawText("Final Score is ...", left, padding*3 + init, paint);
			canvas.drawText(String.valueOf(state.GetScore()), left, padding*4 + init, paint);
			canvas.drawText("OR", left, padding*6 + init, paint);

			//flashing
			if(state.frameNumber /10 %4 != 3){
				paint.setColor(Color.GREEN);
				canvas.drawText("TAP TO PLAY AGAIN", left, padding*5 + init, paint);
				canvas.drawText("PRESS BACK TO EXIT", left, padding*7 + init, paint);
			}
		}
    }
    
    /**
     * Shows the stage, distance and score before each level. The same distance number is shown in
     * feet and is also passed to formatTime as the safe time, because that number is the level's
     * time limit in ms.
     */
    private void DrawBriefing(Canvas canvas){
    	Paint paint = new Paint();
		Typeface font = Typeface.create("default", Typeface.BOLD);
		paint.setTypeface(font);
		paint.setColor(Color.WHITE);
		int padding = Global.GetCanvasHeight()/8;
		int init = padding/2;
		int dis =   state.GetDistance();
		int level = state.GetLevel();
		
		int left = Global.Width/10;
		int rightAlign =Global.Width*9/12;
		
		paint.setTextSize(30);
		canvas.drawText("BRIEFING", left, init + padding*1, paint);
		
		paint.setTextSize(22);
		canvas.drawText("STAGE:", left, padding*2 + init, paint);
		canvas.drawText(String.valueOf(level), rightAlign,padding*2 + init,paint);

		
		canvas.drawText("Distance:", left, padding*3 + init, paint);
		canvas.drawText(String.valueOf(dis)+"ft", rightAlign, padding*3 + init, paint);

		
		canvas.drawText("Safe Time:", left, padding*4 + init, paint);
		canvas.drawText(Global.formatTime(dis)+"s", rightAlign, padding*4 + init, paint);
		
		
		paint.setTextSize(30);
		canvas.drawText("SCORE:", left, padding*5 + init, paint);
		canvas.drawText(String.valueOf(state.GetScore()), rightAlign, padding*5 + init, paint);
		
		//TAP TO CONTINUE
		if(state.frameNumber /10 %4 != 0){
			paint.setColor(Color.GREEN);
			canvas.drawText("TAP TO CONTINUE", left, padding*6 + init, paint);
		}
    }
	/**
	 * The sub-mode checks are independent ifs on distinct constants, so exactly one scene is
	 * drawn. Outside RUNNING nothing is painted and frameNumber does not advance.
	 */
	@Override
	public void onDraw(Canvas canvas) {

    	if(state.mMode== GameState.RUNNING){
        			
    		if(state.subMode == GameState.BRIEFING){
    			DrawBG(canvas,3);
    			DrawBriefing(canvas);
    		}
        			
    		if(state.subMode == GameState.PREPAREGUN){
        		
    			DrawBG(canvas,0);
    			DrawGun(canvas);
        		if(state.frameNumber == 0){
        			Global.playSound(R.raw.bullettimereaction2_2, 0);	
        		}
    		}
        		
        	if(state.subMode == GameState.SHOOT){
        		
        		DrawBG(canvas,0);
        		DrawGun(canvas);
        		
        		// startTime comes from the first SHOOT frame drawn, so the reaction time counts
        		// from the moment the fired gun is on screen; Rewind resets it to 0.
        		if( state.frameNumber == 0){
        			Global.startTime = System.currentTimeMillis();
        		}	
        	}
        		
        	if(state.subMode == GameState.BULLETFLY){
        			
        		if(state.frameNumber == 0){
        			Global.playSound(R.raw.bullettimereaction2_4, 0);				
        		}
        			
        		DrawBG(canvas,1);
        		DrawFlyingBullet(canvas,state.frameNumber);        		
        		DrawTapMe(canvas);
        		DrawTime(canvas);
        	}
            
        	if(state.subMode == GameState.HITTING){
        		DrawBG(canvas,2);
        	}

        	if(state.subMode == GameState.RESULTVIEW){
        		DrawResult(canvas);
        	}
        			
        	// The increment happens after drawing, so the one-time sounds and the timestamp above
        	// fire on frame 0.
        	state.frameNumber ++;     	
    	}   
    }
}
