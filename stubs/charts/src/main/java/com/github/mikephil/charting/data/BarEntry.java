// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.data;

/** A bar; a stacked bar holds its parts in yVals and their sum in y. */
public class BarEntry extends Entry {
    public final float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
        yVals = null;
    }

    public BarEntry(float x, float[] yVals) {
        super(x, sum(yVals));
        this.yVals = yVals;
    }

    private static float sum(float[] values) {
        float s = 0f;
        for (float v : values) s += v;
        return s;
    }
}
