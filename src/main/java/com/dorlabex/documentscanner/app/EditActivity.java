/*
 * Runs the page editing screen for a scan session: a pager shows ScanSession.pageBitmaps, and four
 * background filter tasks rewrite the current page. The activity's source, processed and filtered
 * bitmaps follow the current page. Each filter task reads the source and filtered bitmaps through
 * fresh Mats and writes its results into the session's processed and page lists at currentPage. It
 * then refreshes the adapter. Saving runs createPdf off the UI thread, writing a JPEG of the first
 * page and a PDF with one titled image per page. All six session lists are cleared only after a
 * successful save.
 */
package com.dorlabex.documentscanner.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlabex.documentscanner.app.util.ClickableViewPager;
import com.dorlabex.documentscanner.app.util.ScanSession;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import adapter.PagePagerAdapter;
import dialog.MessageDialog;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

public class EditActivity extends Activity
{
    /**
     * Heading font for each PDF page; its 1.5 leading is also taken off the image's fit height in
     * addPageImages.
     */
    private static Font titleFont = new Font(Font.TIMES_ROMAN, 16, Font.BOLD);
    /**
     * Six-point font for the spacer line under each title, and its leading likewise reduces the
     * height left for the image.
     */
    private static Font bodyFont = new Font(Font.TIMES_ROMAN, 6, Font.BOLD);
    /**
     * Set in onCreate to the app-named folder on external storage; createPdf puts each saved
     * document in a subfolder of it.
     */
    private static File appFolder;
    /**
     * Names both the subfolder and the files inside it; createPdf reads it as is, so whatever
     * value it holds when a save starts is used.
     */
    static String folderName;
    /**
     * Set by createPdf to the full path of the PDF it writes, before the writing begins.
     */
    public static String pdfPath;
    public static boolean pdfCreated;
    /**
     * One shared image slot, replaced for each page as addPageImages builds the document.
     */
    private static Image pdfImage;
    PagePagerAdapter pagerAdapter;
    MessageDialog exitDialog;
    /**
     * Bitmaps of the current page: source and filtered feed the filter tasks through getSourceMat
     * and getOriginalMat, while processed keeps the latest filter output made from the source.
     */
    Bitmap sourceBitmap;
    Bitmap processedBitmap;
    Bitmap filteredBitmap;
    /**
     * Mat a filter task builds from filteredBitmap; it is released once its bitmap has been made.
     */
    Mat workingMat;
    /**
     * Index into the ScanSession lists that the filter tasks and the title dialog read and write.
     */
    int currentPage;
    ImageView backButton;
    ImageView helpButton;
    ImageView saveButton;
    ImageView rotateRightButton;
    LinearLayout cropOption;
    LinearLayout rotateLeftOption;
    LinearLayout filterOption;
    LinearLayout brightnessOption;
    LinearLayout contrastOption;
    LinearLayout sharpenOption;
    ClickableViewPager pager;
    TextView pageLabel;
    Animation loadAnimation;
    Matrix matrix;
    Dialog savingDialog;
    Dialog applyingDialog;
    /**
     * Static handle to the activity last resumed, set in onResume.
     */
    public static Activity currentActivity;

	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        try
		{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_edit);
            loadAnimation = AnimationUtils.loadAnimation(EditActivity.this, R.anim.enterfromleft);
            // The folder is created here if absent; mkdirs also creates missing parent folders.
            String path = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name);
            appFolder = new File(path);
            if(!appFolder.exists()) { appFolder.mkdirs(); }

            pager = (ClickableViewPager)findViewById(R.id.editScreen_pagerViewPager);
            // The pager displays ScanSession.pageBitmaps; the filter tasks replace entries there
            // and then call notifyDataSetChanged so the change shows.
            pagerAdapter = new PagePagerAdapter(EditActivity.this, ScanSession.pageBitmaps);
            pager.setAdapter(pagerAdapter);
            pager.addOnPageChangeListener(new EditPageChangeListener(EditActivity.this));
            pageLabel = (TextView)findViewById(R.id.editScreen_pageLabel);

            // Starts on the first page, so each ScanSession list read below needs at least one
            // entry; an empty list makes get(0) throw, and the catch ends setup with no option
            // listeners bound.
            currentPage = 0;
            matrix = ScanSession.matrices.get(currentPage);
            // All three working bitmaps start as the same source bitmap, so the first filter reads
            // the unfiltered page through both getSourceMat and getOriginalMat.
            processedBitmap = ScanSession.sourceBitmaps.get(currentPage);
            sourceBitmap = ScanSession.sourceBitmaps.get(currentPage);
            filteredBitmap = ScanSession.sourceBitmaps.get(currentPage);

            cropOption = (LinearLayout)findViewById(R.id.editScreen_cropButton);
            rotateLeftOption = (LinearLayout)findViewById(R.id.editScreen_rotateLeftButton);
            filterOption = (LinearLayout)findViewById(R.id.editScreen_filterButton);
            brightnessOption = (LinearLayout)findViewById(R.id.editScreen_brightnessButton);
            contrastOption = (LinearLayout)findViewById(R.id.editScreen_contrastButton);
            sharpenOption = (LinearLayout)findViewById(R.id.editScreen_sharpenButton);
            // Each view gets the listener class named on its line; what a tap does comes from that
            // class, and a view's field or id name does not tell which listener it has.
            cropOption.setOnClickListener(new EditPageTitleClickListener(EditActivity.this));
            rotateLeftOption.setOnClickListener(new EditResetClickListener(EditActivity.this));
            filterOption.setOnClickListener(new EditGrayscaleClickListener(EditActivity.this));
            brightnessOption.setOnClickListener(new EditSoftBinarizeClickListener(EditActivity.this));
            contrastOption.setOnClickListener(new EditHardBinarizeClickListener(EditActivity.this));
            sharpenOption.setOnClickListener(new EditMediumBinarizeClickListener(EditActivity.this));

            saveButton = (ImageView)findViewById(R.id.editScreen_saveButton);
            saveButton.setOnClickListener(new EditRotateRightClickListener(EditActivity.this));
            rotateRightButton = (ImageView)findViewById(R.id.editScreen_rotateRightButton);
            rotateRightButton.setOnClickListener(new EditRotateLeftClickListener(EditActivity.this));
            backButton = (ImageView)findViewById(R.id.editScreen_backButton);
            backButton.setOnClickListener(new EditCropClickListener(EditActivity.this));
            helpButton = (ImageView)findViewById(R.id.editScreen_helpButton);
            helpButton.setOnClickListener(new EditSavePdfClickListener(EditActivity.this));
        }

        catch(Exception exception) { exception.toString(); }
    }

    @Override
    public void onResume()
    {
        try
        {
            super.onResume();
            // Reset on every resume, so code reading currentActivity gets the screen now in front.
            currentActivity = EditActivity.this;
        }

        catch(Exception exception) { exception.toString(); }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 1 with RESULT_OK the newest entry of each list becomes the current
        // bitmap, so each list must be non-empty; with three pages, index 2 is read from each and
        // the pager moves to item 2. Unlike onCreate, filteredBitmap comes from filteredBitmaps
        // here.
        if(requestCode == 1 && resultCode == RESULT_OK)
        {
            List<Bitmap> sourceList = ScanSession.sourceBitmaps;
            sourceBitmap = sourceList.get(sourceList.size() - 1);
            List<Bitmap> processedList = ScanSession.processedBitmaps;
            processedBitmap = processedList.get(processedList.size() - 1);
            List<Bitmap> originalList = ScanSession.filteredBitmaps;
            filteredBitmap = originalList.get(originalList.size() - 1);
            // The adapter is refreshed before setCurrentItem, because the pager clamps the item to
            // its known count and would otherwise not reach the new last page.
            pagerAdapter.notifyDataSetChanged();
            pager.setCurrentItem(ScanSession.sourceBitmaps.size() - 1, true);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back does not finish directly; it shows a YES/NO dialog whose listeners decide what
        // happens, and the dialog is kept in exitDialog.
        MessageDialog dialog = new MessageDialog(EditActivity.this);
        dialog.setTitle("Alert");
        dialog.setMessage("Are you sure you want to leave?");
        dialog.setPositiveButton("YES", new EditClearSessionClickListener(EditActivity.this));
        dialog.setNegativeButton("NO", new EditCancelClickListener(EditActivity.this));
        exitDialog = dialog;
        exitDialog.show();
    }

    public void showApplyingDialog()
    {
        try
        {
            // A new dialog is built on each call and replaces the field; hideApplyingDialog
            // dismisses only the latest one, and calling it before any show throws on the null
            // field.
            applyingDialog = new Dialog(EditActivity.this);
            applyingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            applyingDialog.setContentView(R.layout.progressbar_style);
            applyingDialog.show();
            // The message view lives in the progress layout, so this lookup has to follow
            // setContentView.
            TextView progressMessage = (TextView)applyingDialog.findViewById(R.id.progressBarStyle_message);
            progressMessage.setText("Applying effect...");
        }

        catch(Exception exception) { exception.toString(); }
    }

    public void showSavingDialog()
    {
        // Uses the same progress layout as the applying dialog but leaves its message as the
        // layout defines it. There is no try here, so a failure reaches SavePdfTask.onPreExecute.
        savingDialog = new Dialog(EditActivity.this);
        savingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        savingDialog.setContentView(R.layout.progressbar_style);
        savingDialog.show();
    }

    public void hideApplyingDialog()
    {
        applyingDialog.dismiss();
    }

    public void hideSavingDialog()
    {
        savingDialog.dismiss();
    }

    /**
     * Builds a new Mat on each call; Utils.bitmapToMat fills it as four-channel RGBA, and the
     * caller owns it and must release it. Returns null when there is no source bitmap.
     */
    public Mat getSourceMat()
    {
        if(sourceBitmap == null) {return null;}
        else
        {
            Mat result = new Mat();
            Utils.bitmapToMat(sourceBitmap, result);
            return result;
        }
    }

    /**
     * Same as getSourceMat but made from filteredBitmap; the filter tasks use it for the image the
     * pager shows.
     */
    public Mat getOriginalMat()
    {
        if(filteredBitmap == null) {return null;}
        else { Mat result = new Mat(); Utils.bitmapToMat(filteredBitmap, result); return result; }
    }

	private boolean createPdf()
	{
        // Any failure returns false, so the save task keeps the session and this screen.
        FileOutputStream pdfStream = null;
        try
		{
            Bitmap bitmap;
            // The target is appFolder/folderName; for a folderName of scan1, a JPEG named scan1
            // with no extension and scan1.pdf are both written there.
            File folder = new File(appFolder + "/" + folderName);
            if(!folder.exists()) { folder.mkdirs(); }
            // Only the first page is saved as an image; an empty page list makes get(0) throw, and
            // the method returns false.
            bitmap = ScanSession.pageBitmaps.get(0);
            // saveJpeg throws when the write fails, which skips the whole PDF.
            saveJpeg(bitmap, folder, folderName);

            pdfPath = folder.toString() + "/" + folderName + ".pdf";
            // With iText a default Document is an A4 page with 36-point margins, the size used in
            // the fit example in addPageImages.
            Document pdfDocument = new Document();
            pdfStream = new FileOutputStream(pdfPath);
            // The writer is attached before open so that everything added afterwards goes to
            // pdfStream.
            PdfWriter.getInstance(pdfDocument, pdfStream);
            pdfDocument.open();
            addMetadata(pdfDocument);
            addPageImages(pdfDocument);
            // close completes the PDF, so it runs before returning true.
            pdfDocument.close();
            return true;
        }

        catch(Exception exception) { exception.toString(); return false; }

        // A failed write leaves the stream open, so it is released here too.
        finally { try { if(pdfStream != null) { pdfStream.close(); } } catch(IOException exception) { exception.toString(); } }
    }

	private static void addPageImages(Document pdfDocument) throws DocumentException
	{
        pdfDocument.add(new Paragraph());
        Paragraph paragraph;
        Bitmap bitmap;

            if(ScanSession.pageBitmaps.size() > 0)
            {
                // Each index pairs pageBitmaps with pageTitles, so pageTitles needs at least as
                // many entries. A shorter list throws IndexOutOfBoundsException outside the inner
                // try, and the whole PDF fails.
                for(int currentIndex = 0; currentIndex < ScanSession.pageBitmaps.size(); currentIndex++)
                {
                    bitmap = ScanSession.pageBitmaps.get(currentIndex);
                    // A fresh PDF page for every bitmap gives one titled image per session page.
                    pdfDocument.newPage();
                    paragraph = new Paragraph();
                    paragraph.add(new Paragraph(ScanSession.pageTitles.get(currentIndex), titleFont));

                    // A failure from here on drops only that page's image; the title paragraph is
                    // still added below.
                    try
                    {
                        addBlankLines(paragraph, 1);
                        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 has no effect and the page
                        // image keeps every pixel.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
                        pdfImage = Image.getInstance(byteStream.toByteArray());
                        // Fits the image inside the margins and keeps its aspect ratio. For
                        // example, a 595 by 842 point page with 36-point margins gives a 523 by
                        // 770 box.
                        // The title and blank line above it take their leading off the height.
                        pdfImage.scaleToFit(pdfDocument.getPageSize().getWidth() - pdfDocument.leftMargin() - pdfDocument.rightMargin(), pdfDocument.getPageSize().getHeight() - pdfDocument.topMargin() - pdfDocument.bottomMargin() - titleFont.getCalculatedLeading(1.5f) - bodyFont.getCalculatedLeading(1.5f));
                        paragraph.add(pdfImage);
                    }

                    catch(Exception exception) { exception.toString(); }
                    pdfDocument.add(paragraph);
                }
            }
    }



	private static void addMetadata(Document pdfDocument)
	{
        // These values are fixed, so every saved PDF carries the same title, subject, keywords and
        // author whatever its pages hold.
        pdfDocument.addTitle("My first PDF");
        pdfDocument.addSubject("Using iText");
        pdfDocument.addKeywords("Java, PDF, iText");
        pdfDocument.addAuthor("Alex Sample");
        pdfDocument.addCreator("Alex Sample");
    }

	/**
	 * Each spacer is its own single-space paragraph in bodyFont; a count of zero or less adds
	 * nothing, and addPageImages passes 1.
	 */
	private static void addBlankLines(Paragraph paragraph, int count)
	{
        for (int i = 0; i < count; i++) { paragraph.add(new Paragraph(" ", bodyFont)); }
    }

	public void saveJpeg(Bitmap bitmap, File folder, String filename) throws IOException
	{
        // The name is used exactly as given, with no extension added, and the image is written at
        // JPEG quality 100.
        String path = folder.toString() + "/" + filename;
        BufferedOutputStream out = null;
        try
		{
            // An unopenable path raises FileNotFoundException, which is caught ahead of the
            // IOException handler and rethrown without a log or media scan.
            out = new BufferedOutputStream(new FileOutputStream(path));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        }

        catch(FileNotFoundException fileNotFoundException) { throw fileNotFoundException; }

        catch(IOException iOException)
        {
            Log.w("TAG", "Error saving image file: " + iOException.getMessage());
            scanMediaFile(path);
            throw iOException;
        }

        finally { if(out != null) { out.close(); } }

        // The media scan runs after a saved image. A failed write is scanned once in its catch and
        // handed on, so createPdf stops there.
        scanMediaFile(path);
    }

	public void scanMediaFile(String path)
	{
        Intent mediaScanIntent;
        // From KitKat on, a scan-file broadcast is sent for this one file's URI; older versions
        // send a media-mounted broadcast carrying the file URI instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
            mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File savedFile = new File(path);
            Uri savedImageUri = Uri.fromFile(savedFile);
            mediaScanIntent.setData(savedImageUri);
        }

        else
		{
            mediaScanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(path)));
        }
        EditActivity.this.sendBroadcast(mediaScanIntent);
    }

    /**
     * The conversion is done in place, so the caller's Mat is left single-channel gray.
     * Utils.matToBitmap then spreads the gray values into an ARGB_8888 bitmap of the same width
     * and height.
     */
    private Bitmap convertMatToBitmap(Mat input)
    {
        // Convert to grayscale, then to a bitmap
        Imgproc.cvtColor(input, input, Imgproc.COLOR_BGR2GRAY);
        Bitmap output = Bitmap.createBitmap(input.cols(), input.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(input, output);
        return output;
    }

    /**
     * Turns inputMat, in place, into black and white: a pixel becomes 255 when it is above the
     * mean of its 11 by 11 neighbourhood minus 20, else 0. For a mean of 150 the cutoff is 130, so
     * a pixel of 140 turns white and one of 120 black. Returns null on any exception.
     */
    private Bitmap applyBinarizeMedium(Mat inputMat)
    {
        try
        {
            Imgproc.cvtColor(inputMat, inputMat, Imgproc.COLOR_BGR2GRAY);
            Imgproc.adaptiveThreshold(inputMat, inputMat, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, 11, 20);
            // Otsu then runs on an image holding only 0 and 255, so the cutoff it picks lies
            // between them and each pixel keeps its value.
            Imgproc.threshold(inputMat, inputMat, 0, 255, Imgproc.THRESH_BINARY | Imgproc.THRESH_OTSU);
            Bitmap outputBitmap = Bitmap.createBitmap(inputMat.cols(), inputMat.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(inputMat, outputBitmap);

            return outputBitmap;
        }

        catch(Exception exception)
        {
            exception.toString();
            return null;
        }
    }

    /**
     * Same steps as the medium filter with a 15 by 15 neighbourhood and an offset of 4, so the
     * cutoff sits close to the local mean. A mean of 150 gives 146, and a pixel of 140, white
     * under the medium filter, turns black here.
     */
    private Bitmap applyBinarizeSoft(Mat inputMat)
    {
        try
        {
            Imgproc.cvtColor(inputMat, inputMat, Imgproc.COLOR_BGR2GRAY);
            Imgproc.adaptiveThreshold(inputMat, inputMat, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, 15, 4);
            Imgproc.threshold(inputMat, inputMat, 0, 255, Imgproc.THRESH_BINARY | Imgproc.THRESH_OTSU);

            Bitmap outputBitmap = Bitmap.createBitmap(inputMat.cols(), inputMat.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(inputMat, outputBitmap);
            return outputBitmap;
        }

        catch(Exception exception)
        {
            exception.toString();
            return null;
        }
    }

    /**
     * Uses a 15 by 15 neighbourhood with an offset of 15: a mean of 150 gives a cutoff of 135.
     * That lies between the soft filter's 146 and the medium filter's 130, so it blackens fewer
     * pixels than the soft filter.
     */
    private Bitmap applyBinarizeHard(Mat inputMat)
    {
        try
        {
            Imgproc.cvtColor(inputMat, inputMat, Imgproc.COLOR_BGR2GRAY);
            Imgproc.adaptiveThreshold(inputMat, inputMat, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, 15, 15);
            Imgproc.threshold(inputMat, inputMat, 0, 255, Imgproc.THRESH_BINARY | Imgproc.THRESH_OTSU);

            Bitmap outputBitmap = Bitmap.createBitmap(inputMat.cols(), inputMat.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(inputMat, outputBitmap);
            return outputBitmap;
        }

        catch(Exception exception)
        {
            exception.toString();
            return null;
        }
    }

    final void finishWithoutAnimation()
    {
        EditActivity.this.finish();
        // A transition of 0, 0 right after finish replaces the exit animation with none.
        EditActivity.this.overridePendingTransition(0, 0);
    }

    public void showPageTitleDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.edittext_style, null);
        builder.setView(dialogLayout);
        final EditText editText = (EditText)dialogLayout.findViewById(R.id.editTextStyle_editText);
        // The field is prefilled with the title stored for currentPage, and the Done listener gets
        // the EditText itself to read the edited text.
        editText.setText(ScanSession.pageTitles.get(currentPage));
        builder.setTitle("Enter Page Title");
        builder.setPositiveButton("Done", new EditNoteConfirmListener(EditActivity.this, editText));
        builder.setNegativeButton("Cancel", new EditNoteCancelListener(EditActivity.this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void showPdfNameDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.edittext_style, null);
        builder.setView(dialogLayout);
        final EditText editText = (EditText)dialogLayout.findViewById(R.id.editTextStyle_editText);
        // Unlike the title dialog, the field starts empty; the Done listener receives the EditText
        // holding what the user typed.
        builder.setTitle("Enter PDF name");
        builder.setPositiveButton("Done", new EditRenameConfirmListener(EditActivity.this, editText));
        builder.setNegativeButton("Cancel", new EditRenameCancelListener(EditActivity.this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Copies paper's pixels into a new ARGB_8888 bitmap of the same size and leaves paper
     * unchanged. Returns null if the conversion throws, for example on a Mat type matToBitmap does
     * not take.
     */
    final Bitmap matToBitmap(Mat paper)
    {
        try
        {
            Bitmap bitmap = Bitmap.createBitmap(paper.cols(), paper.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(paper, bitmap);
            return bitmap;
        }

        catch(Exception exception)
        {
            exception.toString();
            return null;
        }
    }

    /**
     * Shows the saving dialog, writes the PDF in the background and, on success, empties the
     * session and opens the PDF list screen.
     */
    class SavePdfTask extends AsyncTask<Void, Integer, Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showSavingDialog();
        }


        @Override
        protected void onPostExecute(Boolean saved)
        {
            try
            {
                hideSavingDialog();
                // A failed save keeps the pages and this screen, so the user can try again.
                if(!saved) { Toast.makeText(EditActivity.this, "PDF could not be saved", Toast.LENGTH_SHORT).show(); return; }
                // removeAll with the list itself empties that list; all six are cleared together
                // so no list keeps pages the others have dropped.
                ScanSession.sourceBitmaps.removeAll(ScanSession.sourceBitmaps);
                ScanSession.processedBitmaps.removeAll(ScanSession.processedBitmaps);
                ScanSession.filteredBitmaps.removeAll(ScanSession.filteredBitmaps);
                ScanSession.pageBitmaps.removeAll(ScanSession.pageBitmaps);
                ScanSession.matrices.removeAll(ScanSession.matrices);
                ScanSession.pageTitles.removeAll(ScanSession.pageTitles);
                // finish only marks this screen to close; the list screen is started right after
                // from the same callback.
                EditActivity.this.finish();
                Intent intent = new Intent(EditActivity.this, PdfListActivity.class);
                startActivity(intent);
            }

            catch(Exception exception) { exception.printStackTrace(); }
        }

        @Override
        protected Boolean doInBackground(Void... params)
        {
            // Runs off the UI thread. onPostExecute clears the session only when the PDF was written.
            return createPdf();
        }
    }

    /**
     * Makes the current page gray in both the processed and the page lists, with the applying
     * dialog shown while it runs.
     */
    class GrayscaleFilterTask extends AsyncTask<Void, Integer, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showApplyingDialog();
        }


        @Override
        protected void onPostExecute(Void result)
        {
            try { hideApplyingDialog(); pagerAdapter.notifyDataSetChanged(); }

            catch(Exception exception) { exception.printStackTrace(); }
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                // The ImageView of the page now on screen goes into the adapter's static
                // currentImage first. If findPageView returns null this line throws, and the catch
                // skips the whole filter.
                PagePagerAdapter.currentImage = (ImageView)findPageView(pager).findViewById(R.id.editScreen_currentImage);
                Mat sourceMat = getSourceMat();
                // convertMatToBitmap grays sourceMat in place, so the Mat is released only after
                // the bitmap is made; the bitmap holds its own copy of the pixels.
                processedBitmap = convertMatToBitmap(sourceMat);
                ScanSession.processedBitmaps.set(currentPage, processedBitmap);
                sourceMat.release();

                // This second pass starts from filteredBitmap, and its result is what the pager
                // shows and what pageBitmaps stores.
                workingMat = getOriginalMat();
                Bitmap workingBitmap = convertMatToBitmap(workingMat);
                // Views may only be changed on the UI thread, so the new bitmap goes to a runnable
                // posted there instead of being set from this background thread.
                runOnUiThread(new EditBitmapUpdateRunnable(GrayscaleFilterTask.this, workingBitmap));
                workingMat.release();

                // The pageBitmaps entry is replaced after the post, and onPostExecute then
                // refreshes the adapter.
                ScanSession.pageBitmaps.set(currentPage, workingBitmap);
            }

            catch(Exception exception) { exception.toString(); }

            return null;
        }
    }

    /**
     * Runs applyBinarizeHard over the source and filtered bitmaps of currentPage, in the same
     * order and with the same list writes as the grayscale task.
     */
    class HardBinarizeFilterTask extends AsyncTask<Void, Integer, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showApplyingDialog();
        }


        @Override
        protected void onPostExecute(Void result)
        {
            try { hideApplyingDialog(); pagerAdapter.notifyDataSetChanged(); }

            catch(Exception exception) { exception.printStackTrace(); }
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                PagePagerAdapter.currentImage = (ImageView)findPageView(pager).findViewById(R.id.editScreen_currentImage);
                Mat sourceMat = getSourceMat();
                // If the filter throws it returns null, and that null is stored for the page as it
                // is.
                processedBitmap = applyBinarizeHard(sourceMat);
                ScanSession.processedBitmaps.set(currentPage, processedBitmap);
                sourceMat.release();

                workingMat = getOriginalMat();
                Bitmap workingBitmap = applyBinarizeHard(workingMat);
                runOnUiThread(new EditResultUpdateRunnable(HardBinarizeFilterTask.this, workingBitmap));
                workingMat.release();

                ScanSession.pageBitmaps.set(currentPage, workingBitmap);
            }

            catch(Exception exception) { exception.toString(); }
            return null;
        }
    }

    /**
     * Same flow as the hard task but with applyBinarizeMedium, posting its result through
     * EditThumbnailUpdateRunnable.
     */
    class MediumBinarizeFilterTask extends AsyncTask<Void, Integer, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showApplyingDialog();
        }


        @Override
        protected void onPostExecute(Void result)
        {
            try { hideApplyingDialog(); pagerAdapter.notifyDataSetChanged(); }

            catch(Exception exception) { exception.printStackTrace(); }
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                PagePagerAdapter.currentImage = (ImageView)findPageView(pager).findViewById(R.id.editScreen_currentImage);
                Mat sourceMat = getSourceMat();
                processedBitmap = applyBinarizeMedium(sourceMat);
                ScanSession.processedBitmaps.set(currentPage, processedBitmap);
                sourceMat.release();

                workingMat = getOriginalMat();
                Bitmap workingBitmap = applyBinarizeMedium(workingMat);
                runOnUiThread(new EditThumbnailUpdateRunnable(MediumBinarizeFilterTask.this, workingBitmap));
                // Releasing frees the Mat's native memory; the bitmap already holds the copied
                // pixels.
                workingMat.release();

                ScanSession.pageBitmaps.set(currentPage, workingBitmap);
            }

            catch(Exception exception) { exception.toString(); }
            return null;
        }
    }

    /**
     * Same flow again with applyBinarizeSoft, posting its result through
     * EditPreviewUpdateRunnable.
     */
    class SoftBinarizeFilterTask extends AsyncTask<Void, Integer, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showApplyingDialog();
        }

        @Override
        protected void onPostExecute(Void result)
        {
            try { hideApplyingDialog(); pagerAdapter.notifyDataSetChanged(); }

            catch(Exception exception) { exception.printStackTrace(); }
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                PagePagerAdapter.currentImage = (ImageView)findPageView(pager).findViewById(R.id.editScreen_currentImage);
                Mat sourceMat = getSourceMat();
                processedBitmap = applyBinarizeSoft(sourceMat);
                ScanSession.processedBitmaps.set(currentPage, processedBitmap);
                sourceMat.release();

                workingMat = getOriginalMat();
                Bitmap workingBitmap = applyBinarizeSoft(workingMat);
                runOnUiThread(new EditPreviewUpdateRunnable(SoftBinarizeFilterTask.this, workingBitmap));
                workingMat.release();

                // currentPage is read at each set call, so the result lands on whatever index it
                // holds at that moment.
                ScanSession.pageBitmaps.set(currentPage, workingBitmap);
            }

            catch(Exception exception) { exception.toString(); }
            return null;
        }
    }

    /**
     * Finds the child view that shows the pager's current item. Returns null when there is no
     * adapter, no items, no children or no match, and on any exception.
     */
    public static View findPageView(ViewPager pager)
    {
        try
        {
            final PagerAdapter adapter = pager.getAdapter();
            if (adapter == null || adapter.getCount() == 0
                    || pager.getChildCount() == 0)
            {
                return null;
            }

            final int index = pager.getCurrentItem();
            View view = null;
            // Child order need not match item order, so each child's stored position is compared
            // instead. With item 2 current and children for items 1, 2 and 3 in any order, the
            // child holding position 2 is returned.
            for (int i = 0; i < pager.getChildCount(); i++)
            {
                view = pager.getChildAt(i);
                ViewPager.LayoutParams layoutParams = (ViewPager.LayoutParams) view
                        .getLayoutParams();
                // Decor views carry no page position, so they are passed over.
                if (!layoutParams.isDecor)
                {
                    Field f;
                    try
                    {
                        // The page position is kept in a private layout field
                        f = ViewPager.LayoutParams.class.getDeclaredField("position");
                        f.setAccessible(true);
                        // Reflection reads the support library's private position value. If the
                        // field is absent, that child is skipped and the search continues.
                        final int position = f.getInt(layoutParams);
                        if (position == index)
                        {
                            return view;
                        }
                    }
                    catch (NoSuchFieldException e)
                    {
						/*
						 * ignore
						 */
                    }
                }
            }
        }
        catch (Exception e)
        {
            return null;
        }
        return null;
    }
}
