/*
 * Confirm handler for the note dialog: copies the text from the given EditText into
 * ScanSession.pageTitles at the edit activity's current page, replacing whatever title was stored
 * there.
 */
package com.dorlabex.documentscanner.app;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dorlabex.documentscanner.app.util.ScanSession;

class EditNoteConfirmListener implements DialogInterface.OnClickListener {
	final EditActivity activity;
	final EditText text;

	EditNoteConfirmListener(EditActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// set() throws unless pageTitles already has an entry at currentPage.
		ScanSession.pageTitles.set(activity.currentPage, text.getText().toString());
	}
}
