/*
 * Runs the game's canvas: a background thread calls gameUpdate about every 50 ms, and each update
 * either advances the on-screen keyboard or the current state's logic, then requests a repaint.
 * curState selects which screen handles updates, painting, keys and touches, and switchState is
 * the one place that changes it and sets up the target screen's menu, sound and soft keys. Startup
 * goes through STATE_LOADING, whose steps create map, data, sound and menu one per frame before
 * any other state can use them. Pause flags from hideNotify and showNotify stop updates, painting
 * and touch handling while the app is hidden.
 */
package com.pelvoto.bubbleball;

import myjavax.microedition.lcdui.Canvas;
import myjavax.microedition.lcdui.Graphics;
import myjavax.microedition.lcdui.Image;

public class CGame extends Canvas  implements Runnable, Define
{
	static final int MaxLoadingStep = 6;
	
	//=======================static data========================//
	public static int curState;			
	static Map map;
	static Menu menu;
	// sound
	static SoundPlayer sound;
	// other
	static volatile boolean exitGame = false;
	static int pointerPressX = -1, pointerPressY = -1;
	static int pointerReleaseX = -1, pointerReleaseY = -1,pointerDragX = -1, pointerDragY = -1;
	static int SCRW = 760, SCRH = 1280;
	static int screenSize = 0;
	static boolean dialogShow = false;
	
	// variable
	static  int   volume = 100;
	static  boolean	 soundEnable =false;						// bat / tat sound
	static  boolean   musicEnable = false;				// bat / tat nhac nen
	static  boolean  vibrationEnable = true;				// bat / tat chon che do rung
	
	// other
	static volatile boolean gamePause = false;
	static  int loadingStep = 0; //max 6

	Graphics _g;
	
	public static int MoreGame = 0;
	long startTime = 0;
	double timerMoreGame = 0;
	
	/**
	 * Picks the asset size class from SCRW/SCRH; with the defaults 760x1280 this gives screenSize
	 * 2, and an unmatched size leaves it at its prior value. Data.loadSplash reads screenSize, so
	 * it must be set first.
	 */
	CGame()
	{
		
		curState=-1;
		setFullScreenMode(true);
	    if((SCRW == 480) && (SCRH == 800))
	    {
	    	screenSize = 0;
	    }	    
	    else if((SCRW == 720) && (SCRH == 1280))
	    {
	    	screenSize = 1;
	    }	    
	    else if(((SCRW == 760)||(SCRW == 768)) && (SCRH == 1280))
	    {
	    	screenSize = 2;
	    }
	    
	    forceSetScale(SCRW, SCRH);
		
		Data.loadSplash();
	
		// start with the loading screen
		switchState(STATE_LOADING);
	    
	}
	public static void initMap(int numberBall,int lineBall,int mowerBall,int mapType)
	{
	}
	
	public void start()
	{
		Thread t = new Thread(this);
		t.start();
	}
	
