/*
 * Shows one modal dialog at a time: a two-button question, a one-button notice in normal or large
 * size, a text-only message, or a two-button form with text boxes. Each setter first calls
 * closeOverlay, then stores the labels, rebuilds the button pair where it has buttons, restarts
 * the opening animation and sets the type. Keys and touches move curSelect and, on fire, release
 * or Back, copy the matching label into buttonChoice; the owner reads buttonChoice and calls
 * closeOverlay, which returns it to "NONE". paint lays out the box, buttons and text boxes on
 * every frame, widening the box while it opens.
 */
package com.pelvoto.bubbleball;

import java.util.Vector;

import myjavax.microedition.lcdui.Graphics;

public class OverlayConfirm implements Define{
	private final static int TYPE_NORMAL = 0;
	private final static int TYPE_TEXTBOX = 1;
	private final static int TYPE_CONFIRM = 2;
	private final static int TYPE_CONFIRM_LARGE = 3;
	private final static int TYPE_NONEBUTTON = 4;

	private final static int SPACE_BORDER= 20;
	private final static int SPACE_BUTTON = 20;
	
	private String OVERLAY_TITLE;
	private String OVERLAY_CONTENT;

	private String OVERLAY_BUTTON_LEFT;
	private String OVERLAY_BUTTON_RIGHT;
	/**
	 * Two entries after every setter except setOverlayMessage; for the single-button types only
	 * button[0] is given a label.
	 */
	private Button []button;
	/**
	 * TextBox items, read only when type is TYPE_TEXTBOX.
	 */
	private Vector textBox;
	private int type = TYPE_NORMAL;
	
	/** OverLay Status */
	public boolean isShowed;
	/** OverLay Select button */
	public String buttonChoice;

	/** Select item */
	private int curSelect;

	/** Anim Effect OverLay */

	private final static int ANIM_OPEN = 0;
	private final static int ANIM_CLOSE = 1;
	private boolean finishAnim;
	private int animW;
	/**
	 * Opening animation: each unfinished paint draws the box at animPercent percent of its width,
	 * then grows the percent by twice animCount, which itself rises by one per frame.
	 */
	private int animPercent;
	private int animCount;
	private int AnimType;

	/** End Anim Effect OverLay */

	public OverlayConfirm() {
		OVERLAY_CONTENT = "";
		isShowed = false;
		buttonChoice = "NONE";
		curSelect = 0;

		finishAnim = false;
		animW = 10;
		animPercent = 2;
		animCount = 4;
		AnimType = ANIM_OPEN; // Open
	}

