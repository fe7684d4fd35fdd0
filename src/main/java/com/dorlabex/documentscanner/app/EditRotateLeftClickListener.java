/*
 * Turns the current page 90 degrees anticlockwise by adding a rotation to its Matrix, then
 * rebuilds the filtered bitmap from the source and the shown page bitmap from the processed bitmap
 * through that matrix, stores both with the matrix in ScanSession, refreshes the pager and plays a
 * rotate animation.
 */
package com.dorlabex.documentscanner.app;

import adapter.PagePagerAdapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dorlabex.documentscanner.app.util.ScanSession;

class EditRotateLeftClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditRotateLeftClickListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		view.startAnimation(activity.loadAnimation);
		PagePagerAdapter.currentImage = (ImageView) EditActivity.findPageView(activity.pager).findViewById(R.id.editScreen_currentImage);
		// The pivot is the source's centre in whole pixels, e.g. 1001x801 gives (500, 400);
		// postRotate adds to earlier turns, so four clicks restore the starting orientation.
		activity.matrix.postRotate(-90.0f, activity.sourceBitmap.getWidth() / 2, activity.sourceBitmap.getHeight() / 2);
		activity.filteredBitmap = Bitmap.createBitmap(activity.sourceBitmap, 0, 0, activity.sourceBitmap.getWidth(), activity.sourceBitmap.getHeight(), activity.matrix, true);
		ScanSession.filteredBitmaps.set(activity.currentPage, activity.filteredBitmap);
		// Stores the same Matrix object back, so later turns on this page build on it.
		ScanSession.matrices.set(activity.currentPage, activity.matrix);
		Bitmap bitmap = Bitmap.createBitmap(activity.processedBitmap, 0, 0, activity.processedBitmap.getWidth(), activity.processedBitmap.getHeight(), activity.matrix, true);
		ScanSession.pageBitmaps.set(activity.currentPage, bitmap);
		activity.pagerAdapter.notifyDataSetChanged();
		PagePagerAdapter.currentImage.setImageBitmap(bitmap);
		PagePagerAdapter.currentImage.setAnimation(AnimationUtils.loadAnimation(activity.getBaseContext(), R.anim.rotate_anticlockwise));
		PagePagerAdapter.currentImage.invalidate();
	}
}
