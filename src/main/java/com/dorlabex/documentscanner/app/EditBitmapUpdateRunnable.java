/*
 * Shows a bitmap captured at construction in the shared PagePagerAdapter.currentImage view when
 * run; it touches a view, so it must run on the UI thread.
 */
package com.dorlabex.documentscanner.app;

import adapter.PagePagerAdapter;

import android.graphics.Bitmap;

class EditBitmapUpdateRunnable implements Runnable {
	final Bitmap bitmap;
	final EditActivity.GrayscaleFilterTask task;

	EditBitmapUpdateRunnable(EditActivity.GrayscaleFilterTask task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		PagePagerAdapter.currentImage.setImageBitmap(this.bitmap);
	}
}
