/*
 * Builds a list of on-screen buttons for the main menu, options menu or in-game menu, and turns
 * touches, key presses and soft keys into state switches, setting toggles or store launches. While
 * an OverlayConfirm is showing it takes the input; otherwise input moves curSelect, and on fire or
 * touch release activeMenu dispatches on the selected button's label. Questions such as exit,
 * reset or return to the main menu are asked through the overlay, and update reads the answer back
 * each frame through updateOverlay. menuPaint draws the buttons first, then the overlay and the
 * soft keys on top.
 */
package com.pelvoto.bubbleball;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import myjavax.microedition.lcdui.Graphics;

public class Menu implements Define {

	/**
	 * One entry per non-empty label given to the constructor; the positions come from the
	 * background layout of the current state.
	 */
	Button[] button;

	/**
	 * State to return to when the options menu is left with Back.
	 */
	int beforeState = -1;
	/**
	 * Index into button of the highlighted entry, or -1 when none is highlighted; key navigation
	 * clamps it to 0..button.length-1.
	 */
	int curSelect = -1;

	OverlayConfirm overlay;

	Menu(String[] _button, int state, int softKeyLeft, int softKeyRight,
			int currentState) {
		beforeState = state;
		// Empty labels are not counted, so the array is sized by the non-empty ones only.
		int numMenu = 0;
		for (int i = 0; i < _button.length; i++) {
			if (_button[i].compareTo("") != 0) {
				numMenu++;
			}
		}
		button = new Button[numMenu];

		// background layout that holds the button rects for this state
		int screen = 0;
		switch (currentState) {
		case STATE_MAINMENU:
			screen = ANIM_BACKGROUND_MAINMENU;
			break;
		case STATE_MENUOPTION:
			screen = ANIM_BACKGROUND_MENUOPTION;
			break;
		case STATE_MENUINGAME:
			screen = ANIM_BACKGROUND_MENUINGAME;
			break;
		}
		for (int i = 0; i < button.length; i++) {
			
			if (_button[i].compareTo("") != 0) {
				// Button i takes collision rect i+5 of frame 0 of the chosen background, so the
				// first button uses rect 5 and the third uses rect 7. If currentState matches no
				// case, screen stays 0.
				int []rect = Data.ANIM_BACKGROUND[screen].getCollisionRect(0, i+4 +1);
				// Buttons get 1-based indexes (i + 1).
				button[i] = new Button(rect[0],rect[1],rect[2],rect[3],_button[i], i + 1);
			}
		}
		SoftKey.setSoftKey(softKeyLeft, softKeyRight);
		overlay = new OverlayConfirm();
	}
	/**
	 * Acts on the active soft key for the current state, then, while the overlay is up, lets it
	 * update and acts on any answer it holds.
	 */
	public void update() {
		switch (CGame.curState) {
		case STATE_MAINMENU:
			if (SoftKey.SOFTKEYACTIVE == SoftKey.EXIT) {
				AdsManager.getInstance().showFullScreenAds();
				CGame.sound.playSound(SOUND_BACK, SoundPlayer.CHANNEL_SFX, 1);
				overlay.setOverlay("Do You Want Exit?",
						"Yes",
						"No");
				// The left soft key is removed while the exit question is showing.
				SoftKey.removeSoftKeyLeft();
			}
			break;
		case STATE_MENUOPTION:
			if (SoftKey.SOFTKEYACTIVE == SoftKey.BACK) {
				CGame.sound.playSound(SOUND_BACK, SoundPlayer.CHANNEL_SFX, 1);
				CGame.switchState(beforeState);
			}
			break;
		case STATE_MENUINGAME:
			if (SoftKey.SOFTKEYACTIVE == SoftKey.BACK) {
				CGame.sound.playSound(SOUND_BACK, SoundPlayer.CHANNEL_SFX, 1);
				CGame.switchState(STATE_GAMEPLAY);
			}break;
		}

		// The overlay only records the chosen label in buttonChoice; updateOverlay is what acts on
		// it.
		if (overlay.isShowed) {
			overlay.update();
			updateOverlay();
		}
	}

