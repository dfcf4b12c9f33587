package chart;

import android.graphics.Color;
import android.graphics.Typeface;

import chartutil.ChartUtils;

/**
 * Common properties of chart components: enabled flag, offsets, typeface,
 * text size and text color.
 */
public abstract class ComponentBase {

    /**
     * Are the labels enabled?
     */
    protected boolean enabled = true;

    /**
     * Offsets the drawing position on the x-axis, applies to labels and drawings alike.
     */
    protected float xOffset = 5f;

    /**
     * Offsets the drawing position on the y-axis, applies to labels and drawings alike.
     */
    protected float yOffset = 5f;

    /**
     * The typeface used.
     */
    protected Typeface typeface = null;

    /**
     * The color of the text.
     */
    protected int textColor = Color.BLACK;

    /**
     * Are the labels enabled?
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Enables or disables the labels.
     *
     * @param enabled <code>true</code> if enabled, <code>false</code> if disabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sets the text size of the labels. Min = 6f, Max = 24f
     *
     * @param size the text size to set
     */
    public void setTextSize(float size) {

        // The size is clamped in dp before conversion: 30 becomes 24 and 2 becomes 6.
        if (size > 24f) {
            size = 24f;
        }
        if (size < 6f) {
            size = 6f;
        }

        // The argument is in dp, but the stored value is in pixels.
        textSize = ChartUtils.dpToPx(size);
    }

    /**
     * Returns the text size of the labels.
     *
     * @return the text size
     */
    public float getTextSize() {
        // Returns pixels, not the dp value that was passed to setTextSize.
        return textSize;
    }

    /*** the text size of the labels ***/
    protected float textSize = ChartUtils.dpToPx(10f);

    /**
     * Returns the x-offset.
     *
     * @return the x-offset
     */
    public float getXOffset() {
        return xOffset;
    }

    /**
     * Returns the y-offset.
     *
     * @return the y-offset
     */
    public float getYOffset() {
        return yOffset;
    }

    /**
     * Returns the typeface used.
     */
    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Returns the color of the labels.
     */
    public int getTextColor() {
        return textColor;
    }
}
