package com.pelvoto.bubbleball;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/**
 * Level select: which levels open, and how far the list scrolls. The list (level select rect 3)
 * starts at 80, 230 and is 600 x 860; 5 levels a row in cells of 120 px.
 */
public class SelectLevelTest extends GameTestBase {
    private CGame game;

    @Before
    public void setUp() throws Exception {
        launch();
        stopGameThread();
        game = activity.game;
        CGame.curState = 7;
    }

    /** Screen centre of a level's ball while the list is not scrolled. */
    private static int x(int level) {
        return 80 + (level - 1) % 5 * 120 + 60;
    }

    private static int y(int level) {
        return 230 + (level - 1) / 5 * 120 + 60;
    }

    /** Taps and tells the level it asks about, or 0 if no question opened. */
    private int tapAt(int x, int y) {
        game.pointerPressed(x, y);
        game.pointerReleased(x, y);
        boolean asked = SelectLevel.overlay.isShowed;
        SelectLevel.overlay.closeOverlay();
        return asked ? SelectLevel.curSelect : 0;
    }

    private int tapLevel(int level) {
        return tapAt(x(level), y(level));
    }

    private void drag(int y1, int y2) {
        game.pointerPressed(400, y1);
        game.pointerDragged(400, (y1 + y2) / 2);
        game.pointerDragged(400, y2);
        game.pointerReleased(400, y2);
    }

    @Test
    public void earlierMapsAreOpenLaterMapsLockedAndTheUnlockedMapUpToItsLevel() {
        CGame.map.mapUnlocked = 3;
        CGame.map.levelUnlocked = 5;
        SelectLevel.loadMap(2);
        assertEquals(10, tapLevel(10));
        assertEquals(1, tapLevel(1));

        SelectLevel.loadMap(3);
        assertEquals(5, tapLevel(5));
        assertEquals(0, tapLevel(6));
        assertEquals(-1, SelectLevel.curSelect);

        SelectLevel.loadMap(4);
        assertEquals(0, tapLevel(1));
    }

    @Test
    public void listScrollsWithinItsEnds() {
        CGame.map.mapUnlocked = 2;
        SelectLevel.loadMap(1); // 68 levels: 14 rows, the last ball's lower edge at 1670 in the list
        drag(1000, 300); // up by 700: within the list's length, kept
        assertEquals(63, tapAt(x(63), 1040));
        drag(1000, 500); // up by 500 more: clamped so the last row sits at the list's bottom
        assertEquals(68, tapAt(x(68), 1040));

        SelectLevel.loadMap(1);
        drag(300, 700); // down from the top: back to the top
        assertEquals(1, tapLevel(1));
    }
}
