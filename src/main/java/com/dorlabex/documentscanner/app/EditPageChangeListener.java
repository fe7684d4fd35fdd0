/*
 * Keeps EditActivity's per-page state in step with the ViewPager: each selection loads that page's
 * bitmaps and matrix from the parallel ScanSession lists and updates the page label.
 */
package com.dorlabex.documentscanner.app;

import android.support.v4.view.ViewPager;

import com.dorlabex.documentscanner.app.util.ScanSession;

class EditPageChangeListener implements ViewPager.OnPageChangeListener {
	final EditActivity activity;

	EditPageChangeListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		try {
			// Set before the lookups, so it is true even when a lookup below fails.
			EditActivity.pdfCreated = true;
			activity.currentPage = position;
			activity.sourceBitmap = ScanSession.sourceBitmaps.get(position);
			activity.processedBitmap = ScanSession.processedBitmaps.get(position);
			activity.filteredBitmap = ScanSession.filteredBitmaps.get(position);
			activity.matrix = ScanSession.matrices.get(position);
			// The label is one-based: position 0 of 3 pages shows "1/3".
			int pageNumber = activity.currentPage + 1;
			int total = ScanSession.processedBitmaps.size();
			activity.pageLabel.setText(pageNumber + "/" + total);
		} catch (Exception e) {
			// Any failure, such as a list shorter than position, is swallowed; fields assigned
			// before it keep their new values, later ones stay stale.
			e.toString();
		}
	}
}
