package com.dorlabex.documentscanner.app;

import adapter.PagePagerAdapter;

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
		PagePagerAdapter.currentImage.setImageBitmap(this.bitmap);
	}
}