	public void setOverlay(String Title, String ButtonLeft, String ButtonRight) {
		// closeOverlay clears any earlier choice and animation state before the new dialog is set
		// up.
		closeOverlay();
		OVERLAY_TITLE = Title;
		OVERLAY_CONTENT = "";
		OVERLAY_BUTTON_LEFT = ButtonLeft;
		OVERLAY_BUTTON_RIGHT = ButtonRight;
		isShowed = true;
		button = new Button[2];
		for (int i = 0; i < button.length; i++) {
			button[i] = new Button();
		}
		button[0].text = ButtonLeft;
		button[0].index = 1;
		button[1].text = ButtonRight;
		button[1].index = 3;
		// OverLay Anim Effect
		finishAnim = false;
		animW = 10;
		animPercent = 2;
		animCount = 4;
		AnimType = ANIM_OPEN; // Open

		// OverLay Anim Effect End

		type = TYPE_NORMAL;
	}
	public void setOverlayConfirm(String Title, String Button1) {
		closeOverlay();
		OVERLAY_TITLE = Title;
		OVERLAY_CONTENT = "";
		OVERLAY_BUTTON_LEFT = Button1;
		// Both label fields get the same text, so whichever index is chosen, buttonChoice becomes
		// that label.
		OVERLAY_BUTTON_RIGHT = Button1;
		isShowed = true;
		button = new Button[2];
		for (int i = 0; i < button.length; i++) {
			button[i] = new Button();
		}
		button[0].text = Button1;
		button[0].index = 1;
	
		// OverLay Anim Effect
		finishAnim = false;
		animW = 10;
		animPercent = 2;
		animCount = 4;
		AnimType = ANIM_OPEN; // Open

		// OverLay Anim Effect End

		type = TYPE_CONFIRM;
	}
	/**
	 * Sets no buttons and keeps the previous button array; with TYPE_NONEBUTTON touches are
	 * ignored and no buttons are drawn.
	 */
	public void setOverlayMessage(String Title, String message) {
		closeOverlay();
		OVERLAY_TITLE = Title;
		OVERLAY_CONTENT = message;
		isShowed = true;
		// OverLay Anim Effect
		finishAnim = false;
		animW = 10;
		animPercent = 2;
		animCount = 4;
		AnimType = ANIM_OPEN; // Open

		// OverLay Anim Effect End
		type = TYPE_NONEBUTTON;
	}
	public void setOverlayConfirmLarge(String Title, String Button1) {
		closeOverlay();
		OVERLAY_TITLE = Title;
		OVERLAY_CONTENT = "";
		OVERLAY_BUTTON_LEFT = Button1;
		OVERLAY_BUTTON_RIGHT = Button1;
		isShowed = true;
		button = new Button[2];
		for (int i = 0; i < button.length; i++) {
			button[i] = new Button();
		}
		button[0].text = Button1;
		button[0].index = 1;
		// OverLay Anim Effect
		finishAnim = false;
		animW = 10;
		animPercent = 2;
		animCount = 4;
		AnimType = ANIM_OPEN; // Open

		// OverLay Anim Effect End

		type = TYPE_CONFIRM_LARGE;
	}
	public void setDialogInput(String Title,String ButtonLeft, String ButtonRight,Vector _textBox){
		closeOverlay();
		OVERLAY_TITLE = Title;
		OVERLAY_CONTENT = "";
		OVERLAY_BUTTON_LEFT = ButtonLeft;
		OVERLAY_BUTTON_RIGHT = ButtonRight;
		isShowed = true;
		button = new Button[2];
		for (int i = 0; i < button.length; i++) {
			button[i] = new Button();
		}
		button[0].text = ButtonLeft;
		button[0].index = 1;
		button[1].text = ButtonRight;
		button[1].index = 3;
		// OverLay Anim Effect
		finishAnim = false;
		animW = 10;
		animPercent = 2;
		animCount = 4;
		AnimType = ANIM_OPEN; // Open

		// OverLay Anim Effect End

		type = TYPE_TEXTBOX;
		textBox = _textBox;
	}
	/**
	 * Hides the dialog and resets buttonChoice to "NONE"; owners rely on this reset so a choice is
	 * acted on once.
	 */
	public void closeOverlay() {
		isShowed = false;
		buttonChoice = "NONE";
		// OverLay Anim Effect
		AnimType = ANIM_CLOSE; // Close
		finishAnim = false;
		animW = 10;
		animPercent = 2;
		animCount = 4;
	}

	/**
	 * Only text-box dialogs need per-frame updates; every other type does nothing here.
	 */
	public void update() {
		if (type == TYPE_TEXTBOX) {
			for (int i = 0; i < textBox.size(); i++) {
				TextBox textbox = (TextBox) textBox.elementAt(i);
				textbox.update();
			}
		}
	}

	/**
	 * Left/Num4 and Right/Num6 move the highlight, clamped to 0..1 for the two-entry button array,
	 * before Fire or Back turn it into a choice.
	 */
	public void updateKey(int key, int type) {
		if (isShowed) {
			switch (type) {
			case 1:
				// left
				if (key == KEY_LEFT || key == KEY_NUM4) {
					curSelect--;
				}
				// right
				if (key == KEY_RIGHT || key == KEY_NUM6) {
					curSelect++;
				}
				if (curSelect < 0) {
					curSelect = 0;
				}
				if (curSelect > button.length - 1) {
					curSelect = button.length - 1;
				}

				// fire
				if (key == KEY_FIRE || key == KEY_NUM5) {
					CGame.sound.playSound(SOUND_CONFIRM, SoundPlayer.CHANNEL_SFX,
							1);
					activeMenu();
				}
				// back picks the left button
				if (key == KEY_BACK) {
					curSelect = 0;
					activeMenu();
				}
				break;
			}
		}
	}
	
