// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.data;

import java.util.List;

/** One radar polygon, a point per spoke. Highlighting is not drawn: its two settings are kept only. */
public class RadarDataSet extends DataSet<RadarEntry> {
    public boolean drawHighlightCircle;
    public boolean drawHighlightIndicators = true;

    public RadarDataSet(List<RadarEntry> entries, String label) {
        super(entries, label);
    }

    public void setDrawHighlightCircleEnabled(boolean enabled) {
        drawHighlightCircle = enabled;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        drawHighlightIndicators = enabled;
    }
}
