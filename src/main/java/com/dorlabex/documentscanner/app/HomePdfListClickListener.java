/*
 * Plays the slide animation on the clicked view and opens PdfListActivity with no extras.
 */
package com.dorlabex.documentscanner.app;

import android.content.Intent;
import android.view.View;

class HomePdfListClickListener implements View.OnClickListener {
	final HomeActivity activity;

	HomePdfListClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.startAnimation(activity.slideAnimation);
		activity.startActivity(new Intent(activity, PdfListActivity.class));
	}
}
