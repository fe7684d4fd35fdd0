// Plain stand-in for the ad SDK: no network, never fills (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i_2 {
    private String adUnitId;
    private b_2 listener;

    public i_2(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void a(AdRequest request) {
        final b_2 l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.a(2));
        }
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
