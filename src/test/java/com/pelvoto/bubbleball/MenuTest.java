package com.pelvoto.bubbleball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;

public class MenuTest extends GameSteps {

    /**
     * Music turns the music setting on and off (the menu's music, sound id 0, has no file,
     * as SoundPlayer says), Reset asks then resets progress, Back returns.
     */
    @Test
    public void optionsMusicResetAndBack() throws Exception {
        launchToMenu(false);
        CGame.map.levelUnlocked = 5;
        CGame.map.mapUnlocked = 3;
        tapMenu("Option");
        waitFor(() -> CGame.curState == 4);
        tapMenu("Music");
        assertTrue(CGame.musicEnable);
        tapMenu("Music");
        assertFalse(CGame.musicEnable);
        assertFalse(CGame.sound.isPlaying(SoundPlayer.CHANNEL_MUSIC));
        tapMenu("Reset");
        assertTrue(CGame.menu.overlay.isShowed);
        tapDialogButton(0);
        waitFor(() -> !CGame.menu.overlay.isShowed);
        assertEquals(1, CGame.map.levelUnlocked);
        assertEquals(1, CGame.map.mapUnlocked);
        tapSoftKey();
        waitFor(() -> CGame.curState == 3);
    }

    /** Help, right arrow to page 2, left arrow to page 1, Back. */
    @Test
    public void helpPagesAndBack() throws Exception {
        launchToMenu(false);
        tapMenu("Help");
        waitFor(() -> CGame.curState == 6);
        assertEquals(1, Help.curHelp);
        tapAt(Data.ANIM_BACKGROUND[6].getCollisionRect(0, 8), Data.ANIM_MENU[6].getCollisionRect(0, 0));
        assertEquals(2, Help.curHelp);
        tapAt(Data.ANIM_BACKGROUND[6].getCollisionRect(0, 7), Data.ANIM_MENU[5].getCollisionRect(0, 0));
        assertEquals(1, Help.curHelp);
        tapSoftKey();
        waitFor(() -> CGame.curState == 3);
    }

    /** More Game and Rate Me open the store. */
    @Test
    public void moreGameAndRateMeOpenTheStore() throws Exception {
        launchToMenu(false);
        tapMenu("More Game");
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market", more.getData().getScheme());
        tapMenu("Rate Me");
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());
    }

    /** With sound off a confirm plays nothing; once Sound is on it plays. */
    @Test
    public void confirmPlaysOnlyWithSoundOn() throws Exception {
        launchToMenu(false);
        assertFalse(CGame.soundEnable || CGame.musicEnable);
        press("Option");
        assertFalse(CGame.sound.isPlaying(SoundPlayer.CHANNEL_SFX));
        assertEquals(4, CGame.curState);
        press("Sound");
        assertTrue(CGame.soundEnable);
        assertTrue(CGame.sound.isPlaying(SoundPlayer.CHANNEL_SFX));
    }

    /** Presses and releases a menu button at once, so a short confirm sound is still playing. */
    private void press(String label) throws InterruptedException {
        idle(100);
        for (Button b : CGame.menu.button) {
            if (b.text.equals(label)) {
                touch(MotionEvent.ACTION_DOWN, b.x + b.w / 2, b.y + b.h / 2);
                touch(MotionEvent.ACTION_UP, b.x + b.w / 2, b.y + b.h / 2);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }
}
