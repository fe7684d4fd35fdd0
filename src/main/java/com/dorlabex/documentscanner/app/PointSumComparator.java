package com.dorlabex.documentscanner.app;

import java.util.Comparator;

class PointSumComparator implements Comparator<org.opencv.core.Point> {

	final PaperCropActivity activity;

    PointSumComparator(PaperCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(org.opencv.core.Point poi, org.opencv.core.Point poi2) {
        // Ascending by a + b; e.g. (1, 2) sums to 3 and sorts before (2, 3), which sums to 5.
        return Double.valueOf(poi.x + poi.y).compareTo((poi2.x + poi2.y));
    }
}
