// Stand-in for the MIDP 2.0 javax.microedition.lcdui.Display: shows a Canvas as the activity's view.
package myjavax.microedition.lcdui;

import android.os.Looper;

import myjavax.microedition.midlet.MIDlet;

public class Display {
    private static Display display;

    private final MIDlet midlet;
    private Canvas current;

    private Display(MIDlet midlet) {
        this.midlet = midlet;
    }

    public static synchronized Display getDisplay(MIDlet midlet) {
        if (display == null || display.midlet != midlet) {
            display = new Display(midlet);
        }
        return display;
    }

    public void setCurrent(Canvas canvas) {
        current = canvas;
        Runnable show = () -> {
            midlet.setContentView(canvas.getView());
            canvas.getView().requestFocus();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            midlet.runOnUiThread(show);
        }
    }

    /** Called by MIDlet when the activity pauses. */
    public void hideCurrent() {
        if (current != null) {
            current.deliverHideNotify();
        }
    }

    /** Called by MIDlet when the activity resumes. */
    public void showCurrent() {
        if (current != null) {
            current.deliverShowNotify();
        }
    }
}
