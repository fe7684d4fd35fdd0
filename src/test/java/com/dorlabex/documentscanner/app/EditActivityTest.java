/*
 * Robolectric tests that drive the edit screen against two synthetic pages placed in the shared
 * scan session. Because the session is held in static lists, setUp clears them and refills all six
 * in step before the activity starts. Helpers wait for background tasks, answer text dialogs and
 * classify bitmaps as grey or black-and-white. Each test then checks the pager, filters, rotation,
 * titles, added pages, saving and leaving through the resulting session contents and started
 * activities.
 */
package com.dorlabex.documentscanner.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlabex.documentscanner.app.util.ScanSession;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    private EditActivity activity;

    @Before
    public void setUp() {
        // OpenCV's native code must load before the activity is created; setUp fails at once if it
        // does not.
        assertTrue(OpenCVLoader.initDebug());
        // The static lists outlive each test in the same JVM, so leftovers from earlier tests are
        // cleared first.
        ScanSession.sourceBitmaps.clear();
        ScanSession.processedBitmaps.clear();
        ScanSession.filteredBitmaps.clear();
        ScanSession.pageBitmaps.clear();
        ScanSession.matrices.clear();
        ScanSession.pageTitles.clear();
        ScanSession.retaking = false;
        // A4 proportions: the PDF must fit such a page under its title on one page.
        addPage(page(60, 85, 0xFFF0E0C8, 0xFF203060));
        // The second page differs in size and colours from the first, so per-page checks can tell
        // them apart.
        addPage(page(72, 64, 0xFFE8F0D8, 0xFF502020));
        activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle();
    }

    private static Bitmap page(int w, int h, int ground, int ink) {
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Ink forms text-like dashes: rows 4 to 6 of every 12, from x = 7 to 7 pixels
                // short of the right edge, with every third 5-pixel block left blank (for example
                // x 10 to 14, where x / 5 is 2).
                boolean line = y % 12 >= 4 && y % 12 < 7 && x > 6 && x < w - 6 && (x / 5) % 3 != 2;
                px[y * w + x] = line ? ink : ground;
            }
        }
        // ARGB_8888 keeps the exact colours, so later pixel checks compare what was written.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.setPixels(px, 0, w, 0, 0, w, h);
        return b;
    }

    private static void addPage(Bitmap b) {
        // The same bitmap object goes into four lists and every list gets one entry, so indices
        // stay aligned and tests can check identity with assertSame.
        ScanSession.pageBitmaps.add(b);
        ScanSession.processedBitmaps.add(b);
        ScanSession.filteredBitmaps.add(b);
        ScanSession.sourceBitmaps.add(b);
        ScanSession.pageTitles.add("");
        ScanSession.matrices.add(new Matrix());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void finishTasks() throws Exception {
        // The serial executor runs one task at a time in order, so this no-op finishes only after
        // every task queued before it. The 20-second limit fails the test with a TimeoutException
        // instead of hanging.
        FutureTask<Void> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get(20, TimeUnit.SECONDS);
        // Idling afterwards delivers the results posted back to the main thread.
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void answer(String title, String text, int button) {
        // The latest alert dialog must carry the expected title before text is typed into its
        // field and the given button is pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        ((EditText) dialog.findViewById(R.id.editTextStyle_editText)).setText(text);
        dialog.getButton(button).performClick();
        idle();
    }

    private static boolean sessionEmpty() {
        return ScanSession.pageBitmaps.isEmpty() && ScanSession.sourceBitmaps.isEmpty()
                && ScanSession.processedBitmaps.isEmpty() && ScanSession.filteredBitmaps.isEmpty()
                && ScanSession.pageTitles.isEmpty() && ScanSession.matrices.isEmpty();
    }

    private static int[] pixels(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    private static boolean isGrey(Bitmap b) {
        for (int c : pixels(b)) {
            // Shift binds before &, so each side extracts one channel; grey means red, green and
            // blue are equal in every pixel.
            if ((c >> 16 & 0xff) != (c & 0xff) || (c >> 8 & 0xff) != (c & 0xff)) return false;
        }
        return true;
    }

    /**
     * Two-valued means grey with every channel 0 or 255 and both values present, so a page of a
     * single value fails.
     */
    private static boolean isTwoValued(Bitmap b) {
        boolean black = false, white = false;
        if (!isGrey(b)) return false;
        for (int c : pixels(b)) {
            int v = c & 0xff;
            if (v != 0 && v != 255) return false;
            black |= v == 0;
            white |= v == 255;
        }
        return black && white;
    }

    @Test
    public void pagerShowsEveryPageAndPageChangeSelectsIt() {
        assertEquals(2, activity.pager.getAdapter().getCount());
        activity.pager.setCurrentItem(1);
        idle();
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.editScreen_pageLabel)).getText().toString());
        assertEquals(1, activity.currentPage);
        // assertSame shows that the activity's fields are the session's own entries for the
        // selected page, not copies.
        assertSame(ScanSession.sourceBitmaps.get(1), activity.sourceBitmap);
        assertSame(ScanSession.processedBitmaps.get(1), activity.processedBitmap);
        assertSame(ScanSession.filteredBitmaps.get(1), activity.filteredBitmap);
        assertSame(ScanSession.matrices.get(1), activity.matrix);
    }

    @Test
    public void filtersTurnCurrentPageGreyOrTwoValued() throws Exception {
        Bitmap original = ScanSession.pageBitmaps.get(0);
        assertFalse(isGrey(original));
        // The filter button gives a grey page that is not just black and white.
        click(R.id.editScreen_filterButton);
        finishTasks();
        assertTrue(isGrey(ScanSession.pageBitmaps.get(0)));
        assertFalse(isTwoValued(ScanSession.pageBitmaps.get(0)));
        assertFalse(activity.applyingDialog.isShowing());
        for (int id : new int[] {R.id.editScreen_brightnessButton, R.id.editScreen_contrastButton,
                R.id.editScreen_sharpenButton}) {
            // The colour page is put back into pageBitmaps before each click, so each check starts
            // from the same list contents.
            ScanSession.pageBitmaps.set(0, original);
            click(id);
            finishTasks();
            assertTrue(isTwoValued(ScanSession.pageBitmaps.get(0)));
        }
        // Page 1 is still its source bitmap, so the filters changed only the current page.
        assertSame(ScanSession.sourceBitmaps.get(1), ScanSession.pageBitmaps.get(1));
    }

    @Test
    public void originalPutsUnfilteredPageBack() throws Exception {
        click(R.id.editScreen_filterButton);
        finishTasks();
        assertTrue(isGrey(ScanSession.pageBitmaps.get(0)));
        click(R.id.editScreen_rotateLeftButton);
        // sameAs compares size, config and pixels, so the rotate-left button has put back a page
        // matching filteredBitmaps in content and not grey.
        assertTrue(ScanSession.pageBitmaps.get(0).sameAs(ScanSession.filteredBitmaps.get(0)));
        assertFalse(isGrey(ScanSession.pageBitmaps.get(0)));
    }

    @Test
    public void rotateRightThenLeftTurnsPageAndBack() {
        click(R.id.editScreen_saveButton);
        // The save button turns page 0 from 60x85 to 85x60.
        assertEquals(85, ScanSession.pageBitmaps.get(0).getWidth());
        assertEquals(60, ScanSession.pageBitmaps.get(0).getHeight());
        float[] topLeft = mappedTopLeft();
        // With the turned width of 85, x > 60 puts the mapped origin near the right edge and y <
        // 42 puts it in the upper half.
        assertTrue("top-left corner turns to the top right", topLeft[0] > 60 && topLeft[1] < 42);
        click(R.id.editScreen_rotateRightButton);
        assertEquals(60, ScanSession.pageBitmaps.get(0).getWidth());
        assertEquals(85, ScanSession.pageBitmaps.get(0).getHeight());
        // Turning right restores the size and maps the origin back to (0, 0), so the two turns
        // cancel out in the stored matrix.
        assertArrayEquals(new float[] {0, 0}, mappedTopLeft(), 0.01f);
    }

    private static float[] mappedTopLeft() {
        float[] p = {0, 0};
        ScanSession.matrices.get(0).mapPoints(p);
        return p;
    }

    @Test
    public void titleDialogStoresTitleOnDoneAndKeepsItOnCancel() {
        activity.pager.setCurrentItem(1);
        idle();
        click(R.id.editScreen_cropButton);
        // On page 1 the crop button opens the title dialog, and the positive button stores the
        // typed title.
        answer("Enter Page Title", "Invoices", DialogInterface.BUTTON_POSITIVE);
        click(R.id.editScreen_cropButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invoices", ((EditText) dialog.findViewById(R.id.editTextStyle_editText)).getText().toString());
        // Cancelling with new text leaves the stored title in place, and page 0 keeps its empty
        // title.
        answer("Enter Page Title", "Receipts", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("", ScanSession.pageTitles.get(0));
        assertEquals("Invoices", ScanSession.pageTitles.get(1));
    }

    @Test
    public void addPageAppendsScannedPageAndShowsIt() {
        click(R.id.editScreen_backButton);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PaperCropActivity.class.getName(), request.intent.getComponent().getClassName());
        // The back button asks the crop screen for a result with request code 1 and sets the
        // retaking flag.
        assertEquals(1, request.requestCode);
        assertTrue(ScanSession.retaking);
        Bitmap added = page(50, 70, 0xFFFFFFFF, 0xFF000000);
        // The page is appended to every session list before the result arrives, so the activity
        // finds it when it handles RESULT_OK.
        addPage(added);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(3, activity.pager.getAdapter().getCount());
        // The new page becomes the shown one: index 2, label 3/3, with its bitmap as the source.
        assertEquals(2, activity.pager.getCurrentItem());
        assertSame(added, activity.sourceBitmap);
        assertEquals("3/3", ((TextView) activity.findViewById(R.id.editScreen_pageLabel)).getText().toString());
    }

    @Test
    public void saveWritesJpegAndOnePdfPagePerScanThenOpensList() throws Exception {
        click(R.id.editScreen_helpButton);
        // The help button opens the PDF name dialog; the name becomes both the folder under the
        // app's external directory and the file names inside it.
        answer("Enter PDF name", "Report", DialogInterface.BUTTON_POSITIVE);
        finishTasks();
        File folder = new File(Environment.getExternalStorageDirectory(),
                activity.getString(R.string.app_name) + "/Report");
        // The image is written as a file named just Report, without an extension; its width of 60
        // is that of page 0.
        Bitmap jpeg = BitmapFactory.decodeFile(new File(folder, "Report").getPath());
        assertNotNull(jpeg);
        assertEquals(60, jpeg.getWidth());
        // The PDF holds one page per scan, two here.
        assertEquals(2, new PdfReader(new File(folder, "Report.pdf").getPath()).getNumberOfPages());
        // A successful save empties the session, finishes the screen and opens the list of saved
        // scans.
        assertTrue(sessionEmpty());
        assertTrue(activity.isFinishing());
        assertEquals(PdfListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveThatCannotWriteKeepsPagesAndScreen() throws Exception {
        // A plain file already holds the place of the scan's folder, so nothing can be written.
        File scans = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        // createNewFile returns true only if no such file existed, so the blocking file is known
        // to be fresh.
        assertTrue(new File(scans, "Report").createNewFile());
        click(R.id.editScreen_helpButton);
        answer("Enter PDF name", "Report", DialogInterface.BUTTON_POSITIVE);
        finishTasks();
        // A failed save keeps both pages, leaves the screen open, starts nothing and shows a
        // toast.
        assertEquals(2, ScanSession.pageBitmaps.size());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("PDF could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeLeavingYesClearsNoKeeps() {
        activity.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to leave?",
                ((TextView) dialog.findViewById(R.id.messageDialog_message)).getText().toString());
        // The negative button only closes the question; the screen and the pages stay.
        dialog.findViewById(R.id.messageDialog_negative).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(2, ScanSession.pageBitmaps.size());

        activity.onBackPressed();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        // The positive button clears all six lists and finishes the activity.
        dialog.findViewById(R.id.messageDialog_positive).performClick();
        idle();
        assertTrue(sessionEmpty());
        assertTrue(activity.isFinishing());
    }
}
