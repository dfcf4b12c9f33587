/*
 * Receives chart selection events: the chosen entry with its highlight, or a cleared selection.
 */
package chart.listener;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.highlight.Highlight;

public interface ChartListener {
    public void onValueSelected(Entry e, Highlight highlight);

    public void onNothingSelected();
}
