/*
 * Dismisses the held PaperCropActivity's adProgressDialog each time it is run as a Runnable.
 */
package com.dorlabex.documentscanner.app;

class DismissProgressRunnable implements Runnable {
    final PaperCropActivity activity;

    DismissProgressRunnable(PaperCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    	activity.adProgressDialog.dismiss();
    }
}
