/*
 * Draws a closed outline through corner points stored in bitmap pixel coordinates on top of the
 * image, and lets a touch drag whichever corner is nearest. Each point is mapped to the screen
 * through the image matrix plus padding for drawing and hit-testing. While dragging, finger
 * positions are mapped back through the inverse matrix, so the stored corners do not depend on how
 * the image is scaled. dragIndex links the two paths: the touch handler sets it, and onDraw shows
 * the magnifier only while it is non-negative.
 */
package com.dorlabex.documentscanner.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a photo with the four corners of a page on it; the corners can be dragged,
 * and a magnified circle shows the spot under the finger.
 */
public class CodesforMagnifierImageView extends ImageView {

    /**
     * These radii are in view pixels, since they are drawn after the points are mapped.
     */
    private static final float POINT_RADIUS = 15f;
    private static final float ZOOM_RADIUS = 100f;
    /**
     * The zoom circle shows the bitmap at twice its own pixel size, whatever scale the image is
     * displayed at.
     */
    private static final float ZOOM = 2f;

    // Corners in bitmap coordinates.
    private final List<PointF> points = new ArrayList<>();
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint zoomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dragIndex = -1;

    public CodesforMagnifierImageView(Context context) {
        super(context);
        init();
    }

    public CodesforMagnifierImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        pointPaint.setColor(Color.BLUE);
        pointPaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.BLUE);
        linePaint.setStrokeWidth(4f);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4f);
    }

    /**
     * Only a BitmapDrawable yields a bitmap; any other drawable, or none, gives null, which turns
     * off the default corners and the magnifier.
     */
    private Bitmap getBitmap() {
        Drawable d = getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** Points in bitmap coordinates; null means the whole bitmap. */
    public void setPoints(List<PointF> newPoints) {
        // Points are copied in, so later changes to the caller's PointF objects do not move the
        // corners.
        points.clear();
        if (newPoints != null) {
            for (PointF p : newPoints) {
                points.add(new PointF(p.x, p.y));
            }
        } else {
            // With null, the corners become the bitmap's four edges, clockwise from top-left; if
            // no bitmap is set yet the list stays empty, so this needs the image set first.
            Bitmap bmp = getBitmap();
            if (bmp != null) {
                int w = bmp.getWidth();
                int h = bmp.getHeight();
                points.add(new PointF(0, 0));
                points.add(new PointF(w, 0));
                points.add(new PointF(w, h));
                points.add(new PointF(0, h));
            }
        }
        invalidate();
    }

    /** A copy of the current corners, in bitmap coordinates. */
    public List<PointF> getPoints() {
        List<PointF> copy = new ArrayList<>();
        for (PointF p : points) {
            copy.add(new PointF(p.x, p.y));
        }
        return copy;
    }

    // Bitmap coordinates -> view coordinates.
    private float[] toView(PointF p) {
        float[] xy = {p.x, p.y};
        // The image matrix holds the fit scale and offset inside the padded area, which is why
        // padding is added after mapping.
        getImageMatrix().mapPoints(xy);
        xy[0] += getPaddingLeft();
        xy[1] += getPaddingTop();
        return xy;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = points.size();
        for (int i = 0; i < n; i++) {
            float[] a = toView(points.get(i));
            // The modulo joins the last corner back to the first to close the outline.
            float[] b = toView(points.get((i + 1) % n));
            canvas.drawLine(a[0], a[1], b[0], b[1], linePaint);
        }
        for (PointF p : points) {
            float[] a = toView(p);
            canvas.drawCircle(a[0], a[1], POINT_RADIUS, pointPaint);
        }
        Bitmap bmp = getBitmap();
        if (dragIndex >= 0 && bmp != null) {
            // Magnified view of the spot under the finger, drawn at the top-left.
            PointF p = points.get(dragIndex);
            float cx = ZOOM_RADIUS + 10;
            float cy = ZOOM_RADIUS + 10;
            Matrix m = new Matrix();
            m.postScale(ZOOM, ZOOM);
            // Scaling by 2 and then shifting puts the held corner under the circle's centre: with
            // cx = cy = 110 and a corner at (50, 40), the shift is (10, 30), so (50, 40) maps to
            // (100 + 10, 80 + 30) = (110, 110).
            m.postTranslate(cx - p.x * ZOOM, cy - p.y * ZOOM);
            // CLAMP repeats edge pixels where the circle reaches past the bitmap near a border.
            BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(m);
            zoomPaint.setShader(shader);
            canvas.drawCircle(cx, cy, ZOOM_RADIUS, zoomPaint);
            canvas.drawCircle(cx, cy, ZOOM_RADIUS, borderPaint);
            canvas.drawCircle(cx, cy, 5f, pointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Pick the nearest corner.
                dragIndex = -1;
                float best = Float.MAX_VALUE;
                for (int i = 0; i < points.size(); i++) {
                    float[] a = toView(points.get(i));
                    // Squared distance is enough for comparing; there is no distance cap, so any
                    // touch grabs some corner whenever points exist.
                    float d = (a[0] - x) * (a[0] - x) + (a[1] - y) * (a[1] - y);
                    if (d < best) {
                        best = d;
                        dragIndex = i;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                Bitmap bmp = getBitmap();
                Matrix inverse = new Matrix();
                if (dragIndex >= 0 && bmp != null && getImageMatrix().invert(inverse)) {
                    // Padding is removed before inverting, which undoes toView in reverse order.
                    float[] xy = {x - getPaddingLeft(), y - getPaddingTop()};
                    inverse.mapPoints(xy);
                    // Clamped to the bitmap bounds so a corner cannot leave the image.
                    float bx = Math.max(0, Math.min(bmp.getWidth(), xy[0]));
                    float by = Math.max(0, Math.min(bmp.getHeight(), xy[1]));
                    points.get(dragIndex).set(bx, by);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragIndex = -1;
                invalidate();
                break;
        }
        // Returning true for every event keeps the full gesture coming to this view.
        return true;
    }
}
