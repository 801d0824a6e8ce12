package com.pelvoto.bubbleball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.stream.Collectors;

import myjavax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends GameSteps {

    /** Loading fills its six slots, the sound question, Yes, the main menu. */
    @Test
    public void yesOnTheSoundQuestionTurnsSoundAndMusicOn() throws Exception {
        launch();
        assertEquals(CGame.MaxLoadingStep, CGame.loadingStep);
        tapDialogButton(0);
        waitFor(() -> CGame.curState == 3);
        assertTrue(CGame.soundEnable);
        assertTrue(CGame.musicEnable);
        assertEquals(Arrays.asList(Define.MAINMENU),
                Arrays.stream(CGame.menu.button).map(b -> b.text).collect(Collectors.toList()));
    }

    /** The game loop paces its frames at 50 ms, about 20 a second. */
    @Test
    public void framesArePacedAtFiftyMilliseconds() throws Exception {
        launch();
        int[] frames = {0};
        Sprite font = Data.FONT[1];
        Data.FONT[1] = new Sprite("fontsmallanu.anu") {
            @Override
            public void drawString(Graphics g, String str, int x, int y, int align) {
                if (str.contains("Sound")) frames[0]++;
                super.drawString(g, str, x, y, align);
            }
        };
        idle(1000);
        Data.FONT[1] = font;
        assertTrue(frames[0] + " frames in a second", frames[0] >= 5 && frames[0] <= 24);
    }

    /** The Exit soft key asks, Yes closes the app. */
    @Test
    public void exitSoftKeyAsksAndYesFinishes() throws Exception {
        launchToMenu(false);
        tapSoftKey();
        waitFor(() -> CGame.menu.overlay.isShowed);
        assertFalse(activity.isFinishing());
        tapDialogButton(0);
        waitFor(activity::isFinishing);
    }

    /** A hidden banner in the content frame; a transition asks for the interstitial. */
    @Test
    public void adsBannerHiddenAndInterstitialAskedAtTransition() throws Exception {
        launchToMenu(false);
        FrameLayout content = activity.findViewById(android.R.id.content);
        AdView banner = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof RelativeLayout && ((ViewGroup) child).getChildAt(0) instanceof AdView) {
                banner = (AdView) ((ViewGroup) child).getChildAt(0);
            }
        }
        assertTrue("no ads layout with an AdView in the content frame", banner != null);
        assertEquals(View.GONE, banner.getVisibility());

        ShadowLog.clear();
        key(KeyEvent.KEYCODE_BACK); // the exit question calls showFullScreenAds
        waitFor(() -> CGame.menu.overlay.isShowed);
        idle(100);
        assertTrue(ShadowLog.getLogsForTag("Ads").stream()
                .anyMatch(l -> l.msg.startsWith("onAdFailedToLoad")));
        tapDialogButton(1);
        waitFor(() -> !CGame.menu.overlay.isShowed);
        assertEquals(3, CGame.curState);
        assertFalse(activity.isFinishing());
    }

    /** Right/fire in the question, down/up/fire in the menu, back, left/fire in the exit question. */
    @Test
    public void keysMoveAndPress() throws Exception {
        launch();
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // No
        waitFor(() -> CGame.curState == 3);
        assertFalse(CGame.soundEnable || CGame.musicEnable);
        key(KeyEvent.KEYCODE_DPAD_DOWN); // Play
        key(KeyEvent.KEYCODE_DPAD_DOWN); // Option
        key(KeyEvent.KEYCODE_DPAD_DOWN); // Help
        key(KeyEvent.KEYCODE_DPAD_UP); // Option
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> CGame.curState == 4);
        key(KeyEvent.KEYCODE_BACK);
        waitFor(() -> CGame.curState == 3);
        key(KeyEvent.KEYCODE_BACK);
        waitFor(() -> CGame.menu.overlay.isShowed);
        key(KeyEvent.KEYCODE_DPAD_RIGHT); // No
        key(KeyEvent.KEYCODE_DPAD_LEFT); // Yes
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(activity::isFinishing);
    }
}