	/**
	 * False only for the message-only type, which takes no touches.
	 */
	public boolean lockTouch(){
		return type != TYPE_NONEBUTTON;
	}
	public void updateTouch(int x, int y, int type) {
		if (isShowed && this.type != TYPE_NONEBUTTON) {
			switch (type) {
			case TOUCH_PRESS:
			case TOUCH_DRAG:
				// Press or drag only highlights; a choice is made only on release over a button.
				int select = CGame.getButtonSelect(x, y, button);
				if (select != -1) {
					curSelect = select;
					CGame.playVibrate();
				}
				break;
			case TOUCH_RELEASE:
				select = CGame.getButtonSelect(x, y, button);
				if (select != -1) {
					curSelect = select;
					CGame.playVibrate();
					CGame.sound.playSound(SOUND_CONFIRM, SoundPlayer.CHANNEL_SFX,
							1);
					activeMenu();
				}
				break;
			}
			// In a text-box dialog the text boxes get every touch, after the buttons have handled
			// it.
			if (this.type == TYPE_TEXTBOX) {
				for (int i = 0; i < textBox.size(); i++) {
					TextBox textbox = (TextBox) textBox.elementAt(i);
					textbox.updateTouch(x, y, type);
				}
			}
		}
	}

	/**
	 * Index 0 maps to the left label and 1 to the right; any other value leaves buttonChoice
	 * unchanged.
	 */
	private void activeMenu() {
		switch (curSelect) {
		case 0:
			buttonChoice = OVERLAY_BUTTON_LEFT;
			break;
		case 1:
			buttonChoice = OVERLAY_BUTTON_RIGHT;
			break;
		}

	}

