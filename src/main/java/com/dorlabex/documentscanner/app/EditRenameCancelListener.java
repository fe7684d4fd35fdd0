/*
 * Dialog button handler whose onClick is empty, so choosing it leaves EditActivity.folderName
 * unchanged and starts no save.
 */
package com.dorlabex.documentscanner.app;

import android.content.DialogInterface;

class EditRenameCancelListener implements DialogInterface.OnClickListener {
	final EditActivity activity;

	EditRenameCancelListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
