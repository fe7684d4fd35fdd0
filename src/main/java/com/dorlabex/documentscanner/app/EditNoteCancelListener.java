/*
 * Dialog button handler whose onClick does nothing, so pressing it leaves ScanSession.pageTitles
 * and the current page unchanged.
 */
package com.dorlabex.documentscanner.app;

import android.content.DialogInterface;

class EditNoteCancelListener implements DialogInterface.OnClickListener {
	final EditActivity activity;

	EditNoteCancelListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
