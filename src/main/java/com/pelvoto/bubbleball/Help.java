/*
 * Shows a two-page help screen and moves between pages with touch arrows, returning to a stored
 * previous state on back. helpPaint lays everything out from collision rectangles of a background
 * animation and, on each frame, sets the positions of the arrow hit areas, which updateTouch then
 * tests. updateTouch and updateKey change the page or leave, and helpUpdate leaves when the
 * soft-key back button is active. init must run before helpPaint, because page 1 centres its
 * animation with the rectangle that init stores.
 */
package com.pelvoto.bubbleball;

import myjavax.microedition.lcdui.Graphics;

public class Help implements Define {
	/**
	 * Values held in arrow_Select; the selected arrow is painted with its pressed frame, and
	 * ARROW_NONE means neither is highlighted.
	 */
	static final int ARROW_NONE        					= -1;
	static final int ARROW_LEFT 						= 0;
	static final int ARROW_RIGHT 						= 1;
	
	/**
	 * Collision rectangle of the page-1 animation; only its width, index 2, is used, to centre the
	 * sprite.
	 */
	static int[] rectHelpAnim;
	/**
	 * State passed to CGame.switchState when leaving help; the caller sets it before entering.
	 */
	public static int beforeState 						= -1;
	static int curHelp 									= 1;
	/**
	 * Inclusive page range; the arrows and the "Page n/2" label both rely on it.
	 */
	static int PAGE_MAX 								= 2;
	static int PAGE_MIN 								= 1;
	private static int arrow_Select 					= ARROW_NONE;
	
	/**
	 * Positioned only inside helpPaint, so touch hit tests use the layout of the last painted
	 * frame.
	 */
	private static Rectangle Arrow_Left 				= new Rectangle();
	private static Rectangle Arrow_Right 				= new Rectangle();	
	