	/**
	 * Frames are paced at about 50 ms, roughly 20 updates a second. startTime holds the time read
	 * after the sleep, so the next frame measures its gap from that point.
	 */
	public void run() {
		while(!exitGame)
		{
			if(!gamePause)
			{
				long curTime = System.currentTimeMillis();		
				if (curTime - startTime < 50)
				try {
					Thread.sleep(50 - (curTime - startTime));
				} catch (Exception ex) {
				}
				curTime = System.currentTimeMillis();
				// MoreGame cycles 0,1,2,3 and changes once every 3000 ms: from 3 it becomes 4 and
				// is reset to 0.
				if(curTime - timerMoreGame > 3000)
				{
					MoreGame++;
					if(MoreGame > 3) MoreGame = 0;
					timerMoreGame = curTime;
				}
				gameUpdate();
				startTime = curTime;
			}
		}
	}
	/**
	 * The on-screen keyboard, while shown, takes all updates and the state switch is skipped.
	 * STATE_SCORE has no case here, so that state only repaints.
	 */
	public void gameUpdate()
	{
		if(!KeyBoard.isShowingKeyBoard()){
			switch(curState)			
			{
				case STATE_LOADING:								updateLoading();								break;
				case STATE_GAMEPLAY:								map.update();									break;
				case STATE_MAINMENU:												
				case STATE_MENUOPTION:
				case STATE_MENUINGAME:								menu.update();									break;
				case STATE_HELP:								Help.helpUpdate();								break;
				case STATE_SELECT_LEVEL:								SelectLevel.selectLevelUpdate();				break;
				case STATE_SOUND_QUESTION:								SoundQuestion.update();							break;
			}
		}else{
			KeyBoard.update();
		}
		repaint();
	}
	protected void paint(Graphics g)
	{
		if(!gamePause)
		{	
			// The first Graphics received is kept in _g and used by drawMenu and drawLoading,
			// which take no parameter.
			if(_g == null) _g = g;
			_g.setClip(0, 0, SCRW, SCRH);
			// Background frame 0 is drawn under the state's content and frame 1 over it by
			// drawEndBackGround, which is not drawn while the keyboard is shown.
			drawBeginBackGround(_g);
			
			if(KeyBoard.isShowingKeyBoard()){
				KeyBoard.paint(g);
			}else{
				switch(curState)			//draw state
				{
					case STATE_LOADING:								drawLoading();								break;
					case STATE_GAMEPLAY:								map.mapPaint(g);							break;
					case STATE_MAINMENU:								drawMenu();							break;
					case STATE_MENUOPTION:								drawMenu();							    	break;
					case STATE_MENUINGAME:								drawMenu();								break;
					case STATE_HELP:								Help.helpPaint(g);							break;
					case STATE_SELECT_LEVEL:								SelectLevel.selectLevelPaint(g);			break;
					case STATE_SCORE:								map.mapPaint(g);							break; 
					case STATE_SOUND_QUESTION:								SoundQuestion.paint(g);						break;
				}
				drawEndBackGround(_g);
			}
			
		}		
	}
	
	public void keyPressed(int keyCode)
	{	
		updateKey(keyCode,0);
		
	}	
	public void keyReleased(int keyCode)
	{
		
		updateKey(keyCode,1);
	}
		
	public void keyRepeated(int keyCode)
	{
		updateKey(keyCode,2);
	}
	
	
	/**
	 * type is 0 for press, 1 for release and 2 for repeat, as passed by the three key callbacks
	 * above. Loading and score states ignore keys.
	 */
	public void updateKey(int keyCode, int type)
	{
		switch(curState)			//update key each state
		{
			
			case STATE_GAMEPLAY:								map.updateKey(keyCode, type);						break;
			case STATE_MAINMENU:
			case STATE_MENUOPTION:
			case STATE_MENUINGAME:								menu.updateKey(keyCode, type);						break;
			case STATE_HELP:								Help.updateKey(keyCode, type);						break;
			case STATE_SELECT_LEVEL:								SelectLevel.updateKey(keyCode, type);				break;
			case STATE_SOUND_QUESTION:								SoundQuestion.updateKey(keyCode, type);				break;
		}
	}
	public void pointerPressed(int x, int y)
	{
		if(!gamePause)
		{
			pointerPressX = x;
			pointerPressY = y;
			// Each pointer callback resets the other event kinds' coordinates to -1, so only the
			// latest kind of event holds a position.
			pointerDragY = pointerDragX = -1;
			pointerReleaseY = pointerReleaseX = -1;
			updateTouch(pointerPressX, pointerPressY, TOUCH_PRESS);
		}
	}
	
	
	public void pointerReleased(int x, int y) 
	{
		if(!gamePause)
		{
			pointerPressX = pointerPressY = -1;
			pointerDragY = pointerDragX = -1;
			pointerReleaseX = x;
			pointerReleaseY = y;
			updateTouch(pointerReleaseX, pointerReleaseY, TOUCH_RELEASE);
		}
	}
	
