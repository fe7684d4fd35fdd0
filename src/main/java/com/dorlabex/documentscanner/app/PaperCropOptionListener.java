package com.dorlabex.documentscanner.app;

import android.app.Activity;

import com.dorlabex.documentscanner.app.util.BaseOptionListener;

class PaperCropOptionListener extends BaseOptionListener
{
	final PaperCropActivity activity;

	PaperCropOptionListener(PaperCropActivity activity, Activity callingActivity) { super(callingActivity); this.activity = activity; }

	@Override
    public void onOptionSelected(int optionNumber)
	{
        // Option 0 is consumed here and does nothing. Every other option goes on to the base
        // listener.
        if(optionNumber != 0) { super.onOptionSelected(optionNumber); }
    }

}
