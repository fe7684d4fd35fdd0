package com.dorlabex.documentscanner.app.util;

import android.app.Activity;

/**
 * Told whether OpenCV loaded: 0 means it did; any other status finishes the screen.
 */
public class BaseOptionListener {
    protected final Activity activity;

    public BaseOptionListener(Activity activity) {
        this.activity = activity;
    }

    public void onOptionSelected(int status) {
        if (status != 0) {
            activity.finish();
        }
    }
}
