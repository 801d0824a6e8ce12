/*
 * Shows the level picker for one map: a scrollable grid of level bubbles, arrows that switch maps,
 * and a yes/no overlay that starts the chosen level. loadMap builds the grid from the list area
 * and stored star counts. The touch and key handlers change the shared static scroll, selection
 * and map state, and selectLevelPaint draws from that same state. selectLevelUpdate runs the
 * overlay and reacts to the BACK soft key. Choosing Yes loads the level and switches to gameplay,
 * so loadMap must run before any touch or paint.
 */
package com.pelvoto.bubbleball;

import java.util.Vector;

import myjavax.microedition.lcdui.Graphics;

public class SelectLevel implements Define {

	/**
	 * Holds one Rectangle per level in list-local coordinates; value stores the star count read
	 * from the record.
	 */
	static Vector listBall;
	static int posX = 0;
	static int posY = 0;
	static int width = 0;
	static int height = 0;
	/**
	 * Insets that shrink the list area at its top and bottom edges; init applies them.
	 */
	static int deltaTop = 0;
	static int deltaBottom = 0;
	/**
	 * Offset of the drag in progress, measured from the press point; it is added into deltaY on
	 * release.
	 */
	private static int delta = 0;
	/**
	 * Committed scroll offset; a negative value moves the grid up.
	 */
	private static int deltaY = 0;
	private static boolean dragged = false;
	private static int curMap = 1;
	/**
	 * 1-based level under the pointer, or -1; after release it holds the level the overlay will
	 * load.
	 */
	static int curSelect = -1;

	static OverlayConfirm overlay;

	static final int ARROW_NONE = -1;
	static final int ARROW_LEFT = 0;
	static final int ARROW_RIGHT = 1;
	private static int arrow_Select = ARROW_NONE;
	private static Rectangle Arrow_Left = new Rectangle();
	private static Rectangle Arrow_Right = new Rectangle();
	
	private static long curTime = 0;

	/**
	 * Takes the list area from collision rect 3 of background 5 and clears the scroll, so every
	 * map opens scrolled to the top.
	 */
	private static void init() {
		arrow_Select = ARROW_NONE;
		if (overlay == null) {
			overlay = new OverlayConfirm();
		}
		if (listBall == null) {
			listBall = new Vector();
		} else {
			listBall.removeAllElements();
		}
		int[] rect = Data.ANIM_BACKGROUND[5].getCollisionRect(0, 3);
		posX = rect[0];
		posY = rect[1] + deltaTop;
		width = rect[2];
		height = rect[3] - deltaBottom;
		deltaY = 0;
		delta = 0;
	}

	public static void loadMap(int map) {
		curMap = map;
		init();
		int[] star = Record.readRecordLevel(curMap);
		// Cells are square, so a row is as tall as a column is wide. For example, width 480, 4
		// columns and ball size 100 give 120-px cells; ball 5 is in column 1, row 1, at x = y =
		// 120 + 60 - 50 = 130.
		int ballSize = Data.ANIM_BUBBLELEVEL[0].getCollisionRect(0, 0)[2];
		int cellSize = width / Define.LEVEL_COLUMN[CGame.screenSize];
		Rectangle[] ball = new Rectangle[Define.LEVEL_IN_MAP[curMap]];
		for (int i = 0; i < Define.LEVEL_IN_MAP[curMap]; i++) {
			ball[i] = new Rectangle();
			ball[i].x = (i % Define.LEVEL_COLUMN[CGame.screenSize]) * cellSize
					+ (cellSize >> 1) - (ballSize >> 1);
			ball[i].y = (i / Define.LEVEL_COLUMN[CGame.screenSize]) * cellSize
					+ (cellSize >> 1) - (ballSize >> 1);
			ball[i].w = ball[i].h = ballSize;
			if (star == null) {
				ball[i].value = 0;
			} else {
				ball[i].value = star[i];
			}
			listBall.add(ball[i]);
		}
	}
	
	public static void updateKey(int key, int eventPress) {
		switch(eventPress){
		case 1:
			if ( key == KEY_BACK ){
				CGame.sound.playSound(SOUND_BACK, CGame.sound.CHANNEL_SFX, 1);
				CGame.switchState(STATE_MAINMENU);
			}
			break;
		}
	}

