// Stand-in for the Android J2ME wrapper's com.gameloft.android.wrapper.Utils: resources are the app's assets.
package com.gameloft.android.wrapper;

import java.io.IOException;
import java.io.InputStream;

import myjavax.microedition.midlet.MIDlet;

public class Utils {
    /** The asset at path (a leading "/" is dropped), or null if there is none. */
    public static InputStream getResourceAsStream(String path) {
        String name = path.startsWith("/") ? path.substring(1) : path;
        try {
            return MIDlet.getInstance().getAssets().open(name);
        } catch (IOException e) {
            return null;
        }
    }
}
