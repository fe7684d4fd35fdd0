package com.dorlabex.documentscanner.app;

import java.util.Comparator;

class PointSumComparator implements Comparator<org.opencv.core.d_2> {

	final PaperCropActivity activity;

    PointSumComparator(PaperCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(org.opencv.core.d_2 poi, org.opencv.core.d_2 poi2) {
        // Ascending by a + b; e.g. (1, 2) sums to 3 and sorts before (2, 3), which sums to 5.
        return Double.valueOf(poi.a + poi.b).compareTo((poi2.a + poi2.b));
    }
}
