/*
 * Sets the keyboard's text and number mode, taps computed key centres, and checks the typed text,
 * the y where the input line draws it, and that an over-limit key is refused.
 */
package com.pelvoto.bubbleball;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import myjavax.microedition.lcdui.Graphics;

import org.junit.Test;

/** The on-screen keyboard: number entry and the line that shows what is typed. */
public class KeyBoardTest extends GameTestBase {

    /** Releases a touch on key i (0..39) at its centre, where getKeyBoardSelect finds it. */
    private static void tapKey(int i) {
        // The left margin halves the screen width left over after NUM_COL keys and two pixels per
        // key; key i then sits in column i % 10, so key 8 is column 8.
        int x = ((CGame.SCRW - (KeyBoard.NUM_COL * KeyBoard.sizeW + (KeyBoard.NUM_COL << 1))) >> 1)
                + (i % 10) * (KeyBoard.sizeW + KeyBoard.SPACE_BUTTON) + KeyBoard.sizeW / 2;
        // The key rows end at the bottom of the screen, and key i sits in row i / 10.
        int y = CGame.SCRH - KeyBoard.NUM_ROW * (KeyBoard.sizeH + KeyBoard.SPACE_BUTTON)
                + (i / 10) * (KeyBoard.sizeH + KeyBoard.SPACE_BUTTON) + KeyBoard.sizeH / 2;
        KeyBoard.updateTouch(x, y, 1);
    }

    @Test
    public void numbersPastTheIntRangeAreTypedAndShownInTheInputBox() throws Exception {
        launch();
        stopGameThread();
        KeyBoard.setText("9999999999");
        KeyBoard.setKeyBoard(KeyBoard.MODE_NUMBER, -1, -1);
        KeyBoard.showKeyBoard();
        tapKey(8); // "9", with no limit
        assertEquals("99999999999", KeyBoard.getText());

        List<Integer> ys = new ArrayList<>();
        Sprite font = Data.FONT[1];
        Data.FONT[1] = new Sprite("fontsmallanu.anu") {
            @Override
            public void drawString(Graphics g, String str, int x, int y, int align) {
                if (str.startsWith("99")) ys.add(y);
            }
        };
        KeyBoard.paint(activity.game._g);
        // The shared font is put back before the assertions, so a failing check cannot leave the
        // recording stub in Data.FONT.
        Data.FONT[1] = font;
        int top = KeyBoard.POSY_START + KeyBoard.STAR_SHOW_Y;
        assertTrue("text drawn at y " + ys, ys.size() == 1 && ys.get(0) >= top
                && ys.get(0) + font.getCharHeight('9') <= top + KeyBoard.SHOW_HEIGHT - 2 * KeyBoard.STAR_SHOW_Y);

        KeyBoard.setText("99");
        // With a limit of 100, typing a third 9 would give 999.
        KeyBoard.setKeyBoard(KeyBoard.MODE_NUMBER, -1, 100);
        tapKey(8); // 999 is over the limit
        assertEquals("99", KeyBoard.getText());
        assertTrue(KeyBoard.overlay.isShowed);
    }
}
