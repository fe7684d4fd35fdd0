/*
 * Handles the clear-session choice of the exit dialog: closes the dialog, empties six ScanSession
 * page lists and finishes EditActivity without animation.
 */
package com.dorlabex.documentscanner.app;

import android.view.View;

import com.dorlabex.documentscanner.app.util.ScanSession;

class EditClearSessionClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditClearSessionClickListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Closed first so the dialog is not left showing over an activity that is about to finish.
		activity.exitDialog.dismiss();
		// Passing each list to its own removeAll empties it of every entry.
		ScanSession.sourceBitmaps.removeAll(ScanSession.sourceBitmaps);
		ScanSession.processedBitmaps.removeAll(ScanSession.processedBitmaps);
		ScanSession.filteredBitmaps.removeAll(ScanSession.filteredBitmaps);
		ScanSession.pageBitmaps.removeAll(ScanSession.pageBitmaps);
		ScanSession.matrices.removeAll(ScanSession.matrices);
		ScanSession.pageTitles.removeAll(ScanSession.pageTitles);
		activity.finishWithoutAnimation();
	}
}
