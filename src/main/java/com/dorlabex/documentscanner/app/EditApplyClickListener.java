package com.dorlabex.documentscanner.app;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dorlabex.documentscanner.app.util.ScanSession;

class EditApplyClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditApplyClickListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Stores the current page's image view in Zc.a_2.c, which later setImageBitmap calls use.
		Zc.a_2.c = (ImageView) EditActivity.findPageView(activity.pager).findViewById(R.id.pageImageView);
		// Resets the processed bitmap to the page's source bitmap.
		activity.processedBitmap = ScanSession.sourceBitmaps.get(activity.currentPage);
		ScanSession.processedBitmaps.set(activity.currentPage, activity.processedBitmap);
		activity.workingMat = activity.getOriginalMat();
		Bitmap processedBitmap = activity.matToBitmap(activity.workingMat);
		Zc.a_2.c.setImageBitmap(processedBitmap);
		activity.workingMat.g();
		// The preview list gets the bitmap made from the mat, not the source bitmap stored above.
		ScanSession.previewBitmaps.set(activity.currentPage, processedBitmap);
		activity.pagerAdapter.b();
	}
}
