package com.pelvoto.bubbleball;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import myjavax.microedition.lcdui.Graphics;

import org.junit.Test;

/** Measuring and wrapping text with the game's small font. */
public class SpriteTest extends GameTestBase {

    @Test
    public void stringWidthIsTheSumOfTheAdvances() throws Exception {
        launch();
        stopGameThread();
        Sprite font = Data.FONT[1];
        String s = "Map 3/11";
        int sum = 0;
        for (char c : s.toCharArray()) sum += font.getCharWidth(c);
        assertTrue(font.getCharWidth('M') != font.getCharWidth('1'));
        assertEquals(sum, font.getStringSize(s));
        assertEquals(0, font.getStringSize(""));
    }

    @Test
    public void wrapBreaksAtTheLastSpaceBeforeTheWidthAndAtNewlines() throws Exception {
        launch();
        stopGameThread();
        List<String> lines = new ArrayList<>();
        Sprite font = new Sprite("fontsmallanu.anu") {
            @Override
            public void drawString(Graphics g, String str, int x, int y, int align) {
                lines.add(str + "@" + y);
            }
        };
        int h = font.getCharHeight('A');
        int w = font.getStringSize("aa bb cc d") - 1; // "aa bb cc" fits, the next word does not

        assertEquals(h, font.drawStringWrap(activity.game._g, "aa bb cc", 0, 100, w, 500, 0));
        assertEquals(List.of("aa bb cc@100"), lines);

        lines.clear();
        String text = "aa bb cc dd\nee";
        int height = font.drawStringWrap(activity.game._g, text, 0, 100, w, 500, 0);
        assertEquals(List.of("aa bb cc@100", "dd@" + (100 + h + 10), "ee@" + (100 + 2 * h + 10 + 20)), lines);
        assertEquals(3 * h + 10 + 20, height);
        assertEquals(height, font.getStringHeight(text, w, 500));
        assertEquals("a closing newline adds its gap only", h + 20, font.getStringHeight("aa\n", w, 500));

        // a word wider than the line breaks before the character that overflows
        lines.clear();
        font.drawStringWrap(activity.game._g, "xxxxxxxx", 0, 100, font.getStringSize("xxx"), 500, 0);
        assertEquals(List.of("xxx@100", "xxx@" + (100 + h + 10), "xx@" + (100 + 2 * h + 20)), lines);
    }
}
