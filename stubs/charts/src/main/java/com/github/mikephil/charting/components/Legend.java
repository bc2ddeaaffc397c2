// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.components;

/**
 * The legend: one coloured square and label per series (per slice or stack part), in wrapping rows
 * at the bottom, or at the top when verticalAlignment is TOP. Orientation, horizontal alignment,
 * drawing inside and the size cap are kept but not used.
 */
public class Legend extends ComponentBase {
    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    public LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    public LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    public boolean drawInside;
    public boolean wordWrap;
    public float maxSizePercent = 0.95f;

    public void setDrawInside(boolean enabled) {
        drawInside = enabled;
    }

    public void setWordWrapEnabled(boolean enabled) {
        wordWrap = enabled;
    }
}
