/*
 * Provides a full-screen on-screen keyboard that edits one shared text string by touch. The 40
 * keys form a 4 by 10 grid whose geometry init computes from the screen size, and both
 * getKeyBoardSelect and paint walk the same grid. On release, a key either deletes, closes the
 * keyboard, or appends its label after checking the mode's limits. A failed check shows an
 * OverlayConfirm message, which then takes all input until its OK choice closes it. showKeyBoard
 * and closeKeyBoard switch the keyboard on and off without clearing the text.
 */
package com.pelvoto.bubbleball;

import myjavax.microedition.lcdui.Graphics;

public class KeyBoard implements Define {
	/**
	 * Layout constants: the gap between keys, the height and top of the text box, and the grid
	 * size.
	 */
	static final int SPACE_BUTTON 								= 2;
	static final int SHOW_HEIGHT 								= 100;
	static final int POSY_START 								= 80;
	static final int NUM_COL 									= 10;
	static final int NUM_ROW 									= 4;
	
	/**
	 * Inset of the white text box from the screen edge and from POSY_START.
	 */
	static final int STAR_SHOW_X 								= 3;
	static final int STAR_SHOW_Y = 3;
	
	static OverlayConfirm overlay;
	
	/**
	 * FULL accepts any key, NUMBER only the first ten keys, and TEXT all keys except those ten.
	 */
	static final int MODE_FULL 									= 0;
	static final int MODE_NUMBER 								= 1;
	static final int MODE_TEXT 									= 2;
	static int mode 											= MODE_FULL;
	/**
	 * A negative value means no limit; the checks test for >= 0 before using them.
	 */
	static int maxChar 											= -1;
	static int maxValue 										= -1;
	/**
	 * Row-major key order matches the grid, so index 0 to 9 is the top digit row, which the mode
	 * checks rely on. BACK and ENTER are action keys, not characters.
	 */
	static final String[] KeyBoard = 
		{
		"1",
		"2",
		"3",
		"4",
		"5",
		"6",
		"7",
		"8",
		"9",
		"0",
		"Q",
		"W",
		"E",
		"R",
		"T",
		"Y",
		"U",
		"I",
		"O",
		"P",
		"A",
		"S",
		"D",
		"F",
		"G",
		"H",
		"J",
		"K",
		"L",
		"BACK",
		"Z",
		"X",
		"C",
		"V",
		"B",
		"N",
		"M",
		":",
		" ",
		"ENTER",
		};
	
	/**
	 * Defaults used until init recomputes them from the screen size.
	 */
	static int sizeW											= 64; 
	static int sizeH											= 64;
	
	/**
	 * Index of the key under the pointer, or -1; paint draws that key in green.
	 */
	static int select 											= -1;
	/**
	 * Persists across show and close; callers read it with getText and preset it with setText.
	 */
	private static String text 								= "";
	private static boolean showing 							= false;
	
	/**
	 * For a 480 by 800 screen: sizeW = (480 - 20 - 2) / 10 = 45 and sizeH = (800 - 100 - 80 - 8 +
	 * 2) / 4 = 153.
	 */
	static void init() {
		sizeW 													= (CGame.SCRW-(NUM_COL<<1)-SPACE_BUTTON)/NUM_COL;
		sizeH 													= (CGame.SCRH-SHOW_HEIGHT-POSY_START-SPACE_BUTTON*NUM_ROW+2)/NUM_ROW;
	}
	
	/**
	 * Restores the mode and limits to their defaults but keeps the text.
	 */
	private static void resetKeyBoard() {
		mode 													= MODE_FULL;
		maxChar 												= -1;
		maxValue 												= -1;
	}
	
	public static void setMode(int _mode) {
		mode 													= _mode;
	}
	
	public static void setMaxChar(int _maxChar) {
		maxChar 												= _maxChar;
	}
	
	public static void setMaxValue(int _maxValue) {
		maxValue 												= _maxValue;
	}
	
	public static void setKeyBoard(int _mode, int _maxChar, int _maxValue) {
		mode 													= _mode;
		maxChar 												= _maxChar;
		maxValue 												= _maxValue;
	}
	
