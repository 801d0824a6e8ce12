/*
 * Runs one bubble-ball play session. Loading a level sets a countdown and star thresholds, places
 * and fills the grid, and starts intro music. update() ticks the countdown once per second, drives
 * the grid, and declares a loss when time runs out; a win advances unlock progress, rates the time
 * left in stars and saves records. Input goes first to the shared overlay when it is showing and
 * locking touch, otherwise to soft keys, the grid while playing, or the Next/Restart buttons after
 * a result, whose rectangles mapPaint sets each frame.
 */
package com.pelvoto.bubbleball;

import myjavax.microedition.lcdui.Graphics;

public class Map implements Define {

	static final int STATE_PLAYING = 0;
	static final int STATE_WIN = 1;
	static final int STATE_LOSE = 2;

	/**
	 * curLevel/curMap name the level that Next loads, and setWinLose advances them on a win;
	 * levelPlaying/mapPlaying keep the level in play, for Restart and the HUD.
	 */
	int curLevel = 1;
	int curMap = 1;
	int levelPlaying = 1;
	/**
	 * Unlock progress, raised only by a win on the unlocked frontier and saved through Record.
	 */
	int levelUnlocked = 1;
	int mapPlaying = 1;
	int mapUnlocked = 1;
	int score = 0;
	int starPlay = 0;
	int	stateGamePlay = STATE_PLAYING;

	/**
	 * Remaining countdown time; these are static, so every Map instance shares one clock.
	 */
	static int hour = 0;
	static int minute = 0;
	static int second = 0;

	int X_START = 0;
	int Y_START = 0;
	int SIZE = 40;
	int NUMROW = 20;
	int NUMCOL = 10;
	public int star = 1;
	/**
	 * Second thresholds in descending order, filled by getTimerForLevel and compared against the
	 * time left when a level is won.
	 */
	int[] starTimer = new int[4];
	/**
	 * Time of the last countdown tick; it starts at 0, so the first update() ticks at once.
	 */
	private long timerSecond = 0;
	Grid grid;
	static OverlayConfirm overlay;

	final static int BUTTON_NONE = -1;
	static final int BUTTON_RESTART = 0;
	static final int BUTTON_NEXT = 1;
	private static int Button_Select = -1;
	private static Rectangle Button_Restart = new Rectangle();
	private static Rectangle Button_Next = new Rectangle();

	/**
	 * screenSize picks the cell size and grid dimensions; the grid is built at the origin and
	 * moved by loadLevel.
	 */
	Map() {
		if (CGame.screenSize == 0) {
			SIZE = 40;
			NUMROW = 15;
			NUMCOL = 10;
		} else if (CGame.screenSize == 1) {
			SIZE = 60;
			NUMROW = 16;
			NUMCOL = 10;
		} else {
			SIZE = 60;
			NUMROW = 16;
			NUMCOL = 10;
		}
		grid = new Grid(X_START, Y_START, SIZE, NUMROW, NUMCOL);
		overlay = new OverlayConfirm();
	}

	/**
	 * Zeroes the clock; init then sets 2:10, and loadLevel replaces both through getTimerForLevel.
	 */
	public void resetGamePlay() {
		stateGamePlay = STATE_PLAYING;
		second = 0;
		minute = 0;
		hour = 0;
	}

	public void init() {
		hour = 0;
		minute = 2;
		second = 10;

		Button_Select = -1;
		overlay.closeOverlay();
	}

	public void loadLevel(int _level, int _map) {
		// A win past the last map asks for map 12.
		if (_map>MAP_MAX) {
			// This branch leaves stateGamePlay and the clock as they were and only shows the
			// finish message.
			overlay.setOverlayConfirmLarge(
					"CONGRATULATION\nYou Are Finish All Level. Check update new version with more Level that Update each month!",
					"Ok");
		} else {
			// reset
			resetGamePlay();
			init();

			curLevel = _level;
			curMap = _map;
			levelPlaying = curLevel;
			mapPlaying = curMap;
			// Must run after init, or init's fixed 2:10 would overwrite the time computed for this
			// level.
			getTimerForLevel(curLevel, curMap);
			// init bubble ball
			int[] rect = Data.ANIM_BACKGROUND[4]
					.getCollisionRect(0, 3);
			grid.setPos(rect[0], rect[1]);
			grid.initBubble(getTypeGrid(curMap));
			// Stops the current track, such as the win or lose music, before the intro starts.
			CGame.sound.stopSound();
			CGame.sound.playSound(CGame.map.getSoundIntro(curLevel, curMap),
					SoundPlayer.CHANNEL_MUSIC,
					1);
		}
	}