	public static void updateTouch(int x, int y, int eventPress) {
		// While the overlay is open it takes every touch, so the grid and soft keys ignore them.
		if (overlay.isShowed) {
			overlay.updateTouch(x, y, eventPress);
		} else {
			SoftKey.updateTouch(x, y, eventPress);
			switch (eventPress) {
			case TOUCH_PRESS:
				if (Arrow_Left.isPointerInRect(x, y)) {
					arrow_Select = ARROW_LEFT;
				} else if (Arrow_Right.isPointerInRect(x, y)) {
					arrow_Select = ARROW_RIGHT;
				} else {
					arrow_Select = ARROW_NONE;
				}
				curSelect = getLevelSelect(x, y, delta + deltaY);
				if (curSelect != -1) {
					CGame.sound.playSound(SOUND_BUBBLE, CGame.sound.CHANNEL_SFX, 1);
				}
				break;
			case TOUCH_DRAG:
				if (Arrow_Left.isPointerInRect(x, y)) {
					arrow_Select = ARROW_LEFT;
				} else if (Arrow_Right.isPointerInRect(x, y)) {
					arrow_Select = ARROW_RIGHT;
				} else {
					arrow_Select = ARROW_NONE;
				}
				if (!isOutSize(x, y)) {
					// The drag distance is measured from the press point, not from the last drag
					// event, so delta replaces its old value on each drag instead of adding to it.
					delta = -(CGame.pointerPressY - y);
					// A move of more than 20 px turns the gesture into a scroll, and then release
					// will not open a level.
					if (Math.abs(delta)>20){
						dragged = true;
					}
					curSelect = getLevelSelect(x, y, delta + deltaY);
				}
				break;
			case TOUCH_RELEASE:
				if (Arrow_Left.isPointerInRect(x,y)){
					CGame.sound.playSound(SOUND_CONFIRM, CGame.sound.CHANNEL_SFX, 1);
					// loadMap resets delta and deltaY through init, so the lines that follow leave
					// the new map at the top.
					loadMap(curMap-1);
				}else if (Arrow_Right.isPointerInRect(x,y)){
					CGame.sound.playSound(SOUND_CONFIRM, CGame.sound.CHANNEL_SFX, 1);
					loadMap(curMap+1);
				}
				arrow_Select = ARROW_NONE;
				curSelect = -1;
				if (!dragged) {
					int next = getLevelSelect(x, y, delta + deltaY);
					if (next>0){
						// Every level of an earlier map is playable. On the newest unlocked map
						// only levels 1 through levelUnlocked are playable.
						if ((curMap == CGame.map.mapUnlocked && next <= CGame.map.levelUnlocked)||curMap<CGame.map.mapUnlocked){
							curSelect = next;
							overlay.setOverlay("Do You Want Play This Level?","Yes","No");
						}
					}
				}
				dragged = false;
				deltaY = deltaY + delta;
				delta = 0;
				// Check delta
				Rectangle rectBottom = (Rectangle) listBall
						.elementAt(Define.LEVEL_IN_MAP[curMap] - 1);
				// If the whole grid fits, scrolling is reset to 0. Otherwise a pull down past the
				// first row goes back to 0, and the bottom clamp lines the last ball's lower edge up
				// with the list's lower edge.
				if (rectBottom.y > posY + height) {
					if (deltaY > 0) {
						deltaY = 0;
					} else if (rectBottom.y + posY + deltaY < posY + height
							- rectBottom.h) {
						deltaY = -(rectBottom.y - height + rectBottom.h);
					}
				} else {
					deltaY = 0;
				}
				break;
			}
		}
	}

	public static void selectLevelUpdate() {
		if ( overlay.isShowed ){
			overlay.update();
			updateOverlay();
		}
		if ( SoftKey.SOFTKEYACTIVE == SoftKey.BACK ){
			CGame.sound.playSound(SOUND_BACK, CGame.sound.CHANNEL_SFX, 1);
			CGame.switchState(STATE_MAINMENU);
		}
	}

	private static boolean isOutSize(int x, int y) {
		if (x >= posX && y >= posY && x <= posX + width && y <= posY + height) {
			return false;
		} else {
			System.out.println("IS OUT SIZE...");
			return true;
		}
	}

	/**
	 * Turns a screen point into list-local coordinates by taking off the area origin and the
	 * scroll. For example, posY 200, scroll -50 and y 300 give localY 150. It returns a 1-based
	 * level number, or -1 when the point is outside the area or misses every ball.
	 */
	private static int getLevelSelect(int x, int y, int delta) {
		if (isOutSize(x, y)) {
			return -1;
		}
		int localX = x - posX;
		int localY = y - delta - posY;
		for (int i = 0; i < listBall.size(); i++) {
			Rectangle rect = (Rectangle) listBall.elementAt(i);
			if (rect.isPointerInRect(localX, localY)) {
				return i + 1;
			}
		}
		return -1;
	}

