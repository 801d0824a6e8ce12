/*
 * Android activity built on a MIDlet base: it hands its lifecycle events to the ads singleton and
 * starts the game. onCreate sets up ads on the content root, and pause, resume and destroy are
 * forwarded to them. startApp makes the game the current display and starts it.
 */
package com.pelvoto.bubbleball;

import android.os.Bundle;
import android.widget.FrameLayout;

import myjavax.microedition.lcdui.Display;
import myjavax.microedition.midlet.MIDlet;

public class BubbleBallActivity extends MIDlet {
	
	CGame game;
	static Display display;
	static BubbleBallActivity s_instance;
		    
	public BubbleBallActivity(){  
		s_instance = this;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdsManager.getInstance().init((FrameLayout) findViewById(android.R.id.content), this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdsManager.getInstance().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdsManager.getInstance().onResume();
	}

	@Override
	protected void onDestroy() {
		// Ads are released before the base activity is torn down.
		AdsManager.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	public void startApp() {
		 // The game is reused if startApp runs again, and is only restarted.
		 if (game == null) {
             game = new CGame();
         }
         display = Display.getDisplay(this);
         display.setCurrent(game);
         game.start();
	}

	@Override
	public void pauseApp() {
	}

	@Override
	public void destroyApp(boolean unconditional) {
		s_instance.notifyDestroyed();
	}
}
