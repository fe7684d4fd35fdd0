package com.dorlabex.documentscanner.app;

import android.os.Handler;
import android.util.Log;

import com.facebook.ads.a_2;
import com.facebook.ads.h_2;
import com.facebook.ads.t_2;

/**
 * Shows the loaded interstitial and dismisses the progress dialog; on error, runs a follow-up after two seconds.
 */
class PdfListInterstitialListener implements t_2 {
	final PdfListActivity activity;

	PdfListInterstitialListener(PdfListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Posts DismissRunnable after 2000 ms on a Handler bound to the looper of the thread that
	 * calls this.
	 */
	@Override
	public void a(a_2 ad, h_2 error) {
		Log.i("hr", "onError:n " + error.a() + " " + error.b());
		new Handler().postDelayed(new DismissRunnable(this), 2000);
	}

	@Override
	public void a(a_2 ad) {
		// If the ad field is null or its a() is false, nothing happens and the progress dialog
		// stays up.
		if (activity.audienceNetworkAd != null && activity.audienceNetworkAd.a()) {
			activity.adProgressDialog.dismiss();
			activity.audienceNetworkAd.c();
		}
	}

	@Override
	public void b(a_2 ad) {
	}

	@Override
	public void c(a_2 ad) {
	}

	@Override
	public void d(a_2 ad) {
	}

	@Override
	public void e(a_2 ad) {
	}
}
