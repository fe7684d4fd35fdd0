/*
 * Runs a fresh GrayscaleFilterTask, an inner task of EditActivity, each time the grayscale view is
 * clicked.
 */
package com.dorlabex.documentscanner.app;

import android.view.View;

class EditGrayscaleClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditGrayscaleClickListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.new GrayscaleFilterTask().execute();
	}
}
