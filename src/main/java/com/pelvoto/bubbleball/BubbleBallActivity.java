package com.pelvoto.bubbleball;

import myjavax.microedition.lcdui.Display;
import myjavax.microedition.midlet.MIDlet;

public class BubbleBallActivity extends MIDlet {
	
	CGame game;
	static Display display;
	static BubbleBallActivity s_install;
		    
	public BubbleBallActivity(){  
		s_install = this;
	}
	
	@Override
	public void startApp() {
		 // startApp can run again after a pause. The game is created once, but display and start()
		 // are applied on every call.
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
		s_install.notifyDestroyed();
	}
}
