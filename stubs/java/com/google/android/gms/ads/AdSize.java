// Stand-in for the Google mobile ads SDK (com.google.android.gms.ads.AdSize): a plain stand-in
// with no ad service behind it; it never shows an ad.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    // In dp.
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
