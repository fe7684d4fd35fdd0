package com.dorlabex.documentscanner.app;

import java.util.Comparator;

class PointDifferenceComparator implements Comparator<org.opencv.core.d_2> {
    final PaperCropActivity activity;

    PointDifferenceComparator(PaperCropActivity activity){
        this.activity = activity;
    }

    @Override
    public int compare(org.opencv.core.d_2 poi, org.opencv.core.d_2 poi2) {
        // Ascending by b - a; e.g. a=5, b=1 gives -4, before a=1, b=5 giving 4.
        return Double.valueOf(poi.b - poi.a).compareTo((poi2.b - poi2.a));
    }
}
