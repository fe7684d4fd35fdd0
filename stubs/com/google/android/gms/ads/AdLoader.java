// Plain stand-in for the ad SDK: no network, never fills (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private static UnifiedNativeAd testAd;

    private final UnifiedNativeAd.a_2 loadedListener;
    private final b_2 adListener;

    private AdLoader(UnifiedNativeAd.a_2 loadedListener, b_2 adListener) {
        this.loadedListener = loadedListener;
        this.adListener = adListener;
    }

    public static void setTestAd(UnifiedNativeAd ad) {
        testAd = ad;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            UnifiedNativeAd ad = testAd;
            testAd = null;
            if (ad != null) {
                if (loadedListener != null) {
                    loadedListener.a(ad);
                }
            } else if (adListener != null) {
                adListener.a(2);
            }
        });
    }

    public static class Builder {
        private UnifiedNativeAd.a_2 loadedListener;
        private b_2 adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder a(UnifiedNativeAd.a_2 loadedListener) {
            this.loadedListener = loadedListener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder a(b_2 adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(loadedListener, adListener);
        }
    }
}
