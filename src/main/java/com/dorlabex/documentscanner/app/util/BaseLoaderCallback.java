package com.dorlabex.documentscanner.app.util;

import android.app.Activity;

/**
 * Told whether OpenCV loaded: 0 means it did; any other status finishes the screen.
 */
public class BaseLoaderCallback {
    protected final Activity activity;

    public BaseLoaderCallback(Activity activity) {
        this.activity = activity;
    }

    public void onManagerConnected(int status) {
        if (status != 0) {
            activity.finish();
        }
    }
}
