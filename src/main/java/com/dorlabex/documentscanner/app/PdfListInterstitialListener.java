package com.dorlabex.documentscanner.app;

import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

/**
 * Shows the loaded interstitial and dismisses the progress dialog; on error, runs a follow-up after two seconds.
 */
class PdfListInterstitialListener implements com.facebook.ads.InterstitialAdListener {
	final PdfListActivity activity;

	PdfListInterstitialListener(PdfListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Posts DismissRunnable after 2000 ms on a Handler bound to the looper of the thread that
	 * calls this.
	 */
	@Override
	public void onError(Ad ad, AdError error) {
		Log.i("hr", "onError:n " + error.getErrorCode() + " " + error.getErrorMessage());
		new Handler().postDelayed(new DismissRunnable(this), 2000);
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// If the ad field is null or isAdLoaded() is false, nothing happens and the progress dialog
		// stays up.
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
