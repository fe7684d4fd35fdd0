package com.dorlabex.documentscanner.app;

/**
 * Posted 5000 ms after the ad request to dismiss the loading dialog.
 */
class DismissAdRunnable implements Runnable {
    final PdfListActivity outer;

    DismissAdRunnable(PdfListActivity outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.adProgressDialog.dismiss();
    }
}
