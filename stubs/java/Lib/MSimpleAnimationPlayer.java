// Stand-in for the sprite library's Lib.MSimpleAnimationPlayer: plays one animation of an
// MSpriteData at a position, one update() a tick.
package Lib;

import java.util.ArrayList;

import myjavax.microedition.lcdui.Graphics;

public class MSimpleAnimationPlayer {
    private final MSpriteData data;
    private int spriteX;
    private int spriteY;
    private int animation;
    private int frame;
    private int tick;
    private int loopOffset = -1;
    private boolean playing = true;

    public MSimpleAnimationPlayer(MSpriteData data, int x, int y) {
        this.data = data;
        spriteX = x;
        spriteY = y;
    }

    public MSpriteData getData() {
        return data;
    }

    public void setAnimation(int animation) {
        this.animation = animation;
        frame = 0;
        tick = 0;
        playing = true;
    }

    public void setFrame(int frame) {
        this.frame = frame;
        tick = 0;
        playing = true;
    }

    /** -1 plays the animation once; n >= 0 goes back to frame n after the last frame. */
    public void setLoopOffset(int loopOffset) {
        this.loopOffset = loopOffset;
    }

    public void setSpriteX(int x) {
        spriteX = x;
    }

    public void setSpriteY(int y) {
        spriteY = y;
    }

    /** One tick: after its TICKS ticks a frame gives way to the next. */
    public void update() {
        if (!playing) {
            return;
        }
        ArrayList<MSpriteData.Frame> frames = data.animations.get(animation);
        tick++;
        if (tick < frames.get(frame).ticks) {
            return;
        }
        tick = 0;
        if (frame + 1 < frames.size()) {
            frame++;
        } else if (loopOffset >= 0) {
            frame = loopOffset;
        } else {
            playing = false;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void drawFrame(Graphics g) {
        drawFrame(g, frame);
    }

    /** Draws that frame of the current animation at the sprite position. */
    public void drawFrame(Graphics g, int frame) {
        for (int[] p : data.animations.get(animation).get(frame).pieces) {
            g.drawRegion(data.image, p[0], p[1], p[2], p[3], p[6], spriteX + p[4], spriteY + p[5],
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    /** A new {x, y, w, h}: the i-th collision rect of that frame of the current animation. */
    public int[] getCollisionRect(int frame, int i) {
        return data.animations.get(animation).get(frame).rects.get(i).clone();
    }
}
