package com.dorlabex.documentscanner.app;

import android.app.Activity;

import com.dorlabex.documentscanner.app.util.BaseLoaderCallback;

class PaperCropLoaderCallback extends BaseLoaderCallback
{
	final PaperCropActivity activity;

	PaperCropLoaderCallback(PaperCropActivity activity, Activity callingActivity) { super(callingActivity); this.activity = activity; }

	@Override
    public void onManagerConnected(int status)
	{
        // Status 0 (loaded) is consumed here and does nothing. Every other status goes on to the
        // base callback.
        if(status != 0) { super.onManagerConnected(status); }
    }

}
