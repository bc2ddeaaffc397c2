// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.ValueFormatter;

/** An axis: its label formatter, grid and range; NaN bounds follow the data. */
public class AxisBase extends ComponentBase {
    public ValueFormatter valueFormatter = new ValueFormatter();
    public boolean drawGridLines = true;
    public boolean drawLabels = true;
    public int gridColor = Color.LTGRAY;
    public float granularity = 1f;
    public int labelCount = 6;
    public float axisMinimum = Float.NaN;
    public float axisMaximum = Float.NaN;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }
}
