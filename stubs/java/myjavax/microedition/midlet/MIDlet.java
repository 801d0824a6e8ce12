// Stand-in for the MIDP 2.0 javax.microedition.midlet.MIDlet, run as an android.app.Activity.
package myjavax.microedition.midlet;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;

import myjavax.microedition.lcdui.Display;

public abstract class MIDlet extends Activity {
    private static MIDlet instance;

    /** The running MIDlet, the context the other stand-ins load assets and files with. */
    public static MIDlet getInstance() {
        return instance;
    }

    protected abstract void startApp();

    protected abstract void pauseApp();

    protected abstract void destroyApp(boolean unconditional);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        startApp();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Display.getDisplay(this).hideCurrent();
        pauseApp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Display.getDisplay(this).showCurrent();
    }

    /** Ends the MIDlet as its VM would end: the activity finishes and the app's process goes. */
    public final void notifyDestroyed() {
        runOnUiThread(() -> {
            finish();
            Process.killProcess(Process.myPid());
        });
    }
}
