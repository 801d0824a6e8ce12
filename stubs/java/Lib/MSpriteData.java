// Stand-in for the sprite library's Lib.MSpriteData: a sprite's image and its parsed animations.
package Lib;

import java.util.ArrayList;

import myjavax.microedition.lcdui.Image;

public class MSpriteData {
    /** One frame: pieces as {x, y, w, h, dx, dy, transform} (image region, offset), rects as {x, y, w, h}. */
    static class Frame {
        final int ticks;
        final ArrayList<int[]> pieces = new ArrayList<>();
        final ArrayList<int[]> rects = new ArrayList<>();

        Frame(int ticks) {
            this.ticks = ticks;
        }
    }

    final Image image;
    final ArrayList<ArrayList<Frame>> animations;

    MSpriteData(Image image, ArrayList<ArrayList<Frame>> animations) {
        this.image = image;
        this.animations = animations;
    }
}
