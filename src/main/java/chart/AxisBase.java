package chart;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.LimitLine;

import java.util.ArrayList;
import java.util.List;

import chartutil.ChartUtils;

import formatter.DecimalValueFormatter;
import formatter.ValueFormatter;

/**
 * Base-class of all axes.
 */
public abstract class AxisBase extends ComponentBase {

    /**
     * custom formatter that is used instead of the auto-formatter if set
     */
    protected ValueFormatter valueFormatter;

    /**
     * This runs after ComponentBase's field initializers. It replaces the raw 5f offsets with
     * dp-converted values and sets 10dp text.
     */
    public AxisBase() {
        textSize = ChartUtils.dpToPx(10f);
        xOffset = ChartUtils.dpToPx(5f);
        yOffset = ChartUtils.dpToPx(5f);
        limitLines = new ArrayList<>();
    }

    /**
     * flag indicating if GRID-lines for this axis should be drawn
     */
    protected boolean drawGridLines = true;

    /**
     * the color of the grid lines for this axis
     */
    private int gridColor = Color.GRAY;

    /**
     * the thickness of the grid lines
     */
    private float gridLineWidth = 1f;

    /**
     * the color of the (base) axis-line
     */
    private int axisLineColor = Color.GRAY;

    /**
     * the thickness of the (base) axis-line
     */
    private float axisLineWidth = 1f;

    /**
     * the number of decimal digits used by the default formatter
     */
    public int decimals;

    /**
     * array of float values specifying where the grid-lines have to be drawn
     */
    public float[] entries = new float[]{};

    /**
     * array of float values specifying (exactly) where the grid-lines have to be drawn
     */
    public float[] centeredEntries = new float[]{};

    /**
     * the number of entries
     */
    public int entryCount;

    /**
     * the number of label entries the axis should have
     */
    private int labelCount = 6;
    /**
     * the minimum interval between axis values
     */
    protected float granularity = 1f;

    /**
     * When true, axis labels are controlled by the `granularity` property.
     */
    protected boolean granularityEnabled = false;

    /**
     * When true, axis labels are, exactly used in the set amount, no more, no less
     */
    protected boolean forceLabels = false;

    /**
     * flag indicating if the axis-labels (numbers) should be drawn or not
     */
    protected boolean drawLabels = true;

    /**
     * flag indicating if the limit lines (long line on the chart, indicating
     * a limit) should be drawn or not
     */
    protected boolean drawLimitLines = false;

    /**
     * Determines if the zero line should be drawn or not.
     */
    protected boolean drawZeroLine = true;

    /**
     * The path effect of the grid line.
     */
    private DashPathEffect gridDashPathEffect = null;

    /**
     * The path effect of the axis line. Null by default.
     */
    private DashPathEffect axisDashPathEffect = null;

    /**
     * extra space below the data minimum and above the data maximum
     */
    protected float spaceMin = 0.0f;
    /**
     * Added as is, in axis units, to the data maximum in calculate. For example, a maximum of 80
     * with 5 gives 85.
     */
    protected float spaceMax = 0.0f;

    /**
     * Determines if a custom axis maximum is set.
     */
    protected boolean customAxisMax = false;

    /**
     * Determines if a custom axis minimum is set.
     */
    protected boolean customAxisMin = false;

    /**
     * The range is recomputed against the current maximum: a minimum of -10 with a maximum of 50
     * gives 60. The custom flag makes calculate keep this bound.
     */
    public void setAxisMinimum (float mim){
        customAxisMin = true;
        axisMinimum = mim;
        axisRange = Math.abs(mim - axisMaximum);
    }

    /**
     * Mirrors setAxisMinimum. A maximum of 50 with a minimum of -10 gives a range of 60, and
     * calculate keeps it.
     */
    public void setAxisMaximum(float max){
        customAxisMax = true;
        this.axisMaximum = max;
        axisRange = Math.abs(axisMinimum - max);
    }
    /**
     * this is the actual minimum value of the axis (in terms of values)
     */
    public float axisMinimum = 0f;

    /**
     * this is the actual maximum value of the axis (in terms of values)
     */
    public float axisMaximum = 0f;

    /**
     * the total range of values this axis covers
     */
    public float axisRange = 0f;

    /**
     * flag indicating the the bottom-line alongside of the axis is drawn or not
     */
    protected boolean drawBottomAxis = true;

    /**
     * flag indicating the the line alongside the axis is drawn or not
     */
    protected boolean drawLines = false;

    /**
     * the List of limit lines this axis can show
     */
    protected List<LimitLine> limitLines;

    /**
     * The default formatter is rebuilt when decimals changed since it was made, for example from 1
     * to 2. A formatter of any other type is kept untouched.
     */
    public ValueFormatter getValueFormatter() {

        if (valueFormatter == null ||
                (valueFormatter instanceof DecimalValueFormatter &&
                        ((DecimalValueFormatter) valueFormatter).getDecimals() != this.decimals  )) {
            valueFormatter = new DecimalValueFormatter(this.decimals);
        }
        return valueFormatter;
    }

