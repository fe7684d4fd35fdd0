package com.dorlabex.documentscanner.app;

import android.os.Handler;
import android.util.Log;

import com.facebook.ads.a_2;
import com.facebook.ads.h_2;
import com.facebook.ads.t_2;

/**
 * Shows the loaded interstitial and dismisses the progress dialog; on error the dialog closes after
 * two seconds.
 */
class AudienceAdListener implements t_2 {
	final PaperCropActivity activity;

	AudienceAdListener(PaperCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(a_2 ad, h_2 error) {
		Log.i("hr", "onError:n " + error.a() + " " + error.b());
		new Handler().postDelayed(new DismissProgressRunnable(activity), 2000);
	}

	@Override
	public void a(a_2 ad) {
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
