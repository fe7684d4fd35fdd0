package com.dorlabex.documentscanner.app;

import com.google.android.gms.ads.VideoController.a_2;

/**
 * Overrides a() only to call the superclass and adds no behaviour.
 */
class HomeAdAdapter extends a_2 {
	final HomeActivity activity;

	HomeAdAdapter(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		super.a();
	}
}
