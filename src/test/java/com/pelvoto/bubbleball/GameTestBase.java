package com.pelvoto.bubbleball;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import myjavax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts BubbleBallActivity as the launcher does, with the game's own thread running, and gives
 * touches and keys to its window. The game keeps its state in statics, so each start resets them
 * and each test ends the game thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w380dp-h640dp-port-xhdpi")
public abstract class GameTestBase {
    protected ActivityController<BubbleBallActivity> controller;
    protected BubbleBallActivity activity;

    /** Starts the app and waits for the sound question that follows the loading screen. */
    protected void launch() throws Exception {
        closeRecordStores();
        CGame.exitGame = false;
        CGame.loadingStep = 0;
        CGame.gamePause = false;
        CGame.soundEnable = CGame.musicEnable = false;
        SoftKey.resetSoftKey();
        Define.OPTIONS[2] = "Reset";
        SelectLevel.overlay = null;
        controller = Robolectric.buildActivity(BubbleBallActivity.class).setup();
        activity = controller.get();
        waitFor(() -> CGame.curState == 9);
    }

    /**
     * A new process starts with no record store open. Record leaves some open, and the stand-in
     * keeps open stores in a static map that would carry one test's progress into the next and
     * let a relaunch read memory instead of the saved files; close them as the process end would.
     */
    protected static void closeRecordStores() {
        for (String name : new String[] {"Common", "LevelSave"}) {
            try {
                RecordStore rs = RecordStore.openRecordStore(name, false);
                while (true) {
                    rs.closeRecordStore();
                }
            } catch (Exception e) {
                // closed, or never opened
            }
        }
    }

    /** Starts the app and answers the sound question, reaching the main menu. */
    protected void launchToMenu(boolean sound) throws Exception {
        launch();
        tapDialogButton(sound ? 0 : 1);
        waitFor(() -> CGame.curState == 3);
    }

    /** Ends the game thread, leaving the statics to the next start. */
    protected void stopGameThread() throws InterruptedException {
        CGame.exitGame = true;
        Thread.sleep(200);
    }

    @After
    public void endGame() throws InterruptedException {
        stopGameThread();
    }

    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(20);
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Real time passes for the game thread while the main looper runs what is posted to it. */
    protected void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    protected void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    protected void tap(int x, int y) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x, y);
        idle(60);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(120);
    }

    protected void drag(int x1, int y1, int x2, int y2) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 5; i++) {
            idle(20);
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
        }
        idle(20);
        touch(MotionEvent.ACTION_UP, x2, y2);
        idle(120);
    }

    protected void key(int androidKeyCode) throws InterruptedException {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, androidKeyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, androidKeyCode));
        idle(120);
    }

    /** Taps a button of a menu screen at its centre. */
    protected void tapMenu(String label) throws InterruptedException {
        for (Button b : CGame.menu.button) {
            if (b.text.equals(label)) {
                tap(b.x + b.w / 2, b.y + b.h / 2);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Taps button 0 (left) or 1 (right) of the centred two-button dialog, as OverlayConfirm lays it out. */
    protected void tapDialogButton(int index) throws InterruptedException {
        idle(150);
        int[] size = Data.ANIM_MENU[0].getCollisionRect(0, 0);
        int x = index == 0 ? (CGame.SCRW >> 1) - size[2] - 10 : (CGame.SCRW >> 1) + 10;
        int y = (CGame.SCRH >> 1) + 150 - size[3] - 10;
        tap(x + size[2] / 2, y + size[3] / 2);
    }

    /** Taps the right soft key (Exit, Back or Pause) where SoftKey places it. */
    protected void tapSoftKey() throws InterruptedException {
        tap(SoftKey.softKeyRightX + SoftKey.SOFTKEYWIDTH / 2, CGame.SCRH - 100);
    }
}
