package com.dorlabex.documentscanner.app;

import android.view.View;

class EditFourthTaskClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditFourthTaskClickListener(EditActivity activity) {
		this.activity = activity;
	}

	/**
	 * A fresh task per click, since an AsyncTask cannot be executed a second time.
	 */
	@Override
	public void onClick(View view) {
		activity.new ThresholdFilterTask().execute();
	}
}
