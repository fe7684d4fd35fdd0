/*
 * Puts the bitmap given at construction into the shared PagePagerAdapter.currentImage view when
 * run, so it must be run on the UI thread.
 */
package com.dorlabex.documentscanner.app;

import adapter.PagePagerAdapter;

import android.graphics.Bitmap;

class EditPreviewUpdateRunnable implements Runnable {
	final Bitmap bitmap;
	final EditActivity.SoftBinarizeFilterTask task;

	EditPreviewUpdateRunnable(EditActivity.SoftBinarizeFilterTask task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		PagePagerAdapter.currentImage.setImageBitmap(this.bitmap);
	}
}
