// Plain stand-in for the ad SDK: no network, never fills (see README).
package com.google.android.gms.ads;

public class VideoController {
    private a_2 callbacks;

    public VideoController() {
    }

    public void a(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    public boolean a() {
        return false;
    }

    public abstract static class a_2 {
        public void a() {
        }
    }
}
