/*
 * Each click builds a new HardBinarizeFilterTask, an inner class bound to the held EditActivity,
 * and calls its execute().
 */
package com.dorlabex.documentscanner.app;

import android.view.View;

class EditHardBinarizeClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditHardBinarizeClickListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.new HardBinarizeFilterTask().execute();
	}
}