	public void pointerDragged(int x, int y) 
	{
		if(!gamePause)
		{
			pointerDragX = x;
			pointerDragY = y;
			updateTouch(pointerDragX, pointerDragY, TOUCH_DRAG);
		}
	}
	public static void resetPointer()
	{
		pointerReleaseX = pointerReleaseY = -1;
		pointerPressX = pointerPressY = -1;
		pointerDragY = pointerDragX = -1;
	}
	public void updateTouch(int xPos, int yPos, int type)
	{
		if(KeyBoard.isShowingKeyBoard()){
			KeyBoard.updateTouch(xPos, yPos, type);
		}else{
			switch(curState)			//update key each state
			{
				
				case STATE_GAMEPLAY:								map.updateTouch(xPos, yPos, type);						break;
				case STATE_MAINMENU:								
				case STATE_MENUOPTION:
				case STATE_MENUINGAME:								menu.updateTouch(xPos, yPos, type);						break;
				case STATE_HELP:								Help.updateTouch(xPos, yPos, type);						break;
				case STATE_SELECT_LEVEL:								SelectLevel.updateTouch(xPos, yPos, type);				break;
				case STATE_SOUND_QUESTION:								SoundQuestion.updateTouch(xPos, yPos, type);			break;
			}
		}
		
	}
	/**
	 * Setup for the new state runs before curState is assigned, so the checks below see the state
	 * being left. sound and menu are created during loading, so this must not be called for menu
	 * states before those steps have run.
	 */
	public static void switchState(int newState)
	{
		
		switch(newState)
		{
		case STATE_GAMEPLAY:
				SoftKey.setSoftKey(SoftKey.NONE, SoftKey.PAUSE);				
				break;
			case STATE_MAINMENU:
				if(curState == STATE_GAMEPLAY)
					sound.stopSound();
				if(curState == STATE_MENUINGAME)
				{
					AdsManager.getInstance().showFullScreenAds();
				}
				sound.playSound(SOUND_TITLE, sound.CHANNEL_MUSIC, 1);
				menu = new Menu(Define.MAINMENU, -1, SoftKey.NONE, SoftKey.EXIT, STATE_MAINMENU);
				
				break;
			case STATE_MENUOPTION:
				sound.stopSound();
				// Coming from help or score, the options menu keeps the previous menu's
				// beforeState so BACK returns past those screens instead of into them.
				if(curState == STATE_HELP || curState == STATE_SCORE)
				{
					menu = new Menu(Define.OPTIONS, menu.beforeState, SoftKey.NONE, SoftKey.BACK, STATE_MENUOPTION);
				}else{
					menu = new Menu(Define.OPTIONS, curState, SoftKey.NONE, SoftKey.BACK, STATE_MENUOPTION);
				}				
				break;
			case STATE_MENUINGAME:
				
				if(curState == STATE_GAMEPLAY)
				{
					AdsManager.getInstance().showFullScreenAds();
				}
				sound.stopSound();
				menu = new Menu(Define.INGAME_MENU, STATE_GAMEPLAY, SoftKey.NONE, SoftKey.BACK, STATE_MENUINGAME);
				break;	
			case STATE_HELP:					
				Help.beforeState = curState;
				Help.init();
				break;
		}
		
		curState = newState;
	}
	
	
	public void drawBeginBackGround(Graphics g)
	{
		// DRAW BACKGROUND MENU
		Data.ANIM_SPLASH[screenSize].setSpriteX(0);
		Data.ANIM_SPLASH[screenSize].setSpriteY(0);
		Data.ANIM_SPLASH[screenSize].drawFrame(g);
		Data.ANIM_BACKGROUND[getSplashBackGround()].setSpriteX(0);
		Data.ANIM_BACKGROUND[getSplashBackGround()].setSpriteY(0);
		Data.ANIM_BACKGROUND[getSplashBackGround()].drawFrame(g, 0);

	}
	
