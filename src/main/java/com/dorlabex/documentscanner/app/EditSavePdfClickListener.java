/*
 * Opens the PDF-naming dialog through EditActivity.showPdfNameDialog each time the save view is
 * clicked.
 */
package com.dorlabex.documentscanner.app;

import android.view.View;

class EditSavePdfClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditSavePdfClickListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showPdfNameDialog();
	}
}
