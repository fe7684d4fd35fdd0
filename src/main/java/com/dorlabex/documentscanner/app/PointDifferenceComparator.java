/*
 * Orders OpenCV points by y minus x, ascending: (10,2) gives -8 and sorts before (2,10), which
 * gives 8.
 */
package com.dorlabex.documentscanner.app;

import java.util.Comparator;

import org.opencv.core.Point;

class PointDifferenceComparator implements Comparator<Point> {
    final PaperCropActivity activity;

    PointDifferenceComparator(PaperCropActivity activity){
        this.activity = activity;
    }

    @Override
    public int compare(Point first, Point second) {
        return Double.compare(first.y - first.x, second.y - second.x);
    }
}