	/**
	 * Only key type 1 is handled here, and back or menu opens the in-game menu; a showing overlay
	 * that locks touch takes all keys instead.
	 */
	public void updateKey(int key, int type) {
		if (overlay.isShowed && overlay.lockTouch()) {
			overlay.updateKey(key, type);
		} else {
			switch (type) {
				case 1:
					if(key == KEY_BACK || key == KEY_MENU) {
						CGame.switchState(STATE_MENUINGAME);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Records the result, swaps music for the win or lose track and shows the result message.
	 */
	public void setWinLose(int status, String title, String message) {
		stateGamePlay = status;
		CGame.sound.stopSound();
		if (stateGamePlay == STATE_WIN)
			CGame.sound.playSound(SOUND_WIN, SoundPlayer.CHANNEL_MUSIC, 1);
		else
		if (stateGamePlay == STATE_LOSE)
			CGame.sound.playSound(SOUND_LOSE, SoundPlayer.CHANNEL_MUSIC, 1);
			
		System.out.println("GGGGGGGGGGGGG__"+stateGamePlay);
		overlay.setOverlayMessage(title, message);
	}

	/**
	 * On a win at the frontier, unlocking past the map's level count moves to level 1 of the next
	 * map; otherwise curLevel steps forward, capped at levelUnlocked. Replaying an older map just
	 * steps to the next level, wrapping to the next map.
	 */
	public void setWinLose(int status) {
		switch (status) {
		case STATE_WIN:
			if (curMap == mapUnlocked) {
				if (curLevel == levelUnlocked) {
					levelUnlocked++;
				}
				if ((levelUnlocked) > Define.LEVEL_IN_MAP[curMap]) {
					levelUnlocked = 1;
					curLevel = 1;
					mapUnlocked++;
					curMap = mapUnlocked;
				} else {
					curLevel++;
					if (curLevel > levelUnlocked) {
						curLevel = levelUnlocked;
					}
				}
			} else {
				curLevel++;
				if (curLevel > Define.LEVEL_IN_MAP[curMap]) {
					curMap++;
					curLevel = 1;
				}
			}
			// More time left earns more stars. For 2:45 (165 s) the thresholds are 132, 99, 66 and
			// 33, so 140 s left gives 5 stars, 100 s gives 4 and 30 s gives 1.
			int totalSecond = hour * 60 * 60 + minute * 60 + second;
			if (totalSecond > starTimer[0])
				star = 5;
			else if (totalSecond > starTimer[1])
				star = 4;
			else if (totalSecond > starTimer[2])
				star = 3;
			else if (totalSecond > starTimer[3])
				star = 2;
			else
				star = 1;
			// Progress is saved before the message appears.
			Record.saveRecordCommon();
			Record.saveRecordLevel();
			setWinLose(STATE_WIN, "LEVEL FINISH", "You Finished This Level With "+star+" Star");
			break;
		case STATE_LOSE:
			setWinLose(STATE_LOSE, "YOU LOSE", "Time Out");
			break;

		default:
			break;
		}
	}

	/**
	 * Choosing "Ok" on the overlay closes it and returns to level select.
	 */
	public void updateOverlay() {
		if (overlay.buttonChoice == "Ok") {
			overlay.closeOverlay();
			CGame.switchState(STATE_SELECT_LEVEL);
			SoftKey.setSoftKey(SoftKey.NONE, SoftKey.BACK);
		}
	}

	/**
	 * Soft keys see every touch the overlay doesn't lock. After a result, press and drag only
	 * highlight a button, and release acts on it.
	 */
	public void updateTouch(int x, int y, int type) {
		if (overlay.isShowed && overlay.lockTouch()) {
			overlay.updateTouch(x, y, type);
		} else {
			updateTouchInfo(x, y, type);
			switch (stateGamePlay) {
			case STATE_PLAYING:
				grid.updateTouch(x, y, type);
				break;

			case STATE_WIN:
			case STATE_LOSE:
				switch (type) {
				case TOUCH_PRESS:
				case TOUCH_DRAG:
					if (Button_Next.isPointerInRect(x, y))
						Button_Select = BUTTON_NEXT;
					else if (Button_Restart.isPointerInRect(x, y))
						Button_Select = BUTTON_RESTART;
					else
						Button_Select = BUTTON_NONE;

					break;
				case TOUCH_RELEASE:
					if (Button_Next.isPointerInRect(x, y)) {
						// The overlay closes before loading, because loading past the last map
						// opens the finish overlay, which a later close would hide.
						overlay.closeOverlay();
						loadLevel(curLevel, curMap);
					} else if (Button_Restart.isPointerInRect(x, y)) {
						loadLevel(levelPlaying, mapPlaying);
						overlay.closeOverlay();
					}

					Button_Select = BUTTON_NONE;
					break;
				}
				break;
			}
		}
	}

	public void updateTouchInfo(int x, int y, int type) {
		SoftKey.updateTouch(x, y, type);
	}

	/**
	 * Ticks when a second has passed, borrowing from minutes and hours, so 1:00:00 becomes
	 * 0:59:59. The hour goes below zero only when a tick falls at 0:00:00.
	 */
	public void update() {
		if (stateGamePlay == STATE_PLAYING) {
			if (System.currentTimeMillis() - timerSecond >= 1000) {
				second--;
				if (second < 0) {
					second = 59;
					minute--;
					if (minute < 0) {
						minute = 59;
						hour--;
					}
				}
				timerSecond = System.currentTimeMillis();
			}
			if (hour < 0) {
				second = 0;
				minute = 0;
				hour = 0;
				// This moves the state off STATE_PLAYING, so the loss fires once.
				setWinLose(STATE_LOSE);
			}
			// Below 10 seconds the warning sound is requested on every update while playing.
			if( hour*60*60 + minute*60 + second <10)
			{
				CGame.sound.playSound(SOUND_TIMELEFT, SoundPlayer.CHANNEL_MUSIC, 1);
			}
			grid.update();
		}
		// The overlay keeps animating and handling choices even after play has ended.
		if (overlay.isShowed) {
			overlay.update();
			updateOverlay();
		}
		
		if (SoftKey.SOFTKEYACTIVE == SoftKey.PAUSE) {
			CGame.switchState(STATE_MENUINGAME);
		}
	}

	public void mapPaint(Graphics _g) {
		drawInfo(_g);
		grid.paint(_g);

		// buttons stay untouchable unless drawn below
		Button_Next.w = Button_Restart.w = -1;

		if (stateGamePlay == STATE_WIN) {
			int[] rect = Data.ANIM_BACKGROUND[4].getCollisionRect(0, 8);
			int[] rectSelect  = Data.ANIM_MENU[ANIM_MENU_BUTTON_NEXT].getCollisionRect(0, 0);
			Button_Next.setPos(rect[0], rect[1], rectSelect[2], rectSelect[3]);
			Data.ANIM_MENU[ANIM_MENU_BUTTON_NEXT].setSpriteX(Button_Next.x);
			Data.ANIM_MENU[ANIM_MENU_BUTTON_NEXT].setSpriteY(Button_Next.y);
			Data.ANIM_MENU[ANIM_MENU_BUTTON_NEXT].drawFrame(_g, Button_Select == BUTTON_NEXT ? 1 : 0);
		}

		if (stateGamePlay == STATE_LOSE || stateGamePlay == STATE_WIN) {
			int[] rect = Data.ANIM_BACKGROUND[4].getCollisionRect(0, 9);
			int[] rectSelect  = Data.ANIM_MENU[ANIM_MENU_BUTTON_RESTART].getCollisionRect(0, 0);
			Button_Restart.setPos(rect[0], rect[1], rectSelect[2], rectSelect[3]);
			Data.ANIM_MENU[ANIM_MENU_BUTTON_RESTART].setSpriteX(Button_Restart.x);
			Data.ANIM_MENU[ANIM_MENU_BUTTON_RESTART].setSpriteY(Button_Restart.y);
			Data.ANIM_MENU[ANIM_MENU_BUTTON_RESTART].drawFrame(_g, Button_Select == BUTTON_RESTART ? 1 : 0);
		}

		// Resets the clip after the grid and sprites are drawn, so the overlay and soft keys can
		// draw across the whole screen.
		_g.setClip(0, 0, CGame.SCRW, CGame.SCRH);

		overlay.paint(_g);
		SoftKey.paint(_g);
	}

	/**
	 * Draws three HUD boxes from background collision rects 5, 6 and 7. Each label is centred at
	 * the top of its box and its value half a box lower.
	 */
	public void drawInfo(Graphics g) {
		int[] rect = Data.ANIM_BACKGROUND[4].getCollisionRect(0, 5);
		Sprite sprite = Data.FONT[1];
		int posX, posY;


		posX = rect[0];
		posY = rect[1];
		sprite.drawString(g, "Level:", posX + (rect[2] >> 1), posY,
				Graphics.HCENTER | Graphics.TOP);
		posY += (rect[3] >> 1);
		sprite.drawString(g, mapPlaying + "-" + levelPlaying, posX + (rect[2] >> 1), posY,
				Graphics.HCENTER | Graphics.TOP);

		rect = Data.ANIM_BACKGROUND[4].getCollisionRect(0, 6);
		posX = rect[0];
		posY = rect[1];
		sprite.drawString(g, "Block:", posX + (rect[2] >> 1), posY,
				Graphics.HCENTER | Graphics.TOP);
		posY += (rect[3] >> 1);
		sprite.drawString(g, grid.numBallToDestroy + "", posX + (rect[2] >> 1), posY,
				Graphics.HCENTER | Graphics.TOP);

		rect = Data.ANIM_BACKGROUND[4].getCollisionRect(0, 7);
			posX = rect[0];
			posY = rect[1];
			sprite.drawString(g, "Timer:", posX + (rect[2] >> 1), posY,
					Graphics.HCENTER | Graphics.TOP);
			posX = rect[0];
			// The timer digits are laid out from the width of "00" and ":", so the columns stay
			// put as the values change.
			rect[1] += (rect[3] >> 1);
			posY = rect[1];
			String sTemp = "" +( hour<10?"0":""  )+ hour;
			Data.FONT[1].drawString(g, sTemp, posX, posY,
					Graphics.TOP | Graphics.LEFT);
			posX += Data.FONT[1].getStringSize("00");
			Data.FONT[1].drawString(g, ":", posX, posY,
					Graphics.TOP | Graphics.LEFT);
			posX += Data.FONT[1].getStringSize(":");
			 sTemp = "" +( minute<10?"0":""  )+ minute;
			Data.FONT[1].drawString(g, sTemp, posX, posY,
					Graphics.TOP | Graphics.LEFT);
			posX += Data.FONT[1].getStringSize("00");
			Data.FONT[1].drawString(g, ":", posX, posY,
					Graphics.TOP | Graphics.LEFT);
			posX += Data.FONT[1].getStringSize(":");
			 sTemp = "" +( second<10?"0":""  )+ second;
			Data.FONT[1].drawString(g, sTemp, posX, posY,
					Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Maps the level linearly onto ball counts, one step per tenth of the map's levels, clamped to
	 * the Bubble range. With 30 levels, level 7 gives 7/3 plus BALL_MIN, truncated.
	 */
	public int getBallUnlock(int level, int map) {
		int numLevel = Define.LEVEL_IN_MAP[map];
		double space = numLevel / 10;
		double result = level / space + Bubble.BALL_MIN;
		if(result<Bubble.BALL_MIN) result = Bubble.BALL_MIN;
		if(result>Bubble.BALL_MAX)result = Bubble.BALL_MAX;
		return (int)result;
	}

	/**
	 * Spreads the map's levels over the MIN_BLOCK to MAX_BLOCK_DESTROY range, so later levels need
	 * more blocks destroyed.
	 */
	public int getNumBallDestroy(int level, int map) {
		int numLevel = Define.LEVEL_IN_MAP[map];
		int numBlock = Define.MAX_BLOCK_DESTROY[map] - MIN_BLOCK
				+ 1;
		double space = numLevel / numBlock;
		double result = level / space + MIN_BLOCK;
		if(result<MIN_BLOCK) result = MIN_BLOCK;
		if(result>Define.MAX_BLOCK_DESTROY[map]) result = Define.MAX_BLOCK_DESTROY[map];
		return (int) result;
	}

	/**
	 * Seconds are fixed at 45. minute is MAX_TIME plus MIN_TIME minus result, so a smaller result,
	 * from a level near the map's end, gives more minutes. The star thresholds are four, three,
	 * two and one fifths of the total.
	 */
	public void getTimerForLevel(int level, int map) {
		hour = 0;
		second = 45;
		int numLevel = Define.LEVEL_IN_MAP[map];
		int timer = Define.MAX_TIME[map] - MIN_TIME + 1;
		double space = numLevel / timer;
		double result = (numLevel - level) / space + MIN_TIME;
		if(result<MIN_TIME) result = MIN_TIME;
		if(result>Define.MAX_TIME[map]) result = Define.MAX_TIME[map];
		minute = Define.MAX_TIME[map] - (int)result + MIN_TIME;
		int totalSecond = hour * 60 * 60 + minute * 60 + second;
		double split = (totalSecond / 5);
		starTimer[0] = (int) split * 4;
		starTimer[1] = (int) split * 3;
		starTimer[2] = (int) split * 2;
		starTimer[3] = (int) split;
	}

	/**
	 * Uses a fixed 50 steps with true division: with 25 levels, space is 0.5, so level 3 gives 6
	 * plus MIN_TIME_TO_GROW before clamping.
	 */
	public int getTimerGrow(int level, int map) {
		System.out.println("AAAAAAa__"+level+"__"+map);
		int numLevel = Define.LEVEL_IN_MAP[map];
		System.out.println("AAAAAAa1111__" + numLevel);

		int timer = 50;
		System.out.println("AAAAAAa22222__" + timer);
		double space = (double) numLevel / timer;
		System.out.println("AAAAAAa33333__"+space);
		double result = level / space + MIN_TIME_TO_GROW;
		System.out.println("AAAAAA4444__"+result);
		if(result<MIN_TIME_TO_GROW) result = MIN_TIME_TO_GROW;
		if(result>MAX_TIME_TO_GROW) result = MAX_TIME_TO_GROW;
		System.out.println("TTTTTT__"+result);
		return (int) result;
	}

	/**
	 * Same scaling with 15 steps, clamped to the change-color range.
	 */
	public int getTimerChangeColor(int level, int map) {
		int numLevel = Define.LEVEL_IN_MAP[map];
		int timer = 15;
		double space = numLevel / timer;
		double result = level / space + MIN_TIME_TO_CHANGECOLOR;
		if(result<MIN_TIME_TO_CHANGECOLOR)result = MIN_TIME_TO_CHANGECOLOR;
		if(result>MAX_TIME_TO_CHANGECOLOR)result = MAX_TIME_TO_CHANGECOLOR;
		return (int) result;
	}

	/**
	 * The row range comes from the current screen size, so the starting rows fit the grid built in
	 * the constructor.
	 */
	public int getNumRowInit(int level, int map) {
		int numLevel = Define.LEVEL_IN_MAP[map];
		int numRow = Define.MAX_ROW[CGame.screenSize] - Define.MIN_ROW[CGame.screenSize]
				+ 1;
		double space = numLevel / numRow;
		double result = level / space + Define.MIN_ROW[CGame.screenSize];
		if(result<Define.MIN_ROW[CGame.screenSize])result = Define.MIN_ROW[CGame.screenSize];
		if(result>Define.MAX_ROW[CGame.screenSize])result = Define.MAX_ROW[CGame.screenSize];
		return (int) result;
	}

	/**
	 * Splits the map into thirds by level: with 30 levels, levels 1 to 10 play intro 1, 11 to 20
	 * intro 2 and 21 to 30 intro 3.
	 */
	public int getSoundIntro(int level, int map) {
		int numLevel = Define.LEVEL_IN_MAP[map];
		int space = numLevel / 3;
		return (level > space * 2) ? SOUND_INTRO3
				: (level > space) ? SOUND_INTRO2 : SOUND_INTRO1;
	}

	/**
	 * The grid type is the map number itself.
	 */
	public int getTypeGrid(int map) {
		return map;
	}

}
