/*
 * Loads a page image, finds the paper's corners with OpenCV and warps the page into a flat
 * rectangle. onActivityResult puts the image in ScanSession.currentBitmap, shows it, and gives the
 * magnifier view the corners that detectCorners finds on a copy 500 pixels high. CropTask reads
 * those points back, cropPaper scales them to full size and warps the bitmap, and the page is
 * appended to the ScanSession lists. Creation also loads two interstitial ads and starts OpenCV.
 */
package com.dorlabex.documentscanner.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorlabex.documentscanner.app.util.BaseLoaderCallback;
import com.dorlabex.documentscanner.app.util.ScanSession;
import com.dorlabex.documentscanner.app.view.CodesforMagnifierImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class PaperCropActivity extends Activity {
    LinearLayout cameraLayout;

    LinearLayout cropLayout;
    ImageView galleryButton;
    ImageView closeButton;
    /**
     * Set to this screen in onResume and used as the toast context in findDocumentContour.
     */
    public static Activity activity;
    Uri imageUri;
    /**
     * Matched in onActivityResult for a result whose image comes in the returned intent's data
     * URI.
     */
    int galleryRequestCode = 1;
    public static ImageView imageView;
    Dialog loadingDialog;
    LinearLayout contentLayout;
    RelativeLayout messageLayout;
    CodesforMagnifierImageView magnifierView;
    BaseLoaderCallback openCvLoader;
    com.facebook.ads.InterstitialAd audienceNetworkAd;
    ProgressDialog adProgressDialog;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * Scales to exactly maxSize pixels high and keeps the aspect ratio, enlarging smaller images
     * too: a 3000x4000 bitmap with maxSize 500 divides by 4000/500 = 8, giving 375x500.
     */
    private Bitmap scaleBitmap(Bitmap bm, int maxSize) {
        return Bitmap.createScaledBitmap(bm, (int) (bm.getWidth() / (bm.getHeight() / (double) maxSize)), maxSize, false);
    }

    /**
     * Turns a color image into an edge map for contour finding: grayscale, a 5x5 Gaussian blur to
     * damp noise that would give stray edges, then Canny with thresholds 75 and 200. The input is
     * left unchanged and the caller releases the returned Mat.
     */
    private Mat preprocess(Mat img) {
        Mat mat = new Mat();
        Imgproc.cvtColor(img, mat, Imgproc.COLOR_BGR2GRAY);
        Imgproc.GaussianBlur(mat, mat, new Size(5.0d, 5.0d), 0.0d);
        Imgproc.Canny(mat, mat, 75.0d, 200.0d);
        return mat;
    }

    /**
     * Converts the first four PointF corners to OpenCV points and reorders them, so the list may
     * give them in any order but must hold at least four.
     */
    private Mat cropPaper(Mat img, List<PointF> corners) {
        return cropPaper(img, orderCorners(new Point[]{new Point(corners.get(0).x, corners.get(0).y), new Point(corners.get(1).x, corners.get(1).y), new Point(corners.get(2).x, corners.get(2).y), new Point(corners.get(3).x, corners.get(3).y)}));
    }

    /**
     * Expects corners measured on the 500-pixel-high preview, in the order that maps them to the
     * output's top-left, top-right, bottom-right and bottom-left, as the destination points show.
     * The caller must release the returned Mat.
     */
    private Mat cropPaper(Mat img, Point[] corners) {
        Point p1 = corners[0];
        Point p2 = corners[1];
        Point p4 = corners[3];
        Point p3 = corners[2];
        // Scales preview coordinates to the full image: a 4000-pixel-high image gives ratio 8, so
        // a corner at (100, 50) becomes (800, 400).
        double ratio = img.size().height / 500.0d;
        double a = Math.sqrt(Math.pow(p3.x - p4.x, 2.0d) + Math.pow(p3.y - p4.y, 2.0d));
        double b = Math.sqrt(Math.pow(p2.x - p1.x, 2.0d) + Math.pow(p2.y - p1.y, 2.0d));
        // Output width is the longer of the top edge p1-p2 and the bottom edge p4-p3, scaled; for
        // example edges of 300 and 310 at ratio 8 give 2480.
        double a2 = Math.max(a, b) * ratio;
        // Output height likewise takes the longer side edge, p2-p3 or p1-p4, scaled by the same
        // ratio.
        double b2 = Math.max(Math.sqrt(Math.pow(p2.x - p3.x, 2.0d) + Math.pow(p2.y - p3.y, 2.0d)), Math.sqrt(Math.pow(p1.x - p4.x, 2.0d) + Math.pow(p1.y - p4.y, 2.0d))) * ratio;
        // Mat takes rows before columns, so height b2 comes first; both are truncated to whole
        // pixels.
        Mat croppedMat = new Mat((int) b2, (int) a2, CvType.CV_8UC4);
        Mat src_mat = new Mat(4, 1, CvType.CV_32FC2);
        Mat dst_mat = new Mat(4, 1, CvType.CV_32FC2);
        src_mat.put(0, 0, p1.x * ratio, p1.y * ratio, p2.x * ratio, p2.y * ratio, p3.x * ratio, p3.y * ratio, p4.x * ratio, p4.y * ratio);
        dst_mat.put(0, 0, 0.0d, 0.0d, a2, 0.0d, a2, b2, 0.0d, b2);
        Mat m = Imgproc.getPerspectiveTransform(src_mat, dst_mat);
        Imgproc.warpPerspective(img, croppedMat, m, croppedMat.size());
        src_mat.release();
        dst_mat.release();
        m.release();
        return croppedMat;
    }

    /**
     * Only creates and configures the AdMob interstitial; loadInterstitial must run afterwards to
     * request an ad.
     */
    private void setupInterstitial(Context context) {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        adMobInterstitial.setAdUnitId(context.getResources().getString(R.string.interstitial_unit_id));

        adMobInterstitial.setAdListener(new InterstitialAdListener(this));
    }

    /**
     * Assigns corners by rank rather than array position: slot 0 gets the minimum and slot 2 the
     * maximum under PointSumComparator, and slots 1 and 3 get the minimum and maximum under
     * PointDifferenceComparator.
     */
    private Point[] orderCorners(Point[] inputPoints) {
        PointSumComparator sumComparator = new PointSumComparator(this);
        PointDifferenceComparator differenceComparator = new PointDifferenceComparator(this);
        Point[] orderedPoints = {null, null, null, null};
        List<Point> pointsList = new ArrayList<>(Arrays.asList(inputPoints));
        orderedPoints[0] = Collections.min(pointsList, sumComparator);
        orderedPoints[2] = Collections.max(pointsList, sumComparator);
        orderedPoints[1] = Collections.min(pointsList, differenceComparator);
        orderedPoints[3] = Collections.max(pointsList, differenceComparator);
        return orderedPoints;
    }

    /**
     * Builds a path under the public Pictures/CameraImages folder, creating the folder if needed
     * but not the file itself. Returns null when the folder cannot be made or mediaType is not 1.
     */
    private static File createImageFile(int mediaType) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory("Pictures"), "CameraImages");
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("CameraImages", "Oops! Failed create CameraImages directory");
            return null;
        }
        // Names follow image<yyyyMMdd_HHmmss>.jpg with one-second precision, so two calls within
        // the same second give the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        if (mediaType != 1) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(mediaStorageDir.getPath());
        sb.append(File.separator);
        sb.append("image");
        sb.append(timeStamp);
        sb.append(".jpg");
        return new File(sb.toString());
    }

    /**
     * Expects an edge map from preprocess. Sorts the contours with ContourAreaComparator and
     * returns the first whose simplified outline has exactly four vertices and an area above 150
     * preview pixels. Returns null if none qualifies, and also shows a toast when OpenCV throws.
     */
    private MatOfPoint2f findDocumentContour(Mat mat) {
        try {
            ArrayList<MatOfPoint> contours = new ArrayList<>();
            Imgproc.findContours(mat, contours, new Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);
            Collections.sort(contours, new ContourAreaComparator(this));
            // With more than five contours, removes indexes 4 through size-2: of 10 contours,
            // indexes 4 to 8 go and 0-3 plus 9 stay, five in all.
            if (contours.size() > 5) {
                contours.subList(4, contours.size() - 1).clear();
            }
            for (Mat contour : contours) {
                MatOfPoint2f contour2f = new MatOfPoint2f();
                MatOfPoint2f approxCurve = new MatOfPoint2f();
                contour.convertTo(contour2f, CvType.CV_32FC2);
                // The tolerance is 2% of the closed perimeter, so a 1000-pixel outline may deviate
                // up to 20 pixels, which lets a slightly uneven page edge reduce to four points.
                Imgproc.approxPolyDP(contour2f, approxCurve, Imgproc.arcLength(contour2f, true) * 0.02, true);
                if (approxCurve.total() == 4 && Imgproc.contourArea(contour) > 150.0d) {
                    return approxCurve;
                }
            }
            return null;
        } catch (Exception e) {
            Toast.makeText(activity, "This Image is Not Valid", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Allocates an ARGB_8888 bitmap of the Mat's size and copies into it; returns null if the
     * conversion throws.
     */
    private Bitmap matToBitmap(Mat mat) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(mat, bitmap);
            return bitmap;
        } catch (Exception e) {
            e.toString();
            return null;
        }
    }

    /**
     * Finds corners on a 500-pixel-high copy of ScanSession.currentBitmap, so the points are in
     * the same space as the magnifier's image and the one cropPaper scales up from. Returns null
     * when no four-sided contour is found, and the caller passes that null on to setPoints.
     */
    private List<PointF> detectCorners() {
        List<PointF> corners = null;
        Mat scaledMat = new Mat();
        Mat originalMat = new Mat();
        Utils.bitmapToMat(scaleBitmap(ScanSession.currentBitmap, 500), scaledMat);
        Utils.bitmapToMat(ScanSession.currentBitmap, originalMat);
        Mat edges = preprocess(scaledMat);
        MatOfPoint2f contour2f = findDocumentContour(edges);
        if (contour2f != null) {
            Point[] corners2f = orderCorners(contour2f.toArray());
            corners = new ArrayList<>();
            corners.add(new PointF((float) corners2f[0].x, (float) corners2f[0].y));
            corners.add(new PointF((float) corners2f[1].x, (float) corners2f[1].y));
            corners.add(new PointF((float) corners2f[2].x, (float) corners2f[2].y));
            corners.add(new PointF((float) corners2f[3].x, (float) corners2f[3].y));
            contour2f.release();
        }
        edges.release();
        scaledMat.release();
        originalMat.release();
        return corners;
    }

    /**
     * Relies on the OpenCV library packaged with the app: when initDebug succeeds, the loader
     * callback is called at once with status 0; otherwise nothing more happens here.
     */
    private void initOpenCv() {
        try {
            if (org.opencv.android.OpenCVLoader.initDebug()) {
                openCvLoader.onManagerConnected(0);
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    final void loadInterstitial() {
        if (adMobInterstitial != null) {
            adMobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }
    }

    private void showInterstitial() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }

    /**
     * Shows a 'Loading Ads..' dialog, posts DismissProgressRunnable to run after 5000 ms, then
     * starts loading the Audience Network interstitial handled by AudienceAdListener.
     */
    private void loadAudienceAd() {
        adProgressDialog = new ProgressDialog(this, R.style.LoadingDialogStyle);
        adProgressDialog.setMessage("Loading Ads..");
        adProgressDialog.show();
        new Handler().postDelayed(new DismissProgressRunnable(this), 5000);
        audienceNetworkAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.audience_placement_id));
        audienceNetworkAd.setAdListener(new AudienceAdListener(this));
        audienceNetworkAd.loadAd();
    }

    /**
     * mediaType must be 1, since createImageFile returns null for any other media type.
     */
    public Uri getImageUri(int mediaType) {
        return Uri.fromFile(createImageFile(mediaType));
    }

    /**
     * Must follow showLoading, which creates the dialog; loadingDialog is null before then.
     */
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Creates a fresh dialog on each call and overwrites the field, so each show needs its
     * hideLoading before the next show.
     */
    public void showLoading() {
        loadingDialog = new Dialog(this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setContentView(R.layout.progressbar_style);
        loadingDialog.show();
    }

    /**
     * A cancel or missing data only restores the content layout.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the image comes from the data URI in the returned intent.
        if (requestCode == galleryRequestCode) {
            if (resultCode != RESULT_OK || data == null || data.getData() == null) {
                messageLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                try {
                    ScanSession.currentBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                    imageView.setDrawingCacheEnabled(false);
                    imageView.setImageBitmap(ScanSession.currentBitmap);
                    imageView.setDrawingCacheEnabled(true);
                    // The magnifier gets the same 500-pixel-high scaling that detectCorners uses,
                    // so the detected points line up with what it shows.
                    magnifierView.setImageBitmap(scaleBitmap(ScanSession.currentBitmap, 500));
                    magnifierView.invalidate();
                    magnifierView.setPoints(detectCorners());
                } catch (IOException e) {
                    e.printStackTrace();
                    // A page that can't be read leaves the crop area, as a cancel does.
                    messageLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // Request 100 result: the image is read from imageUri rather than from the returned
        // intent.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                try {
                    ScanSession.currentBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    imageView.setDrawingCacheEnabled(false);
                    imageView.setImageBitmap(ScanSession.currentBitmap);
                    imageView.setDrawingCacheEnabled(true);
                    magnifierView.setImageBitmap(scaleBitmap(ScanSession.currentBitmap, 500));
                    magnifierView.invalidate();
                    magnifierView.setPoints(detectCorners());
                } catch (Exception e) {
                    e.toString();
                    messageLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                }
            } else {
                messageLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_paper_crop);
            loadAudienceAd();
            // setupInterstitial must come before loadInterstitial, which skips the request while
            // the ad object is null.
            setupInterstitial(this);
            loadInterstitial();
            imageView = (ImageView) findViewById(R.id.imageview);
            magnifierView = (CodesforMagnifierImageView) findViewById(R.id.magnifierImageView);
            // The callback must exist before initOpenCv, which calls it directly.
            openCvLoader = new PaperCropLoaderCallback(this, this);
            initOpenCv();
            contentLayout = (LinearLayout) findViewById(R.id.layout_content);
            messageLayout = (RelativeLayout) findViewById(R.id.layout_message);
            messageLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            cameraLayout = (LinearLayout) findViewById(R.id.camera_layout);
            cropLayout = (LinearLayout) findViewById(R.id.crop_layout);
            cameraLayout.setOnClickListener(new CameraCaptureClickListener(this));
            cropLayout.setOnClickListener(new GalleryPickClickListener(this));
            galleryButton = (ImageView) findViewById(R.id.gallery_button);
            galleryButton.setOnClickListener(new FinishClickListener( this));
            closeButton = (ImageView) findViewById(R.id.close_button);
            closeButton.setOnClickListener(new CropClickListener( this));
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onResume() {
        Log.d("OpenCV", org.opencv.android.OpenCVLoader.initDebug() ? "OpenCV library found inside package. Using it!" : "Internal OpenCV library not found. Using OpenCV Manager for initialization");
        try {
            super.onResume();
            activity = this;
        } catch (Exception e) {
            e.toString();
        }
    }

    class CropTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // These points are in the preview's 500-pixel-high space; cropPaper scales them to the
            // full bitmap.
            List<PointF> points = magnifierView.getPoints();
            // With no current bitmap nothing is added, yet onPostExecute still finishes the
            // screen.
            if (ScanSession.currentBitmap != null) {
                Mat mat = new Mat();
                Utils.bitmapToMat(ScanSession.currentBitmap, mat);
                Mat croppedMat = cropPaper(mat, points);
                Bitmap croppedBitmap = matToBitmap(croppedMat);
                // The same cropped bitmap goes into all four bitmap lists, followed by an empty
                // title and a matrix, so each of the six ScanSession lists grows by one entry for
                // this page.
                ScanSession.pageBitmaps.add(croppedBitmap);
                ScanSession.processedBitmaps.add(croppedBitmap);
                ScanSession.filteredBitmaps.add(croppedBitmap);
                ScanSession.sourceBitmaps.add(croppedBitmap);
                ScanSession.pageTitles.add("");
                Matrix matrix = new Matrix();
                matrix.setValues(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f});
                ScanSession.matrices.add(matrix);
                mat.release();
                croppedMat.release();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                hideLoading();
                // When retaking, hands RESULT_OK back to the caller instead of opening
                // EditActivity.
                if (ScanSession.retaking) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                    return;
                }
                startActivity(new Intent(PaperCropActivity.this, EditActivity.class));
                finish();
                showInterstitial();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
