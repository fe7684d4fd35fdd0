// Plain stand-in for the ad SDK: no network, never fills (see README).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class q_2 implements a_2 {
    private t_2 listener;

    public q_2(Context context, String placementId) {
    }

    public void a(t_2 listener) {
        this.listener = listener;
    }

    public void b() {
        final t_2 l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.a(this, new h_2(1000, "Network Error")));
        }
    }

    public boolean a() {
        return false;
    }

    public void c() {
    }
}
