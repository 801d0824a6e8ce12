/*
 * Keeps the playfield of a bubble puzzle as a grid of Bubble cells. Row 0 is a hidden staging row
 * above the visible rows, and bubbles settle toward the lowest visible row index, rowStart. A
 * touch press picks a bubble, a drag lifts it with the bubbles below it into listMove, and a
 * release drops that stack into a column or puts it back at the logged row and column. Each
 * update() call flood-fills flagged bubbles, animates and removes large enough same-color groups,
 * closes gaps, checks for a win and runs the grow and color-change timers. initBubble must run
 * first, since it loads the level type, counts and timers from the map.
 */
package com.pelvoto.bubbleball;

import java.util.Random;
import java.util.Vector;

import myjavax.microedition.lcdui.Graphics;

public class Grid {
	/**
	 * Pixel position of cell (0,0); every cell maps to pixels as size times its index plus these.
	 */
	private int posX, posY; 
	private int numRow, numCol;
	private Bubble curBubbleChoice;
	/**
	 * Column and row the lifted stack came from, used to put it back; set to -1 after a release
	 * and moved down a row when growth shifts that column.
	 */
	private int colLog , rowLog;
	public int numBallToDestroy = 4;
	/**
	 * Row 0 sits above this index, so painting, matching, win checks and gravity all start at
	 * rowStart.
	 */
	private int rowStart = 1;
	/**
	 * Both timers are in milliseconds; initBubble reads seconds from the map and multiplies by
	 * 1000.
	 */
	int timeToGrow = 0;// 1000*second;
	int timeToChangeColor= 0; //1000*second;

	
	/**
	 * The type only matters through the have* predicates below; for example TYPE_EXPERTS (8) has
	 * destroy, grow and lock but no boom or color change.
	 */
	static public final int TYPE_BEGIN=1;
	static public final int TYPE_BASIC=2;
	static public final int TYPE_CLASSIC=3;
	static public final int TYPE_EXTEND=4;
	static public final int TYPE_EXPAND=5;
	static public final int TYPE_ADVANCED=6;
	static public final int TYPE_ENHANCE=7;
	static public final int TYPE_EXPERTS=8;
	static public final int TYPE_WISE=9;
	static public final int TYPE_SUPER=10;
	static public final int TYPE_EXTREME=11;
	
	public int type = TYPE_BEGIN;		
	public boolean isGrow = false;
	public int numColor = 0; // depend on level
	/**
	 * Static, so every Grid shares the cell size last passed to a constructor.
	 */
	static public int size = 0;
	Random r  ;
	/**
	 * When true, bubbles that arrangeGrid moves are flagged to be checked again, so a fall can
	 * clear further groups.
	 */
	private boolean haveDestroy()
	{
		return type == TYPE_BASIC || type >= TYPE_EXPAND;
	}
	private boolean haveGrow()
	{
		return type == TYPE_CLASSIC || type == TYPE_EXTEND || type == TYPE_EXPAND || type >= TYPE_EXPERTS;
	}
	private boolean haveLock()
	{
		return type == TYPE_ADVANCED || type == TYPE_EXPERTS || type == TYPE_SUPER || type == TYPE_EXTREME;
	}
	private boolean haveBoom()
	{
		return type == TYPE_ENHANCE || type == TYPE_WISE || type == TYPE_SUPER || type == TYPE_EXTREME;
	}	
	
	private boolean haveChangeColor()
	{
		return type == TYPE_EXTREME;
	}	
	
	/**
	 * Indexed [row][col], with null meaning an empty cell.
	 */
	Bubble grid[][];

	/**
	 * Lifted bubbles in column order from the touched one downward; element 0 follows the finger.
	 */
	Vector listMove ;

	/**
	 * Scratch list filled by the doDestroy flood fill and emptied after each check in update.
	 */
	Vector listDestroy;
	
	/**
	 * Stay -1 until initBubble stamps the current time.
	 */
	long timeGrow =-1;
	long timeChangeColor =-1;
	
	public Grid(int x,int y,int s,int _numRow,int _numCol) {
		r = new Random();
		posX = x;
		posY = y;
		size = s;
		// Adds the staging row: a requested 8 rows gives numRow 9, indices 0 to 8.
		numRow = rowStart + _numRow;
		numCol = _numCol;
		grid = new Bubble[numRow][numCol];
		listMove = new Vector();
		listDestroy = new Vector();			
	}
	
