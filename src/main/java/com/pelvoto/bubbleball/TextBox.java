/*
 * Draws a labeled input box whose text is edited through the shared on-screen KeyBoard. A touch
 * released inside the box hands the current text, mode, character limit and value limit to
 * KeyBoard and shows it. update copies the edited text back once the keyboard is hidden. paint
 * draws the frame, a highlight while pressed, the label to the left and the text in the chosen
 * alignment.
 */
package com.pelvoto.bubbleball;

import myjavax.microedition.lcdui.Graphics;

public class TextBox implements Define{
	static final int TYPE_NONE=0;
	static final int TYPE_PRESS=1;
	static final int TYPE_RELEASE=2;
	static final int ALIGN_LEFT=0;
	static final int ALIGN_RIGHT=1;
	static final int ALIGN_CENTER=2;
	public String name;
	private int type;
	
	private int align=ALIGN_LEFT;
	private int x=0,y=0;
	public int width=250,height=50;
	
	public String text="";
	public String label="";
	private boolean isFocus=false;
	
	private int mode=0;
	/**
	 * -1 unless a constructor sets it; passed to KeyBoard unchanged.
	 */
	private int maxChar=-1;
	private int maxValue=-1;
	
	TextBox(String _name,String label){
		init(_name, 0, 0, 0, -1, -1, label);
	}
	TextBox(String _name,String label,int _x,int _y){
		init(_name, _x, _y, 0, -1, -1,label);
	}
	TextBox(String _name,String label,int _x,int _y,int _mode){
		init(_name, _x, _y, _mode, -1, -1,label);
	}
	TextBox(String _name,String label,int _x,int _y,int _mode,int _maxChar,int _maxValue){
		init(_name, _x, _y, _mode, _maxChar, _maxValue,label);
	}
	private void init(String _name,int _x,int _y,int _mode,int _maxChar,int _maxValue,String _label){
		x=_x;
		y=_y;
		type=TYPE_NONE;
		name=_name;
		maxChar=_maxChar;
		maxValue=_maxValue;
		mode=_mode;
		label=_label;
	}
	public void setPos(int _x,int _y){
		x=_x;
		y=_y;
	}
	public void setAlign(int ALIGN){
		align=ALIGN;
	}
	public void setText(String _text){
		text=_text;
	}
	public void setMaxChar(int max){
		maxChar=max;
	}
	public void updateTouch(int _x, int _y, int _type) {
		// The bounds are exclusive, so a touch on the edge pixel counts as outside and clears the
		// pressed look.
		if(_x>x && _x<x+width && _y>y && _y<y+height){
			switch(_type){
				case TOUCH_PRESS:
				case TOUCH_DRAG:
					type=TYPE_PRESS;
					break;
				case TOUCH_RELEASE:
					type=TYPE_NONE;
					KeyBoard.setText(text);
					KeyBoard.setKeyBoard(mode, maxChar,maxValue);
					// isFocus makes update copy the text back only into the box that opened the
					// keyboard.
					isFocus=true;
					KeyBoard.showKeyBoard();
					break;
				}
			}else{
				type=TYPE_NONE;
			}
		}
	public void update(){
		if(isFocus &&!KeyBoard.isShowingKeyBoard()){
			text=KeyBoard.getText();
			isFocus=false;
		}
		}
	public void paint(Graphics g){
		g.setColor(0);
		// A black rectangle with a white one inset by 3 pixels leaves a 3-pixel frame.
		g.fillRect(x, y,width,height);
		g.setColor(0xffffff);
		g.fillRect(x+3,y+3,width-3*2,height-3*2);
		switch(type){
			case TYPE_PRESS:
				g.setColor(0xfedd41);
				g.drawRect(x, y, width, height);
				g.drawRect(x-1, y-1,width+2,height+2);
				break;
			case TYPE_RELEASE:
				g.setColor(0xffffff);
				g.drawRect(x, y, width, height);
				break;
			}
		
		int posX=x+6;
		int posY=y+(height>>1);
		if(label!=""){
			// The label is right-aligned 3 pixels left of the box and vertically centered with the
			// text.
			Data.FONT[1].drawString(g, label, x-3, posY, Graphics.RIGHT | Graphics.VCENTER);
			}
		switch(align){
			case ALIGN_LEFT:
				Data.FONT[1].drawString(g, text, posX, posY, Graphics.LEFT | Graphics.VCENTER);
				break;
			case ALIGN_RIGHT:
				// With posX = x+6, the text's right edge lands at x+width-6, inside the border.
				Data.FONT[1].drawString(g, text, width + posX-12, posY, Graphics.RIGHT | Graphics.VCENTER);
				break;
			case ALIGN_CENTER:
				// Centered at x+width/2, e.g. x+125 for width 250.
				Data.FONT[1].drawString(g, text, x+(width>>1), posY, Graphics.HCENTER | Graphics.VCENTER);
				break;
			}
		}

}
