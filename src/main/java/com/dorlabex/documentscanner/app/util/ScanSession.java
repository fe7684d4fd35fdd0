package com.dorlabex.documentscanner.app.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the scan in progress, shared by the crop and edit screens. The six lists hold one
 * entry per page at the same index.
 */
public class ScanSession {
    public static List<Bitmap> sourceBitmaps = new ArrayList<>();
    public static List<Bitmap> processedBitmaps = new ArrayList<>();
    public static List<Bitmap> filteredBitmaps = new ArrayList<>();
    /** The page as shown, which goes into the PDF. */
    public static List<Bitmap> pageBitmaps = new ArrayList<>();
    public static List<Matrix> matrices = new ArrayList<>();
    public static List<String> pageTitles = new ArrayList<>();
    /** The image picked or captured on the crop screen. */
    public static Bitmap currentBitmap;
    /** True while the crop screen adds a page for the edit screen. */
    public static boolean retaking;
}
