/*
 * Plays the load animation and opens PaperCropActivity for a result with request code 1, first
 * setting ScanSession.retaking to true, unlike the home scan button, which clears it.
 */
package com.dorlabex.documentscanner.app;

import android.content.Intent;
import android.view.View;

import com.dorlabex.documentscanner.app.util.ScanSession;

class EditCropClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditCropClickListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		view.startAnimation(activity.loadAnimation);
		ScanSession.retaking = true;
		activity.startActivityForResult(new Intent(activity, PaperCropActivity.class), 1);
	}
}
