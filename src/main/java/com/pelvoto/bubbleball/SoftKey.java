/*
 * Keeps up to two on-screen soft keys, left and right, as static state; each key holds an action
 * id such as BACK or PAUSE. Screens set the keys and their positions, send touches through
 * updateTouch, and poll SOFTKEYACTIVE. SelectLevel, for example, leaves for the main menu when it
 * reads BACK. A touch released over a key sets SOFTKEYACTIVE, and the value stays until a setter
 * or resetSoftKey clears it. paint draws the right key with its pressed frame while the pointer is
 * on it.
 */
package com.pelvoto.bubbleball;

import myjavax.microedition.lcdui.Graphics;

public class SoftKey implements Define{

	static final int NONE = -1;
	static final int SELECT = 0;
	static final int BACK = 1;
	static final int PAUSE = 2;
	static final int RESTART = 3;
	static final int NEXT = 4;
	static final int EXIT = 5;
	private static int softKeyLeft = -1;
	private static int softKeyRight = -1;
	private static int softKeySelect = -1;
	private static int softKeyLeftX = 0;
	private static int softKeyLeftY = 0;
	public static int softKeyRightX = 0;
	private static int softKeyRightY = 0;
	/**
	 * Both keys share this one size, which the setters read from the BACK sprite's collision rect.
	 */
	public static int SOFTKEYHEIGHT = 140;
	public static int SOFTKEYWIDTH = 140;
	public static int SOFTKEYACTIVE = -1;
	
	/**
	 * Anchors the right key near the bottom-right corner, with margins picked by screen height.
	 * For example, SCRW 480, SCRH 800 and a 140x140 key give x = 480 - 140 - 25 = 315 and y = 800
	 * - 70 - 30 = 700.
	 */
	private static void initPosSoftKey(){
		int deltaX = 6;
		int deltaY = 30;
		if (CGame.SCRH == 800){
			deltaX = 25;
			deltaY = 30;
		}else if (CGame.SCRH == 1280){
			deltaX = 38;
			deltaY = 100;
		}
		if ( softKeyRight != -1 ){
			softKeyRightX = CGame.SCRW - SOFTKEYWIDTH-deltaX;
			softKeyRightY = CGame.SCRH - (SOFTKEYHEIGHT>>1) - deltaY;
		}
	}
	
	public static void setSoftKey(int left, int right){
		// A left key that is already set is kept; only removeSoftKeyLeft or resetSoftKey frees the
		// slot.
		if ( softKeyLeft == -1 ){
			softKeyLeft = left;
		}
		softKeyRight = right;
		softKeySelect = -1;
		SOFTKEYACTIVE = -1;
		SOFTKEYWIDTH = getSoftKeyWidth();
		SOFTKEYHEIGHT = getSoftKeyHeight();
		initPosSoftKey();
	}
	
	/**
	 * Uses the current SOFTKEYWIDTH and SOFTKEYHEIGHT, so the size must be set first. The key goes
	 * in the bottom-right corner, with its own margins per screen height.
	 */
	public static void setSoftKeyLeft(int left){
		softKeyLeft = left;
		softKeySelect = -1;
		SOFTKEYACTIVE = -1;
		int deltaX = 6;
		int deltaY = 30;
		if (CGame.SCRH == 800){
			deltaX = 30;
			deltaY = 30;
		}else if (CGame.SCRH == 1280){
			deltaX = 38;
			deltaY = 86;
		}
		softKeyLeftX = CGame.SCRW - SOFTKEYWIDTH-deltaX;
		softKeyLeftY = CGame.SCRH - (SOFTKEYHEIGHT>>1) - deltaY;		
	}
	
	public static void removeSoftKeyLeft(){
		softKeyLeft = -1;
		softKeySelect = -1;
		SOFTKEYACTIVE = -1;
	}
	
	public static void setSoftKey(int left, int right, int xLeft, int yLeft, int xRight, int yRight){
		// The left position is applied only when the left key is newly assigned.
		if ( softKeyLeft == -1 ){
			softKeyLeft = left;
			setSoftKeyLeftPos(xLeft,yLeft);
		}
		softKeyRight = right;
		softKeySelect = -1;
		SOFTKEYACTIVE = -1;
		SOFTKEYWIDTH = getSoftKeyWidth();
		SOFTKEYHEIGHT = getSoftKeyHeight();
		setSoftKeyRightPos(xRight,yRight);
	}
	