	public static void showKeyBoard() {
		showing 												= true;
		overlay 												= new OverlayConfirm();
	}
	
	public static void closeKeyBoard() {
		resetKeyBoard();
		showing 												= false;
		overlay 												= null;
	}
	
	public static boolean isShowingKeyBoard() {
		return showing;
	}
	
	public static String getText() {
		return text;
	}
	
	public static void setText(String _text) {
		text 													= _text;
	}
	
	/**
	 * Returns the key index under the point, or -1. With 480 by 800 and keys 45 by 153, the grid
	 * starts at x = (480 - 470) / 2 = 5 and y = 800 - 620 = 180.
	 */
	public static int getKeyBoardSelect(int _x, int _y) {
		int sX 													= (CGame.SCRW-(NUM_COL*sizeW+(NUM_COL<<1)))>>1; 
		int sY 													= CGame.SCRH-(NUM_ROW*sizeH+SPACE_BUTTON*NUM_ROW);
		int id 													= -1;
		for(int i = 0; i < KeyBoard.length; i++) {
			if(i%10 == 0 && i > 0) {
				sX 												= (CGame.SCRW-(NUM_COL*sizeW+(NUM_COL<<1)))>>1;
				sY 												+= sizeH+SPACE_BUTTON;
			}
			// Strict comparisons leave key borders and gaps unselected.
			if((_x > sX && _x < sizeW+sX) && (_y > sY && _y < sizeH+sY)) {
				id 												= i;
				break;
			}
			sX 													+= sizeW+SPACE_BUTTON;
		}
		return id;
	}

