/*
 * Saves and restores game progress in two record stores: "Common" holds the unlocked level and map
 * counts in one 8-byte record, and "LevelSave" holds one record per map with a 4-byte star count
 * for each level of that map. Each public save or read method opens its store through getRecord,
 * hands the byte packing to addRecord or readRecord, and closes the store afterwards. Data moves
 * through the shared CGame.map fields. Saving reads levelUnlocked, mapUnlocked, mapPlaying,
 * levelPlaying and star. Reading the common record writes levelUnlocked and mapUnlocked back.
 * Integers are stored big-endian through writeInt and readInt.
 */
package com.pelvoto.bubbleball;

import myjavax.microedition.rms.InvalidRecordIDException;
import myjavax.microedition.rms.RecordStore;
import myjavax.microedition.rms.RecordStoreException;
import myjavax.microedition.rms.RecordStoreFullException;
import myjavax.microedition.rms.RecordStoreNotOpenException;

public class Record {
    static int RECORD_MAX = Define.MAP_MAX;
    static final int RECORD_TYPE_COMMON = 0;
    static final int RECORD_TYPE_LEVELSAVE = 2;

    /**
     * Opens the store with the create flag set, so it is made on first use. Any unknown type falls
     * back to "Common". Returns null if opening throws, and every caller checks for that.
     */
    private static RecordStore getRecord(int type) {
        RecordStore rs = null;
        try {
            switch (type) {
                case RECORD_TYPE_COMMON:
                    rs = RecordStore.openRecordStore("Common", true);
                    break;
                case RECORD_TYPE_LEVELSAVE:
                    rs = RecordStore.openRecordStore("LevelSave", true);
                    break;
                default:
                    rs = RecordStore.openRecordStore("Common", true);
                    break;
            }
        } catch (Exception e) {
            System.out.println("CAN NOT CREATE RECORD");
        }
        return rs;
    }

    /**
     * Both counters go back to 1 and are written at once, so the stored Common record is
     * overwritten rather than deleted.
     */
    public static void resetGame() {
        CGame.map.levelUnlocked = 1;
        CGame.map.mapUnlocked = 1;
        saveRecordCommon();
    }

    /**
     * When exists is true, the built array replaces record id posi through setRecord. Otherwise it
     * is appended and the store assigns the id. A type other than the two constants leaves
     * byteArray null, so nothing is written.
     */
    private static void addRecord(RecordStore rs, int posi, boolean exists, int type) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreFullException, RecordStoreException {
        byte[] byteArray = null;
        int off = 0;
        switch (type) {
            case RECORD_TYPE_COMMON:
                // Layout is levelUnlocked in bytes 0 to 3, then mapUnlocked in bytes 4 to 7. For
                // example, levelUnlocked 3 becomes the bytes 0,0,0,3.
                byteArray = new byte[8];
                off += writeInt(byteArray, off, CGame.map.levelUnlocked);
                writeInt(byteArray, off, CGame.map.mapUnlocked);
                break;
            case RECORD_TYPE_LEVELSAVE:
                System.out.println("1111111111111");
                // Reusing the stored bytes keeps the star counts of the other levels. A fresh
                // array starts with every level at zero.
                if (exists) {
                    byteArray = rs.getRecord(posi);
                } else {
                    byteArray = new byte[Define.LEVEL_IN_MAP[posi] * 4];
                }
                // one 4-byte star count per level; only the level being played is written
                for (int i = 0; i < Define.LEVEL_IN_MAP[posi]; i++) {
                    System.out.println("22222222___" + i);
                    // For example, with levelPlaying 3, off moves 0 to 4 to 8 for i 0 and 1, then
                    // the star lands in bytes 8 to 11. A levelPlaying of 0 or above the map's
                    // level count writes no star.
                    if (CGame.map.levelPlaying - 1 == i) {
                        System.out.println("SSSSSSSSSSSSSSSs");
                        writeInt(byteArray, off, CGame.map.star);
                        System.out.println("EEEEEEEEEEEEEEEE");
                        break;
                    } else {
                        off += 4;
                    }
                }
                break;
        }
        if (byteArray != null) {
            if (exists) {
                rs.setRecord(posi, byteArray, 0, byteArray.length);
            } else {
                rs.addRecord(byteArray, 0, byteArray.length);
            }
        }
    }

