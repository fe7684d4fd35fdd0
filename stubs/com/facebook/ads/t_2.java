// Plain stand-in for the ad SDK: no network, never fills (see README).
package com.facebook.ads;

public interface t_2 {
    void a(a_2 ad, h_2 error);

    void a(a_2 ad);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}
