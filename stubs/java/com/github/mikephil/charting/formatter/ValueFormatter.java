// Stand-in for MPAndroidChart (com.github.mikephil.charting) ValueFormatter: not served by any registry.
package com.github.mikephil.charting.formatter;

/** Turns a value into the text drawn for it. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
