/*
 * When a native ad loads, inflates the native ad layout, has PdfListActivity fill it from the ad,
 * and shows it as the only child of the layout given at construction.
 */
package com.dorlabex.documentscanner.app;

import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

class PdfListNativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
	final PdfListActivity activity;
	final LinearLayout layout;

	PdfListNativeAdLoader(PdfListActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
		UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.activity_native_ads, null);
		activity.populateNativeAd(unifiedNativeAd, adView);
		// Cleared first so a later load replaces the previous ad view instead of adding another.
		layout.removeAllViews();
		layout.addView(adView);
	}
}
