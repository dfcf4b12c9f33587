package chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.highlight.Highlight;

/**
 * refreshContent supplies the entry and highlight that draw then shows at screen coordinates.
 */
public interface IMarker {
    /**
     * Updates the content of the IMarker for the Entry it represents.
     *
     * @param e         The Entry the IMarker belongs to.
     * @param highlight The highlight of the selected value.
     */
    void refreshContent(Entry e, Highlight highlight);

    /**
     * Draws the IMarker on the given position on the screen with the given Canvas object.
     *
     * @param canvas the canvas to draw on
     * @param posX   the x position
     * @param posY   the y position
     */
    void draw(Canvas canvas, float posX, float posY);

}
