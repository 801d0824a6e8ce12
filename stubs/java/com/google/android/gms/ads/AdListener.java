// Stand-in for the Google mobile ads SDK (com.google.android.gms.ads.AdListener): a plain stand-in
// with no ad service behind it; it never shows an ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
