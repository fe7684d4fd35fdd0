package com.dorlabex.documentscanner.app;

import android.view.View;

class EditCancelClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditCancelClickListener(EditActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only dismisses exitDialog; the session lists stay as they are.
	 */
	@Override
	public void onClick(View view) {
		activity.exitDialog.dismiss();
	}
}
