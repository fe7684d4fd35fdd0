package com.dorlabex.documentscanner.app;

import android.view.View;

class EditRetakeClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditRetakeClickListener(EditActivity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the PDF name dialog and does nothing else.
	 */
	@Override
	public void onClick(View view) {
		activity.showPdfNameDialog();
	}
}
