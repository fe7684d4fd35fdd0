/*
 * Robolectric tests for the home screen. They check that saved scans appear as up to two previews,
 * newest first, rebuilt on each resume; that tapping a preview opens its PDF; and that the other
 * entries open the scan list or start a new scan. They also check that the native ad view is
 * filled only when a test ad has been queued. Saved scans are real folders written by saveScan,
 * which PdfListActivityTest also uses. Two pieces of static state are shared: ScanSession and the
 * one-shot test ad held by the AdLoader stub.
 */
package com.dorlabex.documentscanner.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlabex.documentscanner.app.util.ScanSession;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** A saved scan as the edit screen writes it: a folder holding the page image and name.pdf. */
    static File saveScan(String name, long modified) throws IOException {
        // The layout is <external storage>/<app_name>/<name>. Inside it, the page image takes the
        // bare folder name with no extension, and the PDF is name + ".pdf".
        File folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/" + name);
        folder.mkdirs();
        // A small white page is enough, because the tests only check that a preview drawable
        // appears.
        Bitmap page = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            page.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".pdf"))) {
            // Only a PDF header is written, since the tests check intent paths and types, never
            // the PDF's contents.
            out.write("%PDF-1.4".getBytes());
        }
        // This must come after writing the files, because adding entries to a directory updates
        // its modification time. The home and list screens sort by this time.
        folder.setLastModified(modified);
        return folder;
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s). Each pass sleeps so work off the main thread
     * can progress, then idles the main looper so results posted back get applied. The assertion
     * fails the test if no drawable ever arrives.
     */
    private static void waitForImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
    }

    /**
     * Each call consumes the next started intent. It returns null if the click started nothing.
     */
    private static Intent tap(HomeActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsHomeScreen() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.firstCard));
    }

    @Test
    public void previewsFollowTheSavedScansOnEachReturn() throws Exception {
        // The controller is kept so the test can replay pause and resume on the same activity
        // instead of building a new one.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        // With no saved scans, the first preview and the list card are both hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.txtTwo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cardView).getVisibility());

        saveScan("Only", 1_000_000L);
        // Pausing and resuming without recreating shows that the previews are reread on resume.
        // With one scan, the first preview shows and the second (txtFive) stays hidden.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtTwo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txtFive).getVisibility());
        waitForImage((ImageView) activity.findViewById(R.id.one));

        saveScan("Second", 2_000_000L);
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtFive).getVisibility());
        waitForImage((ImageView) activity.findViewById(R.id.two));
    }

    @Test
    public void previewsOpenTheNewestTwoPdfs() throws Exception {
        // Oldest is saved last but dated earliest (500,000 ms), so the expected order comes from
        // modification time, not creation order. B (2,000,000) is first, Doc (1,000,000) second,
        // and Oldest is not shown.
        File older = saveScan("Doc", 1_000_000L);
        File newer = saveScan("B", 2_000_000L);
        saveScan("Oldest", 500_000L);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        Intent first = tap(activity, R.id.txtTwo);
        assertEquals(Intent.ACTION_VIEW, first.getAction());
        assertEquals("application/pdf", first.getType());
        // The intent data is compared by path with the absolute file path, so the URI must point
        // straight at the PDF file.
        assertEquals(new File(newer, "B.pdf").getAbsolutePath(), first.getData().getPath());
        assertEquals(new File(older, "Doc.pdf").getAbsolutePath(), tap(activity, R.id.txtThree).getData().getPath());
    }

    @Test
    public void listLinkOpensTheSavedPdfs() throws Exception {
        saveScan("Doc", 1_000_000L);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(PdfListActivity.class.getName(), tap(activity, R.id.cardView).getComponent().getClassName());
    }

    @Test
    public void scanEntryStartsANewScan() {
        // Set to true first, so the final assertion proves that tapping the scan entry reset it.
        ScanSession.retaking = true;
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(PaperCropActivity.class.getName(), tap(activity, R.id.firstCard).getComponent().getClassName());
        assertEquals(false, ScanSession.retaking);
    }

    @Test
    public void nativeAdFillsTheAdViewOnlyWhenOneLoads() {
        HomeActivity noAd = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(0, ((LinearLayout) noAd.findViewById(R.id.adView)).getChildCount());

        // The stub hands this ad to the next loadAd call only and then clears it, so the first
        // activity above never sees it.
        AdLoader.setTestAd(new TestAd());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the load callback that the stub posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout adView = activity.findViewById(R.id.adView);
        assertEquals(1, adView.getChildCount());
        assertEquals("Headline", ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
        // TestAd returns a null icon, so the icon view is expected to be hidden rather than left
        // empty.
        assertEquals(View.GONE, adView.findViewById(R.id.ad_app_icon).getVisibility());
        assertNotNull(((ImageView) adView.findViewById(R.id.ad_image)).getDrawable());
    }

    /** One ad with text and an image, no icon, price, store, rating or advertiser. */
    static class TestAd extends UnifiedNativeAd {
        /**
         * Null advertiser, price, star rating and store check that the ad view copes with missing
         * optional fields.
         */
        @Override public String getAdvertiser() { return null; }
        @Override public String getBody() { return "Body"; }
        @Override public String getCallToAction() { return "Install"; }
        @Override public String getHeadline() { return "Headline"; }
        @Override public NativeAd.Image getIcon() { return null; }
        /**
         * A single solid-color image gives the ad image view a non-null drawable to assert on.
         */
        @Override public List<NativeAd.Image> getImages() {
            return Collections.singletonList(new NativeAd.Image() {
                @Override public Drawable getDrawable() { return new ColorDrawable(Color.BLUE); }
            });
        }
        @Override public String getPrice() { return null; }
        @Override public Double getStarRating() { return null; }
        @Override public String getStore() { return null; }
        /**
         * The VideoController stub reports no video content.
         */
        @Override public VideoController getVideoController() { return new VideoController(); }
    }
}
