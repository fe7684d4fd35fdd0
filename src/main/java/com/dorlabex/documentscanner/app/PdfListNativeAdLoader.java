package com.dorlabex.documentscanner.app;

import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.j_2;

class PdfListNativeAdLoader implements j_2.a_2 {
	final PdfListActivity activity;
	final LinearLayout layout;

	PdfListNativeAdLoader(PdfListActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void a(j_2 unifiedNativeAd) {
		// Inflated with a null parent, so the view has no layout params until it is added below.
		UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.activity_native_ads, null);
		activity.populateAdView(unifiedNativeAd, adView);
		// Removes the old views first, so each loaded ad replaces the one shown before.
		layout.removeAllViews();
		layout.addView(adView);
	}
}
