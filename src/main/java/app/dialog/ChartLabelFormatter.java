/*
 * Maps chart axis values to label strings. Each float is cut to an int and used as an index into
 * the supplied list, or into the fixed labels array when the list is null. Each lookup is logged
 * first.
 */
package app.dialog;

import com.github.mikephil.charting.charts.BarLineChartBase;

import java.util.List;

import app.util.CalveRelLog;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class ChartLabelFormatter extends ValueFormatter {
    /**
     * Used only when no list was given. Indexes 0 to 11 are valid here.
     */
    private final String[] labels = new String[]{"s00","s00","s14","s00","s00","s25","s00","s00","s29","s31","s32","s42"};
    private final BarLineChartBase<?> chart;
    private List<String> values;

    public ChartLabelFormatter(BarLineChartBase<?> chart, List<String> listData){
        this.chart = chart;
        this.values = listData;
    }

    @Override
    public String getFormattedValue(float value) {
        // Casting to int truncates, so 3.7 reads index 3. An index past the end throws an index
        // exception instead of returning a label.
        if(values != null) {
            CalveRelLog.debugTagged("devtag", "getFormattedValue-------------" + values.get((int) value));
            return values.get((int) value);
        }else {
            CalveRelLog.debugTagged("devtag", "getFormattedValue-------------" + labels[(int) value]);
            return labels[(int) value];
        }
    }


}
