/*
 * On click, starts HomeActivity from the held PdfListActivity, then finishes the list activity so
 * it does not stay beneath home.
 */
package com.dorlabex.documentscanner.app;

import android.content.Intent;
import android.view.View;

class HomeNavigationClickListener implements View.OnClickListener {
    final PdfListActivity activity;

    HomeNavigationClickListener(PdfListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.startActivity(new Intent(activity, HomeActivity.class));
		activity.finish();
    }
}
