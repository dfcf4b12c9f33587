// Stand-in for MPAndroidChart (com.github.mikephil.charting) BarEntry: not served by any registry.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
