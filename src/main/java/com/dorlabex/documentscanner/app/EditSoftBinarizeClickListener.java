/*
 * Starts a new SoftBinarizeFilterTask from the edit activity on every click of the soft binarize
 * view.
 */
package com.dorlabex.documentscanner.app;

import android.view.View;

class EditSoftBinarizeClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditSoftBinarizeClickListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.new SoftBinarizeFilterTask().execute();
	}
}