	public void drawEndBackGround(Graphics g)
	{
		
		Data.ANIM_BACKGROUND[getSplashBackGround()].setSpriteX(0);
		Data.ANIM_BACKGROUND[getSplashBackGround()].setSpriteY(0);
		Data.ANIM_BACKGROUND[getSplashBackGround()].drawFrame(g, 1);
	}

	public void drawLayout(Graphics g)
	{
		drawTitleBackGround(g);
	}
	
	public void drawTitleBackGround(Graphics g)
	{
	}
		
	/**
	 * Draws a tiled frame from the dialog image: corners use the first tile with different
	 * transforms, edges repeat the second tile and the body repeats the third. An HCENTER or
	 * VCENTER anchor shifts the origin by half the size, e.g. width 200 at x 300 starts at 200.
	 * Each edge strip sets its own clip so the last partial tile cannot overdraw a corner, and the
	 * full-screen clip is restored at the end.
	 */
	public static void drawDialogTransparent(Graphics g, int _x, int _y, int width, int height, boolean drawBody, int anchor)
	{
		if((anchor & Graphics.HCENTER) != 0)
		{
			_x -= width >> 1; 
		}
		if((anchor & Graphics.VCENTER) != 0)
		{
			_y -= height >> 1; 
		}
		g.setClip(_x, _y, width, height);
		int x = _x,y = _y;
		int imgWidth = IMG_DIALOG_TRANS_WIDTH;
		int imgHeight = IMG_DIALOG_TRANS_HEIGHT;
		// draw corner
		g.drawRegion(Data.getImage(IMG_DIALOG_TRANS), 0, 0, imgWidth, imgHeight, 0, x, y, Graphics.TOP | Graphics.LEFT);
		g.drawRegion(Data.getImage(IMG_DIALOG_TRANS), 0, 0, imgWidth, imgHeight, 2, x + width, y, Graphics.TOP | Graphics.RIGHT);
		g.drawRegion(Data.getImage(IMG_DIALOG_TRANS), 0, 0, imgWidth, imgHeight, 1, x, y + height, Graphics.BOTTOM | Graphics.LEFT);
		g.drawRegion(Data.getImage(IMG_DIALOG_TRANS), 0, 0, imgWidth, imgHeight, 7, x + width, y + height, Graphics.BOTTOM | Graphics.RIGHT);
		// draw top and bottom
		x += imgWidth;
		// Tiles start after the left corner and repeat while they begin before the right corner; a
		// box five tiles wide gets three top and three bottom tiles.
		while(x < _x + width - imgWidth)
		{
			g.setClip(_x + imgWidth, _y, width - imgWidth * 2, imgHeight);
			g.drawRegion(Data.getImage(IMG_DIALOG_TRANS), imgWidth, 0, imgWidth, imgHeight, 0, x, y, Graphics.TOP | Graphics.LEFT);
			g.setClip(_x + imgWidth, _y + height - imgHeight, width - imgWidth * 2, imgHeight);
			g.drawRegion(Data.getImage(IMG_DIALOG_TRANS), imgWidth, 0, imgWidth, imgHeight, 1, x, y + height, Graphics.BOTTOM | Graphics.LEFT);
			
			x += imgWidth;
		}
		// draw left and right
		x = _x;
		y = _y;
		y += imgHeight;
		while(y < _y + height - imgHeight)
		{
			g.setClip(_x, _y + imgHeight, imgWidth, height - imgHeight * 2);
			g.drawRegion(Data.getImage(IMG_DIALOG_TRANS), imgWidth, 0, imgWidth, imgHeight, 4, x, y, Graphics.TOP | Graphics.LEFT);
			g.setClip(_x + width - imgWidth, _y + imgHeight, imgWidth, height - imgHeight * 2);
			g.drawRegion(Data.getImage(IMG_DIALOG_TRANS), imgWidth, 0, imgWidth, imgHeight, 7, x + width, y, Graphics.TOP | Graphics.RIGHT);
			
			y += imgHeight;
		}
		// draw body
		if(drawBody)
		{
			x = _x + imgWidth;
			y = _y + imgHeight;
			int xFrame = imgWidth * 2;
			int yFrame = 0;
			g.setClip(x, y, width - imgWidth * 2, height - imgHeight * 2);
			while(y < _y + height - imgHeight)
			{
				// When a row passes the right edge, drawing wraps to the next row; the clip set
				// above trims the partial tiles on the last column and row.
				if(x >= _x + width - imgWidth)
				{
					x = _x + imgWidth;
					y += imgHeight;
				}
					
					
				g.drawRegion(Data.getImage(IMG_DIALOG_TRANS), xFrame, yFrame, imgWidth, imgHeight, 0, x, y, Graphics.TOP | Graphics.LEFT);
				
				x += imgWidth;
			}
		}
		g.setClip(0, 0, CGame.SCRW, CGame.SCRH);
	}
	public void drawMenu()
	{
		menu.menuPaint(_g);
	}
	/**
	 * Draws six slots at collision rects numbered RECT_BG_COMMON_MAX+1 to +6 of the loading
	 * background; frame 0 is the empty slot and frame 1 is added for each slot i with loadingStep
	 * >= i, so at step 3 slots 1 to 3 are filled.
	 */
	public void drawLoading()
	{	
		for(int i=1; i <= MaxLoadingStep; ++i)
		{
			System.out.println("dddddddddd" + i);
			int []rect = Data.ANIM_BACKGROUND[ANIM_BACKGROUND_LOADING].getCollisionRect(0, i + RECT_BG_COMMON_MAX);
	    	Data.ANIM_MENU[ANIM_MENU_LOADING].setSpriteX(rect[0]);
	    	Data.ANIM_MENU[ANIM_MENU_LOADING].setSpriteY(rect[1]);
			Data.ANIM_MENU[ANIM_MENU_LOADING].drawFrame(_g, 0);
			if(loadingStep > (i-1))
			{
				Data.ANIM_MENU[ANIM_MENU_LOADING].drawFrame(_g, 1);
			}
		}
	}
	/**
	 * Runs one step per frame so the loading screen repaints between steps. Order matters:
	 * initData fills the img array allocated in loadSplash, and sound must exist before step 4
	 * plays music. Step 5 jumps straight to MaxLoadingStep, and step 6 leaves the loading state so
	 * it runs once.
	 */
	public void updateLoading()
	{
		switch(loadingStep)
		{
			case 0:
				{
					map = new Map();	
					++loadingStep;
					break;
				}				
			case 1:
				{
					Data.initData();	
					KeyBoard.init();
					++loadingStep;
					break;
				}
			case 2:
				{					
					sound = new SoundPlayer();
					sound.loadSound();								
					++loadingStep;
					break;
				}
			case 3:
				{
					// initialize the value of menu
					menu = new Menu(Define.MAINMENU, -1, SoftKey.NONE, SoftKey.NONE, STATE_MAINMENU);
					++loadingStep;
					break;
				}
			case 4:
				{
					// play first sound
					sound.playSound(SOUND_TITLE, sound.CHANNEL_MUSIC, 1);
					++loadingStep;
					break;				
				}
			case 5:
			{
					loadingStep = MaxLoadingStep;
					Record.readRecordCommon();
					break;
			}
			case 6:
			{
					SoundQuestion.init();
					switchState(STATE_SOUND_QUESTION);
					break;
			}
		}
	}
	
	
	public static void exitGame()
	{
		// Setting the flag ends the run loop after its current frame.
		exitGame = true;
		BubbleBallActivity.s_instance.destroyApp(true);
		
	}
	
