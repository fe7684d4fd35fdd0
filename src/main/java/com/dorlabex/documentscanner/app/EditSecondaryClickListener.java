package com.dorlabex.documentscanner.app;

import android.view.View;

class EditSecondaryClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditSecondaryClickListener(EditActivity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the page title dialog and changes nothing else.
	 */
	@Override
	public void onClick(View view) {
		activity.showPageTitleDialog();
	}
}
