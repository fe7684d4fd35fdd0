/*
 * Starts PaperCropActivity for a new scan: ScanSession.retaking is cleared first, the opposite of
 * the edit screen's crop button, which sets it before opening the same activity.
 */
package com.dorlabex.documentscanner.app;

import android.content.Intent;
import android.view.View;

import com.dorlabex.documentscanner.app.util.ScanSession;

class HomeScanClickListener implements View.OnClickListener {
	final HomeActivity activity;

	HomeScanClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.startAnimation(activity.slideAnimation);
		ScanSession.retaking = false;
		activity.startActivity(new Intent(activity, PaperCropActivity.class));
	}
}