	public static void setSoftKeyLeftPos(int x, int y){
		softKeyLeftX = x;
		softKeyLeftY = y;
	}
	
	public static void setSoftKeyRightPos(int x, int y){
		softKeyRightX = x;
		softKeyRightY = y;
	}
	
	public static void setSoftKeyRightPos(int x, int y, int w, int h){
		softKeyRightX = x;
		softKeyRightY = y;
		SOFTKEYWIDTH = w;
		SOFTKEYHEIGHT = h;
	}
	
	public static void resetSoftKey(){
		softKeyLeft = -1;
		softKeyRight = -1;
		softKeySelect = -1;
		SOFTKEYACTIVE = -1;
	}
	
	public static void updateTouch( int x, int y, int eventPress){
		switch ( eventPress ){
		case TOUCH_PRESS:
		case TOUCH_DRAG:
			softKeySelect = getSoftKeySelect(x, y);
			break;
		// A release over neither key leaves SOFTKEYACTIVE as it was.
		case TOUCH_RELEASE:
			softKeySelect = getSoftKeySelect(x, y);
			if (softKeySelect != -1){
				activeSoftKey();
			}
			break;
		}
	}

	private static void activeSoftKey() {
		SOFTKEYACTIVE = softKeySelect;
	}

	public static void paint(Graphics g) {
		if ( softKeyLeft != -1 ){
			if ( softKeySelect == softKeyLeft ){
			}
			if ( softKeyLeft != NEXT ){
			}
		}
		
		if ( softKeyRight != -1 ){
			int index = 0;
			if ( softKeySelect == softKeyRight ){
				index = 1;
			} 
			if ( softKeyRight == BACK ){
				Data.ANIM_MENU[ANIM_MENU_SOFTKEY_BACK].setSpriteX(softKeyRightX);
				Data.ANIM_MENU[ANIM_MENU_SOFTKEY_BACK].setSpriteY(softKeyRightY);
				Data.ANIM_MENU[ANIM_MENU_SOFTKEY_BACK].drawFrame(g, index);
			} else if ( softKeyRight == EXIT ){
				Data.ANIM_MENU[ANIM_MENU_SOFTKEY_EXIT].setSpriteX(softKeyRightX);
				Data.ANIM_MENU[ANIM_MENU_SOFTKEY_EXIT].setSpriteY(softKeyRightY);
				Data.ANIM_MENU[ANIM_MENU_SOFTKEY_EXIT].drawFrame(g, index);
			} else if ( softKeyRight == PAUSE ){
				Data.ANIM_MENU[ANIM_MENU_SOFTKEY_PAUSE].setSpriteX(softKeyRightX);
				Data.ANIM_MENU[ANIM_MENU_SOFTKEY_PAUSE].setSpriteY(softKeyRightY);
				Data.ANIM_MENU[ANIM_MENU_SOFTKEY_PAUSE].drawFrame(g, index);
			}
		}
	}

	public static int getSoftKeyWidth() {
		int[] rect = Data.ANIM_MENU[ANIM_MENU_SOFTKEY_BACK].getCollisionRect(0, 0);
		return rect[2];
	}
	
	private static int getSoftKeyHeight() {
		int[] rect = Data.ANIM_MENU[ANIM_MENU_SOFTKEY_BACK].getCollisionRect(0, 0);
		return rect[3];
	}
	
	/**
	 * The left key is tested first, so where the two keys overlap the left one wins.
	 */
	private static int getSoftKeySelect( int x, int y ){
		if ( softKeyLeft != -1 ){
			if ( CGame.pointInRect(x, y, softKeyLeftX, softKeyLeftY, SOFTKEYWIDTH, SOFTKEYHEIGHT)){
				return softKeyLeft;
			}
		} 
		if ( softKeyRight != -1 ){
			if ( CGame.pointInRect(x, y, softKeyRightX, softKeyRightY, SOFTKEYWIDTH, SOFTKEYHEIGHT)){
				return softKeyRight;
			}
		}
		return -1;
	}
}
