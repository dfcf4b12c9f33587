/*
 * Declares two hooks: setArea takes a target rectangle, and draw paints onto a canvas using a
 * paint and a bitmap.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface FrameOverlay {
    void draw(Canvas canvas, Paint paint, Bitmap bitmap);
    void setArea(Rect rect);
}
