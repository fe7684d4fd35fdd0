/*
 * Runs the home screen. onCreate builds the layout, starts a native ad load, sets up the shared
 * ImageLoader and makes sure the scan folder exists. onResume then refreshes the previews.
 * refreshPreviews lists the scan folder, shows or hides cards by how many entries it holds, and
 * fills two thumbnails and two stored paths from the first two folders in
 * FileComparator.SORT_ORDER. Card and bottom-layout clicks go to listener objects that receive
 * this activity, and a loaded ad is bound by populateAdView.
 */
package com.dorlabex.documentscanner.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import comparator.FileComparator;

import java.io.File;
import java.util.Arrays;

public class HomeActivity extends Activity {

	ImageLoader imageLoader;
	RelativeLayout scanCard, firstCard, secondCard, thirdCard, fourthCard;
	ImageView firstThumbnail, secondThumbnail;
	File scanDirectory;
	LinearLayout bottomLayout;
	TextView statusText;
	Animation slideAnimation;
	Activity hostActivity = null;
	int screenWidth, screenHeight;
	/**
	 * Absolute paths of index 1 in the first two sorted scan folders, set by refreshPreviews; a
	 * refresh that throws before reaching one leaves its earlier value in place.
	 */
	String firstPath, secondPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		
		// Installs a VM policy from an empty builder, which enables no detections or penalties and
		// replaces any VM policy set before.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder(); 
		StrictMode.setVmPolicy(builder.build());
		LinearLayout adView = (LinearLayout) findViewById(R.id.adView);
		
		loadNativeAd(adView);

		hostActivity = this;
		slideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		// ImageLoader is a shared singleton that has to be initialised before displayImage runs;
		// onResume, which calls refreshPreviews, follows onCreate, so this order holds.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(new ImageLoaderConfiguration.Builder(getApplicationContext()).build());
		
		// Folder under the external storage root, named by the app_name string resource, created
		// when missing.
		scanDirectory = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
		if (!scanDirectory.exists()) {

			scanDirectory.mkdirs();
		}
		
		statusText = (TextView) findViewById(R.id.txtOne);
		scanCard = (RelativeLayout) findViewById(R.id.firstCard);
		scanCard.setOnClickListener(new HomeScanClickListener(this));
		
		// thirdCard is bound to txtFive and fourthCard to txtFour; of these, only thirdCard's
		// visibility is changed by refreshPreviews.
		firstCard = (RelativeLayout) findViewById(R.id.txtTwo);
		secondCard = (RelativeLayout) findViewById(R.id.txtThree);
		fourthCard = (RelativeLayout) findViewById(R.id.txtFour);
		thirdCard = (RelativeLayout) findViewById(R.id.txtFive);
		firstThumbnail = (ImageView) findViewById(R.id.one);
		secondThumbnail = (ImageView) findViewById(R.id.two);
		firstCard.setOnClickListener(new HomeOpenPdfClickListener(this));
		secondCard.setOnClickListener(new HomeOpenSecondPdfClickListener(this));
	
