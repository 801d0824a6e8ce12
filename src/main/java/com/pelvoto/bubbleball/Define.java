/*
 * Constants shared across the bubble-matching game: menu and help strings, sprite and background
 * index groups, input codes, state numbers, sound indexes and per-level tuning tables. Each group
 * is a separate index space, so the same number can mean different things in different groups. Any
 * class that implements this interface can read the constants without qualifying them. Three
 * per-map arrays are filled at interface initialization by the static builder methods at the end,
 * each sized MAP_MAX + 1 so they can be indexed directly by map number.
 */
package com.pelvoto.bubbleball;

public interface Define {
    /**
     * The embedded "\n" puts a line break before the sentence about finishing a level.
     */
    public static final String HELP = "Touch and move bubbles. Bubble destroy when have 3 more balls put"
            + " together. Different number of balls in each level.\n"
            + "Level Finish when you destroy all balls.";
    public static final String HELP_TITLE = "HOW TO PLAY";
    public static final String[] MAINMENU = new String[] { "Play", "Option", "Help", "More Game", "Rate Me" };
    public static final String[] INGAME_MENU = new String[] { "Resume", "Restart", "Help", "Option", "Main Menu" };
    public static final String[] OPTIONS = new String[] { "Sound", "Music", "Reset" };
    /**
     * Index 0 is the screen heading and indexes 1 to 11 hold eleven names, one for each index
     * 1..MAP_MAX of the per-map tables below.
     */
    public static final String[] SELECT_LEVEL_TITLE = new String[] { "SELECT LEVEL", "BEGIN", "BASIC", "CLASSIC",
            "EXTEND", "EXPAND", "ADVANCED", "ENHANCE", "EXPERTS", "WISE", "SUPER", "EXTREME" };
    /**
     * Five descriptions; their positions 0..4 correspond to the rectangle indexes
     * HELP1_ITEM1..ITEM5 (1..5) and HELP1_TEXT1..TEXT5 (6..10).
     */
    public static final String[] HELP1 = new String[] { "Destroy 1 row in this position ball.",
            "Destroy 1 col in this position ball.", "Destroy 8 balls around this ball.",
            "You can not move this ball.", "Auto change color after a time interval." };
    
    /**
     * Rectangle indexes are grouped by screen, and values repeat across groups (1 is ADS,
     * LOADING_BALL1, GAMEPLAY_LEVEL, HELP_TEXT and others), so a value is only meaningful inside
     * its own group.
     */
    public static final int RECT_BG_CONTENT = 3;
    public static final int RECT_BG_FOOTER = 4;
    public static final int RECT_BG_ADS = 1;
    public static final int RECT_BG_TITLE = 2;
    public static final int RECT_BG_BODER = 0;
    /**
     * Equals the highest common index (FOOTER = 4), not a count of the five common rectangles
     * 0..4.
     */
    public static final int RECT_BG_COMMON_MAX = 4;
    public static final int RECT_BG_LOADING_BALL1 = 1;
    public static final int RECT_BG_LOADING_BALL2 = 2;
    public static final int RECT_BG_LOADING_BALL3 = 3;
    public static final int RECT_BG_LOADING_BALL4 = 4;
    public static final int RECT_BG_LOADING_BALL5 = 5;
    public static final int RECT_BG_LOADING_BALL6 = 6;
    public static final int RECT_BG_GAMEPLAY_LEVEL = 1;
    public static final int RECT_BG_GAMEPLAY_TIMER = 3;
    public static final int RECT_BG_GAMEPLAY_BLOCK = 2;
    public static final int RECT_BG_GAMEPLAY_RESTART = 5;
    public static final int RECT_BG_GAMEPLAY_NEXT = 4;
    public static final int RECT_BG_HELP_CONTENT = 2;
    public static final int RECT_BG_HELP_TEXT = 1;
    public static final int RECT_BG_HELP_LEFT = 3;
    public static final int RECT_BG_HELP_RIGHT = 4;
    public static final int RECT_BG_HELP1_ITEM1 = 1;
    public static final int RECT_BG_HELP1_ITEM2 = 2;
    public static final int RECT_BG_HELP1_ITEM3 = 3;
    public static final int RECT_BG_HELP1_ITEM4 = 4;
    public static final int RECT_BG_HELP1_ITEM5 = 5;
    public static final int RECT_BG_HELP1_TEXT1 = 6;
    public static final int RECT_BG_HELP1_TEXT2 = 7;
    public static final int RECT_BG_HELP1_TEXT3 = 8;
    public static final int RECT_BG_HELP1_TEXT4 = 9;
    public static final int RECT_BG_HELP1_TEXT5 = 10;
    public static final int RECT_BG_HELP_BETWEEN = 5;
    public static final int RECT_BG_SELECTLEVEL_LEFT = 1;
    public static final int RECT_BG_SELECTLEVEL_RIGHT = 2;
    public static final int RECT_BG_SELECTLEVEL_BETWEEN = 3;
    
