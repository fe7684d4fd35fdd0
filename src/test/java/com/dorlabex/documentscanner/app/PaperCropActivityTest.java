/*
 * Robolectric tests for the crop screen. They load a page from the camera or the gallery, check
 * the detected or default corners, drag a corner, and crop. They draw a synthetic 400x600 image
 * with a light quadrilateral page on a dark background and feed it back through activity results.
 * The ScanSession static lists are cleared before every test, and AsyncTask work goes to a paused
 * executor. Because of that, a crop finishes only after the queued background work is run and the
 * main looper is then idled.
 */
package com.dorlabex.documentscanner.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.dorlabex.documentscanner.app.util.ScanSession;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Replaces Robolectric's MediaStore image shadow so the written file is actually decoded. The
 * exact pixel checks below depend on this.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealMediaStoreImagesMedia.class)
public class PaperCropActivityTest {
    // Page corners in the 400x600 test image: top-left, top-right, bottom-right, bottom-left.
    private static final int[][] PAGE = {{60, 80}, {340, 100}, {330, 520}, {70, 500}};
    /**
     * The shown bitmap is 500 px tall for the 600 px source, so view points are image points times
     * 5/6. For example, corner (340, 100) is expected near (283.3, 83.3).
     */
    private static final float SCALE = 500f / 600f;

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Holds AsyncTask background work until runAll is called, so a test decides when the crop
     * actually runs.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private PaperCropActivity activity;

    @Before
    public void setUp() {
        // These lists are static on ScanSession and outlive a single test. Clearing them makes the
        // size checks count only this test's pages.
        for (List<?> list : List.of(ScanSession.sourceBitmaps, ScanSession.processedBitmaps,
                ScanSession.filteredBitmaps, ScanSession.pageBitmaps, ScanSession.matrices, ScanSession.pageTitles)) {
            list.clear();
        }
        ScanSession.currentBitmap = null;
        ScanSession.retaking = false;
        // Must be set before the activity is built, so any task started during creation is queued
        // too.
        ShadowPausedAsyncTask.overrideExecutor(background);
        activity = Robolectric.buildActivity(PaperCropActivity.class).setup().get();
    }