	public void setPos(int x,int y) {
		posX = x;
		posY = y;
		// Shifts the origin up one row so row 0 lies above the given position and rowStart lands
		// on it.
		posY = posY - rowStart*size;
	}
	
	public int posX(){ return posX;}
	public int posY(){ return posY;}
	private void checkAfterInit(int rowToAdd,int numBallToDestroy,int numcolor) 
	{
		// color[k] counts bubbles of color k+1, since colors run from 1 to numcolor.
		int color[] = new int[numcolor];
		int i,j;
		for(i = 0;i < numcolor;i++)
			color[i] = 0; 
		// On levels without growth, tops up each color until at least numBallToDestroy of it are
		// on the grid; with 4 needed and one bubble of color 2 present, three color-2 bubbles are
		// added, filling rows left to right from rowToAdd.
		if(!haveGrow())
		{
			for(i = 0;i < numRow;i++)
				for(j = 0;j < numCol;j++)
				{
					if(grid[i][j] != null)
						color[grid[i][j].color() - 1]++;
				}
			j = 0;
			for(i = 0;i < numcolor;i++)
			{
				while(color[i] < numBallToDestroy)
				{
					Bubble bubble = new Bubble(0, 0, 0);
					bubble.setColor(i+1);
					addBubbleToGrid(bubble, rowToAdd, j);
					color[i]++;
					j++;
					if(j >= numCol)
					{
						j = 0;
						rowToAdd++;		
						// Filling stops once the row passes numRow-2, and this return also leaves
						// the method before lock and boom placement.
						if(rowToAdd > numRow - 2) return;
					}
				}
			}
		}
		
		if(haveLock())
		{
			// nextInt(MAX-MIN)+MIN yields a count from MIN_LOCK up to MAX_LOCK-1.
			int numLock = r.nextInt(Define.MAX_LOCK - Define.MIN_LOCK)+Define.MIN_LOCK; 
			// Cells are drawn at random until that many non-empty hits occur; a cell drawn twice
			// counts twice.
			while(numLock > 0)
			{
				int trow = r.nextInt(numRow);
				int tcol = r.nextInt(numCol);					
				if(grid[trow][tcol] != null)
				{
					grid[trow][tcol].isLocked = true;
					numLock--;
				}
			}
			
		}
		if(haveBoom())
		{
			
			int numBoom = r.nextInt(Define.MAX_BOOM - Define.MIN_BOOM)+Define.MIN_BOOM; 

			while(numBoom > 0)
			{
				int trow = r.nextInt(numRow);
				int tcol = r.nextInt(numCol);					
				// Locked bubbles are passed over, so no bubble is made both locked and boom here.
				if(grid[trow][tcol] != null  && !grid[trow][tcol].isLocked )
				{
					grid[trow][tcol].setType(Bubble.getTypeBoom());
					numBoom--;
				}
			}
			
		}
	}
	public void initBubble(int _type) {
		type = _type;
		// Starting both timers now makes the first growth and color change wait a full interval.
		timeChangeColor = timeGrow= System.currentTimeMillis();
		numColor = CGame.map.getBallUnlock(CGame.map.levelPlaying,CGame.map.mapPlaying);
		numBallToDestroy = CGame.map.getNumBallDestroy(CGame.map.levelPlaying,CGame.map.mapPlaying);
		timeToGrow = CGame.map.getTimerGrow(CGame.map.levelPlaying,CGame.map.mapPlaying)*1000;
		timeToChangeColor = CGame.map.getTimerChangeColor(CGame.map.levelPlaying,CGame.map.mapPlaying)*1000;
		int rowInit = CGame.map.getNumRowInit(CGame.map.levelPlaying,CGame.map.mapPlaying);
		int i,j;
		// Clears every row, the staging row included, so a replayed level starts empty.
		for(i =0;i < numRow;i++)
		{
			for(j = 0;j < numCol;j++)
			{
				grid[i][j] = null;
			}
		}

		
		
		// Fills rows rowStart to rowInit inclusive; with rowInit 3 that is rows 1, 2 and 3, and
		// checkAfterInit then starts at row 4.
		for (i = rowStart; i <= rowInit; i++) 
			for (j = 0; j < numCol; j++) {
				Bubble bubble = new Bubble(0, 0, 0);
				bubble.setColor(r.nextInt(numColor)+1);
				addBubbleToGrid(bubble, i, j);

			}
		
		checkAfterInit(rowInit+1,numBallToDestroy,numColor);

	}	
	
