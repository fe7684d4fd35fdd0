/*
 * Turns each loaded native ad into a fresh ad view, lets the home activity fill its fields, then
 * makes it the only child of the layout given at construction.
 */
package com.dorlabex.documentscanner.app;

import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
	final HomeActivity activity;
	final LinearLayout layout;

	NativeAdLoadedListener(HomeActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
		// Each loaded ad replaces the one shown before.
		UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.activity_native_ads, null);
		// The view is filled before it is attached, so it never appears empty.
		activity.populateAdView(unifiedNativeAd, adView);
		layout.removeAllViews();
		layout.addView(adView);
	}
}
