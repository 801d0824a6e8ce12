package com.pelvoto.bubbleball;

import static org.junit.Assert.*;

import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;

/** The rules of the bubble grid: groups, closing up, win, overflow, lifting, bombs. */
public class GridTest extends GameTestBase {
    private Grid g;

    @Before
    public void setUp() throws Exception {
        launch();
        stopGameThread();
        CGame.map.stateGamePlay = Map.STATE_PLAYING;
        g = grid(Grid.TYPE_BEGIN);
    }

    /** A grid laid out as Map lays it out (10 x 16 cells of 60 px on the gameplay background). */
    private static Grid grid(int type) {
        Grid g = new Grid(0, 0, 60, 16, 10);
        int[] r = Data.ANIM_BACKGROUND[4].getCollisionRect(0, 3);
        g.setPos(r[0], r[1]);
        g.type = type;
        g.numColor = 5;
        g.numBallToDestroy = 4;
        return g;
    }

    private Bubble put(int row, int col, int color) {
        Bubble b = new Bubble(0, 0, 0);
        b.setColor(color);
        g.addBubbleToGrid(b, row, col);
        return b;
    }

    /** Column col filled from row 1 to row 16, the last two rows in colour 3. */
    private void fillColumn(int col) {
        for (int row = 1; row <= 16; row++) put(row, col, row >= 15 ? 3 : 1 + row % 2);
    }

    private int status(int row, int col) {
        return g.grid[row][col].status();
    }

    private void cell(int row, int col, int type) {
        g.updateTouch(g.getPosX(col) + 30, g.getPosY(row) + 30, type);
    }

    /** Presses a bubble and drags: the stack from it down is lifted if it may be. */
    private void lift(int row, int col) {
        cell(row, col, Define.TOUCH_PRESS);
        cell(row, col, Define.TOUCH_DRAG);
    }

    /** Drags the held stack off the grid and lets it go there. */
    private void dropOffGrid() {
        g.updateTouch(10, 10, Define.TOUCH_DRAG);
        g.updateTouch(10, 10, Define.TOUCH_RELEASE);
    }

    private TreeSet<String> animating() {
        TreeSet<String> cells = new TreeSet<>();
        for (int r = 0; r < g.grid.length; r++)
            for (int c = 0; c < 10; c++)
                if (g.grid[r][c] != null && g.grid[r][c].status() == Bubble.STATUS_ANIMING) cells.add(r + "," + c);
        return cells;
    }

    private static TreeSet<String> cells(String... rc) {
        return new TreeSet<>(java.util.Arrays.asList(rc));
    }

    @Test
    public void groupOfBlockOrMoreIsDestroyedSmallerGroupStays() {
        // three of colour 2 in column 3: less than numBallToDestroy (4)
        for (int row = 1; row <= 3; row++) put(row, 3, 2);
        put(4, 3, 1);
        g.grid[3][3].setCheck(true);
        g.update();
        assertEquals(cells(), animating());
        assertFalse(g.grid[3][3].isCheck());

        // four of colour 1 joined through their sides (an L), a diagonal one of colour 1 stays out
        put(1, 0, 1); put(2, 0, 1); put(3, 0, 1); put(3, 1, 1);
        put(4, 2, 1);
        g.grid[1][0].setCheck(true);
        g.update();
        assertEquals(cells("1,0", "2,0", "3,0", "3,1"), animating());
        assertEquals(Bubble.STATUS_NORMAL, status(4, 2));
        assertEquals(Bubble.STATUS_NORMAL, status(4, 3));
    }

