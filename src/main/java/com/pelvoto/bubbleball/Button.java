/*
 * Draws a menu button: a sprite frame from ANIM_MENU_BUTTONS at x, y, then a label centred in the
 * w by h box using FONT[1]. Some labels are rewritten: sound, music and vibrate show their current
 * setting, and some two-word labels are split over two lines. The font's newline spacing is
 * changed for these labels and restored at the end of paint.
 */
package com.pelvoto.bubbleball;

import myjavax.microedition.lcdui.Graphics;

public class Button implements Define{
	/**
	 * index selects the frame of ANIM_MENU_BUTTONS that paint draws.
	 */
	int x, y, w, h, index = 0;
	String text;
	int type;
	Button(){
		x = 0; y = 0;
		index = 1;
		text = "null";
		type = 0;
	}
	
	Button(int _x, int _y, int _w,int _h, String _text, int _index){
		x = _x;
		y = _y;
		w = _w;
		h = _h;
		System.out.println("FFFFFFFFFFf__" + y+"__"+h);
		index = _index;
		text = _text;
		type = 0;
	}
	
	public void paint(Graphics g){
		String str = text;
		boolean haveSpecialChar = false;
		// Saved because the labels below set the spacing to 4; it is restored at the end so other
		// text is unaffected.
		int sn = Data.FONT[1].getSpaceNewLine();
		// Compared without regard to case; for example, "Sound" with sound enabled becomes
		// "Sound:\nOn", on two lines.
		if(text.toUpperCase().compareTo("SOUND") == 0){
			Data.FONT[1].setSpaceNewLine(4);
			haveSpecialChar = true;
			if(CGame.soundEnable){
				str += ":\n" + "On" ;
			}else
				str += ":\n" + "Off" ;
		}
		
		if(text.toUpperCase().compareTo("MUSIC") == 0){
			Data.FONT[1].setSpaceNewLine(4);
			haveSpecialChar = true;
			if(CGame.musicEnable){
				str += ":\n" + "On" ;
			}else
				str += ":\n" + "Off" ;
		}
		if(text == "VIBRATE"){
			Data.FONT[1].setSpaceNewLine(4);
			haveSpecialChar = true;
			if(CGame.vibrationEnable){
				str += ": " + "On" ;
			}else
				str += ": " + "Off" ;
		}
		if(text.toUpperCase().compareTo("RATE ME") == 0){
			Data.FONT[1].setSpaceNewLine(4);
			haveSpecialChar = true;
			str = "Rate" + "\n" + "Me";
		}
		
		if(text.toUpperCase().compareTo("MORE GAME") == 0){
			Data.FONT[1].setSpaceNewLine(4);
			haveSpecialChar = true;
			str = "More" + "\n" + "Game";
		}
		if(text.toUpperCase().compareTo("MAIN MENU") == 0){
			Data.FONT[1].setSpaceNewLine(4);
			haveSpecialChar = true;
			str = "Main" + "\n" + "Menu";
		}
		
		// Type 1 draws frame 0 first, as a backing under the index frame.
		if(type==1){
			Data.ANIM_MENU[ANIM_MENU_BUTTONS].setSpriteX(x);
			Data.ANIM_MENU[ANIM_MENU_BUTTONS].setSpriteY(y);
			Data.ANIM_MENU[ANIM_MENU_BUTTONS].update();
			Data.ANIM_MENU[ANIM_MENU_BUTTONS].drawFrame(g, 0);
		}
		Data.ANIM_MENU[ANIM_MENU_BUTTONS].setSpriteX(x);
		Data.ANIM_MENU[ANIM_MENU_BUTTONS].setSpriteY(y);
		Data.ANIM_MENU[ANIM_MENU_BUTTONS].update();
		Data.ANIM_MENU[ANIM_MENU_BUTTONS].drawFrame(g, index);
		
		
		// This label is drawn as the ANIM_MENU_FREEGAME frame chosen by CGame.MoreGame instead of
		// as text.
		if(text == "More Game")
		{
			Data.ANIM_MENU[ANIM_MENU_FREEGAME].setSpriteX(x);
			Data.ANIM_MENU[ANIM_MENU_FREEGAME].setSpriteY(y);
			Data.ANIM_MENU[ANIM_MENU_FREEGAME].drawFrame(g, CGame.MoreGame);
		}else{
			if(haveSpecialChar){
				// The wrapped text is moved up by half a character height plus 2 so that the two
				// lines sit around the centre.
				Data.FONT[1].drawStringWrap(g, str,  x + (w>>1) , y + (h>>1) - (Data.FONT[1].getCharHeight('A')>>1) - 2 ,w + 200 , -1, Graphics.HCENTER | Graphics.VCENTER);
			}else
				Data.FONT[1].drawString(g, str, x + (w>>1) , y + (h>>1), Graphics.HCENTER | Graphics.VCENTER);
		}
		Data.FONT[1].setSpaceNewLine(sn);
	}
}
