// Stand-in for MPAndroidChart (com.github.mikephil.charting) BarChart: not served by any registry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Draws each entry as a plain bar, scaled to the largest value or the left axis maximum. */
public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    /**
     * Draws bars only, with no axes, grid, labels or values, which MPAndroidChart does draw. Each
     * bar rises from the bottom edge and the axis minimum is ignored.
     */
    @Override
    protected void drawData(Canvas canvas, BarData data) {
        float max = Float.isNaN(getAxisLeft().getAxisMaximum()) ? 0f : getAxisLeft().getAxisMaximum();
        int count = 0;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (BarEntry entry : data.getDataSetByIndex(i).getValues()) {
                max = Math.max(max, entry.getY());
                count = Math.max(count, (int) entry.getX() + 1);
            }
        }
        if (max <= 0 || count == 0) {
            return;
        }
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = data.getDataSetByIndex(i);
            for (BarEntry entry : set.getValues()) {
                paint.setColor(set.getColor((int) entry.getX()));
                float left = getPaddingLeft() + slot * (entry.getX() + (1 - data.getBarWidth()) / 2);
                float top = getPaddingTop() + height * (1 - entry.getY() / max);
                canvas.drawRect(left, top, left + slot * data.getBarWidth(), getPaddingTop() + height, paint);
            }
        }
    }
}
