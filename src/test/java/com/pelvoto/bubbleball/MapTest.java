package com.pelvoto.bubbleball;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** The level rules of Map: time per level, stars from the time left, unlocking, time out. */
public class MapTest extends GameTestBase {
    private Map map;

    @Before
    public void setUp() throws Exception {
        launch();
        stopGameThread();
        map = CGame.map;
        map.stateGamePlay = Map.STATE_PLAYING;
    }

    private void play(int map_, int level, int mapUnlocked, int levelUnlocked) {
        map.curMap = map.mapPlaying = map_;
        map.curLevel = map.levelPlaying = level;
        map.mapUnlocked = mapUnlocked;
        map.levelUnlocked = levelUnlocked;
    }

    private static void clock(int minute, int second) {
        Map.hour = 0;
        Map.minute = minute;
        Map.second = second;
    }

    @Test
    public void timeGrowsWithTheLevelAndStarsComeFromTheTimeLeft() {
        map.getTimerForLevel(68, 1); // last level of map 1: the map's most minutes
        assertEquals(15 * 60 + 45, Map.minute * 60 + Map.second);
        map.getTimerForLevel(40, 1);
        assertEquals(8 * 60 + 45, Map.minute * 60 + Map.second);
        map.getTimerForLevel(1, 1); // 2:45 = 165 s, fifths of 33 s
        assertEquals(0, Map.hour);
        assertEquals(2 * 60 + 45, Map.minute * 60 + Map.second);
        assertArrayEquals(new int[] {132, 99, 66, 33}, map.starTimer);

        // the growth interval spreads from 5 s to 55 s over the map's 68 levels
        assertEquals(5, map.getTimerGrow(1, 1));
        assertEquals(27, map.getTimerGrow(30, 1));
        assertEquals(49, map.getTimerGrow(60, 1));

        int[][] leftAndStars = {{133, 5}, {132, 4}, {100, 4}, {99, 3}, {66, 2}, {34, 2}, {33, 1}, {0, 1}};
        for (int[] ls : leftAndStars) {
            play(1, 1, 1, 1);
            clock(ls[0] / 60, ls[0] % 60);
            map.setWinLose(Map.STATE_WIN);
            assertEquals(ls[0] + " s left", ls[1], map.star);
            assertEquals(Map.STATE_WIN, map.stateGamePlay);
        }
    }

    @Test
    public void winUnlocksTheNextLevelAndAfterTheLastOneTheNextMap() {
        map.getTimerForLevel(5, 1);
        play(1, 5, 1, 5);
        map.setWinLose(Map.STATE_WIN);
        assertEquals(6, map.levelUnlocked);
        assertEquals(6, map.curLevel); // Next
        assertEquals(5, map.levelPlaying); // Restart
        assertEquals(1, map.mapUnlocked);

        play(1, 3, 1, 6); // an older level: nothing more unlocked
        map.setWinLose(Map.STATE_WIN);
        assertEquals(6, map.levelUnlocked);
        assertEquals(4, map.curLevel);

        play(1, 68, 1, 68); // the last level of map 1 opens map 2
        map.setWinLose(Map.STATE_WIN);
        assertEquals(2, map.mapUnlocked);
        assertEquals(1, map.levelUnlocked);
        assertEquals(2, map.curMap);
        assertEquals(1, map.curLevel);

        // the new progress was saved as it was won
        map.mapUnlocked = map.levelUnlocked = 9;
        Record.readRecordCommon();
        assertEquals(2, map.mapUnlocked);
        assertEquals(1, map.levelUnlocked);

        play(1, 68, 3, 4); // replaying an earlier map's last level: Next goes to the next map
        map.setWinLose(Map.STATE_WIN);
        assertEquals(2, map.curMap);
        assertEquals(1, map.curLevel);
        assertEquals(3, map.mapUnlocked);
        assertEquals(4, map.levelUnlocked);
    }

    @Test
    public void levelIsLostWhenTheClockPassesZero() throws Exception {
        clock(0, 1);
        map.update(); // 0:00:01 -> 0:00:00, still playing
        assertEquals(0, Map.minute * 60 + Map.second);
        assertEquals(Map.STATE_PLAYING, map.stateGamePlay);
        Thread.sleep(1050);
        map.update();
        assertEquals(Map.STATE_LOSE, map.stateGamePlay);
        assertEquals(0, Map.hour * 3600 + Map.minute * 60 + Map.second);
        assertTrue(Map.overlay.isShowed);

        Thread.sleep(1050);
        map.update(); // a lost level's clock stands still
        assertEquals(0, Map.hour * 3600 + Map.minute * 60 + Map.second);
    }
}
