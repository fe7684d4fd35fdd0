package com.dorlabex.documentscanner.app;

import com.google.android.gms.ads.AdListener;

class PdfListAdFailureListener extends AdListener {
	final PdfListActivity activity;

	PdfListAdFailureListener(PdfListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Ignores the error code; onAdOpened() only calls the superclass.
	 */
	@Override
	public void onAdFailedToLoad(int errorCode) {
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
	}
}