	public void hideNotify()
	{
		gamePause = true;
		if(sound != null)
			sound.stopSound();
	}

	public void showNotify()
	{
		gamePause = false;
		// Resuming during play without a dialog opens the in-game menu; that changes curState, so
		// the music call below then fires only for main menu or gameplay with a dialog showing.
		if(curState == STATE_GAMEPLAY && !dialogShow)
		{
			switchState(STATE_MENUINGAME);
		}
		if((curState == STATE_GAMEPLAY) ||(curState == STATE_MAINMENU) )
			sound.playSound(sound.lastSound, sound.CHANNEL_MUSIC, 1);
	}
  
	/**
	 * Skips the draw when the source rectangle reaches outside the image, instead of passing it on
	 * to drawRegion.
	 */
	public static void DrawRegion(Graphics mg, Image image, int xsrc, int ysrc,
			  int wsrc, int hsrc, int mode, int xdes, int ydes, int anchor) {
			  if (xsrc < 0 || ysrc < 0 || ysrc + hsrc > image.getHeight()
			    || xsrc + wsrc > image.getWidth()) {
			   return;
			  }

			  mg.drawRegion(image, xsrc, ysrc, wsrc, hsrc, mode, xdes, ydes, anchor);
	}
	
	public void batteryGood() {
	}
	public void batteryLow() {
	}
	public void batteryStatusChange(int arg0) {
	}
	public void powerOff() {
	}
	public void powerUp() {
	}
	public void backlightStateChange(boolean arg0) {
	}
	public void cradleMismatch(boolean arg0) {
	}
	public void fastReset() {
	}
	public void powerOffRequested(int arg0) {
	}
	