	public void addBubbleToGrid(Bubble bubble, int row, int col) {
		// A bubble still animating keeps that status, so moving it does not cut its animation
		// short.
		if(bubble.status() != Bubble.STATUS_ANIMING)
			bubble.setStatus(Bubble.STATUS_NORMAL);
		bubble.setPosCur(size*col+posX, size*row+posY);
		grid[row][col] = bubble;
	}
	
	/**
	 * The bubble is stored at its destination cell at once, while its drawn position starts at
	 * (row, col) and is left to Bubble to move toward the destination.
	 */
	public void addBubbleMovingToGrid(Bubble bubble, int row, int col,int rowDes,int colDes) {
		bubble.setPosCur(getPosX(col), getPosY(row));
		bubble.setPosDes(getPosX(colDes), getPosY(rowDes));
		bubble.setStatus(Bubble.STATUS_MOVING);
		grid[rowDes][col] = bubble;
	}
	/**
	 * Marks the grid bubble PROCESSING, puts new Bubble(bubble) built from it into listMove, then
	 * empties the cell found from the bubble's pixel position.
	 */
	public void addBubbleToMove(Bubble bubble)
	{
		bubble.setStatus(Bubble.STATUS_PROCESSING);
		
		Bubble bubbleAdd = new Bubble(bubble);
		
		listMove.addElement(bubbleAdd);
		
		grid[getRow(bubble.yCur())][getCol(bubble.xCur())] = null;


	}	
	/**
	 * Centers the first lifted bubble on the touch point and stacks the rest one cell apart below
	 * it.
	 */
	public void updatePosBubbleMove(int x,int y)
	{
		Bubble bubble = (Bubble) listMove.elementAt(0);
			int xSet = x - (size>>1);
			int ySet = y - (size>>1);
			bubble.setPosCur(xSet, ySet);

			for(int i = 1;i< listMove.size();i++)
			{
				Bubble bubbleCur = (Bubble)listMove.elementAt(i);
				bubbleCur.setPosCur(xSet, ySet + i*size);
			}
	}
	
	/**
	 * Press validates and logs the bubble, drag lifts once and then moves the stack, and release
	 * drops or returns it and clears the logs.
	 */
	public void updateTouch(int x,int y,int type) {
		switch (type) {
		case Define.TOUCH_PRESS:
			curBubbleChoice = getBubble(x,y);
			if(curBubbleChoice != null){
				if(! isAvailableSelectBlock(curBubbleChoice)){
					CGame.sound.playSound(Define.SOUND_INVALID, SoundPlayer.CHANNEL_SFX,1);
					curBubbleChoice = null;
				}else{
	 			  CGame.sound.playSound(Define.SOUND_BUBBLE, SoundPlayer.CHANNEL_SFX,1);
				colLog = getCol(curBubbleChoice.xCur());
				rowLog = getRow(curBubbleChoice.yCur());
				}
			}			

			break;
		case Define.TOUCH_RELEASE:	 
			processListMove();		
			curBubbleChoice = null;
			colLog = -1;
			rowLog = -1;
			break;
		case Define.TOUCH_DRAG:{
			// Once a stack is lifted, later drags only move it; the press choice is rechecked
			// before lifting because the grid may have changed since the press.
			if(listMove.size() > 0) 
			{
				updatePosBubbleMove(x, y);
			}
			else 				
				if( curBubbleChoice != null  && isAvailableSelectBlock(curBubbleChoice) )
				{
					addBubbleToMove(curBubbleChoice);
					int colSet = getCol(curBubbleChoice.xCur());					
					int rowSet = getRow(curBubbleChoice.yCur());
					// Lifts the bubbles below the touched one, passing over any that are not
					// NORMAL, until an empty cell or the last row.
					if(rowSet+1 < numRow){
					 while(grid[rowSet+1][colSet] != null )
					 {
						
						 if(grid[rowSet+1][colSet].status() != Bubble.STATUS_NORMAL)
						 {
							 rowSet++;
							 if(rowSet+1 >= numRow) break;
						 }
						 else
						 {
							 System.out.println("AAAAAAA " +colSet+"___"+rowSet);
							 addBubbleToMove(grid[rowSet+1][colSet]);
							 rowSet++;
							 if(rowSet+1 >= numRow) break;
						 }
					}
					}
				}
		}
			break;
		}
	}

	
	/**
	 * Scans row 0 too; update uses this to run matching only when nothing anywhere is moving or
	 * animating.
	 */
	public boolean allIsNormal()
	{
		for(int i = 0;i < numRow;i++)
			for (int j = 0; j < numCol; j++) 
				if(grid[i][j] != null && (grid[i][j].status() != Bubble.STATUS_NORMAL) )
					return false;
		return true;
	}
	