		bottomLayout = (LinearLayout) findViewById(R.id.cardView);
		bottomLayout.setOnClickListener(new HomePdfListClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the previews pick up folders created while
		// another activity was in front.
		refreshPreviews();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Each entry in scanDirectory is listed as a folder: its items are sorted by name, so the
	 * page image X comes before X.pdf: index 1 is kept as the path to open, index 0 is loaded as
	 * the thumbnail. Any exception stops the refresh at
	 * that point, and the visibility changes already made stay.
	 */
	private void refreshPreviews() {
		
		try {
			File[] files = null;
			// If scanDirectory is missing, files stays null, reading its length throws, and the
			// catch ends the refresh with no visibility change.
			if (scanDirectory.exists()) {
				files = scanDirectory.listFiles();
			}
			
			if (files.length == 0) {
				
				// An empty folder hides these views but leaves thirdCard as it was; the later
				// files[0] read then throws and ends the refresh.
				firstCard.setVisibility(View.GONE);
				secondCard.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				statusText.setVisibility(View.GONE);
			} else if (files.length == 1) {
				
				// With one entry, the first preview and firstPath are filled, then files[1]
				// throws, so the second thumbnail and secondPath keep their old values.
				firstCard.setVisibility(View.VISIBLE);
				secondCard.setVisibility(View.VISIBLE);
				thirdCard.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.VISIBLE);
			} else if (files.length > 1) {
				
				firstCard.setVisibility(View.VISIBLE);
				secondCard.setVisibility(View.VISIBLE);
				thirdCard.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.VISIBLE);
			}
			
			// Sorting first makes index 0 and 1 the first two entries in FileComparator.SORT_ORDER.
			Arrays.sort(files, FileComparator.SORT_ORDER);
			
			// Each entry is treated as a folder: a plain file makes listFiles return null, and a
			// folder with fewer than two items makes index 1 throw.
			File[] firstPdf = files[0].listFiles();
			Arrays.sort(firstPdf);
			firstPath = firstPdf[1].getAbsolutePath();
			imageLoader.displayImage("file:///" + firstPdf[0].getAbsolutePath(), firstThumbnail);
			
			File[] secondPdf = files[1].listFiles();
			Arrays.sort(secondPdf);
			secondPath = secondPdf[1].getAbsolutePath();
			imageLoader.displayImage("file:///" + secondPdf[0].getAbsolutePath(), secondThumbnail);
		} catch(Exception e) {
			
			e.toString();
		}
	}
	
	/**
	 * Builds one AdLoader for the admob_unit_id resource that requests a unified native ad, passes
	 * this activity and adView to NativeAdLoadedListener, sends failures to NativeAdErrorListener,
	 * then sends one default AdRequest.
	 */
	private void loadNativeAd(final LinearLayout adView) {

		AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_unit_id));
		builder.forUnifiedNativeAd(new NativeAdLoadedListener(this, adView));

		VideoOptions videoOptions = new VideoOptions.Builder().build();
		NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions);
		builder.withNativeAdOptions(adOptions.build());
		builder.withAdListener(new NativeAdErrorListener(this));
		AdLoader adLoader = builder.build();
		adLoader.loadAd(new AdRequest.Builder().build());
	}
	
	/**
	 * Each asset view is first registered on adView and later read back through its getter, so the
	 * register calls have to come before the text and visibility updates below.
	 */
	final void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
		
		//Get the video controller for the ad.
		VideoController vc = nativeAd.getVideoController();
		// HomeAdAdapter receives this ad's video lifecycle events.
		vc.setVideoLifecycleCallbacks(new HomeAdAdapter(this));

		MediaView mediaView = adView.findViewById(R.id.ad_media);
		ImageView mainImageView = adView.findViewById(R.id.ad_image);

		// When vc.hasVideoContent() is true the media view shows the ad and the static image is
		// hidden; otherwise the first entry of nativeAd.getImages() is drawn in the image view.
		if (vc.hasVideoContent()) {
		  adView.setMediaView(mediaView);
		  mainImageView.setVisibility(View.GONE);
		} else {
		  adView.setImageView(mainImageView);
		  mediaView.setVisibility(View.GONE);
		  // Takes the first image, so an ad without video needs at least one image or get(0)
		  // throws.
		  mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
		}

		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setPriceView(adView.findViewById(R.id.ad_price));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setStoreView(adView.findViewById(R.id.ad_store));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

		// Optional assets are hidden when the ad does not provide them.
		if (nativeAd.getIcon() == null) {
		  // A missing icon uses GONE, which frees its space, while price, store, rating and
		  // advertiser below use INVISIBLE and keep theirs.
		  adView.getIconView().setVisibility(View.GONE);
		} else {
		  ((ImageView) adView.getIconView()).setImageDrawable(
			  nativeAd.getIcon().getDrawable());
		  adView.getIconView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getPrice() == null) {
		  adView.getPriceView().setVisibility(View.INVISIBLE);
		} else {
		  adView.getPriceView().setVisibility(View.VISIBLE);
		  ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
		}

		if (nativeAd.getStore() == null) {
		  adView.getStoreView().setVisibility(View.INVISIBLE);
		} else {
		  adView.getStoreView().setVisibility(View.VISIBLE);
		  ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
		}

		// getStarRating returns a Double: null means no rating, and a value is narrowed with
		// floatValue for the RatingBar.
		if (nativeAd.getStarRating() == null) {
		  adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
		  ((RatingBar) adView.getStarRatingView())
			  .setRating(nativeAd.getStarRating().floatValue());
		  adView.getStarRatingView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getAdvertiser() == null) {
		  adView.getAdvertiserView().setVisibility(View.INVISIBLE);
		} else {
		  ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
		  adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}

		// Bind the populated view to the ad.
		adView.setNativeAd(nativeAd);
		
	}
}
