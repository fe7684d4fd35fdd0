package com.dorlabex.documentscanner.app;

import com.google.android.gms.ads.b_2;

class NativeAdErrorListener extends b_2 {
	final HomeActivity activity;

	NativeAdErrorListener(HomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * With no ad the container stays empty.
	 */
	@Override
	public void a(int i) {
	}
}
