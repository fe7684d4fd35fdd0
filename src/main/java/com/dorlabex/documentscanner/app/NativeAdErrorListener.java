package com.dorlabex.documentscanner.app;

import com.google.android.gms.ads.AdListener;

class NativeAdErrorListener extends AdListener {
	final HomeActivity activity;

	NativeAdErrorListener(HomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * With no ad the container stays empty.
	 */
	@Override
	public void onAdFailedToLoad(int errorCode) {
	}
}