	public void usbConnectionStateChange(int state) { }

	public void eventOccurred(long guid, int data0, int data1, Object object0, Object object1) {
	}
	/**
	 * Reports the character as consumed only when the game is neither paused nor showing a dialog.
	 */
	public boolean keyChar(char arg0, int arg1, int arg2) {
		return !gamePause && !dialogShow;
	}
	
	
	
	public static void playVibrate()
	{
	}
	
	/**
	 * Edges are excluded: for xd 10 and wd 20, x 10 and x 30 miss while 11 to 29 hit.
	 */
	public static boolean pointInRect(int xs, int ys, int xd, int yd, int wd, int hd)
	{
		return (xs > xd && ys > yd && xs < xd + wd && ys < yd + hd);
	}
	/**
	 * Returns the index of the first button containing the point, so earlier buttons win overlaps,
	 * or -1 when none does.
	 */
	public static int getButtonSelect(int x, int y, Button []button)
	{
		int select = -1;
		for(int i=0; i < button.length; ++i)
		{
			if(pointInRect(x, y, button[i].x, button[i].y, button[i].w, button[i].h))
			{
				select = i;
				break;
			}			
		}
		
		return select;
	}
	
	
	/**
	 * Loading and sound question states fall through to index 0, and the score screen reuses the
	 * help background.
	 */
	public int getSplashBackGround()
	{
		int i=0;
		switch(curState)
		{
			case STATE_MAINMENU:											i = ANIM_BACKGROUND_MAINMENU;								break;                        	
			case STATE_MENUOPTION:											i = ANIM_BACKGROUND_MENUOPTION;			   			        	break;
			case STATE_MENUINGAME: 										i = ANIM_BACKGROUND_MENUINGAME;								break;
			case STATE_SELECT_LEVEL:											i = ANIM_BACKGROUND_SELECTLEVEL;								break; 
			case STATE_HELP: 										i = ANIM_BACKGROUND_HELP;								break;
			case STATE_GAMEPLAY:											i = ANIM_BACKGROUND_GAMEPLAY;									break;
			case STATE_SCORE:											i = ANIM_BACKGROUND_HELP;								break; 			
		}
		return i ;
	}

	
}