	/**
	 * While the overlay is up it takes every touch; otherwise the soft keys see the touch first,
	 * then the buttons.
	 */
	public void updateTouch(int x, int y, int type) {
		if (overlay.isShowed) {
			overlay.updateTouch(x, y, type);
		} else {
			SoftKey.updateTouch(x, y, type);
			switch (type) {
			case TOUCH_PRESS:
			case TOUCH_DRAG:
				int select = CGame.getButtonSelect(x, y, button);
				if (select != -1) {
					curSelect = select;
					CGame.playVibrate();
				}
				break;
			// Only a release over a button fires it; curSelect goes back to -1 after any release,
			// so no button stays highlighted.
			case TOUCH_RELEASE:
				select = CGame.getButtonSelect(x, y, button);
				if (select != -1) {
					curSelect = select;
					CGame.playVibrate();
					activeMenu();
				}
				curSelect = -1;
				break;
			}
		}
	}

	
	/**
	 * Only events of type 1 are handled. Because the clamp runs on every such event, a highlight
	 * of -1 becomes 0 before fire is checked, so Fire/Num5 acts on a valid index whenever the menu
	 * has buttons.
	 */
	public void updateKey(int key, int type) {
		if (overlay.isShowed) {
			overlay.updateKey(key, type);
		} else {
			switch (type) {
			case 1:
				// up
				if (key == KEY_UP || key == KEY_NUM2) {
					curSelect--;
					
				}
				// down
				if (key == KEY_DOWN || key == KEY_NUM8) {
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
					activeMenu();
				}

				switch (CGame.curState) {
				case STATE_MAINMENU:
					if (key == KEY_BACK) {
						AdsManager.getInstance().showFullScreenAds();
						CGame.sound.playSound(SOUND_BACK,
								SoundPlayer.CHANNEL_SFX, 1);
						overlay.setOverlay("Do You Want Exit?",
								"Yes",
								"No");
					}
					break;
				case STATE_MENUOPTION:
					if (key == KEY_BACK) {
						CGame.sound.playSound(SOUND_BACK,
								SoundPlayer.CHANNEL_SFX, 1);
						CGame.switchState(beforeState);
					}
					break;
				case STATE_MENUINGAME:
					// In the in-game menu, the Menu key returns straight to gameplay, and the
					// break skips the Back check below.
					if (key == KEY_MENU) {
						CGame.sound.playSound(SOUND_BACK,
								SoundPlayer.CHANNEL_SFX, 1);
						CGame.switchState(STATE_GAMEPLAY);
						break;
					}

					if (key == KEY_BACK) {
						CGame.sound.playSound(SOUND_BACK,
								SoundPlayer.CHANNEL_SFX, 1);
						overlay.setOverlay("Do You Want Go To Main Menu?",
								"Ok",
								"No");
					}
					break;
				}
			}
		}
	}

