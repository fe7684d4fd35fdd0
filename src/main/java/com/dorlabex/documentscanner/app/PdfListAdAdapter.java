package com.dorlabex.documentscanner.app;

import com.google.android.gms.ads.VideoController.a_2;

/**
 * Overrides a() only to call the superclass and adds no behaviour.
 */
class PdfListAdAdapter extends a_2 {
	final PdfListActivity activity;

	PdfListAdAdapter(PdfListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		super.a();
	}
}