	/**
	 * Only ANIMING counts here, so moving or processing bubbles do not block a true result.
	 */
	public boolean allIsFinishAnim()
	{
		for(int i = 0;i < numRow;i++)
			for (int j = 0; j < numCol; j++) 
				if(grid[i][j] != null && (grid[i][j].status() == Bubble.STATUS_ANIMING) )
					return false;
		return true;
	}

	
	/**
	 * Sets bubbles around a boom bubble to ANIMING and clears visitedCheck so later flood fills
	 * can reach them again.
	 */
	public void checkBoom(Bubble bubble)
	{

		int col = getCol(bubble.xCur());
		int row = getRow(bubble.yCur());
		// Ignores a position in the staging row or off the grid.
		if(row >= rowStart && row < numRow && col >= 0 && col < numCol)
			switch (bubble.type())
			{
				// Hits all eight neighbours whatever their status, never reaching above rowStart.
				case Bubble.TYPE_BOOM_CIRCLE:{
					CGame.sound.playSound(Define.SOUND_BOOMCIRCLE, SoundPlayer.CHANNEL_SFX,1);
					if(col-1 >= 0){
						if(grid[row][col-1] != null){
							
							grid[row][col-1].visitedCheck = false;
							grid[row][col-1].setStatus(Bubble.STATUS_ANIMING);
							}
						if(row-1 >= rowStart && grid[row-1][col-1] != null){
							grid[row-1][col-1].visitedCheck = false;
							grid[row-1][col-1].setStatus(Bubble.STATUS_ANIMING);}
						if(row+1 < numRow && grid[row+1][col-1] != null){
							grid[row+1][col-1].visitedCheck = false;
							grid[row+1][col-1].setStatus(Bubble.STATUS_ANIMING);
						}
					}	
					if(col+1 < numCol){
						if(grid[row][col+1] != null){
							grid[row][col+1].visitedCheck = false;
							grid[row][col+1].setStatus(Bubble.STATUS_ANIMING);
						}
						if(row-1 >= rowStart && grid[row-1][col+1] != null){
							grid[row-1][col+1].visitedCheck = false;
							grid[row-1][col+1].setStatus(Bubble.STATUS_ANIMING);
						}
						if(row+1 < numRow && grid[row+1][col+1] != null)
						{
							grid[row+1][col+1].visitedCheck = false;
							grid[row+1][col+1].setStatus(Bubble.STATUS_ANIMING);
						}
					}
					if(row-1 >= rowStart && grid[row-1][col] != null) 
					{
						grid[row-1][col].visitedCheck = false;
						grid[row-1][col].setStatus(Bubble.STATUS_ANIMING);
					}	
					if(row+1 < numRow && grid[row+1][col] != null)
					{
						grid[row+1][col].visitedCheck = false;
						grid[row+1][col].setStatus(Bubble.STATUS_ANIMING);				
					}
					}
					break;
				// Hits every NORMAL bubble in the boom's row.
				case Bubble.TYPE_BOOM_ROW:{
					CGame.sound.playSound(Define.SOUND_BOOMLINE, SoundPlayer.CHANNEL_SFX,1);
					for(int i = 0;i < numCol;i++)
						if(grid[row][i] != null && grid[row][i].status() == Bubble.STATUS_NORMAL){
							grid[row][i].visitedCheck = false;
							grid[row][i].setStatus(Bubble.STATUS_ANIMING);
						}
					}
					break;
				case Bubble.TYPE_BOOM_COL:{
					CGame.sound.playSound(Define.SOUND_BOOMLINE, SoundPlayer.CHANNEL_SFX,1);
					// Walks the column from rowStart down and stops at the first empty cell, so
					// only the run joined to the top row is hit.
					for(int i = rowStart;i < numRow;i++)
						if( grid[i][col] != null){
							if(grid[i][col].status() == Bubble.STATUS_NORMAL){
								grid[i][col].visitedCheck = false;
								grid[i][col].setStatus(Bubble.STATUS_ANIMING);
							}
						}
						else
							break;
					}
					break;
			}	
	}	
	
