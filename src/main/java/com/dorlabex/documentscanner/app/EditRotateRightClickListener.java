/*
 * Turns the current page 90 degrees clockwise: a rotation is appended to the page's Matrix, the
 * filtered and displayed bitmaps are regenerated through it from the source and processed bitmaps,
 * ScanSession is updated, the pager refreshes and a clockwise animation plays.
 */
package com.dorlabex.documentscanner.app;

import adapter.PagePagerAdapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dorlabex.documentscanner.app.util.ScanSession;

class EditRotateRightClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditRotateRightClickListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		view.startAnimation(activity.loadAnimation);
		PagePagerAdapter.currentImage = (ImageView) EditActivity.findPageView(activity.pager).findViewById(R.id.editScreen_currentImage);
		// Pivot is the source's integer centre, e.g. 640x481 gives (320, 240); rotations
		// accumulate, so one right click cancels one earlier left click.
		activity.matrix.postRotate(90.0f, activity.sourceBitmap.getWidth() / 2, activity.sourceBitmap.getHeight() / 2);
		activity.filteredBitmap = Bitmap.createBitmap(activity.sourceBitmap, 0, 0, activity.sourceBitmap.getWidth(), activity.sourceBitmap.getHeight(), activity.matrix, true);
		ScanSession.filteredBitmaps.set(activity.currentPage, activity.filteredBitmap);
		ScanSession.matrices.set(activity.currentPage, activity.matrix);
		// Rebuilt from the processed bitmap through the whole accumulated matrix, so this image
		// always shows the total rotation so far.
		Bitmap bitmap = Bitmap.createBitmap(activity.processedBitmap, 0, 0, activity.processedBitmap.getWidth(), activity.processedBitmap.getHeight(), activity.matrix, true);
		ScanSession.pageBitmaps.set(activity.currentPage, bitmap);
		activity.pagerAdapter.notifyDataSetChanged();
		PagePagerAdapter.currentImage.setImageBitmap(bitmap);
		PagePagerAdapter.currentImage.setAnimation(AnimationUtils.loadAnimation(activity.getBaseContext(), R.anim.rotate_clockwise));
		PagePagerAdapter.currentImage.invalidate();
	}
}