    /**
     * IMG_NUM is one past the only image index, 0.
     */
    public static final int IMG_DIALOG_TRANS = 0;
    public static final int IMG_DIALOG_TRANS_WIDTH = 20;
    public static final int IMG_DIALOG_TRANS_HEIGHT = 20;
    public static final int IMG_NUM = 1;

    /**
     * At 20 frames per second, each frame spans 1000 / 20 = 50 ms.
     */
    public static final int FPS = 20;

    /**
     * Navigation key codes mix negative and positive values, so code comparing against them must
     * not assume any sign.
     */
    public static final int KEY_FIRE = -8;
    public static final int KEY_BACK = 4;
    public static final int KEY_MENU = -6;
    public static final int KEY_RIGHT = 5;
    public static final int KEY_LEFT = 2;
    public static final int KEY_DOWN = 6;
    public static final int KEY_UP = 1;

    /**
     * Number-key codes are given as literals; all ten are distinct, so each digit can be told
     * apart by equality.
     */
    public static final int KEY_NUM0 = 3145728;
    public static final int KEY_NUM1 = 5701632;
    public static final int KEY_NUM2 = 4521984;
    public static final int KEY_NUM3 = 5373952;
    public static final int KEY_NUM4 = 5439488;
    public static final int KEY_NUM5 = 4456448;
    public static final int KEY_NUM6 = 4587520;
    public static final int KEY_NUM7 = 5898240;
    public static final int KEY_NUM8 = 5767168;
    public static final int KEY_NUM9 = 4390912;

    /**
     * The three touch event kinds press, release and drag take the values 0, 1 and 2.
     */
    public static final int TOUCH_PRESS = 0;
    public static final int TOUCH_RELEASE = 1;
    public static final int TOUCH_DRAG = 2;
    
    public static final int MENU_BUTTON_SPACE = 10;

    /**
     * Each ANIM_*_MAX in these groups is one past the highest index, so it can size an array: here
     * 3 for splash indexes 0..2.
     */
    public static final int ANIM_SPLASH_MAX = 3;
    public static final int ANIM_SPLASH_480x800 = 0;
    public static final int ANIM_SPLASH_720x1280 = 1;
    public static final int ANIM_SPLASH_760x1280 = 2;

    public static final int ANIM_MENU_MAX = 10;
    public static final int ANIM_MENU_BUTTONS = 0;
    public static final int ANIM_MENU_SOFTKEY_PAUSE = 1;
    public static final int ANIM_MENU_SOFTKEY_BACK = 2;
    public static final int ANIM_MENU_SOFTKEY_EXIT = 3;
    public static final int ANIM_MENU_LOADING = 4;
    public static final int ANIM_MENU_ARROW_LEFT = 5;
    public static final int ANIM_MENU_ARROW_RIGHT = 6;
    public static final int ANIM_MENU_BUTTON_NEXT = 7;
    public static final int ANIM_MENU_BUTTON_RESTART = 8;
    public static final int ANIM_MENU_FREEGAME = 9;