	/**
	 * Matches, removal, win check, growth and color change run in that order within each call.
	 */
	public void update() {
		boolean recheck = false;
		int i, j,d;
		Bubble bubble;
		for (i = rowStart; i < numRow; i++)
			for (j = 0; j < numCol; j++) 
				if (grid[i][j] != null) 
				{
					// A flagged bubble is evaluated only when the whole grid is at rest, so
					// positions used by doDestroy match the cells.
					if (grid[i][j].isCheck() && allIsNormal()) {
						grid[i][j].setCheck(false);
						doDestroy(grid[i][j]);
						int sizeList = listDestroy.size();
						System.out.println("_______SIZE=" + sizeList);
						// With numBallToDestroy 4, a group of 4 plays DESTROY1, 5 or more plays
						// DESTROY2, and 3 only plays the arrange sound and keeps its bubbles.
						if (sizeList >= numBallToDestroy) {
							if (sizeList == numBallToDestroy) 
								CGame.sound.playSound(Define.SOUND_DESTROY1, SoundPlayer.CHANNEL_SFX,1);
							else 
								CGame.sound.playSound(Define.SOUND_DESTROY2, SoundPlayer.CHANNEL_SFX,1);
							for (d = 0; d < sizeList; d++) {
								bubble = (Bubble) listDestroy.elementAt(d);
								// visitedCheck is reset on every member so later flood fills can
								// visit these bubbles again.
								bubble.visitedCheck = false;
								if (bubble.status() == Bubble.STATUS_NORMAL) 
									bubble.setStatus(Bubble.STATUS_ANIMING);	
								if( haveBoom())
									checkBoom(bubble);
							}
						}
						else
						{
							CGame.sound.playSound(Define.SOUND_BUBBLEARRANGE, SoundPlayer.CHANNEL_SFX,1);
							for (d = 0; d < sizeList; d++) {
								bubble = (Bubble) listDestroy.elementAt(d);
							bubble.visitedCheck = false;
							}
						}
						// Emptied after each check, whether or not the group cleared.
						listDestroy.removeAllElements();
					}
					grid[i][j].update();
					// A bubble that finished its removal animation leaves the grid, and the gaps
					// are closed below.
					if (grid[i][j].status() == Bubble.STATUS_FINISHED) {
						grid[i][j] = null;
						recheck = true;
					}
				}

		// Gravity is applied before the win check, so the check sees settled rows.
		if (recheck) {
			arrangeGrid(); 
			if (checkWin()) { 	 
				System.out.println("TTTTTTTTTTTTTTTTTTTTTT");
				CGame.map.setWinLose(Map.STATE_WIN);
			}
		}
		if(CGame.map.stateGamePlay == Map.STATE_PLAYING )
		{
			if (haveGrow()) {
				if(System.currentTimeMillis() - timeGrow > timeToGrow)
				{
					growBubble();
					  timeGrow = System.currentTimeMillis();
				}
				// After growBottom fills row 0, each column's new bubble is pushed in at rowStart
				// and the column shifts down one row by swapping with the staging cell.
				if (isGrow) 
				{

					for (j = 0; j < numCol; j++) 
						if (grid[0][j] != null) 
						{
							if (colLog == j)
								rowLog++;
							// For a column with rows 1 and 2 filled, the new bubble goes to row 1,
							// the old row 1 to row 2 and the old row 2 to row 3.
							for ( i = 1; i < numRow; i++) 
								if (grid[i][j] == null) {
									addBubbleToGrid(grid[0][j], i, j);
									grid[0][j] = null;
									break;
								}
	
								else 
								{
									Bubble temp = new Bubble(grid[i][j]);
									// A touched bubble not yet lifted is followed to its copy.
									if(grid[i][j] == curBubbleChoice)
										curBubbleChoice = temp;
									
									if(temp.status() == Bubble.STATUS_MOVING)
										temp.setStatus(Bubble.STATUS_NORMAL);
									addBubbleToGrid(grid[0][j], i, j);
									addBubbleToGrid(temp, 0, j);
									}
								// A bubble still in row 0 after the loop means the column had no
								// room, which loses the game.
								if(grid[0][j] != null)
								{
									CGame.map.setWinLose(Map.STATE_LOSE,"YOU LOSE", "OUT OF BALLS");
									grid[0][j] = null;
								}
						}
					isGrow = false;
				}
			}
		}
		// Runs regardless of game state, unlike growth above.
		if(haveChangeColor()){
			if(System.currentTimeMillis() - timeChangeColor > timeToChangeColor)
			{
				if(changeColor())
					CGame.sound.playSound(Define.SOUND_CHANGECOLOR, SoundPlayer.CHANNEL_SFX,1);
				timeChangeColor = System.currentTimeMillis();
			}
		}
	}
	/**
	 * Recolors up to 10 randomly drawn cells, staging row included, and reports true if at least
	 * one color actually changed.
	 */
	private boolean changeColor(){
		int color;
		int trow,tcol;
		boolean re = false;
		for(int i = 0;i < 10;i++)
		{
			trow = r.nextInt(numRow);
			tcol = r.nextInt(numCol);
			if(grid[trow][tcol] != null){	
				color = r.nextInt(numColor)+1;
				if(color != grid[trow][tcol].color()) re = true;
						grid[trow][tcol].setColor(color);	
			}
		}
		return re;
	}
	/**
	 * Adds one bubble per column at the first free row after that column's stack, starting its
	 * movement from one row past the grid.
	 */
	private void growTop()
	{
		boolean isOutOf = false;
		for (int j = 0; j < numCol; j++){
					// With rows 1 to 3 filled in column j, getRowDes returns 4; a result of numRow
					// means the column is full.
					int rowDes = getRowDes(numRow, j);
					if(rowDes >= numRow) {
						isOutOf = true;
						continue;
					}
					Bubble bubble = new Bubble(0, 0, 0);
					bubble.setColor(r.nextInt(numColor)+1);
					if(haveLock() )
					{
						// One value out of eight, so about one new bubble in eight is locked, and
						// likewise boom below.
						if(r.nextInt(8) == 5)
							bubble.isLocked = true;
					}
					if(haveBoom() && !bubble.isLocked)
					{
						if(r.nextInt(8) == 5)
							bubble.setType(Bubble.getTypeBoom());
					}
					addBubbleMovingToGrid(bubble,numRow, j,rowDes,j);
					// A bubble only touched stays put; a lifted stack's place moves down a row.
					if(colLog == j && listMove.size() > 0)
						rowLog++;
				}
		if(isOutOf)
			CGame.map.setWinLose(Map.STATE_LOSE,"YOU LOSE", "OUT OF BALLS");						

	}

