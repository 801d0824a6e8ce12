// Stand-in for the MIDP 2.0 javax.microedition.lcdui.Canvas: an Android View showing an offscreen
// image of a fixed virtual size, scaled to the view; touches and keys are passed back in MIDP terms.
package myjavax.microedition.lcdui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import myjavax.microedition.midlet.MIDlet;

public abstract class Canvas {
    private final Object lock = new Object();
    private final CanvasView view;
    private Bitmap bitmap;
    private Graphics graphics;

    public Canvas() {
        view = new CanvasView(MIDlet.getInstance());
    }

    protected abstract void paint(Graphics g);

    protected void keyPressed(int keyCode) {
    }

    protected void keyReleased(int keyCode) {
    }

    protected void keyRepeated(int keyCode) {
    }

    protected void pointerPressed(int x, int y) {
    }

    protected void pointerDragged(int x, int y) {
    }

    protected void pointerReleased(int x, int y) {
    }

    protected void hideNotify() {
    }

    protected void showNotify() {
    }

    public void setFullScreenMode(boolean mode) {
        // The view always fills the activity; there is nothing else to hide.
    }

    /** Makes the offscreen image of w x h that paint() draws on; the view shows it scaled. */
    public void forceSetScale(int w, int h) {
        synchronized (lock) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            graphics = new Graphics(bitmap);
        }
    }

    /** Paints the frame into the offscreen image now and asks the view to show it. */
    public void repaint() {
        // The frame is painted at once on the calling thread, whereas a MIDP repaint() only queues
        // a request and paint() runs later on the event thread.
        synchronized (lock) {
            if (graphics != null) {
                paint(graphics);
            }
        }
        view.postInvalidate();
    }

    public View getView() {
        return view;
    }

    void deliverHideNotify() {
        synchronized (lock) {
            hideNotify();
        }
    }

    /**
     * Only Display.showCurrent, on activity resume, reaches this; setCurrent never does, whereas
     * MIDP calls showNotify just before the canvas becomes visible.
     */
    void deliverShowNotify() {
        synchronized (lock) {
            showNotify();
        }
    }

    private static int midpKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return 4;
            case KeyEvent.KEYCODE_DPAD_UP:
                return 1;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return 6;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return 2;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return 5;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return -8;
            case KeyEvent.KEYCODE_MENU:
                return -6;
            default:
                return 0;
        }
    }

    private class CanvasView extends View {
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Rect dst = new Rect();

        CanvasView(Context context) {
            super(context);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        @Override
        protected void onDraw(android.graphics.Canvas canvas) {
            synchronized (lock) {
                if (bitmap != null) {
                    dst.set(0, 0, getWidth(), getHeight());
                    canvas.drawBitmap(bitmap, null, dst, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            synchronized (lock) {
                if (bitmap == null || getWidth() <= 0 || getHeight() <= 0) {
                    return true;
                }
                int x = (int) (event.getX() * bitmap.getWidth() / getWidth());
                int y = (int) (event.getY() * bitmap.getHeight() / getHeight());
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        pointerPressed(x, y);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        pointerDragged(x, y);
                        break;
                    case MotionEvent.ACTION_UP:
                        pointerReleased(x, y);
                        break;
                    default:
                        break;
                }
            }
            return true;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            int key = midpKey(keyCode);
            if (key == 0) {
                return super.onKeyDown(keyCode, event);
            }
            synchronized (lock) {
                if (event.getRepeatCount() == 0) {
                    keyPressed(key);
                } else {
                    keyRepeated(key);
                }
            }
            return true;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            int key = midpKey(keyCode);
            if (key == 0) {
                return super.onKeyUp(keyCode, event);
            }
            synchronized (lock) {
                keyReleased(key);
            }
            return true;
        }
    }
}
