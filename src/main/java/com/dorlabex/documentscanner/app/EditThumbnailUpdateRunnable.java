/*
 * Sets the bitmap captured at construction on the shared PagePagerAdapter.currentImage view when
 * run; like any view change, it needs the UI thread.
 */
package com.dorlabex.documentscanner.app;

import adapter.PagePagerAdapter;

import android.graphics.Bitmap;

class EditThumbnailUpdateRunnable implements Runnable {
	final Bitmap bitmap;
	final EditActivity.MediumBinarizeFilterTask task;

	EditThumbnailUpdateRunnable(EditActivity.MediumBinarizeFilterTask task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		PagePagerAdapter.currentImage.setImageBitmap(this.bitmap);
	}
}
