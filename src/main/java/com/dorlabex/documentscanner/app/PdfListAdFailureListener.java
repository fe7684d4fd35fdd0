package com.dorlabex.documentscanner.app;

import com.google.android.gms.ads.b_2;

class PdfListAdFailureListener extends b_2 {
	final PdfListActivity activity;

	PdfListAdFailureListener(PdfListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Ignores the int code; d() only calls the superclass.
	 */
	@Override
	public void a(int i) {
	}

	@Override
	public void d() {
		super.d();
	}
}