    /**
     * The common branch reads record id 1 straight into CGame.map and returns null. The level
     * branch returns one int per level, sized from Define.LEVEL_IN_MAP[posi].
     */
    private static int[] readRecord(RecordStore rs, int posi, int type) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
        byte[] arrByte = null;
        int[] mapData = null;
        int off = 0;
        switch (type) {
            case RECORD_TYPE_COMMON:
                arrByte = rs.getRecord(1);
                CGame.map.levelUnlocked = readInt(arrByte, off);
                off += 4;
                CGame.map.mapUnlocked = readInt(arrByte, off);
                break;
            case RECORD_TYPE_LEVELSAVE:
                arrByte = rs.getRecord(posi);
                mapData = new int[Define.LEVEL_IN_MAP[posi]];
                for (int i = 0; i < Define.LEVEL_IN_MAP[posi]; i++) {
                    mapData[i] = readInt(arrByte, off);
                    off += 4;
                }
                break;
        }
        return mapData;
    }

    /**
     * Counts bytes in the platform default encoding, which can exceed the character count.
     */
    private static int getSizeString(String s) {
        return s.getBytes().length;
    }

    /**
     * Each byte becomes one char directly, so only single-byte characters come back unchanged.
     */
    private static String readString(int size, byte[] b, int off) {
        char[] ch = new char[size];
        for (int i = off; i < size + off; i++) {
            ch[i - off] = (char) b[i];
        }
        return String.valueOf(ch);
    }

    /**
     * Copies the first byteLen encoded bytes and returns byteLen so the caller can advance its
     * offset.
     */
    private static int writeString(String str, int byteLen, byte[] b, int off) {
        byte[] byteStr = str.getBytes();
        for (int i = 0; i < byteLen; i++) {
            b[off++] = byteStr[i];
        }
        return byteLen;
    }

    /**
     * Masking each byte with 255 stops sign extension. For example, the bytes 0,0,1,2 give 258.
     */
    private static int readInt(byte[] buffer, int pos) {
        return (buffer[pos + 3] & 255) | ((buffer[pos + 2] & 255) << 8) | ((buffer[pos + 1] & 255) << 16) | ((buffer[pos] & 255) << 24);
    }

    private static long readLong(byte[] buffer, int pos) {
        return ((buffer[pos + 7] & 255) << 0) | ((buffer[pos + 6] & 255) << 8) | ((buffer[pos + 5] & 255) << 16) | ((buffer[pos + 4] & 255) << 24) | ((buffer[pos + 3] & 255) << 32) | ((buffer[pos + 2] & 255) << 40) | ((buffer[pos + 1] & 255) << 48) | ((buffer[pos] & 255) << 54);
    }

    /**
     * Returning 4 lets callers write off += writeInt(...) to step to the next field.
     */
    private static int writeInt(byte[] buffer, int pos, int value) {
        buffer[pos + 3] = (byte) ((value >> 0) & 255);
        buffer[pos + 2] = (byte) ((value >> 8) & 255);
        buffer[pos + 1] = (byte) ((value >> 16) & 255);
        buffer[pos] = (byte) ((value >> 24) & 255);
        return 4;
    }

    private static int writeLong(byte[] buffer, int pos, long value) {
        buffer[pos + 7] = (byte) ((value >> 0) & 255);
        buffer[pos + 6] = (byte) ((value >> 8) & 255);
        buffer[pos + 5] = (byte) ((value >> 16) & 255);
        buffer[pos + 4] = (byte) ((value >> 24) & 255);
        buffer[pos + 3] = (byte) ((value >> 32) & 255);
        buffer[pos + 2] = (byte) ((value >> 40) & 255);
        buffer[pos + 1] = (byte) ((value >> 48) & 255);
        buffer[pos] = (byte) ((value >> 56) & 255);
        return 8;
    }

    /**
     * An empty store gets the record appended as its first record. Otherwise record id 1 is
     * overwritten, which is the id readRecord reads. Errors are only logged, and the finally block
     * always closes the store.
     */
    public static void saveRecordCommon() {
        RecordStore rs = getRecord(RECORD_TYPE_COMMON);
        if (rs != null) {
            try {
                if (rs.getNumRecords() <= 0) {
                    addRecord(rs, 1, false, RECORD_TYPE_COMMON);
                } else {
                    addRecord(rs, 1, true, RECORD_TYPE_COMMON);
                }
            } catch (Exception e) {
                System.out.println("ERROR WHEN CREATE RECORD...");
            } finally {
                try {
                    rs.closeRecordStore();
                } catch (Exception e) {
                }
            }
        }
    }

    public static void saveRecordLevel() {
        RecordStore rs = getRecord(RECORD_TYPE_LEVELSAVE);
        if (rs != null) {
            try {
                // A map number above the record count appends a new record. Its new id equals
                // mapPlaying only if the earlier maps were first saved in increasing order.
                if (rs.getNumRecords() <= 0 || CGame.map.mapPlaying > rs.getNumRecords()) {
                    addRecord(rs, CGame.map.mapPlaying, false, RECORD_TYPE_LEVELSAVE);
                } else {
                    addRecord(rs, CGame.map.mapPlaying, true, RECORD_TYPE_LEVELSAVE);
                }
            } catch (Exception e) {
                System.out.println("ERROR WHEN CREATE RECORD...");
            } finally {
                try {
                    rs.closeRecordStore();
                } catch (Exception e) {
                }
            }
        }
    }

    public static void readRecordCommon() {
        RecordStore rs = getRecord(RECORD_TYPE_COMMON);
        if (rs != null) {
            try {
                // On first launch, the current in-memory counters are stored as the default
                // instead of being read. saveRecordCommon opens the store separately.
                if (rs.getNumRecords() <= 0) {
                    saveRecordCommon();
                    rs.closeRecordStore();
                } else {
                    readRecord(rs, -1, RECORD_TYPE_COMMON);
                    rs.closeRecordStore();
                }
            } catch (Exception e) {
                System.out.println("ERROR WHEN READ RECORD222222222222");
            }
        }
    }

    /**
     * Returns null when the store cannot be opened, when the map has no record yet, or when
     * reading throws. Otherwise it returns the saved star count per level.
     */
    public static int[] readRecordLevel(int map) {
        int[] stars = null;
        RecordStore rs = getRecord(RECORD_TYPE_LEVELSAVE);
        if (rs == null) {
            return null;
        }
        try {
            if (rs.getNumRecords() <= 0 || map > rs.getNumRecords()) {
                rs.closeRecordStore();
            } else {
                stars = readRecord(rs, map, RECORD_TYPE_LEVELSAVE);
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println("ERROR WHEN READ RECORD1111111111111");
        }
        return stars;
    }
}
