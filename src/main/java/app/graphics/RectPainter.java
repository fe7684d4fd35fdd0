/*
 * Declares one operation for drawing a rounded rectangle onto an Android Canvas.
 */
package app.graphics;

import android.graphics.Canvas;

public interface RectPainter
{
    public void drawRoundedRect(Canvas canvas, float left, float top, float right, float bottom, float radius);
}
