/*
 * Reacts to the interstitial's load result for the crop screen. When the ad loads, it closes the
 * activity's progress dialog and shows the ad; on an error, it logs the code and message, then
 * posts a dismissal runnable two seconds later on the current thread's looper.
 */
package com.dorlabex.documentscanner.app;

import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

/**
 * Shows the loaded interstitial and dismisses the progress dialog; on error the dialog closes after
 * two seconds.
 */
class AudienceAdListener implements com.facebook.ads.InterstitialAdListener {
	final PaperCropActivity activity;

	AudienceAdListener(PaperCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Ad ad, AdError error) {
		Log.i("hr", "onError:n " + error.getErrorCode() + " " + error.getErrorMessage());
		new Handler().postDelayed(new DismissProgressRunnable(activity), 2000);
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Shows the ad only when the activity still holds one that reports itself loaded.
		if (activity.audienceNetworkAd != null && activity.audienceNetworkAd.isAdLoaded()) {
			activity.adProgressDialog.dismiss();
			activity.audienceNetworkAd.show();
		}
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
	}
}
