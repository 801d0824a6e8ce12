/*
 * Holds one ball of the board: its current and target position, status, kind (plain or one of
 * three boom kinds), colour, several flags and its animation player. setStatus picks an animation
 * from the status, kind and colour, and builds a new player whenever the status changes. update
 * moves a ball upward by half a grid cell per call until it reaches its target, then sets it back
 * to normal. paint draws each status differently, and an animating ball plays its animation until
 * the player stops, then becomes finished.
 */
package com.pelvoto.bubbleball;

import Lib.MSimpleAnimationPlayer;

import java.util.Random;

import myjavax.microedition.lcdui.Graphics;

class Bubble {
	/**
	 * setStatus reacts only when the value changes; STATUS_FINISHED has no drawing case in paint.
	 */
	public static final int STATUS_NORMAL 		= 0;
	public static final int STATUS_ANIMING 		= 1;
	public static final int STATUS_FINISHED 	= 2;
	public static final int STATUS_MOVING 		= 3;
	public static final int STATUS_PROCESSING 	= 4; //Dang duoc xu ly trong mang luoi,
	
	public static final int TYPE_BUBBLE = 0;
	public static final int TYPE_BOOM_CIRCLE = 1;
	public static final int TYPE_BOOM_ROW = 2;
	public static final int TYPE_BOOM_COL = 3;
	
	/**
	 * Shared by every Bubble; only getTypeBoom draws from it.
	 */
	static Random r = new Random();
	
	private int xCur = -1;	//Diem dau hoac diem hien tai neu dang bay
	private int yCur = -1;
	private int xDes = -1;	//Diem den, trong kich ban bi danh vao tuong, tren khoang khong se di thang
	/**
	 * A value of -1 means no pending move; update checks this field to decide whether to step.
	 */
	private int yDes = -1;
	private int status = -1;
	private int type = TYPE_BUBBLE;
	
	public static final int COLOR_1 = 1;
	public static final int COLOR_2 = 2;
	public static final int COLOR_3 = 3;
	public static final int COLOR_4 = 4;
	public static final int COLOR_5 = 5;
	public static final int COLOR_6 = 6;
	public static final int COLOR_7 = 7;
	public static final int COLOR_8 = 8;
	public static final int COLOR_9 = 9;
	public static final int COLOR_10 = 10;
	public static final int COLOR_11 = 11;

	public static final int BALL_MIN = 2;
	public static final int BALL_MAX = 11;
	
	
	private boolean isCheck = false;
	public boolean visitedCheck = false;
	
	/**
	 * When set, paint draws the lock sprite over a normal or processing ball.
	 */
	public boolean isLocked = false;

	private int color;
	
	MSimpleAnimationPlayer anim;

	
	/**
	 * status starts at -1, so setStatus(STATUS_NORMAL) always counts as a change and builds a
	 * player at index 0. type is assigned first because setStatus reads it.
	 */
	public Bubble(int x, int y, int _type){
		this.xCur = x;
		this.yCur = y;
		type = _type;

		setStatus(STATUS_NORMAL);
	}
	/**
	 * At the end, the player that setStatus builds here is replaced by b's own player, so both
	 * bubbles step the same animation.
	 */
	public Bubble(Bubble b){
		this.xCur = b.xCur;
		this.yCur = b.yCur;
		
		setStatus(b.status);

		this.color = b.color;
		this.type = b.type;
		
		this.isCheck = b.isCheck;
		this.visitedCheck = b.visitedCheck;
		//Reference duoc chia se
		this.anim = b.anim;
		
		this.isLocked = b.isLocked;
	}
	
	public void setPosCur(int x, int y){
		this.xCur = x;
		this.yCur = y;
	}
	public void setYDes(int y){
		this.yDes = y;
	}
	public void setYCur(int y){
		this.yCur = y;
	}
	
	public void setPosDes(int x, int y){
		this.xDes = x;
		this.yDes = y;
	}
	
	public void setColor(int _color){
		this.color = _color;
	}
	
	public void setCheck(boolean check){
		this.isCheck = check;
	}
	
