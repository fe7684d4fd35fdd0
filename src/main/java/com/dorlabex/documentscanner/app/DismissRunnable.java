/*
 * Dismisses the ad progress dialog of the activity held by the given PdfListInterstitialListener,
 * reaching it through that listener's activity field.
 */
package com.dorlabex.documentscanner.app;

class DismissRunnable implements Runnable {
    final PdfListInterstitialListener listener;

    DismissRunnable(PdfListInterstitialListener pdfListInterstitialListener) {
        this.listener = pdfListInterstitialListener;
    }

    @Override
    public void run() {
        this.listener.activity.adProgressDialog.dismiss();
    }
}
