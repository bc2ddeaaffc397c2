// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.components;

/**
 * The slot axis. Labels are drawn at every granularity step (skipping some when they would
 * overlap), below the plot, or beside it in a horizontal bar chart; a grouped bar chart's groups
 * are centred on their slots, so centred labels and first/last clipping need no work here.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    public XAxisPosition position = XAxisPosition.BOTTOM;

    public void setCenterAxisLabels(boolean enabled) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
