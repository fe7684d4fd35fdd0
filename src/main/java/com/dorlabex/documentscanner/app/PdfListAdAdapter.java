package com.dorlabex.documentscanner.app;

import com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks;

/**
 * Overrides onVideoEnd() only to call the superclass and adds no behaviour.
 */
class PdfListAdAdapter extends VideoLifecycleCallbacks {
	final PdfListActivity activity;

	PdfListAdAdapter(PdfListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVideoEnd() {
		super.onVideoEnd();
	}
}
