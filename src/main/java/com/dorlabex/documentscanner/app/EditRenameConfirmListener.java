/*
 * Confirm handler for the name dialog: stores the entered text in the static
 * EditActivity.folderName, then starts a new SavePdfTask, so the name is set before the task
 * begins.
 */
package com.dorlabex.documentscanner.app;

import android.content.DialogInterface;
import android.widget.EditText;

class EditRenameConfirmListener implements DialogInterface.OnClickListener {
	final EditActivity activity;
	final EditText text;

	EditRenameConfirmListener(EditActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditActivity.folderName = text.getText().toString();
		activity.new SavePdfTask().execute();
	}
}
