package com.dorlabex.documentscanner.app;

import java.util.Comparator;

import org.opencv.imgproc.Imgproc;

class ContourAreaComparator implements Comparator<org.opencv.core.MatOfPoint> {
    final PaperCropActivity activity;

    ContourAreaComparator(PaperCropActivity activity) {
        this.activity = activity;
    }

    // Larger contours first.
    @Override
    public int compare(org.opencv.core.MatOfPoint contourA, org.opencv.core.MatOfPoint contourB) {
        double contourAArea = Imgproc.contourArea(contourA);
        double contourBArea = Imgproc.contourArea(contourB);
        // Arguments are swapped so sorting is descending by area; equal values compare as 0.
        return Double.compare(contourBArea, contourAArea);
    }
}