	/**
	 * Timestamp and phase of the 500 ms blink of the last page-2 icon.
	 */
	private static long timeBlink 						= 0;
	private static boolean blink 						= false;
	/**
	 * Resets the page to the first one and rewinds the page-1 animation to frame 0, then caches
	 * that frame's rectangle.
	 */
	public static void init() {
		timeBlink										= 0;
		arrow_Select 									= ARROW_NONE;
		curHelp 										= PAGE_MIN;
		Data.ANIM_BUBBLE[12].setLoopOffset(0);
		Data.ANIM_BUBBLE[12].setFrame(0);
		rectHelpAnim									= Data.ANIM_BUBBLE[12].getCollisionRect(0, 0);
	}
	/**
	 * Press and drag only move the highlight; the page changes only on release over an arrow.
	 */
	public static void updateTouch(int _x, int _y, int type) {
		SoftKey.updateTouch(_x, _y, type);
		
		switch(type) {
		case TOUCH_PRESS :
			if(Arrow_Left.isPointerInRect(_x, _y)) {
				arrow_Select = ARROW_LEFT;
			} else if(Arrow_Right.isPointerInRect(_x, _y)) {
				arrow_Select = ARROW_RIGHT;
			} else arrow_Select = ARROW_NONE;
			break;
		case TOUCH_DRAG :
			if(Arrow_Left.isPointerInRect(_x, _y)) {
				arrow_Select = ARROW_LEFT;
			} else if(Arrow_Right.isPointerInRect(_x, _y)) {
				arrow_Select = ARROW_RIGHT;
			} else arrow_Select = ARROW_NONE;
			break;
		case TOUCH_RELEASE :
			if(Arrow_Left.isPointerInRect(_x, _y)) {
				// init sets curHelp to PAGE_MIN before the decrement, so from page 2 the value
				// goes 1, then 0, and is clamped back to 1.
				init();
				CGame.sound.playSound(SOUND_CONFIRM, CGame.sound.CHANNEL_SFX, 1);
				curHelp--;
				if(curHelp < PAGE_MIN) curHelp = PAGE_MIN;
			} else if(Arrow_Right.isPointerInRect(_x, _y)) {
				CGame.sound.playSound(SOUND_CONFIRM, CGame.sound.CHANNEL_SFX, 1);
				curHelp++;
				if(curHelp > PAGE_MAX) curHelp = PAGE_MAX;
			}
			// Each release clears the highlight, whether or not it landed on an arrow.
			arrow_Select = ARROW_NONE;
			break;
		}
	}
	public static void updateKey(int _keyCode, int type) {
		switch(type) {
		// Type 1 is the only key event type handled; back returns to beforeState.
		case 1 :
		if(_keyCode == KEY_BACK) {
			CGame.sound.playSound(SOUND_BACK, CGame.sound.CHANNEL_SFX, 1);
			CGame.switchState(beforeState);
		}
			break;
		}
	}
	public static void helpUpdate() {
		// Polled each update; the soft key sets SOFTKEYACTIVE, and back leaves the screen the same
		// way as the back key.
		if(SoftKey.SOFTKEYACTIVE == SoftKey.BACK) {
			CGame.sound.playSound(SOUND_BACK, CGame.sound.CHANNEL_SFX, 1);
			CGame.switchState(beforeState);
		}
	}
	public static void helpPaint(Graphics g) {
		// Rectangles are {x, y, w, h}; adding half the width and height gives the centre used with
		// HCENTER | VCENTER.
		int[] rect = Data.ANIM_BACKGROUND[6].getCollisionRect(0, 2);
		Data.FONT[0].drawString(g, HELP_TITLE, rect[0]+(rect[2]>>1), rect[1]+(rect[3]>>1), Graphics.HCENTER | Graphics.VCENTER);
		if(curHelp == 1) {
			rect = Data.ANIM_BACKGROUND[6].getCollisionRect(0, 5);
			g.setClip(0, 0, CGame.SCRW, CGame.SCRH);
			Data.FONT[1].drawStringWrap(g, 
			HELP
			, rect[0], rect[1], rect[2], -1, Graphics.TOP | Graphics.LEFT);
			rect = Data.ANIM_BACKGROUND[6].getCollisionRect(0, 6);
			g.setClip(0, 0, CGame.SCRW, CGame.SCRH);
			// Centres the sprite in the rectangle: with x 100, width 200 and sprite width 60, the
			// sprite x is 100 + 100 - 30 = 170.
			Data.ANIM_BUBBLE[12].setSpriteX((rect[0]+(rect[2]>>1))-(rectHelpAnim[2]>>1));
			Data.ANIM_BUBBLE[12].setSpriteY(rect[1]);
			Data.ANIM_BUBBLE[12].update();
			Data.ANIM_BUBBLE[12].drawFrame(g);
		} else if(curHelp == 2){
			// Each page-2 slot draws a base frame of ANIM_BUBBLE[0] and then an icon animation at
			// the same position, so the icon sits on top.
			rect = Data.ANIM_BACKGROUND[6].getCollisionRect(2, 5);
			Data.ANIM_BUBBLE[0].setSpriteX(rect[0]);
			Data.ANIM_BUBBLE[0].setSpriteY(rect[1]);
			Data.ANIM_BUBBLE[0].drawFrame(g, 1);
			Data.ANIM_BUBBLE[15].setSpriteX(rect[0]);
			Data.ANIM_BUBBLE[15].setSpriteY(rect[1]);
			Data.ANIM_BUBBLE[15].drawFrame(g, 0);
			rect = Data.ANIM_BACKGROUND[6].getCollisionRect(2, 6);
			Data.ANIM_BUBBLE[0].setSpriteX(rect[0]);
			Data.ANIM_BUBBLE[0].setSpriteY(rect[1]);
			Data.ANIM_BUBBLE[0].drawFrame(g, 2);
			Data.ANIM_BUBBLE[16].setSpriteX(rect[0]);
			Data.ANIM_BUBBLE[16].setSpriteY(rect[1]);
			Data.ANIM_BUBBLE[16].drawFrame(g, 0);
			rect = Data.ANIM_BACKGROUND[6].getCollisionRect(2, 7);
			Data.ANIM_BUBBLE[0].setSpriteX(rect[0]);
			Data.ANIM_BUBBLE[0].setSpriteY(rect[1]);
			Data.ANIM_BUBBLE[0].drawFrame(g, 3);
			Data.ANIM_BUBBLE[14].setSpriteX(rect[0]);
			Data.ANIM_BUBBLE[14].setSpriteY(rect[1]);
			Data.ANIM_BUBBLE[14].drawFrame(g, 0);
			rect = Data.ANIM_BACKGROUND[6].getCollisionRect(2, 8);
			Data.ANIM_BUBBLE[0].setSpriteX(rect[0]);
			Data.ANIM_BUBBLE[0].setSpriteY(rect[1]);
			Data.ANIM_BUBBLE[0].drawFrame(g, 4);
			Data.ANIM_BUBBLE[13].setSpriteX(rect[0]);
			Data.ANIM_BUBBLE[13].setSpriteY(rect[1]);
			Data.ANIM_BUBBLE[13].drawFrame(g);
			rect = Data.ANIM_BACKGROUND[6].getCollisionRect(2, 9);
			Data.ANIM_BUBBLE[0].setSpriteX(rect[0]);
			Data.ANIM_BUBBLE[0].setSpriteY(rect[1]);
			
			// Flips the phase when more than 500 ms have passed, alternating frames 5 and 6 about
			// twice a second.
			if(System.currentTimeMillis() - timeBlink > 500) {
				timeBlink = System.currentTimeMillis();
				blink = !blink;
			}
			if(blink) Data.ANIM_BUBBLE[0].drawFrame(g, 5);
			else Data.ANIM_BUBBLE[0].drawFrame(g, 6);
			g.setClip(0, 0, CGame.SCRW, CGame.SCRH);
			// i from 6 to 10 maps to rectangles 10 to 14 and to HELP1 entries 0 to 4.
			for(int i = 6; i <= 10; i++) {
				rect = Data.ANIM_BACKGROUND[6].getCollisionRect(2, i+4);
				Data.FONT[1].drawStringWrap(g,HELP1[i-6], rect[0], rect[1], rect[2], -1, Graphics.TOP | Graphics.LEFT);
				System.out.println(HELP1[i-6]);
			}
		}
		
		rect = Data.ANIM_BACKGROUND[6].getCollisionRect(0, 9);
		Data.FONT[1].drawString(g, "Page " + curHelp + "/" + PAGE_MAX, rect[0]+(rect[2]>>1), rect[1]+(rect[3]>>1), Graphics.HCENTER | Graphics.VCENTER);
		
		// Cleared every frame, so only the arrows drawn below get a real size again.
		Arrow_Left.w = Arrow_Right.w = -1;
		
		// The left arrow appears only above the first page and the right arrow only below the last
		// one.
		if(curHelp > PAGE_MIN) {
			rect = Data.ANIM_BACKGROUND[6].getCollisionRect(0, 7);
			int[] rectSelect = Data.ANIM_MENU[ANIM_MENU_ARROW_LEFT].getCollisionRect(0, 0);
			Arrow_Left.setPos(rect[0], rect[1], rectSelect[2], rectSelect[3]);
			Data.ANIM_MENU[ANIM_MENU_ARROW_LEFT].setSpriteX(Arrow_Left.x);
			Data.ANIM_MENU[ANIM_MENU_ARROW_LEFT].setSpriteY(Arrow_Left.y);
			Data.ANIM_MENU[ANIM_MENU_ARROW_LEFT].drawFrame(g, arrow_Select == ARROW_LEFT?1:0);
		}
		
		if(curHelp < PAGE_MAX) {
			rect = Data.ANIM_BACKGROUND[6].getCollisionRect(0, 8);
			int[] rectSelect = Data.ANIM_MENU[ANIM_MENU_ARROW_RIGHT].getCollisionRect(0, 0);
			Arrow_Right.setPos(rect[0], rect[1], rectSelect[2], rectSelect[3]);
			Data.ANIM_MENU[ANIM_MENU_ARROW_RIGHT].setSpriteX(Arrow_Right.x);
			Data.ANIM_MENU[ANIM_MENU_ARROW_RIGHT].setSpriteY(Arrow_Right.y);
			Data.ANIM_MENU[ANIM_MENU_ARROW_RIGHT].drawFrame(g, arrow_Select == ARROW_RIGHT?1:0);
		}
		
		// Soft keys are drawn last, so they appear over the page.
		SoftKey.paint(g);
	}

}
