/*
 * Robolectric tests for the saved-scan list: newest-first ordering with thumbnails, the empty
 * state that leads back home, opening a PDF, and confirming a delete. They also check that the
 * loading dialog closes and the native ad is filled. Scans are written with
 * HomeActivityTest.saveScan, and the list is read through the static PdfListActivity.recyclerView.
 * AsyncTask work is posted to the main looper, so every test idles the looper before reading the
 * list.
 */
package com.dorlabex.documentscanner.app;

import static com.dorlabex.documentscanner.app.HomeActivityTest.saveScan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.google.android.gms.ads.AdLoader;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PdfListActivityTest {
    /**
     * Kept so the delete test can check which folder still exists on disk.
     */
    File older;
    File newer;

    @Before
    public void runTasksAfterOnCreate() {
        // As on a device, the background work runs after execute() has returned.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Handler(Looper.getMainLooper()).post(task));
    }

    /**
     * Alpha sorts before Doc by name, but Doc is newer (2,000,000 vs 1,000,000 ms). Expecting Doc
     * first therefore shows the order comes from modification time.
     */
    private PdfListActivity startWithTwoScans() throws Exception {
        older = saveScan("Alpha", 1_000_000L);
        newer = saveScan("Doc", 2_000_000L);
        PdfListActivity activity = Robolectric.buildActivity(PdfListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * RecyclerView only binds item views after measure and layout. Forcing a 1080×1920 layout
     * makes sure both rows have view holders before one is looked up.
     */
    private static View item(int position) {
        RecyclerView list = PdfListActivity.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsSavedScansNewestFirst() throws Exception {
        PdfListActivity activity = startWithTwoScans();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(2, PdfListActivity.recyclerView.getAdapter().getItemCount());
        assertEquals("Doc", ((TextView) item(0).findViewById(R.id.pdfItem_name)).getText().toString());
        assertNotNull(((ImageView) item(0).findViewById(R.id.pdfItem_image)).getDrawable());
        assertEquals("Alpha", ((TextView) item(1).findViewById(R.id.pdfItem_name)).getText().toString());
    }

    @Test
    public void emptyListLeadsBackHome() {
        // With no saved scans, the background load finds nothing and the empty layout stays
        // visible.
        PdfListActivity activity = Robolectric.buildActivity(PdfListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View empty = activity.findViewById(R.id.layout_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAnItemOpensItsPdf() throws Exception {
        PdfListActivity activity = startWithTwoScans();
        item(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        assertEquals(new File(older, "Alpha.pdf").getAbsolutePath(), intent.getData().getPath());
    }

    @Test
    public void deleteAsksThenRemovesFolderAndItemOnlyOnOk() throws Exception {
        startWithTwoScans();
        // The first delete tap is cancelled with the negative button. The folder and the item must
        // then survive, and the dialog must close.
        item(0).findViewById(R.id.pdfItem_delete).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete?", ((TextView) dialog.findViewById(R.id.messageDialog_message)).getText().toString());
        dialog.findViewById(R.id.messageDialog_negative).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(newer.exists());
        assertEquals(2, PdfListActivity.recyclerView.getAdapter().getItemCount());

        item(0).findViewById(R.id.pdfItem_delete).performClick();
        // Confirming deletes the newer folder from disk and drops its row, so Alpha moves up to
        // position 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.messageDialog_positive).performClick();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, PdfListActivity.recyclerView.getAdapter().getItemCount());
        assertEquals("Alpha", ((TextView) item(0).findViewById(R.id.pdfItem_name)).getText().toString());
    }

    @Test
    public void adsCloseTheLoadingDialogAndFillTheNativeAd() {
        // The test ad is used by the first loadAd call after this, and then cleared.
        AdLoader.setTestAd(new HomeActivityTest.TestAd());
        PdfListActivity activity = Robolectric.buildActivity(PdfListActivity.class).setup().get();
        assertTrue(activity.adProgressDialog.isShowing());
        // Idling 2.1 s covers the roughly 2 s dialog timer and runs the posted ad callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(activity.adProgressDialog.isShowing());
        LinearLayout ads = activity.findViewById(R.id.adContainer);
        assertEquals("Headline", ((TextView) ads.findViewById(R.id.ad_headline)).getText().toString());
    }
}
