package com.pelvoto.bubbleball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameplayTest extends GameSteps {

    /** Empties the grid of level 1 (map 1: no growth, locks or bombs) and puts colour-1 stacks in it. */
    private Grid layOut(int... heights) {
        Grid g = CGame.map.grid;
        for (Bubble[] row : g.grid) {
            java.util.Arrays.fill(row, null);
        }
        for (int col = 0; col < heights.length; col++) {
            for (int row = 1; row <= heights[col]; row++) {
                Bubble b = new Bubble(0, 0, 0);
                b.setColor(1);
                g.addBubbleToGrid(b, row, col);
            }
        }
        return g;
    }

    /** A dragged stack completes a group of Block bubbles, which goes; an empty grid wins. */
    @Test
    public void draggedStackCompletesGroupAndEmptyGridWins() throws Exception {
        launchToMenu(false);
        startLevel();
        int block = CGame.map.grid.numBallToDestroy;
        Grid g = layOut(block - 2, 2);
        int half = Grid.size / 2;
        drag(g.getPosX(1) + half, g.getPosY(1) + half, g.getPosX(0) + half, g.getPosY(block - 1) + half);
        assertNull("the stack left column 1", g.grid[1][1]);
        waitFor(() -> CGame.map.stateGamePlay == Map.STATE_WIN);
        for (Bubble[] row : g.grid) {
            for (Bubble b : row) {
                assertNull(b);
            }
        }
        assertEquals(2, CGame.curState);
    }

    /** A win stores the unlocked level and the stars; both come back after a restart. */
    @Test
    public void progressSurvivesRestart() throws Exception {
        launchToMenu(false);
        startLevel();
        Grid g = layOut(CGame.map.grid.numBallToDestroy);
        g.grid[1][0].setCheck(true); // as a landed stack is
        waitFor(() -> CGame.map.stateGamePlay == Map.STATE_WIN);
        int star = CGame.map.star;
        assertTrue(star >= 1 && star <= 5);
        assertEquals(2, CGame.map.levelUnlocked);

        stopGameThread();
        controller.pause().stop().destroy();
        launchToMenu(false);
        assertEquals(2, CGame.map.levelUnlocked);
        assertEquals(1, CGame.map.mapUnlocked);
        assertEquals(star, Record.readRecordLevel(1)[0]);
        openLevelSelect();
        assertEquals(star, ((Rectangle) SelectLevel.listBall.get(0)).value);
        assertEquals(0, ((Rectangle) SelectLevel.listBall.get(1)).value);
        tapLevel(3); // locked
        assertTrue(!SelectLevel.overlay.isShowed);
        tapLevel(2); // unlocked by the win
        assertTrue(SelectLevel.overlay.isShowed);
    }

    /** The last level of the last map won: Next shows the congratulation, its Ok the level select, Play then the last map. */
    @Test
    public void winningTheLastLevelOfTheLastMapEndsTheGame() throws Exception {
        launchToMenu(false);
        CGame.map.mapUnlocked = Define.MAP_MAX;
        CGame.map.levelUnlocked = Define.LEVEL_IN_MAP[Define.MAP_MAX];
        Record.saveRecordCommon();
        openLevelSelect();
        int bottom = SelectLevel.posY + SelectLevel.height;
        drag(380, bottom - 10, 380, SelectLevel.posY + 10); // scrolls to the last row
        drag(380, bottom - 10, 380, SelectLevel.posY + 10);
        Rectangle last = (Rectangle) SelectLevel.listBall.lastElement();
        tap(SelectLevel.posX + last.x + last.w / 2, bottom - last.h / 2);
        tapDialogButton(0);
        waitFor(() -> CGame.curState == 2);
        assertEquals(Define.LEVEL_IN_MAP[Define.MAP_MAX], CGame.map.levelPlaying);
        layOut(CGame.map.grid.numBallToDestroy).grid[1][0].setCheck(true);
        waitFor(() -> CGame.map.stateGamePlay == Map.STATE_WIN);
        tapAt(Data.ANIM_BACKGROUND[4].getCollisionRect(0, 8), Data.ANIM_MENU[Define.ANIM_MENU_BUTTON_NEXT].getCollisionRect(0, 0));
        idle(300);
        assertTrue("the congratulation stays", Map.overlay.isShowed);
        int[] size = Data.ANIM_MENU[Define.ANIM_MENU_BUTTONS].getCollisionRect(0, 0);
        tap(CGame.SCRW / 2, CGame.SCRH / 2 + 180 - size[3] / 2); // Ok, at the foot of the 360 px dialog
        waitFor(() -> CGame.curState == 7);
        tapSoftKey(); // Back
        waitFor(() -> CGame.curState == 3);
        openLevelSelect();
        tapLevel(1);
        assertTrue("every level of the last map is open", SelectLevel.overlay.isShowed);
    }
}