	/**
	 * Fills the staging row with new bubbles, which update pushes into the columns on its next
	 * call because isGrow is set.
	 */
	private void growBottom()
	{
		for (int i = 0; i < numCol; i++){
			Bubble bubble = new Bubble(0, 0, 0);
			bubble.setColor(r.nextInt(numColor)+1);
			if(haveLock())
			{
				if(r.nextInt(8) == 5)
					bubble.isLocked = true;
			}
			addBubbleToGrid(bubble, 0, i);
		}
		isGrow = true;
	}
	
	/**
	 * CLASSIC always grows one way, EXTEND the other, and other growing types pick either with
	 * equal chance.
	 */
	public void growBubble() {
		CGame.sound.playSound(Define.SOUND_GROW, SoundPlayer.CHANNEL_SFX,1);
		if(type == TYPE_CLASSIC ) growBottom(); 
		else if (type == TYPE_EXTEND) growTop();
		else{
			int g = r.nextInt(2);
			switch(g)
			{
				case 0:{ 
						growTop(); 
					} break;
				case 1:{ 	

						growBottom(); 

					} break;
			}
		}
	}

	/**
	 * Cells are clipped to the grid from rowStart on, so the staging row is never drawn.
	 */
	public void paint(Graphics g) 
	{
		int i,j;
		g.setClip(posX, posY, numCol*size, numRow*size);
		for (i = rowStart; i < numRow; i++)
			for (j = 0; j < numCol; j++) {
			if (grid[i][j] != null)
				grid[i][j].paint(g);
		}
	// The lifted stack is drawn after the clip is reset, so it shows anywhere on screen and above
	// the grid.
	g.setClip(0, 0, CGame.SCRW, CGame.SCRH);
		for(i=0;i< listMove.size();i++)
		{
			Bubble bubble = (Bubble) listMove.elementAt(i);
				 {
				if(bubble != null)
					bubble.paint(g);
				}
		}
	}

