package com.dorlabex.documentscanner.app;

import java.util.Comparator;

import org.opencv.imgproc.Imgproc;

class ContourAreaComparator implements Comparator<org.opencv.core.c_2> {
    final PaperCropActivity activity;

    ContourAreaComparator(PaperCropActivity activity) {
        this.activity = activity;
    }

    // Larger contours first.
    @Override
    public int compare(org.opencv.core.c_2 contourA, org.opencv.core.c_2 contourB) {
        double contourAArea = Imgproc.a(contourA);
        double contourBArea = Imgproc.a(contourB);
        // Arguments are swapped so sorting is descending by Imgproc.a; equal values compare as 0.
        return Double.compare(contourBArea, contourAArea);
    }
}
