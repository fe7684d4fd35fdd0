/*
 * Undoes filters on the current page: its processed bitmap becomes the source bitmap again, and
 * the original Mat is converted, shown, and stored as the page bitmap before the pager refreshes.
 */
package com.dorlabex.documentscanner.app;

import adapter.PagePagerAdapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dorlabex.documentscanner.app.util.ScanSession;

class EditResetClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditResetClickListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Stores the current page's image view in PagePagerAdapter.currentImage, which later setImageBitmap calls use.
		PagePagerAdapter.currentImage = (ImageView) EditActivity.findPageView(activity.pager).findViewById(R.id.editScreen_currentImage);
		// Both the activity field and the session list now point at the same source bitmap object.
		activity.processedBitmap = ScanSession.sourceBitmaps.get(activity.currentPage);
		ScanSession.processedBitmaps.set(activity.currentPage, activity.processedBitmap);
		activity.workingMat = activity.getOriginalMat();
		Bitmap processedBitmap = activity.matToBitmap(activity.workingMat);
		PagePagerAdapter.currentImage.setImageBitmap(processedBitmap);
		// Released right after conversion and display because a Mat holds native memory;
		// workingMat must not be used again until reassigned.
		activity.workingMat.release();
		ScanSession.pageBitmaps.set(activity.currentPage, processedBitmap);
		activity.pagerAdapter.notifyDataSetChanged();
	}
}
