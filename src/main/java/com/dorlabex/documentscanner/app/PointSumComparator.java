/*
 * Orders OpenCV points by x plus y, ascending: (1,1) with sum 2 sorts before (5,0) with sum 5.
 */
package com.dorlabex.documentscanner.app;

import java.util.Comparator;

import org.opencv.core.Point;

class PointSumComparator implements Comparator<Point> {

	final PaperCropActivity activity;

    PointSumComparator(PaperCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Point first, Point second) {
        return Double.compare(first.x + first.y, second.x + second.y);
    }
}
