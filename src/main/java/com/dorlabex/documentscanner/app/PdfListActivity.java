/*
 * Lists saved scans, one grid cell per subfolder of an app-named folder in external storage, and
 * handles their deletion. onCreate makes the folder if needed, sets up a two-column RecyclerView
 * and starts LoadFilesTask, which rebuilds the static pdfItems list in the background and installs
 * a new PdfListAdapter. pdfDirectory, pdfItems, adapter and deleteDialog are static so
 * DeleteItemListener can reach them after showDeleteDialog has stored the dialog. The screen also
 * loads an Audience Network interstitial and an AdMob native ad.
 */
package com.dorlabex.documentscanner.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.PdfListAdapter;
import comparator.FileComparator;
import dialog.MessageDialog;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.dorlabex.documentscanner.app.util.GridSpacingDecoration;
import com.dorlabex.documentscanner.app.util.PdfItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PdfListActivity extends Activity {
    public static Activity activity;
    /**
     * Set in onCreate; DeleteItemListener builds folder paths from it.
     */
    static File pdfDirectory;
    /**
     * Shared with DeleteItemListener, which removes entries by index; LoadFilesTask replaces it
     * with a new list before each load.
     */
    static List<PdfItem> pdfItems = new ArrayList<>();
    public static RecyclerView recyclerView;
    public static RelativeLayout emptyLayout;
    static PdfListAdapter adapter;
    /**
     * Set in onCreate and used by the static showDeleteDialog as the dialog's context.
     */
    public static Activity dialogContext;
    com.facebook.ads.InterstitialAd audienceNetworkAd;
    ProgressDialog adProgressDialog;
    /**
     * Holds the dialog last shown by showDeleteDialog, so DeleteItemListener can dismiss it.
     */
    static MessageDialog deleteDialog;

    /**
     * Static, so it needs dialogContext, recyclerView and emptyLayout already set by onCreate. The
     * index is passed unchanged to DeleteItemListener and must still name the same item when OK is
     * pressed.
     */
    public static void showDeleteDialog(int index) {
        MessageDialog mAlertDialog = new MessageDialog(dialogContext);
        mAlertDialog.setTitle("Delete");
        mAlertDialog.setMessage("Are you sure you want to delete?");
        mAlertDialog.setPositiveButton("OK", new DeleteItemListener( index));
        mAlertDialog.setNegativeButton("CANCEL",new DeleteCancelListener());
        deleteDialog = mAlertDialog;
        deleteDialog.show();
        // Runs right after show, before the user answers, so it reflects the list before any
        // deletion.
        if (pdfItems == null || pdfItems.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Requests one AdMob unified native ad with default video options; PdfListNativeAdLoader
     * receives it together with the target container, and PdfListAdFailureListener gets load
     * failures.
     */
    private void loadNativeAd(LinearLayout linearLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(PdfListActivity.this, getString(R.string.admob_unit_id));
        builder.forUnifiedNativeAd(new PdfListNativeAdLoader(this, linearLayout));
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(optionsBuilder.build());
        builder.withAdListener(new PdfListAdFailureListener(this));
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Uses the media view when videoController.hasVideoContent() is true; otherwise the first image is shown, so
     * at least one image must exist.
     */
    final void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController videoController = nativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new PdfListAdAdapter(this));
        // Both views come from the ad layout, and the one not used is hidden so only the video or
        // the image shows.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        if (videoController.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        // Every asset view is registered here, before setNativeAd at the end hands the filled view
        // to the SDK.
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
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // A missing price, store, rating or advertiser uses INVISIBLE, which keeps its space in
        // the layout, while a missing icon above uses GONE and collapses it.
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
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);

        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Runs on LoadFilesTask's background thread and appends to pdfItems, relying on onPreExecute
     * having just replaced the list. If the directory is missing, files stays null and the sort
     * throws into the outer handler, leaving the list empty; a null from listFiles ends the same
     * way.
     */
    private void loadPdfFiles() {
        try {
            File[] files = null;
            if (pdfDirectory.exists()) {
                files = pdfDirectory.listFiles();
            }
            // Folders enter the grid in FileComparator.SORT_ORDER order.
            Arrays.sort(files, FileComparator.SORT_ORDER);
            int len = files.length;
            for (int index = 0; index < len; index++) {
                // Each subfolder needs at least two files. Sorted by name, cache[1] is the PDF and
                // supplies the name without extension and its path, cache[0] the page image path.
                File[] cache = files[index].listFiles();
                // A plain file, fewer than two files or a name without a dot throws here, which
                // skips only that entry.
                try {
                    Arrays.sort(cache);
                    pdfItems.add(new PdfItem(cache[1].getName().substring(0, cache[1].getName().lastIndexOf(".")), cache[1].getAbsolutePath(), cache[0].getAbsolutePath()));
                } catch (Exception e) {
                    e.toString();
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Shows a 'Loading Ads..' dialog that DismissAdRunnable closes 5000 ms later, then loads the
     * Audience Network interstitial, whose events go to PdfListInterstitialListener.
     */
    private void loadAudienceAd() {
        adProgressDialog = new ProgressDialog(this, R.style.LoadingDialogStyle);
        adProgressDialog.setMessage("Loading Ads..");
        adProgressDialog.show();
        new Handler().postDelayed(new DismissAdRunnable(this), 5000);
        audienceNetworkAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.audience_placement_id));
        audienceNetworkAd.setAdListener(new PdfListInterstitialListener( this));
        audienceNetworkAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_pdf_list);
            loadAudienceAd();
            loadNativeAd((LinearLayout) findViewById(R.id.adContainer));
            dialogContext = this;
            recyclerView = (RecyclerView) findViewById(R.id.recyclerViewGallery);
            emptyLayout = (RelativeLayout) findViewById(R.id.layout_empty);
            // Scans live in a folder named after the app at the external storage root, created
            // here when missing.
            String root = String.valueOf(Environment.getExternalStorageDirectory());
            pdfDirectory = new File(root + "/" + getResources().getString(R.string.app_name));
            if (!pdfDirectory.exists()) {
                pdfDirectory.mkdirs();
            }
            recyclerView = (RecyclerView) findViewById(R.id.recyclerViewGallery);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new GridSpacingDecoration(2, 20, false));
            // execute runs onPreExecute at once, which replaces pdfItems with an empty list, so
            // the check below sees it before loading is done; onPostExecute sets the final
            // visibility.
            new LoadFilesTask().execute();
            if (pdfItems == null || pdfItems.size() <= 0) {
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                new LoadFilesTask().execute();
            }
            // Tapping the empty message goes to HomeNavigationClickListener.
            emptyLayout.setOnClickListener(new HomeNavigationClickListener( this));
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Set on each resume, so the static field names the most recently resumed list screen.
            activity = this;
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, with loadPdfFiles between them on a
     * background thread.
     */
    class LoadFilesTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new list on each run means loadPdfFiles starts from empty instead of adding to
            // earlier results.
            pdfItems = new ArrayList<>();
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            loadPdfFiles();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // A new adapter wraps the filled list; DeleteItemListener later edits this same
                // list and notifies this adapter through the static fields.
                adapter = new PdfListAdapter(PdfListActivity.this, pdfItems);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                // The empty message covers the list, so it shows only when nothing was found.
                emptyLayout.setVisibility(pdfItems.isEmpty() ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
