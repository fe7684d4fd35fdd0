// Plain stand-in for the ad SDK: no network, never fills (see README).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, which requests an ad over the network, this stub never loads. It posts
     * onError with code 1000 to the main looper, and only if a listener was set beforehand.
     */
    public void loadAd() {
        final InterstitialAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onError(this, new AdError(1000, "Network Error")));
        }
    }

    /**
     * Always false in this stub, and show() does nothing.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
