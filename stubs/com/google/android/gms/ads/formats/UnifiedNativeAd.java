// Plain stand-in for the ad SDK: no network, never fills (see README).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;
import java.util.List;

public abstract class UnifiedNativeAd {
    public abstract String a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract NativeAd.Image e();

    public abstract List<NativeAd.Image> f();

    public abstract String g();

    public abstract Double h();

    public abstract String i();

    public abstract VideoController j();

    public interface a_2 {
        void a(UnifiedNativeAd ad);
    }
}
