package com.dorlabex.documentscanner.app;

import com.google.android.gms.ads.b_2;

class InterstitialAdListener extends b_2 {
	final PaperCropActivity activity;

	InterstitialAdListener(PaperCropActivity activity) {
		this.activity = activity;
	}

	/**
	 * A closed interstitial is replaced by the next one.
	 */
	@Override
	public void a() {
		activity.loadInterstitial();
	}
}