    public static final int ANIM_BUBBLELEVEL_MAX = 3;
    public static final int ANIM_BUBBLELEVEL_BALL = 0;
    public static final int ANIM_BUBBLELEVEL_STAR = 1;
    public static final int ANIM_BUBBLELEVEL_LOCK = 2;
    /**
     * 17 sizes indexes 0..16; no constant here is assigned the value 2.
     */
    public static final int ANIM_BUBBLE_MAX = 17;
    public static final int ANIM_BUBBLE_BALL = 0;
    public static final int ANIM_BUBBLE_BALL1DESTROY = 1;
    public static final int ANIM_BUBBLE_BALL3DESTROY = 3;
    public static final int ANIM_BUBBLE_BALL4DESTROY = 4;
    public static final int ANIM_BUBBLE_BALL5DESTROY = 5;
    public static final int ANIM_BUBBLE_BALL6DESTROY = 6;
    public static final int ANIM_BUBBLE_BALL7DESTROY = 7;
    public static final int ANIM_BUBBLE_BALL8DESTROY = 8;
    public static final int ANIM_BUBBLE_BALL9DESTROY = 9;
    public static final int ANIM_BUBBLE_BALL10DESTROY = 10;
    public static final int ANIM_BUBBLE_BALL11DESTROY = 11;
    public static final int ANIM_BUBBLE_HELP = 12;
    public static final int ANIM_BUBBLE_LOCK = 13;
    public static final int ANIM_BUBBLE_BOOM_CIRCLE = 14;
    public static final int ANIM_BUBBLE_BOOM_ROW = 15;
    public static final int ANIM_BUBBLE_BOOM_COL = 16;
    
    public static final int ANIM_FONT_MAIN = 0;
    public static final int ANIM_FONT_SMALL = 1;
    public static final int ANIM_FONT_MAX = 2;

    public static final int ANIM_BACKGROUND_MAX = 7;
    public static final int ANIM_BACKGROUND_LOADING = 0;
    public static final int ANIM_BACKGROUND_MAINMENU = 1;
    public static final int ANIM_BACKGROUND_MENUOPTION = 2;
    public static final int ANIM_BACKGROUND_MENUINGAME = 3;
    public static final int ANIM_BACKGROUND_GAMEPLAY = 4;
    public static final int ANIM_BACKGROUND_SELECTLEVEL = 5;
    public static final int ANIM_BACKGROUND_HELP = 6;

    public static final int ANIM_HELP_MAX = 1;
    public static final int ANIM_HELP_PAGE1 = 0;

    public static final int MIN_TIME = 2;

    /**
     * STATE_INIT is -1, below every other state value, so it cannot be mistaken for the logo state
     * 0.
     */
    public static final int STATE_INIT = -1;
    public static final int STATE_LOGO = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_GAMEPLAY = 2;
    public static final int STATE_MAINMENU = 3;
    public static final int STATE_MENUOPTION = 4;
    public static final int STATE_MENUINGAME = 5;
    public static final int STATE_HELP = 6;
    public static final int STATE_SELECT_LEVEL = 7;
    public static final int STATE_SCORE = 8;
    public static final int STATE_SOUND_QUESTION = 9;
    
    public static final int FREEGAME_MINESWEEPER = 0;
    public static final int FREEGAME_PUZZLE = 1;
    public static final int FREEGAME_DIFFERENCE = 2;
    public static final int FREEGAME_CHUZZLE = 3;
    public static final int FREEGAME_MAX = 3;

    public static final int SOUND_TITLE = 0;
    public static final int SOUND_WIN = 1;
    public static final int SOUND_LOSE = 2;
    public static final int SOUND_SELECTLEVEL = 3;
    public static final int SOUND_TIMELEFT = 4;
    public static final int SOUND_INTRO1 = 5;
    public static final int SOUND_INTRO2 = 6;
    public static final int SOUND_INTRO3 = 7;
    public static final int SOUND_CONFIRM = 8;
    public static final int SOUND_BACK = 9;
    public static final int SOUND_BUBBLE = 10;
    public static final int SOUND_DESTROY1 = 11;
    public static final int SOUND_DESTROY2 = 12;
    public static final int SOUND_BOOMCIRCLE = 13;
    public static final int SOUND_BOOMLINE = 14;
    public static final int SOUND_CHANGECOLOR = 15;
    public static final int SOUND_GROW = 16;
    public static final int SOUND_INVALID = 17;
    public static final int SOUND_BUBBLEARRANGE = 18;
    public static final int SOUND_MAX = 19;

    /**
     * MAP_MAX is 11 and sizes the per-map tables; it does not count these three resolution
     * constants.
     */
    public static final int MAP_480x800 = 0;
    public static final int MAP_720x1280 = 1;
    public static final int MAP_760x1280 = 2;
    public static final int MAP_MAX = 11;