	public void setType(int _type){
		this.type = _type;
	}
	

	/**
	 * For an animating plain ball, the index comes from the colour: colour 3 gives 3 - 1 + 1 = 3.
	 * The boom kinds use their fixed Define indices, and every other status uses 0. The same index
	 * selects the data entry and the animation inside it, and the frame is reset to 0 so that each
	 * change starts fresh.
	 */
	public void setStatus(int _status){
		if(this.status != _status){
			this.status = _status;
			int indexAnim = 0;
			
			switch (this.status) {
				case STATUS_NORMAL:
				case STATUS_MOVING:	
				case STATUS_PROCESSING:
					indexAnim = 0;
					break;
				case STATUS_ANIMING:				
						switch (type) {
						case TYPE_BUBBLE:
							indexAnim = color - COLOR_1 + 1;
							break;
						case TYPE_BOOM_CIRCLE:
							indexAnim = Define.ANIM_BUBBLE_BOOM_CIRCLE;
							break;
						case TYPE_BOOM_ROW:
							indexAnim = Define.ANIM_BUBBLE_BOOM_ROW;
							break;
						case TYPE_BOOM_COL:
							indexAnim = Define.ANIM_BUBBLE_BOOM_COL;
							break;
						}
					break;
			}

			anim = new MSimpleAnimationPlayer(Data.ANIM_BUBBLE[indexAnim].getData(), xCur, yCur);
			anim.setAnimation(indexAnim);
			anim.setFrame(0);
			anim.setLoopOffset(-1);
		}
	}
	
	public int xCur(){
		return xCur;
	}

	public int yCur(){
		return yCur;
	}
	
	public int xDes(){
		return xDes;
	}
	
	public int yDes(){
		return yDes;
	}
	
	public int status(){
		return status;
	}


	public int color(){
		return color;
	}
	
	public int type(){
		return type;
	}
	
	public boolean isCheck(){
		return isCheck;
	}
	
	/**
	 * With a Grid.size of 40, for example, the ball rises 20 per call. An overshoot is clamped to
	 * yDes, and yDes is cleared to -1 so later calls do nothing.
	 */
	public void update(){
		if(this.yDes != -1){	//Con do
			this.yCur -= Grid.size >> 1;
			if(this.yCur <= this.yDes){
				this.yCur = this.yDes;
				this.yDes = -1;
				setStatus(STATUS_NORMAL);
			}
		}
	}
	
	/**
	 * Draws frame 0 of the shared Data sprite for the ball's boom kind, moving that sprite to this
	 * ball first. A plain ball matches no case and gets no overlay.
	 */
	public void drawBoom(Graphics g){
		switch (this.type) {
		case TYPE_BOOM_CIRCLE: 
			Data.ANIM_BUBBLE[Define.ANIM_BUBBLE_BOOM_CIRCLE].setSpriteX(this.xCur);
			Data.ANIM_BUBBLE[Define.ANIM_BUBBLE_BOOM_CIRCLE].setSpriteY(this.yCur);
			Data.ANIM_BUBBLE[Define.ANIM_BUBBLE_BOOM_CIRCLE].drawFrame(g, 0);
			
			break;
		case TYPE_BOOM_ROW:
			Data.ANIM_BUBBLE[Define.ANIM_BUBBLE_BOOM_ROW].setSpriteX(this.xCur);
			Data.ANIM_BUBBLE[Define.ANIM_BUBBLE_BOOM_ROW].setSpriteY(this.yCur);
			Data.ANIM_BUBBLE[Define.ANIM_BUBBLE_BOOM_ROW].drawFrame(g, 0);
			break;
		case TYPE_BOOM_COL:
			Data.ANIM_BUBBLE[Define.ANIM_BUBBLE_BOOM_COL].setSpriteX(this.xCur);
			Data.ANIM_BUBBLE[Define.ANIM_BUBBLE_BOOM_COL].setSpriteY(this.yCur);
			Data.ANIM_BUBBLE[Define.ANIM_BUBBLE_BOOM_COL].drawFrame(g, 0);
			break;
		}
	}

