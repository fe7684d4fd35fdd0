package com.dorlabex.documentscanner.app;

import android.graphics.Bitmap;

class EditBitmapUpdateRunnable implements Runnable {
	final Bitmap bitmap;
	final EditActivity.PlainFilterTask task;

	EditBitmapUpdateRunnable(EditActivity.PlainFilterTask task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		Zc.a_2.c.setImageBitmap(this.bitmap);
	}
}
