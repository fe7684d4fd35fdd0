package com.dorlabex.documentscanner.app;

import java.util.Comparator;

class PointDifferenceComparator implements Comparator<org.opencv.core.Point> {
    final PaperCropActivity activity;

    PointDifferenceComparator(PaperCropActivity activity){
        this.activity = activity;
    }

    @Override
    public int compare(org.opencv.core.Point poi, org.opencv.core.Point poi2) {
        // Ascending by b - a; e.g. a=5, b=1 gives -4, before a=1, b=5 giving 4.
        return Double.valueOf(poi.y - poi.x).compareTo((poi2.y - poi2.x));
    }
}
