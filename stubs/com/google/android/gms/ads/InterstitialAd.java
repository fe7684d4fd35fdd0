// Plain stand-in for the ad SDK: no network, never fills (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, which requests an ad over the network, this stub always posts
     * onAdFailedToLoad(2) to the main looper, and only if a listener was set first.
     */
    public void loadAd(AdRequest request) {
        final AdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdFailedToLoad(2));
        }
    }

    /**
     * Always false in this stub, and show() does nothing, so no interstitial ever appears.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
