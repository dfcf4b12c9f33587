package chart.listener;

import com.github.mikephil.charting.data.Entry;

import highlight.ChartHighlight;

/**
 * Receives selection events from a chart: a value was selected, or the selection was cleared.
 */
public interface ChartListener {
    public void onValueSelected(Entry e, ChartHighlight highlight);

    public void onNothingSelected();
}