	public void paint(Graphics g){
		switch (this.status) {
		case STATUS_ANIMING: 
			System.out.println("ANIM");
			
			// This rebuilds the player with the same index rule as setStatus, for a ball whose
			// player is null.
			if(anim == null){
				int indexAnim = color - COLOR_1 + 1;
				switch (type) {
				case TYPE_BUBBLE:
					indexAnim = color - COLOR_1 + 1;
					break;
				case TYPE_BOOM_CIRCLE:
					indexAnim = Define.ANIM_BUBBLE_BOOM_CIRCLE;
					break;
				case TYPE_BOOM_ROW:
					indexAnim = Define.ANIM_BUBBLE_BOOM_ROW;
					break;
				case TYPE_BOOM_COL:
					indexAnim = Define.ANIM_BUBBLE_BOOM_COL;
					break;
				}
				anim = new MSimpleAnimationPlayer(Data.ANIM_BUBBLE[indexAnim].getData(), this.xCur, this.yCur);
				anim.setAnimation(indexAnim);
				anim.setFrame(0);
				anim.setLoopOffset(-1);
			}
			
			switch (type) {
			case TYPE_BUBBLE:
				// Plain balls are drawn half a cell right and down, at their cell's centre; the
				// boom kinds below are drawn at xCur and yCur.
				anim.setSpriteX(this.xCur + (Grid.size>>1));
				anim.setSpriteY(this.yCur + (Grid.size>>1));
				anim.update();
				anim.drawFrame(g);
				// Once the player stops, the status becomes FINISHED, and from then on paint draws
				// nothing for this ball.
				if(!anim.isPlaying()) 
					setStatus(STATUS_FINISHED);
				break;
			case TYPE_BOOM_CIRCLE:
			case TYPE_BOOM_ROW:
			case TYPE_BOOM_COL:
				anim.setSpriteX(this.xCur);
				anim.setSpriteY(this.yCur);
				anim.update();
				anim.drawFrame(g);
				if(!anim.isPlaying()) 
					setStatus(STATUS_FINISHED);
				break;
			}
			
			break;
		case STATUS_MOVING:
			if(anim == null){
				anim = new MSimpleAnimationPlayer(Data.ANIM_BUBBLE[0].getData(), this.xCur, this.yCur);
				anim.setAnimation(0);
				anim.setFrame(0);
				anim.setLoopOffset(-1);
			}
			anim.setSpriteX(this.xCur);
			anim.setSpriteY(this.yCur);
			// A moving ball draws frame 0 first, then its colour frame on top at the same point.
			anim.drawFrame(g, 0);
			
			anim.setSpriteX(this.xCur);
			anim.setSpriteY(this.yCur);
			anim.drawFrame(g, this.color);

			drawBoom(g);
			
			break;
		case STATUS_NORMAL:
		case STATUS_PROCESSING:
			if(anim == null){
				anim = new MSimpleAnimationPlayer(Data.ANIM_BUBBLE[0].getData(), this.xCur, this.yCur);
				anim.setAnimation(0);
				anim.setFrame(0);
				anim.setLoopOffset(-1);
			}
			anim.setSpriteX(this.xCur);
			anim.setSpriteY(this.yCur);
			// The frame index is the colour value itself, so colour 4 draws frame 4.
			anim.drawFrame(g, this.color);
			
			if(this.isLocked == true)
			{
				Data.ANIM_BUBBLE[Define.ANIM_BUBBLE_LOCK].setSpriteX(this.xCur);
				Data.ANIM_BUBBLE[Define.ANIM_BUBBLE_LOCK].setSpriteY(this.yCur);
				Data.ANIM_BUBBLE[Define.ANIM_BUBBLE_LOCK].drawFrame(g);
			}
			drawBoom(g);
			
			break;
		}
	}
	
	
	public static int getTypeBoom(){
		// nextInt(3) gives 0 to 2, and adding TYPE_BOOM_CIRCLE (1) yields 1 to 3: circle, row or
		// column, each equally likely.
		return r.nextInt(3) + TYPE_BOOM_CIRCLE;
	}
}
