package com.pelvoto.bubbleball;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** Progress in the record stores: unlock counters, each level's stars, reset. */
public class RecordTest extends GameTestBase {
    private Map map;

    @Before
    public void setUp() throws Exception {
        launch();
        stopGameThread();
        map = CGame.map;
    }

    /** Stores a level's stars as a win does. */
    private void saveStars(int mapNumber, int level, int star) {
        map.mapPlaying = mapNumber;
        map.levelPlaying = level;
        map.star = star;
        Record.saveRecordLevel();
    }

    @Test
    public void progressAndStarsAreSavedAndReadBack() {
        map.levelUnlocked = 7;
        map.mapUnlocked = 3;
        Record.saveRecordCommon();
        map.levelUnlocked = map.mapUnlocked = 1;
        Record.readRecordCommon();
        assertEquals(7, map.levelUnlocked);
        assertEquals(3, map.mapUnlocked);

        saveStars(1, 4, 3);
        saveStars(1, 68, 5);
        saveStars(1, 4, 2); // a replay overwrites that level only
        int[] stars = Record.readRecordLevel(1);
        assertEquals(Define.LEVEL_IN_MAP[1], stars.length);
        assertEquals(2, stars[3]);
        assertEquals(5, stars[67]);
        assertEquals(0, stars[4]);
    }

    @Test
    public void resetLocksEverythingAgainButKeepsTheStars() {
        map.levelUnlocked = 9;
        map.mapUnlocked = 4;
        Record.saveRecordCommon();
        saveStars(1, 2, 4);
        Record.resetGame();
        assertEquals(1, map.levelUnlocked);
        assertEquals(1, map.mapUnlocked);
        map.levelUnlocked = map.mapUnlocked = 5;
        Record.readRecordCommon();
        assertEquals(1, map.levelUnlocked);
        assertEquals(1, map.mapUnlocked);
        assertEquals(4, Record.readRecordLevel(1)[1]);
    }

    /** The stars of a map-11 level are stored and read back. */
    @Test
    public void starsOfTheLastMapAreKept() {
        for (int m = 1; m <= 10; m++) saveStars(m, 1, 1); // maps 1..10 played through
        assertNotNull(Record.readRecordLevel(10));
        saveStars(11, 86, 4);
        saveStars(11, 5, 3);
        int[] stars = Record.readRecordLevel(11);
        assertNotNull(stars);
        assertEquals(Define.LEVEL_IN_MAP[11], stars.length);
        assertEquals(3, stars[4]);
        assertEquals(4, stars[85]);
        assertEquals(0, stars[0]);
        assertEquals(1, Record.readRecordLevel(10)[0]);
    }
}