	/**
	 * The overlay is updated only while it is shown, and then closed once OK is chosen.
	 */
	public static void update() {
		if(overlay != null && overlay.isShowed) {
			overlay.update();
			updateOverlay();
		}
	}
	public static void updateTouch(int _x, int _y, int _type) {
		// While a message is shown it gets every touch, and the keys are ignored.
		if(overlay != null && overlay.isShowed) {
			overlay.updateTouch(_x, _y, _type);
		} else {
			switch(_type) {
			case TOUCH_PRESS :
				select 											= getKeyBoardSelect(_x, _y);
				break;
			case TOUCH_DRAG :
				select 											= getKeyBoardSelect(_x, _y);
				break;
			case TOUCH_RELEASE :
				select 											= getKeyBoardSelect(_x, _y);
				
				if(select != -1) {
					// Deletes the last character; on empty text nothing changes.
					if(KeyBoard[select] == "BACK") {
						if(text.compareTo("") != 0) {
							text 								= text.substring(0, text.length()-1);
						}
					} else if(KeyBoard[select] == "ENTER") {
						// Closes the keyboard and resets the mode and limits; the typed text is
						// kept for getText.
						closeKeyBoard();
					} else {
					
						switch(mode) {
						case MODE_FULL :
							// The limit is checked before appending, so the text never grows past
							// maxChar.
							if(text.length() >= maxChar && maxChar >= 0) {
								System.out.println("Max Char IS:" + maxChar);
								if(overlay == null) overlay = new OverlayConfirm();
								overlay.setOverlayConfirm("MAX CHARACTERS IS " + maxChar, "OK");
							} else {
								text 							= text + KeyBoard[select];
							}
							break;
						case MODE_NUMBER :
							// Indices below 10 are the digit keys.
							if(select < 10) {
								// The value is checked as it would be after the digit is added. A
								// negative maxValue means no limit, and the value is not read.
								if(maxValue >= 0 && Long.parseLong(text + KeyBoard[select]) > maxValue) {
									System.out.println("Max Value IS:" + maxValue);
									if(overlay == null) overlay = new OverlayConfirm();
									overlay.setOverlayConfirm("MAX VALUE IS " + maxValue, "OK");
								} else {
									text 						= text+KeyBoard[select];
								}
							} else {
								System.out.println("Just Input Number...");
								if(overlay == null) overlay = new OverlayConfirm();
								overlay.setOverlayConfirm("YOU JUST CAN INPUT NUMBER", "OK");
							}
							break;
						case MODE_TEXT :
							// Digit keys are rejected with a message; other keys follow the same
							// length limit as MODE_FULL.
							if(select <= 9) {
								System.out.println("Just Input Characters...");
								if(overlay == null) overlay = new OverlayConfirm();
								overlay.setOverlayConfirm("YOU JUST CAN INPUT CHARACTERS", "OK");
							} else {
								if(text.length() >= maxChar && maxChar >= 0) {
									System.out.println("Max Char IS:" + maxChar);
									if(overlay == null) overlay = new OverlayConfirm();
									overlay.setOverlayConfirm("MAX CHARACTERS IS " + maxChar, "OK");
								} else {
									text 						= text + KeyBoard[select];
								}
							}
							break;
						}
					}
				}
				select 											= -1;
				break;
			}
		}
	}
	public static void updateKey(int _keyCode, int _type) {
		if(overlay != null && overlay.isShowed) {
			overlay.updateKey(_keyCode, _type);
		} else {
			switch(_type) {
			case 1 :
				// Back closes the keyboard without changing the text.
				if(_keyCode == KEY_BACK) {
					closeKeyBoard();
				}
				break;
			}
		}
	}
	static long timeBlink = 0;
	static boolean blink = false;
	/**
	 * Draws a black screen, the white text box, the key grid laid out as in getKeyBoardSelect, the
	 * text with a blinking cursor, and then the overlay on top.
	 */
	static void paint(Graphics g) {
		int sX 													= (CGame.SCRW-(NUM_COL*sizeW+(NUM_COL<<1)))>>1; 
		int sY 													= CGame.SCRH-(NUM_ROW*sizeH+SPACE_BUTTON*NUM_ROW);
		g.setClip(0, 0, CGame.SCRW, CGame.SCRH);
		g.setColor(0);
		g.fillRect(0, 0, CGame.SCRW, CGame.SCRH);
		g.setColor(0xFFFFFF);
		// The box spans x from 3 to SCRW - 3 and is 94 pixels tall, starting at y 83.
		g.fillRect(3, POSY_START+STAR_SHOW_Y, CGame.SCRW-(STAR_SHOW_X<<1), SHOW_HEIGHT-(STAR_SHOW_Y<<1));
		for(int i = 0; i < KeyBoard.length; i++) {
			if(i%10 == 0 && i > 0) {
				sX 												= (CGame.SCRW-(NUM_COL*sizeW+(NUM_COL<<1)))>>1;
				sY 												+= sizeH+SPACE_BUTTON;
			}
			g.setColor(0xDADADA);
			if(select == i) g.setColor(0x00FF00);
			g.fillRect(sX, sY, sizeW, sizeH);
			g.setColor(0x747474);
			g.drawRect(sX, sY, sizeW, sizeH);
			g.drawRect(sX+1, sY+1, sizeW-2, sizeH-2);
			String paint = KeyBoard[i];
			// Space, BACK and ENTER are drawn with one-letter labels so they fit on a key.
			if(KeyBoard[i] == " ") paint = "s";
			else if(KeyBoard[i] == "BACK") paint = "b";
			else if(KeyBoard[i] == "ENTER") paint = "e";
			Data.FONT[1].drawString(g, paint, sX+(sizeW>>1), sY+(sizeH>>1), Graphics.HCENTER | Graphics.VCENTER);
			sX 														+= sizeW+SPACE_BUTTON;
		}
		String textPaint = text;
		// The cursor "|" is appended during alternate 500 ms phases.
		if(System.currentTimeMillis() - timeBlink > 500) {
			blink = !blink;
			timeBlink = System.currentTimeMillis();
		}
		if(blink) {
			textPaint = textPaint + "|";
		}
		Data.FONT[1].drawString(g, textPaint, 5, POSY_START+STAR_SHOW_Y+5, Graphics.TOP | Graphics.LEFT);
		if(overlay != null) overlay.paint(g);
	}
	/**
	 * Closes the message when its OK button is chosen; this is the only button the keyboard's
	 * messages use.
	 */
	private static void updateOverlay() {
		if(overlay.buttonChoice == "OK") {
			overlay.closeOverlay();
		}
	}
}
