package chart;

import android.graphics.Paint;

import chartutil.ChartRenderer;
import chartutil.ChartUtils;

/**
 * The description text of a chart.
 */
public class Description extends ComponentBase {

    /**
     * The text to be shown as the description
     */
    private String text = "Description Label";

    /**
     * The text alignment of the description text. Default RIGHT.
     */
    private Paint.Align textAlign = Paint.Align.RIGHT;

    /**
     * the renderer used for the description
     */
    private ChartRenderer renderer;

    /**
     * constructor
     */
    public Description() {
        // ComponentBase's initializer first sets textSize to 10dp, and the line after replaces it
        // with the 8dp description default.
        super();

        // default size
       textSize = ChartUtils.dpToPx(8f);
    }

    public ChartRenderer getRenderer() {
        return renderer;
    }

    public String getText() {
        return text;
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }

}