	/**
	 * Dispatches on the upper-cased label, so letter case in labels does not matter. Whichever
	 * label matched, or none, the pointer is reset and the confirm sound plays at the end.
	 */
	public void activeMenu() {
		if (button[curSelect].text.toUpperCase().compareTo("EXIT") == 0) {
			AdsManager.getInstance().showFullScreenAds();
			overlay.setOverlay("Do You Want Exit?",
					"Yes",
					"No");
		} else if (button[curSelect].text.toUpperCase().compareTo("OPTION") == 0) {
			if (CGame.curState == STATE_MENUINGAME) {
				// The constructor does not count an empty label as a button, so a menu built from
				// this array while in game offers no Reset entry.
				Define.OPTIONS[2] = "";
			} else {
				Define.OPTIONS[2] = "Reset";
			}
			CGame.switchState(STATE_MENUOPTION);
		}
		else if (button[curSelect].text.toUpperCase().compareTo("MORE GAME") == 0){
			getMoreGame();
		}
		else if (button[curSelect].text.toUpperCase().compareTo("RATE ME") == 0) {
			rate();
		} else if (button[curSelect].text.toUpperCase().compareTo("RESUME") == 0) {
			CGame.switchState(STATE_GAMEPLAY);
			SoftKey.setSoftKey(SoftKey.NONE, SoftKey.PAUSE);
		} else if (button[curSelect].text.toUpperCase().compareTo("RESTART") == 0) {
			// Restart reloads the level and map currently being played before switching back to
			// gameplay.
			CGame.map.loadLevel(CGame.map.levelPlaying, CGame.map.mapPlaying);
			SoftKey.removeSoftKeyLeft();
			CGame.switchState(STATE_GAMEPLAY);
		} else if (button[curSelect].text.toUpperCase().compareTo("RESET") == 0) {
			AdsManager.getInstance().showFullScreenAds();
			overlay.setOverlay("Your Score and Level will erase.\n Do You Want Reset?",
					"Reset",
					"No");
		} else if (button[curSelect].text.toUpperCase()
				.compareTo("MAIN MENU") == 0) {
			overlay.setOverlay("Do You Want Go To Main Menu?",
					"Ok",
					"No");
		}
		else if (button[curSelect].text.toUpperCase().compareTo("HELP") == 0) {
			CGame.switchState(STATE_HELP);
			SoftKey.setSoftKey(SoftKey.NONE, SoftKey.BACK);
		}
		else if (button[curSelect].text.toUpperCase().compareTo("PLAY") == 0) {
			Record.readRecordCommon();
			CGame.sound.stopSound();
			CGame.sound.playSound(SOUND_SELECTLEVEL, SoundPlayer.CHANNEL_MUSIC, 1);
			// Level select opens on the highest unlocked map, capped at MAP_MAX.
			SelectLevel.loadMap(Math.min(CGame.map.mapUnlocked, MAP_MAX));
			CGame.switchState(STATE_SELECT_LEVEL);
			SoftKey.setSoftKey(SoftKey.NONE, SoftKey.BACK);
		}
		else if (button[curSelect].text.toUpperCase().compareTo("SCORE") == 0){
			CGame.switchState(STATE_SCORE);
		}
		else if (button[curSelect].text.toUpperCase().compareTo("SOUND") == 0){
			CGame.soundEnable = !CGame.soundEnable;
		}
		else if (button[curSelect].text.toUpperCase().compareTo("MUSIC") == 0) {
			CGame.musicEnable = !CGame.musicEnable;
			if (CGame.musicEnable) {
				// Turning music back on restarts the title track.
				CGame.sound.playSound(SOUND_TITLE, SoundPlayer.CHANNEL_MUSIC, 0);
			} else {
				CGame.sound.stopSound();
				System.out.println("STOP SOUND");
			}
		}
		else if (button[curSelect].text.toUpperCase().compareTo("VIBRATE") == 0) {
			CGame.vibrationEnable = !CGame.vibrationEnable;
		}
		CGame.resetPointer();
		CGame.sound.playSound(SOUND_CONFIRM, SoundPlayer.CHANNEL_SFX, 1);
	}
	public void getMoreGame(){
		// Opens the publisher search in the store app through the market scheme; if no activity
		// can handle it, the same search opens as a web address instead.
		Uri uri = Uri.parse("market://search?q=pub:Example Publisher");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// NO_HISTORY keeps the launched activity out of the history stack, and MULTIPLE_TASK with
		// NEW_DOCUMENT lets it open in its own task.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			BubbleBallActivity.s_instance.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			BubbleBallActivity.s_instance
					.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/search?q=pub:Example Publisher")));
		}
	}

	private void rate() {
		// The store details address is built from this app's package name, with the web form as
		// fallback when nothing handles the market scheme.
		Uri uri = Uri.parse("market://details?id="
				+ BubbleBallActivity.s_instance.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			BubbleBallActivity.s_instance.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			BubbleBallActivity.s_instance
					.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ BubbleBallActivity.s_instance
											.getPackageName())));
		}
	}

	public void menuPaint(Graphics g) {
		g.setClip(0, 0, CGame.SCRW, CGame.SCRH);
		for (int i = 0; i < button.length; i++) {
			// Every button is reset to type 0 and only the highlighted one set to 1, so with
			// curSelect -1 none is highlighted.
			button[i].type = 0;
			if (curSelect == i) {
				button[curSelect].type = 1;
			}
			button[i].paint(g);
		}
		overlay.paint(g);
		SoftKey.paint(g);
	}

	/**
	 * buttonChoice holds the label of the chosen overlay button: Yes exits, Ok goes to the main
	 * menu, No only closes, Reset erases the records. closeOverlay sets buttonChoice back to
	 * "NONE", so once one branch runs the later checks cannot match, and until a button is chosen
	 * no branch runs.
	 */
	public void updateOverlay() {
		if (overlay.buttonChoice.toUpperCase().compareTo("YES") == 0) {
			CGame.sound.playSound(SOUND_CONFIRM, SoundPlayer.CHANNEL_SFX, 1);
			overlay.closeOverlay();
			CGame.exitGame();
		}
		if (overlay.buttonChoice.toUpperCase().compareTo("OK") == 0) {
			AdsManager.getInstance().showFullScreenAds();
			CGame.sound.playSound(SOUND_CONFIRM, SoundPlayer.CHANNEL_SFX, 1);
			overlay.closeOverlay();
			SoftKey.removeSoftKeyLeft();
			CGame.switchState(STATE_MAINMENU);
		}
		if (overlay.buttonChoice.toUpperCase().compareTo("NO") == 0) {
			CGame.sound.playSound(SOUND_CONFIRM, SoundPlayer.CHANNEL_SFX, 1);
			overlay.closeOverlay();
		}
		if (overlay.buttonChoice.toUpperCase().compareTo("RESET") == 0) {
			AdsManager.getInstance().showFullScreenAds();
			CGame.sound.playSound(SOUND_CONFIRM, SoundPlayer.CHANNEL_SFX, 1);
			Record.resetGame();
			overlay.closeOverlay();
		}
	}
}