	/**
	 * Drops the lifted stack in the column under the first bubble's center, or puts it back if it
	 * is off the grid, the landing cell is taken, or the column lacks room.
	 */
	public void processListMove()
	{
		if(listMove.size() > 0)
		{
		Bubble	bubble = (Bubble) listMove.elementAt(0);
		// Uses the bubble's center, half a cell in from its top-left position.
		if(isOutSize(bubble.xCur()+ (size>>1), bubble.yCur()+  (size>>1)))
			{
			setReturnOldState();
			 return; 
			 }
		int colSet = getCol(bubble.xCur() + (size>>1));
		int rowSet = getRow(bubble.yCur() + (size>>1));
		if(rowSet >= numRow || colSet >= numCol ) // outsize
		{
			setReturnOldState();
			return;
		}
		// The stack lands at the first free row after the column's existing stack, not under the
		// finger.
		int rowDes = getRowDes(rowSet, colSet);
		if(colSet >= numCol){
			setReturnOldState();
			return;
		}
		// isEnoughEmpty makes sure every stacked bubble gets a row below the landing row.
		if(grid[rowDes][colSet] == null && isEnoughEmpty(rowDes))	
		{
				// Only the first is flagged; the lifted bubbles all share one color, so its flood
				// fill reaches the rest.
				bubble.setCheck(true);
				addBubbleMovingToGrid(bubble,rowSet,colSet,rowDes,colSet);			
			for(int i = 1;i< listMove.size();i++)
			{
				rowSet++;
				rowDes++;
				Bubble bubbleCur	 = (Bubble) listMove.elementAt(i);
				addBubbleMovingToGrid(bubbleCur,rowSet,colSet,rowDes,colSet);	

			}
			listMove.removeAllElements();
		}
		else 
			setReturnOldState();
		}
	}
	
	/**
	 * Recursive flood fill collecting same-color bubbles joined up, down, left or right;
	 * visitedCheck keeps each bubble from being added twice, and the upward step never enters the
	 * staging row.
	 */
	public void doDestroy(Bubble bubble)
	{
			System.out.println("DDDD");
			int col = getCol(bubble.xCur());
			int row = getRow(bubble.yCur());
			bubble.visitedCheck = true;
			listDestroy.addElement(bubble);	
			// check key = color
			// check left
				if(col-1 >= 0 && grid[row][col-1] != null && grid[row][col-1].color() == bubble.color() && ! grid[row][col-1].visitedCheck)
					doDestroy(grid[row][col-1]);
			// check right
				if(col+1 < numCol && grid[row][col+1] != null  && grid[row][col+1].color() == bubble.color() && ! grid[row][col+1].visitedCheck)
					doDestroy(grid[row][col+1]);
			// check top
				if(row-1 >= rowStart && grid[row-1][col] != null && grid[row-1][col].color() == bubble.color() && ! grid[row-1][col].visitedCheck)
				{
					System.out.println("DDDDDDDDD");
					doDestroy(grid[row-1][col]);
				}
			// check bottom
				if(row+1 < numRow && grid[row+1][col] != null && grid[row+1][col].color() == bubble.color()&& ! grid[row+1][col].visitedCheck)
					{
					System.out.println("UPPPPPPPPPPPP");
					doDestroy(grid[row+1][col]);
				}
	}
	
	/**
	 * Moves each bubble that is not animating to the first row after the nearest bubble above it,
	 * closing gaps toward rowStart.
	 */
	public void arrangeGrid() {
		int row;
		for (int j = 0; j < numCol; j++) {
			// A bubble in row rowStart cannot move further, so the scan starts one row later.
			for (int i = rowStart+1; i < numRow; i++) 
			{
				if (grid[i][j] != null && (grid[i][j].status() != Bubble.STATUS_ANIMING)) // not anim
				{
					row = findRowEmptyMin(i, j);
					if (i != row) {
						Bubble bubble = new Bubble(grid[i][j]);
						// A touched bubble not yet lifted is followed to its copy and its new row.
						if(grid[i][j] == curBubbleChoice) {
							curBubbleChoice = bubble;
							rowLog = row;
						}
						if( haveDestroy() )
							bubble.setCheck(true);
						addBubbleMovingToGrid(bubble, i, j, row, j);
						grid[i][j] = null;
					}
				}
			}
		}
	}
	
