// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import java.util.Arrays;

/**
 * A web of spokes (one per entry index, labelled by the x axis's formatter) and yAxis.labelCount
 * rings; each set as a polygon scaled from the y axis's range (0 to the largest value when unset).
 * The y axis's own labels are not drawn.
 */
public class RadarChart extends Chart<RadarData> {
    /**
     * Draws spokes starting at rotationAngle and spaced evenly, then rings, the x labels just
     * outside the web, and each set's optional fill, outline and values, with the web styled
     * through public fields rather than the library's setters. Each radius scales from the y axis
     * minimum (0 when unset) at the centre to the maximum at the rim.
     */
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    public float webLineWidth = 1.5f;
    public float webLineWidthInner = 0.75f;
    public int webColor = Color.LTGRAY;
    public int webColorInner = Color.LTGRAY;
    public int webAlpha = 150;

    public RadarChart(Context context) {
        super(context);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        int n = 0;
        float max = 0f;
        for (RadarDataSet set : data.dataSets) {
            n = Math.max(n, set.entries.size());
            for (int i = 0; i < set.entries.size(); i++) max = Math.max(max, set.entries.get(i).y);
        }
        if (n == 0) return;
        float min = Float.isNaN(yAxis.axisMinimum) ? 0f : yAxis.axisMinimum;
        if (!Float.isNaN(yAxis.axisMaximum)) max = yAxis.axisMaximum;
        if (max <= min) max = min + 1f;
        Paint lp = text(xAxis.textColor, xAxis.textSize, xAxis.typeface);
        float cx = area.centerX(), cy = area.centerY();
        float r = Math.min(area.width(), area.height()) / 2 - lp.getFontSpacing() * 1.5f;
        if (r <= 0) return;

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(webColor);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(webLineWidth * density);
        for (int i = 0; i < n; i++) canvas.drawLine(cx, cy, cx + dx(i, n, r), cy + dy(i, n, r), paint);
        paint.setColor(webColorInner);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(webLineWidthInner * density);
        // Rings sit at equal fractions of the radius, at least one ring, whereas the library
        // places them at its computed y-axis label values.
        int rings = Math.max(yAxis.labelCount, 1);
        for (int k = 1; k <= rings; k++) {
            float[] ring = new float[n];
            Arrays.fill(ring, r * k / rings);
            canvas.drawPath(polygon(cx, cy, ring, n), paint);
        }
        if (xAxis.isEnabled && xAxis.drawLabels) {
            float lr = r + lp.getFontSpacing() * 0.8f;
            for (int i = 0; i < n; i++) {
                canvas.drawText(xAxis.valueFormatter.getFormattedValue(i), cx + dx(i, n, lr),
                        cy + dy(i, n, lr) - (lp.ascent() + lp.descent()) / 2, lp);
            }
        }
        for (RadarDataSet set : data.dataSets) {
            float[] radii = new float[set.entries.size()];
            for (int i = 0; i < radii.length; i++) radii[i] = r * (set.entries.get(i).y - min) / (max - min);
            Path shape = polygon(cx, cy, radii, n);
            if (set.drawFilled) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.fillColor);
                paint.setAlpha(set.fillAlpha);
                canvas.drawPath(shape, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.lineWidth * density);
            canvas.drawPath(shape, paint);
            for (int i = 0; i < radii.length; i++) {
                drawValue(canvas, set, set.entries.get(i).y, cx + dx(i, n, radii[i]),
                        cy + dy(i, n, radii[i]) - 2 * density, Paint.Align.CENTER);
            }
        }
    }

    private double angle(int i, int n) {
        return Math.toRadians(rotationAngle + i * 360f / n);
    }

    private float dx(int i, int n, float radius) {
        return (float) (radius * Math.cos(angle(i, n)));
    }

    private float dy(int i, int n, float radius) {
        return (float) (radius * Math.sin(angle(i, n)));
    }

    /** The closed path through one point per spoke, radii[i] out on spoke i. */
    private Path polygon(float cx, float cy, float[] radii, int n) {
        Path p = new Path();
        for (int i = 0; i < radii.length; i++) {
            float x = cx + dx(i, n, radii[i]), y = cy + dy(i, n, radii[i]);
            if (i == 0) p.moveTo(x, y);
            else p.lineTo(x, y);
        }
        p.close();
        return p;
    }
}
