package com.dorlabex.documentscanner.app;

import android.view.View;

class EditThirdTaskClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditThirdTaskClickListener(EditActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each click creates its own task because an AsyncTask instance may run only once.
	 */
	@Override
	public void onClick(View view) {
		activity.new GrayscaleFilterTask().execute();
	}
}
