// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Slices from rotationAngle clockwise, sliceSpace apart, each with its label and value (as a share
 * of the total in percent when usePercentValues); an optional hole ringed by a see-through circle,
 * with the centre text in it. A tap tells the listener which slice it hit (or none); the slice is
 * not moved out, and dragging does not rotate the chart.
 */
public class PieChart extends Chart<PieData> {
    public String centerText;
    private float centerTextSize = 12f;
    private int centerTextColor = Color.BLACK;
    private Typeface centerTextTypeface;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private Typeface entryLabelTypeface;
    /** Hole and see-through circle radii are percent of the pie's radius. */
    public boolean isDrawHoleEnabled = true;
    public float holeRadius = 50f;
    public float transparentCircleRadius = 55f;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private OnChartValueSelectedListener listener;
    private float cx, cy, radius;

    public PieChart(Context context) {
        super(context);
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        entryLabelTypeface = typeface;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        isDrawHoleEnabled = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    private float total(PieDataSet set) {
        float total = 0f;
        for (PieEntry e : set.entries) total += e.y;
        return total;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        PieDataSet set = data.dataSets.get(0);
        float total = total(set);
        cx = area.centerX();
        cy = area.centerY();
        radius = Math.min(area.width(), area.height()) / 2 - set.selectionShift * density;
        if (radius <= 0 || total <= 0) return;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float gap = (float) Math.toDegrees(set.sliceSpace * density / radius);
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.entries.size(); i++) {
            float sweep = set.entries.get(i).y / total * 360f;
            paint.setColor(set.colorAt(i));
            canvas.drawArc(oval, angle + gap / 2, Math.max(sweep - gap, 0f), true, paint);
            angle += sweep;
        }
        float hole = isDrawHoleEnabled ? radius * holeRadius / 100f : 0f;
        if (isDrawHoleEnabled) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, hole, paint);
        }
        Paint lp = text(entryLabelColor, entryLabelTextSize, entryLabelTypeface);
        float labelRadius = isDrawHoleEnabled ? (radius + hole) / 2 : radius * 0.6f;
        angle = rotationAngle;
        for (int i = 0; i < set.entries.size(); i++) {
            PieEntry e = set.entries.get(i);
            float sweep = e.y / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2);
            float x = cx + (float) (labelRadius * Math.cos(mid)), y = cy + (float) (labelRadius * Math.sin(mid));
            if (drawEntryLabels && e.label != null) canvas.drawText(e.label, x, y, lp);
            drawValue(canvas, set, usePercentValues ? e.y / total * 100f : e.y, x,
                    y + set.valueTextSize * density * 1.2f, Paint.Align.CENTER);
            angle += sweep;
        }
        // Centre text needs the hole here; the library draws it whenever centre text is enabled,
        // hole or not.
        if (centerText != null && isDrawHoleEnabled) {
            Paint cp = text(centerTextColor, centerTextSize, centerTextTypeface);
            String[] lines = centerText.split("\n");
            float line = cp.getFontSpacing();
            float y = cy - (lines.length - 1) * line / 2 - (cp.ascent() + cp.descent()) / 2;
            for (String s : lines) {
                canvas.drawText(s, cx, y, cp);
                y += line;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP && isHighlightPerTapEnabled && listener != null) {
            PieEntry hit = entryAt(event.getX(), event.getY());
            // The listener gets only the entry, while the library's onValueSelected also receives
            // a Highlight.
            if (hit != null) listener.onValueSelected(hit);
            else listener.onNothingSelected();
        }
        return true;
    }

    /** The slice under (x, y) as last drawn, or null outside the ring. */
    private PieEntry entryAt(float x, float y) {
        PieDataSet set = data.dataSets.get(0);
        float total = total(set);
        double d = Math.hypot(x - cx, y - cy);
        if (total <= 0 || d > radius || (isDrawHoleEnabled && d < radius * holeRadius / 100f)) return null;
        double a = Math.toDegrees(Math.atan2(y - cy, x - cx)) - rotationAngle;
        a = ((a % 360) + 360) % 360;
        for (PieEntry e : set.entries) {
            a -= e.y / total * 360f;
            if (a < 0) return e;
        }
        return null;
    }
}