    @Test
    public void destroyedBubblesLeaveAndColumnsCloseUp() {
        put(1, 0, 1); put(2, 0, 1); put(1, 1, 1); put(2, 1, 1);
        put(3, 0, 2);
        g.grid[1][0].setCheck(true);
        g.update();
        assertEquals(cells("1,0", "1,1", "2,0", "2,1"), animating());
        for (String c : animating()) {
            String[] rc = c.split(",");
            g.grid[Integer.parseInt(rc[0])][Integer.parseInt(rc[1])].setStatus(Bubble.STATUS_FINISHED);
        }
        g.update(); // finished bubbles are removed and column 0 closes up toward row 1
        Bubble under = g.grid[1][0];
        assertEquals(2, under.color());
        assertNull(g.grid[2][0]);
        assertNull(g.grid[3][0]);
        assertNull(g.grid[1][1]);
        for (int i = 0; i < 5; i++) g.update(); // half a cell per update
        assertEquals(g.getPosY(1), under.yCur());
        assertEquals(Bubble.STATUS_NORMAL, under.status());
        assertEquals(Map.STATE_PLAYING, CGame.map.stateGamePlay);

        // arrangeGrid packs every column; a bubble still being destroyed stays and counts as taken
        put(3, 4, 1); put(6, 4, 2);
        put(1, 5, 1).setStatus(Bubble.STATUS_ANIMING);
        put(4, 5, 3);
        assertEquals(1, g.findRowEmptyMin(3, 4));
        assertEquals(4, g.findRowEmptyMin(6, 4));
        assertEquals(2, g.findRowEmptyMin(4, 5));
        g.arrangeGrid();
        assertEquals(1, g.grid[1][4].color());
        assertEquals(2, g.grid[2][4].color());
        assertNull(g.grid[3][4]);
        assertNull(g.grid[6][4]);
        assertEquals(Bubble.STATUS_ANIMING, status(1, 5));
        assertEquals(3, g.grid[2][5].color());
        assertEquals(Bubble.STATUS_MOVING, status(2, 5));
    }

    @Test
    public void levelIsWonWhenTheFirstRowIsEmpty() {
        assertTrue(g.checkWin());
        put(1, 7, 1);
        put(2, 7, 1);
        assertFalse(g.checkWin());
        lift(1, 7);
        assertNull(g.grid[1][7]);
        assertFalse("a held stack is not gone", g.checkWin());
        dropOffGrid();
        assertNotNull(g.grid[1][7]);

        // the last group destroyed: the update that removes it wins the level
        CGame.map.curMap = CGame.map.mapUnlocked = 1;
        CGame.map.curLevel = CGame.map.levelUnlocked = 1;
        put(1, 8, 1); put(2, 8, 1);
        g.grid[1][7].setCheck(true);
        g.update();
        assertEquals(cells("1,7", "1,8", "2,7", "2,8"), animating());
        for (int c = 7; c <= 8; c++)
            for (int r = 1; r <= 2; r++) g.grid[r][c].setStatus(Bubble.STATUS_FINISHED);
        g.update();
        assertEquals(Map.STATE_WIN, CGame.map.stateGamePlay);
    }

    @Test
    public void liftingNeedsAnUnlockedSameColouredStack() {
        put(1, 0, 1); put(2, 0, 1);            // same colour down to the gap
        put(1, 1, 1); put(2, 1, 2);            // mixed
        put(1, 2, 1).isLocked = true;          // locked
        put(1, 3, 1); put(2, 3, 1).isLocked = true; // locked under it
        assertTrue(g.isAvailableSelectBlock(g.grid[1][0]));
        assertFalse(g.isAvailableSelectBlock(g.grid[1][1]));
        assertTrue(g.isAvailableSelectBlock(g.grid[2][1]));
        assertFalse(g.isAvailableSelectBlock(g.grid[1][2]));
        assertFalse(g.isAvailableSelectBlock(g.grid[1][3]));

        for (int col = 1; col <= 3; col++) {
            lift(1, col);
            assertNotNull("column " + col + " stays", g.grid[1][col]);
            assertTrue(g.listMove.isEmpty());
        }
        lift(1, 0);
        assertEquals(2, g.listMove.size());
        assertNull(g.grid[1][0]);
        assertNull(g.grid[2][0]);
    }

    @Test
    public void stackDroppedOffTheGridGoesBackWhereItWas() {
        put(1, 0, 2); put(2, 0, 3); put(3, 0, 3);
        lift(2, 0);
        dropOffGrid();
        assertEquals(3, g.grid[2][0].color());
        assertEquals(3, g.grid[3][0].color());
        assertEquals(Bubble.STATUS_NORMAL, status(3, 0));

        // a full column's bottom stack fits back exactly into rows 15 and 16
        fillColumn(1);
        lift(15, 1);
        assertEquals(2, g.listMove.size());
        dropOffGrid();
        assertEquals(Map.STATE_PLAYING, CGame.map.stateGamePlay);
        assertNotNull(g.grid[15][1]);
        assertNotNull(g.grid[16][1]);
        assertTrue(g.listMove.isEmpty());
    }