	public static void selectLevelPaint(Graphics g) {
		int[] rectTitle = Data.ANIM_BACKGROUND[5].getCollisionRect(0, 2);
		Data.FONT[0].drawString(g, SELECT_LEVEL_TITLE[curMap],
				rectTitle[0]+ (rectTitle[2]>>1), rectTitle[1] + (rectTitle[3]>>1),
				Graphics.VCENTER | Graphics.HCENTER);
		// Clipping to the list area hides any part of a ball that has scrolled past its edges; the
		// clip is set back to the whole screen after the loop.
		g.setClip(posX, posY, width, height);
		for (int i = 0; i < listBall.size(); i++) {
			Rectangle rect = (Rectangle) listBall.elementAt(i);
			// Only draw balls that are inside the visible list area
			if (rect.y + posY + delta + deltaY + rect.h >= posY
					&& rect.y + posY + delta + deltaY <= posY + height) {
				// Sprite 2 is drawn for locked levels: every level of a map past the unlocked one,
				// and on the unlocked map each 0-based index from levelUnlocked up.
				if (curMap>CGame.map.mapUnlocked){
					Data.ANIM_BUBBLELEVEL[2].setSpriteX(rect.x + posX);
					Data.ANIM_BUBBLELEVEL[2].setSpriteY(rect.y + posY + delta + deltaY);
					Data.ANIM_BUBBLELEVEL[2].drawFrame(g);
				} else if ((curMap == CGame.map.mapUnlocked)
						&& (CGame.map.levelUnlocked <= i)) {
					Data.ANIM_BUBBLELEVEL[2].setSpriteX(rect.x + posX);
					Data.ANIM_BUBBLELEVEL[2].setSpriteY(rect.y + posY + delta + deltaY);
					Data.ANIM_BUBBLELEVEL[2].drawFrame(g);
				} else {
					// The highlighted frame is drawn first and the map-colored ball is drawn over
					// it. Last come the level number and the star frame chosen by rect.value.
					if (curSelect - 1 == i) {
						Data.ANIM_BUBBLELEVEL[0].setSpriteX(rect.x + posX);
						Data.ANIM_BUBBLELEVEL[0].setSpriteY(rect.y + posY + delta + deltaY);
						Data.ANIM_BUBBLELEVEL[0].drawFrame(g,0);
					}
					Data.ANIM_BUBBLELEVEL[0].setSpriteX(rect.x + posX);
					Data.ANIM_BUBBLELEVEL[0].setSpriteY(rect.y + posY + delta + deltaY);
					Data.ANIM_BUBBLELEVEL[0].drawFrame(g,curMap);
					Data.FONT[1].drawString(g, (i + 1) + "", rect.x + posX
							+ (rect.w >> 1), rect.y + posY + delta
							+ (rect.h >> 1) + deltaY, Graphics.VCENTER
							| Graphics.HCENTER);
					Data.ANIM_BUBBLELEVEL[1].setSpriteX(rect.x + posX);
					Data.ANIM_BUBBLELEVEL[1].setSpriteY(rect.y + posY + delta + deltaY);
					Data.ANIM_BUBBLELEVEL[1].drawFrame(g, rect.value);
				}
			}
		}
		g.setClip(0, 0, CGame.SCRW, CGame.SCRH);
		int[] rect = Data.ANIM_BACKGROUND[5].getCollisionRect(0, 7);
		Data.FONT[1].drawString(g, "Map "+curMap+"/"+MAP_MAX, rect[0]+(rect[2]>>1), rect[1]+(rect[3]>>1), Graphics.VCENTER | Graphics.HCENTER);	
		// The arrow hit rectangles are rebuilt each frame, and updateTouch tests these same
		// rectangles. An arrow not drawn here, on the first or last map, keeps width -1.
		Arrow_Right.w = Arrow_Left.w = -1;
		
		if (curMap > 1){
			 rect = Data.ANIM_BACKGROUND[5].getCollisionRect(0, 5);
			int[] rectSelect = Data.ANIM_MENU[ANIM_MENU_ARROW_LEFT].getCollisionRect(0, 0);
			Arrow_Left.setPos(rect[0], rect[1], rectSelect[2], rectSelect[3]);
			Data.ANIM_MENU[ANIM_MENU_ARROW_LEFT].setSpriteX(Arrow_Left.x);
			Data.ANIM_MENU[ANIM_MENU_ARROW_LEFT].setSpriteY(Arrow_Left.y);
			Data.ANIM_MENU[ANIM_MENU_ARROW_LEFT].drawFrame(g,(arrow_Select==ARROW_LEFT)?1:0);
		}
		if (curMap < MAP_MAX){
			 rect = Data.ANIM_BACKGROUND[5].getCollisionRect(0, 6);
			int[] rectSelect = Data.ANIM_MENU[ANIM_MENU_ARROW_RIGHT].getCollisionRect(0, 0);
			Arrow_Right.setPos(rect[0], rect[1], rectSelect[2], rectSelect[3]);
			Data.ANIM_MENU[ANIM_MENU_ARROW_RIGHT].setSpriteX(Arrow_Right.x);
			Data.ANIM_MENU[ANIM_MENU_ARROW_RIGHT].setSpriteY(Arrow_Right.y);
			Data.ANIM_MENU[ANIM_MENU_ARROW_RIGHT].drawFrame(g,(arrow_Select==ARROW_RIGHT)?1:0);
		}
		if ( overlay != null){
			overlay.paint(g);
		}
		SoftKey.paint(g);
	}


	/**
	 * Yes loads the level stored in curSelect on the current map and switches to gameplay; No only
	 * closes the overlay.
	 */
	public static void updateOverlay() {
		if (overlay.buttonChoice == "Yes") {
			CGame.sound.playSound(SOUND_CONFIRM, CGame.sound.CHANNEL_SFX, 1);
			overlay.closeOverlay();
			CGame.map.loadLevel(curSelect, curMap);
			CGame.switchState(STATE_GAMEPLAY);
		}
		if (overlay.buttonChoice == "No") {
			CGame.sound.playSound(SOUND_CONFIRM, CGame.sound.CHANNEL_SFX, 1);
			overlay.closeOverlay();
		}
	}

}
