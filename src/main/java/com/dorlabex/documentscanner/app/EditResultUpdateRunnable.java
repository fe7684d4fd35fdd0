/*
 * Shows the bitmap given at construction in the shared PagePagerAdapter.currentImage view when
 * run; being a view update, it belongs on the UI thread.
 */
package com.dorlabex.documentscanner.app;

import adapter.PagePagerAdapter;

import android.graphics.Bitmap;

class EditResultUpdateRunnable implements Runnable {
	final Bitmap bitmap;
	final EditActivity.HardBinarizeFilterTask task;

	EditResultUpdateRunnable(EditActivity.HardBinarizeFilterTask task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		PagePagerAdapter.currentImage.setImageBitmap(this.bitmap);
	}
}
