// Stand-in for MPAndroidChart (com.github.mikephil.charting) BarDataSet: not served by any registry.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
