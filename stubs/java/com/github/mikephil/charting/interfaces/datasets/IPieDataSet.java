// Stand-in for MPAndroidChart (com.github.mikephil.charting) IPieDataSet: not served by any registry.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/** The pie data set as the chart reads it. */
public interface IPieDataSet {
    List<PieEntry> getValues();

    int getColor(int index);
}