    public static final int MIN_BLOCK = 3;

    /**
     * Calls the builder methods during interface initialization; MAP_MAX is a compile-time
     * constant, so the builders already see 11 when they run.
     */
    public static final int LEVEL_IN_MAP[] = buildLevelInMap();
    /**
     * LEVEL_COLUMN, MIN_ROW and MAX_ROW each hold three entries, matching the three indexes 0..2
     * of the MAP_ and ANIM_SPLASH_ resolution constants.
     */
    public static final int[] LEVEL_COLUMN = {3, 5, 5};
    public static final int MAX_BLOCK_DESTROY[] = buildMaxBlockDestroy();
    public static final int[] MAX_TIME = buildMaxTime();
    public static final int[] MIN_ROW = {6, 6, 6};
    public static final int[] MAX_ROW = {10, 10, 10};

    public static final int MENU_TYPE_NONE = 0;
    public static final int MENU_TYPE_SELECT = 1;

    /**
     * Lower and upper bounds come in pairs: locks from 4 to 10 and booms from 2 to 6.
     */
    public static final int MAX_LOCK = 10;
    public static final int MIN_LOCK = 4;

    public static final int MAX_BOOM = 6;
    public static final int MIN_BOOM = 2;

    /**
     * Grow time runs from 5 to 55 and color-change time from 5 to 20, in whatever unit the callers
     * use.
     */
    public static final int MAX_TIME_TO_GROW = 55;
    public static final int MIN_TIME_TO_GROW = 5;

    public static final int MAX_TIME_TO_CHANGECOLOR = 20;
    public static final int MIN_TIME_TO_CHANGECOLOR = 5;

    // Indexed 1..MAP_MAX; entry 0 stays 0.
    static int[] buildLevelInMap() {
        // Chained assignments are evaluated right to left, so every index in a chain gets the same
        // literal. Maps 1 to 7 hold 68 and maps 8 to 11 hold 86. Index 0 is never assigned and
        // keeps Java's default 0.
        int[] LEVEL_IN_MAP = new int[MAP_MAX + 1];
        LEVEL_IN_MAP[7] = LEVEL_IN_MAP[6] = LEVEL_IN_MAP[5] = LEVEL_IN_MAP[4] = 68;
        LEVEL_IN_MAP[3] = LEVEL_IN_MAP[2] = LEVEL_IN_MAP[1] = 68;
        LEVEL_IN_MAP[11] = LEVEL_IN_MAP[10] = LEVEL_IN_MAP[9] = LEVEL_IN_MAP[8] = 86;
        return LEVEL_IN_MAP;
    }
    
    static int[] buildMaxBlockDestroy() {
        // Maps 1 to 5 get 4 and maps 6 to 11 get 5; index 0 keeps the default 0.
        int[] MAX_BLOCK_DESTROY = new int[MAP_MAX + 1];
        MAX_BLOCK_DESTROY[1] = MAX_BLOCK_DESTROY[2] = MAX_BLOCK_DESTROY[3] = 4;
        MAX_BLOCK_DESTROY[4] = MAX_BLOCK_DESTROY[5] = 4;
        MAX_BLOCK_DESTROY[6] = MAX_BLOCK_DESTROY[7] = MAX_BLOCK_DESTROY[8] = 5;
        MAX_BLOCK_DESTROY[9] = MAX_BLOCK_DESTROY[10] = MAX_BLOCK_DESTROY[11] = 5;
        return MAX_BLOCK_DESTROY;
    }
    
    static int[] buildMaxTime() {
        // The value rises in three steps: maps 1–4 get 15, maps 5–8 get 20 and maps 9–11 get 30.
        // For example, MAX_TIME[8] is 20 and MAX_TIME[9] is 30. Index 0 stays 0.
        int[] MAX_TIME = new int[MAP_MAX + 1];
        MAX_TIME[1] = MAX_TIME[2] = MAX_TIME[3] = MAX_TIME[4] = 15;
        MAX_TIME[5] = MAX_TIME[6] = MAX_TIME[7] = MAX_TIME[8] = 20;
        MAX_TIME[9] = MAX_TIME[10] = MAX_TIME[11] = 30;
        return MAX_TIME;
    }
}
