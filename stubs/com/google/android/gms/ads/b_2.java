// Plain stand-in for the ad SDK: no network, never fills (see README).
package com.google.android.gms.ads;

public abstract class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }
}
