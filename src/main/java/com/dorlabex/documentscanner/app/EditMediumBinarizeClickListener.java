/*
 * Starts a new MediumBinarizeFilterTask on the edit activity on every click, so repeated clicks
 * each run their own task.
 */
package com.dorlabex.documentscanner.app;

import android.view.View;

class EditMediumBinarizeClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditMediumBinarizeClickListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.new MediumBinarizeFilterTask().execute();
	}
}
