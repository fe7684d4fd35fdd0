package app.graphics;

import render.Canvas;

public interface RectPainter
{
    /**
     * Takes edge coordinates, not width and height, plus a corner radius.
     */
    public void drawRoundedRect(Canvas canvas, float left, float top, float right, float bottom, float radius);
}