    /**
     * Fills light (0xFFF0F0F0) pixels inside quad and dark (0xFF303030) pixels elsewhere. A pixel
     * is inside when the cross product of each edge a→b with a→pixel is ≥ 0 for all four edges,
     * which holds inside for corners listed clockwise with y pointing down. For the centre (200,
     * 300) against the top edge: 280·220 − 20·140 = 58800 ≥ 0. Null quad gives an all-dark image.
     */
    private static Bitmap image(int[][] quad) {
        int w = 400, h = 600;
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean inside = quad != null;
                for (int i = 0; inside && i < 4; i++) {
                    int[] a = quad[i], b = quad[(i + 1) % 4];
                    inside = (b[0] - a[0]) * (y - a[1]) - (b[1] - a[1]) * (x - a[0]) >= 0;
                }
                px[y * w + x] = inside ? 0xFFF0F0F0 : 0xFF303030;
            }
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.setPixels(px, 0, w, 0, 0, w, h);
        return bmp;
    }

    /**
     * PNG is lossless (the quality value does not apply to it), so the exact pixel values survive
     * the round trip.
     */
    private static void write(Bitmap bmp, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Clicking crop_layout starts a chooser. The test then answers it with the file's URI, as a
     * gallery app would, and idles so the picked image is loaded before returning.
     */
    private Intent pickFromGallery(Bitmap bmp) throws Exception {
        File file = tmp.newFile();
        write(bmp, file);
        activity.findViewById(R.id.crop_layout).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(getMainLooper()).idle();
        return chooser;
    }

    /**
     * Order matters: runAll runs the queued background crop, and only then does idling deliver its
     * result on the main looper.
     */
    private void crop() {
        activity.findViewById(R.id.close_button).performClick();
        background.runAll();
        shadowOf(getMainLooper()).idle();
    }

    private static void assertNear(float x, float y, PointF p, float tolerance) {
        assertEquals(x, p.x, tolerance);
        assertEquals(y, p.y, tolerance);
    }

    @Test
    public void cameraPhotoIsLoaded() throws Exception {
        activity.findViewById(R.id.camera_layout).performClick();
        var started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(100, started.requestCode);
        // The activity chooses the output file. The test writes the photo there before returning
        // RESULT_OK with no data, just as a camera app saves to EXTRA_OUTPUT.
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        write(image(PAGE), new File(output.getPath()));

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();

        assertEquals(400, ScanSession.currentBitmap.getWidth());
        assertEquals(600, ScanSession.currentBitmap.getHeight());
        assertEquals(0xFFF0F0F0, ScanSession.currentBitmap.getPixel(200, 300));
        Bitmap shown = ((BitmapDrawable) activity.magnifierView.getDrawable()).getBitmap();
        assertEquals(500, shown.getHeight());
        // 400 × 500 / 600 = 333.3, kept as 333.
        assertEquals(333, shown.getWidth());
    }

    @Test
    public void galleryPickIsLoaded() throws Exception {
        Intent chooser = pickFromGallery(image(PAGE));

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
        assertEquals("image/*", inner.getType());
        assertEquals(600, ScanSession.currentBitmap.getHeight());
        // (5, 5) lies outside the page quad, so it must be dark.
        assertEquals(0xFF303030, ScanSession.currentBitmap.getPixel(5, 5));
        assertEquals(500, ((BitmapDrawable) activity.magnifierView.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void cornersAreDetectedOrDefaultToImageBounds() throws Exception {
        pickFromGallery(image(PAGE));
        List<PointF> points = activity.magnifierView.getPoints();
        assertEquals(4, points.size());
        for (int i = 0; i < 4; i++) {
            // Corners come back in the PAGE order (top-left, top-right, bottom-right,
            // bottom-left), each within 3 px of the scaled corner.
            assertNear(PAGE[i][0] * SCALE, PAGE[i][1] * SCALE, points.get(i), 3f);
        }

        // An all-dark image has no page, so the corners fall back to the shown bitmap's 333×500
        // bounds.
        pickFromGallery(image(null));
        points = activity.magnifierView.getPoints();
        assertNear(0, 0, points.get(0), 0.5f);
        assertNear(333, 0, points.get(1), 0.5f);
        assertNear(333, 500, points.get(2), 0.5f);
        assertNear(0, 500, points.get(3), 0.5f);
    }

    @Test
    public void draggingMovesNearestCorner() throws Exception {
        pickFromGallery(image(null));
        var view = activity.magnifierView;
        float[] from = {0, 500};
        float[] to = {40, 450};
        // The expected points are in bitmap coordinates. Touch events need view coordinates, so
        // both are mapped through the image matrix.
        view.getImageMatrix().mapPoints(from);
        view.getImageMatrix().mapPoints(to);
        // The press lands 3 px off the bottom-left corner, so the drag must pick the nearest
        // corner rather than need an exact hit.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from[0] + 3, from[1] - 3, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to[0], to[1], 0));

        List<PointF> points = activity.magnifierView.getPoints();
        assertNear(40, 450, points.get(3), 1f);
        // Only the dragged corner (index 3) moves, and the others keep their positions.
        assertNear(0, 0, points.get(0), 0.5f);
    }

    @Test
    public void cropWarpsPageAndOpensEditScreen() throws Exception {
        pickFromGallery(image(PAGE));
        crop();

        assertEquals(1, ScanSession.pageBitmaps.size());
        Bitmap page = ScanSession.pageBitmaps.get(0);
        // The page edges measure about 280.7 px on top ((60,80)→(340,100)) and 420.1 px on each
        // side ((60,80)→(70,500)). So the warped page is expected at about 281×420 in source
        // pixels, not in the scaled view size.
        assertEquals(281, page.getWidth(), 5);
        assertEquals(420, page.getHeight(), 5);
        assertEquals(0xFFF0F0F0, page.getPixel(140, 210));
        // Every other session list must also gain exactly one entry per cropped page.
        for (List<?> list : List.of(ScanSession.sourceBitmaps, ScanSession.processedBitmaps,
                ScanSession.filteredBitmaps, ScanSession.matrices, ScanSession.pageTitles)) {
            assertEquals(1, list.size());
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addPageModeReturnsResultAndCropNeedsImage() throws Exception {
        // Cropping with no image loaded only shows a toast and adds no page.
        crop();
        assertEquals("Please select image...", ShadowToast.getTextOfLatestToast());
        assertTrue(ScanSession.pageBitmaps.isEmpty());

        // With retaking set, the crop returns RESULT_OK and finishes the activity instead of
        // starting the edit screen.
        ScanSession.retaking = true;
        pickFromGallery(image(PAGE));
        crop();

        assertEquals(1, ScanSession.pageBitmaps.size());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelFinishes() {
        // In this screen, clicking gallery_button finishes the activity.
        activity.findViewById(R.id.gallery_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adProgressClosesAfterAudienceErrorAndNoInterstitialShows() {
        // The progress dialog is open right after creation, still open at 1.9 s and closed by 2.1
        // s. The ad stub only fails and never loads, so the dialog stays the only one shown and no
        // interstitial activity starts.
        assertTrue(activity.adProgressDialog.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(activity.adProgressDialog.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(activity.adProgressDialog.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
