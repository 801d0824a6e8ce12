/*
 * Draws text with a bitmap font loaded as a sprite, one frame per character. A character's frame
 * index is its code minus 32. The frame's collision rectangle gives its width at index 2 and its
 * height at index 3, and measuring, drawing and wrapping all rely on that. drawStringWrap breaks
 * text into lines that fit a width. With getHeight set it only measures, which is how
 * getStringHeight uses it.
 */
package com.pelvoto.bubbleball;

import Lib.MSimpleAnimationPlayer;
import Lib.MSpriteData;
import Lib.MSpriteLoader;

import myjavax.microedition.lcdui.Graphics;

public class Sprite implements Define{

	MSimpleAnimationPlayer FONT;
	/**
	 * Extra vertical gap after a wrapped line (spaceLine) and after an explicit newline
	 * (spaceNewLine).
	 */
	private int spaceLine=10,spaceNewLine=20;
	Sprite(String fontName){
		loadFont(fontName);
		}
	public void loadFont(String fontName) {
		try {
			MSpriteData sprData = MSpriteLoader.loadMSprite(fontName, false,
					ResourceLoader.getInstance());
			// On failure FONT stays null, and later calls that use FONT throw.
			FONT = new MSimpleAnimationPlayer(sprData, 0, 0);
			FONT.setAnimation(0);
			FONT.setFrame(0);
			FONT.setLoopOffset(-1);
		} catch (Exception ex) {
			System.out.println("ERROR LOAD FONT...");
		}
	}
	public void drawChar(Graphics g, char c, int x, int y) {
		FONT.setSpriteX(x);
		FONT.setSpriteY(y);
		FONT.drawFrame(g, c - 32);
	}
	/**
	 * Sum of the glyph widths, with no spacing added between characters.
	 */
	public int getStringSize(String str){
		int size=0;
		for(int i=0;i<str.length();i++){
			int[] nChar=FONT.getCollisionRect(str.charAt(i)-32, 0);
			size+=nChar[2];
		}
		return size;
		}
	/**
	 * Height of the tallest glyph, skipping newlines. The result is not multiplied by the number
	 * of lines.
	 */
	public int getHeight(String str){
		int Height=0;
		for(int i=0;i<str.length();i++){
			if(str.charAt(i)!='\n'){
				int hc= FONT.getCollisionRect(str.charAt(i)-32, 0)[3];
				if(hc>Height){
					Height= hc;
					}
				}
			}
		return Height;
		}
	public int getCharWidth(char c){
		return FONT.getCollisionRect(c- 32, 0)[2];
		}
	public int getCharHeight(char c){
		return FONT.getCollisionRect(c- 32, 0)[3];
		}
	public void drawString(Graphics g,String str,int x,int y,int align){
		// Turns the anchor into a left/top origin; anchors not listed, such as LEFT|TOP, leave x
		// and y unchanged. For example, HCENTER|VCENTER with a string 40 wide and 10 high at (100,
		// 50) draws from (80, 45).
		switch(align){
			case Graphics.RIGHT | Graphics.TOP:
				x-=getStringSize(str);
				break;
			case Graphics.HCENTER | Graphics.VCENTER:
				x-=getStringSize(str)>>1;
				y-=getHeight(str)>>1;
				break;
			case Graphics.RIGHT | Graphics.VCENTER:
				y-=getHeight(str)>>1;
				x-=getStringSize(str);
				break;
			case Graphics.HCENTER | Graphics.TOP:
				x-=getStringSize(str)>>1;
				break;
			case Graphics.LEFT | Graphics.VCENTER:
				y-=getHeight(str)>>1;
				break;
			}
		int posX=x;
		// Each glyph is placed one 'A' height below y.
		int posY=y+getCharHeight('A');
		for(int i=0;i<str.length();i++){
			drawChar(g, str.charAt(i), posX, posY);
			posX+= FONT.getCollisionRect(str.charAt(i)-32, 0)[2];
			}
		}
	
	public int getStringHeight(String str,int w,int h){
		return drawStringWrap(null, str, 0, 0, w, h, 0, true);
	}
	
	public int drawStringWrap(Graphics g, String str, int x, int y, int w,
			int h, int align){
		return drawStringWrap(g, str, x, y, w, h, align, false);
	}
	
	/**
     * Draw string wrap
     * @return string's height
     */
	public int drawStringWrap(Graphics g,String str,int x,int y,int w,int h,int align, boolean getHeight){
		int curIndex=0;
		int beforeIndex=0;
		int size=0;
		boolean isBreak=false;
		String temp=str;
		int heightResult=0;
		boolean stillChar=true;
		// Each pass emits one line from the front of temp, drops it and adds its height. The loop
		// ends when a pass reaches the end of temp without breaking, or when temp is used up.
		while(stillChar){
		size=0;
		beforeIndex=0;
		curIndex=0;
		isBreak=false;
		for(int i=0;i<temp.length();i++){
			char c=temp.charAt(i);
			// An explicit newline ends the line before it and is itself dropped; the gap uses
			// spaceNewLine.
			if(c=='\n'){
				if(!getHeight && g!=null)
					drawString(g, temp.substring(0, curIndex), x, y, align);
				y+=getCharHeight('A')+spaceNewLine;
				temp=temp.substring(curIndex+1)	;
				curIndex=0;
				isBreak=true;
				heightResult += getCharHeight('A') + spaceNewLine;
				break;
				}
			if(c==' '){
				// A space at index 0 is never used as a break point, since the test below requires
				// beforeIndex > 0.
				beforeIndex=i;
				}
			size+=getCharWidth(c);
			curIndex++;
			// Breaks at the last space seen. The space itself is dropped and the next line starts
			// after it. With no space before it, the line breaks before the character that
			// overflowed, keeping at least one character.
			if(size>w){
				// For example, with glyphs 4 wide, w of 10 and text "ab cd", the space at index 2
				// pushes size to 12. "ab" is drawn, and the next pass starts at "cd", which fits
				// and ends the loop.
				int end = beforeIndex > 0 ? beforeIndex : Math.max(i, 1);
				if(!getHeight && g!=null)
					drawString(g, temp.substring(0, end),x,y,align);
				y+=getCharHeight('A')+spaceLine;
				temp=temp.substring(beforeIndex > 0 ? end+1 : end);
				curIndex=0;
				isBreak=true;
				heightResult += getCharHeight('A') + spaceLine;
				break;
				}
			}
		if(!isBreak){
			if(!getHeight && g!=null)
				drawString(g, temp.substring(0, curIndex),x,y,align);
			stillChar=false;
			// The last line adds only its glyph height, with no trailing gap.
			heightResult += getCharHeight('A');
			}
		if(temp.length() <= 0) {
			stillChar = false;
			}
		}
		return heightResult;
		}
	
	public void setSpaceLine(int newSpace){
		spaceLine=newSpace;
		}
	public int getSpaceLine(){
		return spaceLine;
		}
	public void setSpaceNewLine(int newLineSpace){
		spaceNewLine=newLineSpace;
		}
	public int getSpaceNewLine(){
		return spaceNewLine;
		}
	}
