/*
 * Opens the page-title dialog through EditActivity.showPageTitleDialog whenever its view is
 * clicked.
 */
package com.dorlabex.documentscanner.app;

import android.view.View;

class EditPageTitleClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditPageTitleClickListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showPageTitleDialog();
	}
}
