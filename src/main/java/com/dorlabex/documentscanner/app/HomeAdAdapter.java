package com.dorlabex.documentscanner.app;

import com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks;

/**
 * Overrides onVideoEnd() only to call the superclass and adds no behaviour.
 */
class HomeAdAdapter extends VideoLifecycleCallbacks {
	final HomeActivity activity;

	HomeAdAdapter(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVideoEnd() {
		super.onVideoEnd();
	}
}
