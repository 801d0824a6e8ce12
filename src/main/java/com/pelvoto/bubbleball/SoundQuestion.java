/*
 * Shows a Yes/No prompt about sound and acts on the answer. Either choice closes the prompt and
 * moves to the main menu; Yes also turns on sound and music and plays the confirm effect. init
 * must run before the other methods, which forward input and painting to the shared overlay.
 */
package com.pelvoto.bubbleball;

import myjavax.microedition.lcdui.Graphics;

class SoundQuestion {
	private static OverlayConfirm overlay;

	public static void init() {
		overlay = new OverlayConfirm();
		overlay.setOverlay("Do You Want Play Sound?", "Yes", "No");
	}

	public static void update() {
		overlay.update();
		updateOverlay();
	}

	public static void updateTouch(int x, int y, int type) {
		overlay.updateTouch(x, y, type);
	}

	public static void updateKey(int key, int type) {
		overlay.updateKey(key, type);
	}

	public static void paint(Graphics g) {
		overlay.paint(g);
	}

	public static void updateOverlay() {
		if (overlay.buttonChoice == "No") {
			overlay.closeOverlay();
			CGame.switchState(Define.STATE_MAINMENU);
		} else if (overlay.buttonChoice == "Yes") {
			overlay.closeOverlay();
			// Sound is enabled before playSound, because playSound drops the confirm effect while
			// soundEnable is off.
			CGame.soundEnable = true;
			CGame.musicEnable = true;
			CGame.sound.playSound(Define.SOUND_CONFIRM, SoundPlayer.CHANNEL_SFX, 1);
			CGame.switchState(Define.STATE_MAINMENU);
		}
	}
}
