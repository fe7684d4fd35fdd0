/*
 * Plays the home screen's slide animation on the tapped view, then opens the PDF at the activity's
 * secondPath through the shared openPdf helper.
 */
package com.dorlabex.documentscanner.app;

import android.view.View;

class HomeOpenSecondPdfClickListener implements View.OnClickListener {
	final HomeActivity activity;

	HomeOpenSecondPdfClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.startAnimation(activity.slideAnimation);
		HomeOpenPdfClickListener.openPdf(activity, activity.secondPath);
	}
}
