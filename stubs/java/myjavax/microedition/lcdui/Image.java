// Stand-in for the MIDP 2.0 javax.microedition.lcdui.Image, held as an android.graphics.Bitmap.
package myjavax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gameloft.android.wrapper.Utils;

import java.io.IOException;
import java.io.InputStream;

public class Image {
    private final Bitmap bitmap;

    private Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Loads a png from the app's assets; a leading "/" is dropped. */
    public static Image createImage(String name) throws IOException {
        InputStream in = Utils.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("no image " + name);
        }
        Bitmap bitmap;
        try (in) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode image " + name);
        }
        return new Image(bitmap);
    }

    /** A new image of the w x h region at (x, y) of src, with a MIDP transform (0..7). */
    public static Image createImage(Image src, int x, int y, int w, int h, int transform) {
        boolean swap = transform >= 4;
        Bitmap bitmap = Bitmap.createBitmap(swap ? h : w, swap ? w : h, Bitmap.Config.ARGB_8888);
        new Graphics(bitmap).drawRegion(src, x, y, w, h, transform, 0, 0, Graphics.TOP | Graphics.LEFT);
        return new Image(bitmap);
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    Bitmap getBitmap() {
        return bitmap;
    }
}
