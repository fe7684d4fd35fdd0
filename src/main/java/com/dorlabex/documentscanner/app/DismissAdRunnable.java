/*
 * Dismisses the ad progress dialog of the given PdfListActivity; loadAudienceAd posts it 5000 ms
 * after showing that dialog.
 */
package com.dorlabex.documentscanner.app;

class DismissAdRunnable implements Runnable {
    final PdfListActivity activity;

    DismissAdRunnable(PdfListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adProgressDialog.dismiss();
    }
}