    /**
     * Custom formatter that is used instead of the auto-formatter if set
     *
     * @param f the formatter, or null for the default one
     */
    public void setValueFormatter(ValueFormatter f) {

        // Passing null restores the default decimal formatter with the current decimals.
        if (f == null)
            valueFormatter = new DecimalValueFormatter(decimals);
        else
            valueFormatter = f;
    }

    /**
     * Calculates the minimum, maximum and range values of the axis with the given minimum and maximum values from the chart data.
     *
     * @param dataMin the min value according to chart data
     * @param dataMax the max value according to chart data
     */
    public void calculate(float dataMin, float dataMax) {
        // setup min/max depending on input
        float aMin = (customAxisMin) ? axisMinimum : dataMin - spaceMin;
        // A custom bound ignores spacing. Otherwise the data bound is widened by spaceMin or
        // spaceMax.
        float aMax = (customAxisMax) ? axisMaximum : dataMax + spaceMax;

        // Make sure max is greater than min
        if (Math.abs(aMax - aMin) == 0f) {
            // Equal bounds are widened by 1 each way: both at 5 become 4 to 6, with a range of 2.
            // This also applies when both bounds are custom.
            aMax += 1f;
            aMin -= 1f;
        }
        // The bounds are written back even when custom, so a widened custom bound stays widened.
        this.axisMinimum = aMin;
        this.axisMaximum = aMax;
        // total range
        this.axisRange = Math.abs(aMax - aMin);
    }


    /**
     * Returns the label string to be drawn at the provided index.
     * @param index the entry index
     * @return the formatted label, or an empty string for an invalid index
     */
    public String getFormattedLabel(int index) {
        // An out-of-range index gives an empty string instead of throwing.
        if (index < 0 || index >= entries.length)
            return "";
        else
            return getValueFormatter().getFormattedValue(entries[index], this);
    }

    /**
     * Sets the number of label entries for the axis, max = 25
     *
     * @param count the number of axis labels that should be displayed
     * @param force the value of the force-labels flag
     */
    public void setLabelCountAndForce(int count, boolean force) {
        // setLabelCount clears forceLabels, so the flag must be set after it.
        setLabelCount(count);
        forceLabels = force;
    }

    /**
     * @param count the number of axis labels that should be displayed
     */
    public void setLabelCount(int count) {
        // The count is clamped to 2..25: 30 becomes 25 and 0 becomes 2.
        if (count > 25)
            count = 25;
        if (count < 2)
            count = 2;

        this.labelCount = count;
        // Any plain label-count change drops a previous force setting.
        this.forceLabels = false;
    }

    /**
     * Returns the longest formatted label (in terms of characters), this axis contains.
     *
     * @return the longest label
     */
    public String getLongestLabel() {

        String longest = "";

        // Length is counted in characters, and strict < keeps the first label on ties. With no
        // entries the result is "".
        for (int i = 0; i < entries.length; i++) {
            String text = getFormattedLabel(i);

            if (text != null && longest.length() < text.length())
                longest = text;
        }

        return longest;
    }

    public float getGranularity() {
        return granularity;
    }

    /**
     * the minimum interval between axis values
     *
     * @param granularity the interval; also enables granularity
     */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        // Setting a granularity always turns it on, and no setter here turns it off.
        this.granularityEnabled = true;
    }

    /**
     * When true, axis labels are controlled by the `granularity` property.
     */
    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /**
     * @return true if drawing the grid lines for this axis is enabled, false if not
     */
    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /**
     * @return true if drawing the line alongside this axis is enabled, false if not
     */
    public boolean isDrawAxisLineEnabled() {
        return drawLines;
    }

    /**
     * @return true if drawing the limit lines for the axis is enabled, false if not
     */
    public boolean isDrawLimitLinesEnabled() {
        // No limit lines are reported while there are no entries, even when the flag is on.
        return drawLimitLines && entryCount > 0 ;
    }

    /**
     * Determines if the zero line should be drawn or not.
     */
    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    /**
     * Despite the parameter name, the value is added in axis units, not as a fraction.
     */
    public void setSpaceMax(float  pct) {
        this.spaceMax = pct;
    }

    public void setSpaceMin(float pct) {
         this.spaceMin = pct;
    }

    /**
     * @return true if drawing the labels of this axis is enabled, false if not
     */
    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /**
     * the color of the grid lines for this axis
     */
    public int getGridColor() {
        return gridColor;
    }

    /**
     * the thickness of the grid lines
     */
    public float getGridLineWidth() {
        return gridLineWidth;
    }

    /**
     * the color of the (base) axis-line
     */
    public int getAxisLineColor() {
        return axisLineColor;
    }

    /**
     * the thickness of the (base) axis-line
     */
    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    /**
     * If this is set to true, the labels of this axis should be drawn.
     *
     * @param enabled whether the labels are drawn
     */
    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }
    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public DashPathEffect getAxisDashPathEffect() {
        return axisDashPathEffect;
    }

    public boolean isForceLabels() {
        return forceLabels;
    }

    public boolean isDrawBottomAxisEnabled() {
        return drawBottomAxis;
    }
}
