package com.dorlabex.documentscanner.app;

import java.util.Comparator;

import org.opencv.core.MatOfPoint;
import org.opencv.imgproc.Imgproc;

class ContourAreaComparator implements Comparator<MatOfPoint> {
    final PaperCropActivity activity;

    ContourAreaComparator(PaperCropActivity activity) {
        this.activity = activity;
    }

    // Larger contours first.
    @Override
    public int compare(MatOfPoint contourA, MatOfPoint contourB) {
        double contourAArea = Imgproc.contourArea(contourA);
        double contourBArea = Imgproc.contourArea(contourB);
        // Arguments are swapped so sorting is descending by area; equal values compare as 0.
        return Double.compare(contourBArea, contourAArea);
    }
}
