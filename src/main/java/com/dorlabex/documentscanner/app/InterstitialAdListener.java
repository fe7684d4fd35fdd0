package com.dorlabex.documentscanner.app;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
	final PaperCropActivity activity;

	InterstitialAdListener(PaperCropActivity activity) {
		this.activity = activity;
	}

	/**
	 * A closed interstitial is replaced by the next one.
	 */
	@Override
	public void onAdClosed() {
		activity.loadInterstitial();
	}
}
