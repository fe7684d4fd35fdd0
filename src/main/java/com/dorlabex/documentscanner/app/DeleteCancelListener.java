package com.dorlabex.documentscanner.app;

import android.view.View;

final class DeleteCancelListener implements View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		
		// Dismisses PdfListActivity's static deleteDialog; this listener keeps no activity
		// reference.
		PdfListActivity.deleteDialog.dismiss();
	}
}