	public void paint(Graphics g) {
		if (isShowed) {
			int []rect = Data.ANIM_MENU[ANIM_MENU_BUTTONS].getCollisionRect(0, 0);
			// The box is 300 px high and 40 px narrower than the screen, so on a 480 px wide
			// screen w is 440 and x is 20. Text-box dialogs add 50 px of height, the large notice
			// is 360 high and 100 px wider, and the message type is 200 high.
			int w = CGame.SCRW - 40;
			int h = 300;
			if (type == TYPE_TEXTBOX) {
				h += 50;
			}
			if (type == TYPE_CONFIRM_LARGE) {
				h = 360;
				w += 100;
			}
			if (type == TYPE_NONEBUTTON) {
				h = 200;
			}
			int x = (CGame.SCRW >> 1) - (w >> 1);
			int y = (CGame.SCRH >> 1) - (h >> 1);
			
			int centerX = x + (w >> 1), centerY = y + (h >> 1);
			// For text-box dialogs the height also grows by every box height and the box is
			// re-centred. The boxes are stacked 4 px apart around the vertical centre, then pushed
			// down if that would put them above the title's bottom plus one line.
			if (type == TYPE_TEXTBOX) {
				for (int i = 0; i < textBox.size(); i++) {
					TextBox textbox = (TextBox) textBox.elementAt(i);
					h += textbox.height;
				}
				x = (CGame.SCRW >> 1) - (w >> 1);
				y = (CGame.SCRH >> 1) -(h >>1);
				centerX = x + (w >> 1);
				centerY = y + (h >> 1);
				// Set Button TextBox;
				int SPACE = 4;

				int tempY = centerY;
				int size = 0;
				for (int i = 0; i < textBox.size(); i++) {
					TextBox textbox = (TextBox) textBox.elementAt(i);
					size += textbox.height + SPACE;
				}
				tempY -= size >> 1;
				// The returned value is treated as an offset from y, hence the addition on the
				// next line.
				int posCur = Data.FONT[1].drawStringWrap(g, OVERLAY_TITLE,((x << 1)+ w )>> 1, y + 10,
						w > CGame.SCRW ? CGame.SCRW - 10 : w - 20, h,Graphics.HCENTER | Graphics.TOP,true);
				posCur += y;
				// keep the text boxes below the title
				if(tempY < posCur + Data.FONT[1].getCharHeight('A')){
					tempY =  posCur + Data.FONT[1].getCharHeight('A') + 3;
				}
				for (int i = 0; i < textBox.size(); i++) {
					TextBox textbox = (TextBox) textBox.elementAt(i);
					textbox.setPos(centerX - (textbox.width >> 1), tempY);
					tempY += textbox.height + SPACE;
				}
			}

			// Traced with w = 440: animW goes 2, 12, 24, 38, 54, 72, 92 and 114 percent of w, that
			// is 8, 52, 105, 167, 237, 316, 404 and 501 px. The eighth frame reaches w and ends
			// the animation, so that frame is drawn wider than w.
			if (!finishAnim) {
				animCount++;
				animW = animPercent * w / 100;
				CGame.drawDialogTransparent(g, centerX, centerY, animW, h, true,Graphics.HCENTER | Graphics.VCENTER);
				animPercent += animCount * 2;
				if (animW >= w) {
					finishAnim = true;
				}
				// OverLay Anim Effect End
			} else {
				CGame.drawDialogTransparent(g,centerX,centerY,w,h,true,Graphics.HCENTER | Graphics.VCENTER);
			}
			// Clipping to the current animated width minus 20 px on each side keeps the title,
			// buttons and text boxes inside the box as it opens; after the animation animW keeps
			// its last value.
			g.setClip(centerX -(animW >> 1) + 20, y, animW - 40, h);

			if (type != TYPE_NONEBUTTON) {
				
				if (type != TYPE_CONFIRM && type != TYPE_CONFIRM_LARGE){
					if(button!= null){
						if(button[0] != null){
							// Two-button layout: the buttons sit 10 px either side of the screen
							// centre and 10 px above the dialog bottom. Their size comes from
							// collision rect 0 of ANIM_MENU[ANIM_MENU_BUTTONS].
							button[0].x = (CGame.SCRW>>1) - rect[2] -10;
							button[0].y = y + h - rect[3]- 10;
							button[0].w = rect[2];
							button[0].h = rect[3];
						}
						if(button[1] != null){
							button[1].x = (CGame.SCRW>>1) + 10;
							button[1].y = button[0].y;
							button[1].w = rect[2];
							button[1].h = rect[3];
						}
					}
					
				}else{
					// Single-button types centre one button on the screen at the bottom of the
					// dialog, 10 px shorter than the rect.
					if(button[0] != null){
						button[0].x = (CGame.SCRW>>1) -(rect[2]>>1);
						button[0].y = y + h - rect[3];
						button[0].w = rect[2];
						button[0].h = rect[3] -10;
					}
					
				}
			}
			
			/* Draw Title */
			if(type == TYPE_NONEBUTTON)
				Data.FONT[0].drawStringWrap(
						g,
						OVERLAY_TITLE, (x <<1) + w >>1, y + 10,
						w > CGame.SCRW ? CGame.SCRW - 20 : w - 20, h, Graphics.HCENTER | Graphics.TOP);
			else
				Data.FONT[1].drawStringWrap(
						g,
						OVERLAY_TITLE, (x <<1) + w >>1, y + 10,
						w > CGame.SCRW ? CGame.SCRW - 20 : w - 20, h, Graphics.HCENTER | Graphics.TOP);
			/* Draw Final Title */

			/* Draw Content */
			if (OVERLAY_CONTENT != "")
				Data.FONT[1].drawStringWrap(g, OVERLAY_CONTENT, (x <<1)+ w >>1, y
						+ (h >>1),
						w > CGame.SCRW ? CGame.SCRW - 20 : w - 20, h, Graphics.HCENTER | Graphics.VCENTER);
			/* Draw Final Content */

			/* Paint Button */
			if (type != TYPE_NONEBUTTON) {
				// Each button is reset to type 0 and the highlighted one set to 1 before drawing.
				for (int i = 0; i < button.length; i++) {
					button[i].type = 0;
					if (curSelect == i) {
						button[curSelect].type = 1;
					}
					button[i].paint(g);
				}
			}

			if (type == TYPE_TEXTBOX) {
				for (int i = 0; i < textBox.size(); i++) {
					TextBox textbox = (TextBox) textBox.elementAt(i);
					textbox.paint(g);
				}
			}
			// Restores the full-screen clip after the narrower dialog clip set above.
			g.setClip(0, 0, CGame.SCRW, CGame.SCRH);
		}
	}
	/**
	 * Returns the text of the first box whose name matches exactly, or a fixed marker string when
	 * none does; it reads the list set by setDialogInput.
	 */
	public String getText(String name){
		for (int i = 0; i < textBox.size(); i++) {
			TextBox textbox = (TextBox) textBox.elementAt(i);
			if(textbox.name.compareTo(name) == 0){
				return textbox.text;
			}
		}
		return "CAN NOT FOUND TEXT NAME";
	}
}
