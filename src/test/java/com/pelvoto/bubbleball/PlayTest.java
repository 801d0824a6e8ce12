/*
 * Drives level select, the in-game menu and pausing through the running activity, tapping spots
 * taken from the game's layout data and waiting on CGame.curState: 3 is the main menu, 7 level
 * select, 2 play and 5 the in-game menu. Each test starts from launchToMenu, so the game statics
 * are reset before it.
 */
package com.pelvoto.bubbleball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

public class PlayTest extends GameSteps {

    /**
     * Taps a level-select arrow: rect picks its place among background 5's collision rects, and
     * sprite picks the menu sprite whose size centres the tap.
     */
    private void tapArrow(int rect, int sprite) throws InterruptedException {
        tapAt(Data.ANIM_BACKGROUND[5].getCollisionRect(0, rect), Data.ANIM_MENU[sprite].getCollisionRect(0, 0));
    }

    /** Level select on the highest unlocked map, back, arrows, locked and open levels. */
    @Test
    public void levelSelectShowsUnlockedMapAndStartsAnOpenLevel() throws Exception {
        launchToMenu(false);
        CGame.map.mapUnlocked = 2;
        Record.saveRecordCommon();
        openLevelSelect();
        key(KeyEvent.KEYCODE_BACK);
        waitFor(() -> CGame.curState == 3);
        openLevelSelect();
        tapSoftKey();
        waitFor(() -> CGame.curState == 3);
        openLevelSelect();
        // The select opens on map 2, the highest unlocked; the right arrow shows map 3, which is
        // locked, so level 1 there opens no dialog.
        tapArrow(6, 6); // map 3: locked
        tapLevel(1);
        assertFalse(SelectLevel.overlay.isShowed);
        tapArrow(5, 5); // map 2
        tapLevel(1);
        assertTrue(SelectLevel.overlay.isShowed);
        // Button 1 is No: the dialog closes and level select stays.
        tapDialogButton(1);
        waitFor(() -> !SelectLevel.overlay.isShowed);
        assertEquals(7, CGame.curState);
        tapLevel(1);
        // Button 0 is Yes, starting level 1 of map 2.
        tapDialogButton(0);
        waitFor(() -> CGame.curState == 2);
        assertEquals(2, CGame.map.mapPlaying);
        assertEquals(1, CGame.map.levelPlaying);
    }

    /** Pause soft key and back key open the in-game menu; Resume, Option, Main Menu. */
    @Test
    public void inGameMenu() throws Exception {
        launchToMenu(false);
        startLevel();
        // During play the right soft key is Pause.
        tapSoftKey();
        waitFor(() -> CGame.curState == 5);
        tapMenu("Resume");
        waitFor(() -> CGame.curState == 2);
        key(KeyEvent.KEYCODE_BACK);
        waitFor(() -> CGame.curState == 5);
        tapMenu("Option");
        waitFor(() -> CGame.curState == 4);
        // Options reached from the in-game menu have two buttons and no Reset.
        assertEquals("no Reset here", 2, CGame.menu.button.length);
        tapSoftKey();
        waitFor(() -> CGame.curState == 5);
        tapMenu("Main Menu");
        assertTrue(CGame.menu.overlay.isShowed);
        // Main Menu asks first: No keeps the in-game menu, and Yes on the second try reaches the
        // main menu.
        tapDialogButton(1);
        waitFor(() -> !CGame.menu.overlay.isShowed);
        assertEquals(5, CGame.curState);
        tapMenu("Main Menu");
        tapDialogButton(0);
        waitFor(() -> CGame.curState == 3);
    }

    /** Leaving the app pauses the game (its clock stops); coming back shows the in-game menu. */
    @Test
    public void pauseAndResumeDuringPlay() throws Exception {
        launchToMenu(false);
        startLevel();
        controller.pause();
        assertTrue(CGame.gamePause);
        // The time left is read only after this wait, so 1.2 s of real time must leave it
        // unchanged.
        idle(100); // a frame already under way ends
        int left = Map.minute * 60 + Map.second;
        idle(1200);
        assertEquals(left, Map.minute * 60 + Map.second);
        assertEquals(2, CGame.curState);
        // Resuming clears the pause but leads to the in-game menu, not straight back to play.
        controller.resume();
        assertFalse(CGame.gamePause);
        waitFor(() -> CGame.curState == 5);
    }
}
