package com.dorlabex.documentscanner.app;

import android.graphics.Bitmap;

class EditPreviewUpdateRunnable implements Runnable {
	final Bitmap bitmap;
	final EditActivity.BinarizeFilterTask task;

	EditPreviewUpdateRunnable(EditActivity.BinarizeFilterTask task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		Zc.a_2.c.setImageBitmap(this.bitmap);
	}
}