	/**
	 * Puts the stack back from rowLog down in colLog, unless it no longer fits, which loses the
	 * game before anything is placed.
	 */
	public void setReturnOldState()
	{
		if(listMove.size() > 0)
		{
			// With numRow 9, a three-bubble stack logged at row 6 fills rows 6 to 8; if growth
			// moved the log to row 7, 7+3 exceeds 9.
			if(rowLog + listMove.size() > numRow)
			{
				CGame.map.setWinLose(Map.STATE_LOSE,"YOU LOSE", "OUT OF BALLS");
				return;
			}
			Bubble bubble = (Bubble) listMove.elementAt(0);
			int colSet = colLog;					
			int rowSet = rowLog;
			System.out.println("___TT_"+(bubble.xCur()+ (size>>1))+"___"+( bubble.yCur()+  (size>>1)));
			System.out.println("____"+rowSet+"___"+ colSet	);
			 addBubbleToGrid(bubble,rowSet,colSet);	
			
			for(int i = 1;i< listMove.size();i++)
			{
				rowSet++;
				Bubble bubbleCur	 = (Bubble) listMove.elementAt(i);
				addBubbleToGrid(bubbleCur,rowSet,colSet);	
			}
			listMove.removeAllElements();
			colLog = -1;
			rowLog = -1;
	}
	}
	
	/**
	 * Rejects points above rowStart, so the staging row cannot be picked or dropped on; the right
	 * and bottom edge pixels themselves still count as inside.
	 */
	public boolean isOutSize(int x,int y)
	{
		if( x < posX ||  y < posY +rowStart*size ||  x > posX+ size*numCol  || y > posY+ size*numRow )
		return true;
		else
			return false;
	}	
	
	/**
	 * A bubble can be picked only if it is unlocked, NORMAL, and every bubble below it down to an
	 * empty cell or the last row shares its color and is unlocked and not moving; red above red
	 * above blue is refused.
	 */
	public boolean isAvailableSelectBlock(Bubble bubble)
	{
		if(bubble.isLocked ||  ! (bubble.status() == Bubble.STATUS_NORMAL)) return false;
		boolean canMove = true;
		int col = getCol(bubble.xCur());
		int row = getRow(bubble.yCur());
		int rowCheck = row;
		for( int i = row ;i < numRow;i++)
		{
			rowCheck ++;
			if(rowCheck >= numRow) return true;
			if(grid[rowCheck][col] == null) return true;
			if(grid[rowCheck][col].status() == Bubble.STATUS_MOVING) return false;
			if(grid[rowCheck][col].color() != bubble.color() || grid[rowCheck][col].isLocked ) return false;
		}
		return canMove;
	}
	
	/**
	 * Bubbles settle toward rowStart, so an empty rowStart row together with empty move and
	 * destroy lists counts as a cleared grid.
	 */
	public boolean checkWin()
	{
		boolean re = false;
		for(int i = 0;i < numCol;i++)
			if(grid[rowStart][i] != null) return false;
		if(listMove.isEmpty() && listDestroy.isEmpty())
			re = true;
		return re;
	}
	
	public Bubble getBubble(int x, int y) {
		// Edge pixels that isOutSize accepts map to index numCol or numRow, so those are rejected
		// here.
		return  (!isOutSize(x , y )  &&  getRow(y) < numRow &&  getCol(x) < numCol )?  grid[getRow(y)][getCol(x)] : null;
	}
	
	/**
	 * Integer division turns a pixel into its row; callers use isOutSize to rule out points above
	 * posY.
	 */
	public int getRow(int y) {
		return ((y - posY) / size  )  ;
	}

	public int getCol(int x) {	
		return (( x - posX)/size  ) ;
	}
	public int getPosX(int col)
	{
		return size*col + posX;
	}
	public int getPosY(int row)
	{
		return size*row + posY;
	}
	/**
	 * Scans upward from the row above and returns the row after the first bubble found; with
	 * column rows 1 and 2 filled, a bubble at row 5 gets 3.
	 */
	public int  findRowEmptyMin(int row,int col)
	{
		for (int k = row - 1;k >= rowStart; k--) {
			if ( grid[k][col] != null ) 
				return k+1;		
		}	
		return rowStart;
	}
	
/**
 * Walks upward from row while the cell above is empty, stopping at rowStart, and returns the first
 * free row of that column.
 */
public int getRowDes(int row,int col)
{
		int rowDe =  row;
		if(rowDe-1 >= rowStart){
			while(grid[rowDe-1][col] == null)
			{
				rowDe--;
				if(rowDe-1 < rowStart) break;
			}
			}
		if(rowDe-1 >= rowStart) System.out.println("_____"+rowDe);
	return rowDe; 
	
	}
	
	/**
	 * The rows from rowDes to the last must hold the whole stack: with numRow 9, rowDes 6 fits 3
	 * bubbles but not 4.
	 */
	public boolean isEnoughEmpty(int rowDes)
	{
	 int num = listMove.size();
		int rowUseEmpty = numRow - rowDes;
		if(rowUseEmpty < num)
			return false;
		else
			return true;
	}
}