    @Test
    public void bubbleTouchedBeforeTheGridMovesIsTheOneLifted() {
        // a new row grows in between the press and the drag: the column shifts down a row
        g = grid(Grid.TYPE_CLASSIC);
        put(1, 0, 1); put(2, 0, 2); put(3, 0, 2);
        cell(2, 0, Define.TOUCH_PRESS);
        g.update();
        cell(3, 0, Define.TOUCH_DRAG);
        assertEquals(2, g.listMove.size());
        assertEquals(1, g.grid[2][0].color());
        assertNull(g.grid[3][0]);
        dropOffGrid();
        assertEquals(2, g.grid[3][0].color());
        assertEquals(2, g.grid[4][0].color());

        // the column closes up under a destroyed bubble between the press and the drag
        g = grid(Grid.TYPE_BEGIN);
        put(1, 1, 1).setStatus(Bubble.STATUS_FINISHED);
        put(2, 1, 2); put(3, 1, 2);
        cell(2, 1, Define.TOUCH_PRESS);
        g.update();
        for (int i = 0; i < 3; i++) g.update(); // the two rise a row
        cell(1, 1, Define.TOUCH_DRAG);
        assertEquals(2, g.listMove.size());
        assertNull(g.grid[1][1]);
        dropOffGrid();
        assertEquals(2, g.grid[1][1].color());
        assertEquals(2, g.grid[2][1].color());
        assertNull(g.grid[3][1]);
    }

    @Test
    public void overflowLoses() {
        // growth pushes a held stack's place down until it no longer fits: putting it back loses
        g = grid(Grid.TYPE_CLASSIC);
        fillColumn(0);
        lift(15, 0);
        g.update(); // a new row grows in at row 1
        assertEquals(Map.STATE_PLAYING, CGame.map.stateGamePlay);
        assertNotNull(g.grid[15][0]);
        assertNotNull(g.grid[1][5]);
        dropOffGrid();
        assertEquals(Map.STATE_LOSE, CGame.map.stateGamePlay);

        // growth into a full column loses
        CGame.map.stateGamePlay = Map.STATE_PLAYING;
        g = grid(Grid.TYPE_CLASSIC);
        fillColumn(3);
        g.update();
        assertEquals(Map.STATE_LOSE, CGame.map.stateGamePlay);
        assertNotNull("other columns still grow", g.grid[1][2]);
    }

    /** Rows 1..5, columns 0..4 in a chequer of colours 1 and 2 (no two alike side by side). */
    private Bubble chequerWithBomb(int bombType) {
        g = grid(Grid.TYPE_ENHANCE);
        for (int r = 1; r <= 5; r++)
            for (int c = 0; c <= 4; c++) put(r, c, 1 + (r + c) % 2);
        g.grid[3][2].setType(bombType);
        return g.grid[3][2];
    }

    @Test
    public void bombTakesItsRowItsColumnOrItsEightNeighbours() {
        // a row bomb in a destroyed group (column 2, rows 1..4) takes row 3 with it
        chequerWithBomb(Bubble.TYPE_BOOM_ROW);
        for (int r = 1; r <= 4; r++) g.grid[r][2].setColor(5);
        g.grid[1][2].setCheck(true);
        g.update();
        assertEquals(cells("1,2", "2,2", "3,2", "4,2", "3,0", "3,1", "3,3", "3,4"), animating());

        Bubble bomb = chequerWithBomb(Bubble.TYPE_BOOM_COL);
        g.checkBoom(bomb);
        assertEquals(cells("1,2", "2,2", "3,2", "4,2", "5,2"), animating());

        bomb = chequerWithBomb(Bubble.TYPE_BOOM_CIRCLE);
        g.checkBoom(bomb);
        assertEquals(cells("2,1", "2,2", "2,3", "3,1", "3,3", "4,1", "4,2", "4,3"), animating());
    }
}
