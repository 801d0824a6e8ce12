// Stand-in for the MIDP 2.0 javax.microedition.lcdui.Graphics API, drawn with android.graphics.Canvas.
package myjavax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

public class Graphics {
    public static final int HCENTER = 1;
    public static final int VCENTER = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;

    private final android.graphics.Canvas canvas;
    private final Paint paint = new Paint(0);
    private final Matrix matrix = new Matrix();
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private final float[] values = new float[9];

    Graphics(Bitmap bitmap) {
        canvas = new android.graphics.Canvas(bitmap);
        canvas.save();
    }

    /** Replaces the clip (MIDP does not intersect it with the previous one). */
    public void setClip(int x, int y, int w, int h) {
        canvas.restore();
        canvas.save();
        canvas.clipRect(x, y, x + w, y + h);
    }

    public void setColor(int rgb) {
        paint.setColor(0xFF000000 | rgb);
    }

    public void fillRect(int x, int y, int w, int h) {
        if (w > 0 && h > 0) {
            canvas.drawRect(x, y, x + w, y + h, paint);
        }
    }

    /** The outline covers w + 1 by h + 1 pixels, as in MIDP. */
    public void drawRect(int x, int y, int w, int h) {
        if (w < 0 || h < 0) {
            return;
        }
        fillRect(x, y, w + 1, 1);
        fillRect(x, y + h, w + 1, 1);
        fillRect(x, y + 1, 1, h - 1);
        fillRect(x + w, y + 1, 1, h - 1);
    }

    /**
     * Draws the w x h region at (xSrc, ySrc) of src with a MIDP transform (Sprite.TRANS_* numbers,
     * 0..7); the anchor applies to the transformed size.
     */
    public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform,
            int xDst, int yDst, int anchor) {
        boolean swap = transform >= 4;
        int tw = swap ? h : w;
        int th = swap ? w : h;
        if ((anchor & HCENTER) != 0) {
            xDst -= tw / 2;
        } else if ((anchor & RIGHT) != 0) {
            xDst -= tw;
        }
        if ((anchor & VCENTER) != 0) {
            yDst -= th / 2;
        } else if ((anchor & BOTTOM) != 0) {
            yDst -= th;
        }
        // Maps a point (u, v) of the region (0..w, 0..h) to (a*u + b*v + c, d*u + e*v + f).
        float a = 0, b = 0, c = 0, d = 0, e = 0, f = 0;
        switch (transform) {
            case 0: // none
                a = 1; e = 1;
                break;
            case 1: // mirror, rot 180: flipped upside down
                a = 1; e = -1; f = h;
                break;
            case 2: // mirror: flipped left to right
                a = -1; c = w; e = 1;
                break;
            case 3: // rot 180
                a = -1; c = w; e = -1; f = h;
                break;
            case 4: // mirror, rot 270: transposed
                b = 1; d = 1;
                break;
            case 5: // rot 90 clockwise
                b = -1; c = h; d = 1;
                break;
            case 6: // rot 270 clockwise
                b = 1; d = -1; f = w;
                break;
            case 7: // mirror, rot 90
                b = -1; c = h; d = -1; f = w;
                break;
            default:
                throw new IllegalArgumentException("transform " + transform);
        }
        values[0] = a;
        values[1] = b;
        values[2] = c + xDst;
        values[3] = d;
        values[4] = e;
        values[5] = f + yDst;
        values[6] = 0;
        values[7] = 0;
        values[8] = 1;
        matrix.setValues(values);
        srcRect.set(xSrc, ySrc, xSrc + w, ySrc + h);
        dstRect.set(0, 0, w, h);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(src.getBitmap(), srcRect, dstRect, paint);
        canvas.restore();
    }
}
