/*
 * Closes the held PaperCropActivity by calling finish on it each time the view it listens to is
 * clicked.
 */
package com.dorlabex.documentscanner.app;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PaperCropActivity activity;

    FinishClickListener(PaperCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
