// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import java.util.List;

/** A line: how points are joined (mode), its circles and an optional dash. */
public class LineDataSet extends DataSet<Entry> {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER }

    public Mode mode = Mode.LINEAR;
    public float cubicIntensity = 0.2f;
    public float circleRadius = 4f;
    public float circleHoleRadius = 2f;
    public int circleColor = Color.GRAY;
    public boolean drawCircleHole = true;
    public DashPathEffect dash;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }
}
