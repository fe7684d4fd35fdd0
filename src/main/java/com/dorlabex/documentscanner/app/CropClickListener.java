/*
 * Handles taps on the crop control: if the activity's messageLayout is visible it runs a new
 * PaperCropActivity.CropTask, otherwise it shows a short toast asking for an image.
 */
package com.dorlabex.documentscanner.app;

import android.view.View;
import android.widget.Toast;

class CropClickListener implements View.OnClickListener {
  
    final PaperCropActivity activity;

    CropClickListener(PaperCropActivity activity) {
    
    	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    
    	if (activity.messageLayout.getVisibility() == View.VISIBLE) {
    	    activity.new CropTask().execute();
        } else {
        	Toast.makeText(activity, "Please select image...", Toast.LENGTH_SHORT).show();
        }
    }
}
