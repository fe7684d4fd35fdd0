// Plain stand-in for the ad SDK: no network, never fills (see README).
package com.facebook.ads;

public interface Ad {
}
