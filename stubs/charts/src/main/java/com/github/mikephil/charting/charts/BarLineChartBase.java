// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import java.util.ArrayList;
import java.util.List;

/**
 * A chart on an x (slot) axis and a y (value) axis: grid lines and labels from the axes'
 * formatters, then the series. The value range always holds 0. The whole range is shown: scaling,
 * pinch zoom, the visible range, scrolling and extra offsets are not handled.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    protected float xMin, xMax, yMin, yMax;
    protected RectF plot;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setVisibleXRangeMaximum(float range) {
    }

    public void moveViewToX(float x) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    /** Slots on the vertical axis and values along the horizontal one (horizontal bars). */
    protected boolean horizontal() {
        return false;
    }

    /** Room left on each side of the first and last slot, in x units. */
    protected float xPad() {
        return 0f;
    }

    protected float px(float x, float y) {
        return horizontal() ? plot.left + (y - yMin) / (yMax - yMin) * plot.width()
                : plot.left + (x - xMin) / (xMax - xMin) * plot.width();
    }

    protected float py(float x, float y) {
        return horizontal() ? plot.top + (x - xMin) / (xMax - xMin) * plot.height()
                : plot.bottom - (y - yMin) / (yMax - yMin) * plot.height();
    }

    protected abstract void drawSeries(Canvas canvas);

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        xMin = Float.POSITIVE_INFINITY;
        xMax = Float.NEGATIVE_INFINITY;
        yMin = 0f;
        yMax = 0f;
        for (DataSet<?> set : data.dataSets) {
            for (Entry e : set.entries) {
                xMin = Math.min(xMin, e.x);
                xMax = Math.max(xMax, e.x);
                yMin = Math.min(yMin, e.y);
                yMax = Math.max(yMax, e.y);
            }
        }
        if (xMin > xMax) xMin = xMax = 0f;
        xMin = Float.isNaN(xAxis.axisMinimum) ? xMin - xPad() : xAxis.axisMinimum;
        xMax = Float.isNaN(xAxis.axisMaximum) ? xMax + xPad() : xAxis.axisMaximum;
        if (xMax <= xMin) xMax = xMin + 1f;
        if (!Float.isNaN(axisLeft.axisMinimum)) yMin = axisLeft.axisMinimum;
        int steps = Math.max(axisLeft.labelCount - 1, 1);
        float step;
        if (Float.isNaN(axisLeft.axisMaximum)) {
            // a round step (1, 2 or 5 times a power of ten) and a top on a whole step
            float raw = Math.max((yMax - yMin) / steps, 1e-6f);
            float mag = (float) Math.pow(10, Math.floor(Math.log10(raw)));
            float f = raw / mag;
            step = (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * mag;
            yMax = yMin + (float) Math.ceil((yMax - yMin) / step - 1e-4f) * step;
            if (yMax <= yMin) yMax = yMin + step;
        } else {
            yMax = axisLeft.axisMaximum;
            step = (yMax - yMin) / steps;
        }

        List<Float> xs = new ArrayList<>();
        float g = Math.max(xAxis.granularity, 1e-3f);
        for (float x = (float) Math.ceil(xMin / g) * g; x <= xMax + 1e-4f; x += g) xs.add(x);
        List<Float> ys = new ArrayList<>();
        for (float y = yMin; y <= yMax + step * 1e-3f; y += step) ys.add(y);
        Paint xp = text(xAxis.textColor, xAxis.textSize, xAxis.typeface);
        Paint yp = text(axisLeft.textColor, axisLeft.textSize, axisLeft.typeface);
        List<String> xLabels = labels(xAxis, xs);
        List<String> yLabels = labels(axisLeft, ys);
        float gap = 4 * density;
        float left = widest(horizontal() ? xLabels : yLabels, horizontal() ? xp : yp);
        float bottom = (horizontal() ? yp : xp).getFontSpacing();
        // room above for values over the top, and to the right for half the last label
        float right = widest(horizontal() ? yLabels : xLabels, horizontal() ? yp : xp) / 2;
        plot = new RectF(area.left + left + gap, area.top + bottom + gap, area.right - right - gap,
                area.bottom - bottom - gap);
        if (plot.width() <= 0 || plot.height() <= 0) return;

        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setStrokeWidth(density);
        for (int i = 0; i < ys.size(); i++) {
            float y = ys.get(i);
            if (axisLeft.drawGridLines) {
                paint.setColor(axisLeft.gridColor);
                canvas.drawLine(px(xMin, y), py(xMin, y), px(xMax, y), py(xMax, y), paint);
            }
            if (yLabels.get(i) != null) {
                if (horizontal()) canvas.drawText(yLabels.get(i), px(xMin, y), area.bottom - yp.descent(), yp);
                else label(canvas, yLabels.get(i), area.left + left, py(xMin, y), yp);
            }
        }
        // labels skip slots when they would run into each other
        float room = horizontal() ? xp.getFontSpacing() : widest(xLabels, xp) + gap;
        float slot = xs.size() > 1 ? Math.abs(horizontal() ? py(xs.get(1), 0) - py(xs.get(0), 0)
                : px(xs.get(1), 0) - px(xs.get(0), 0)) : room;
        int stride = Math.max(1, (int) Math.ceil(room / Math.max(slot, 1f)));
        for (int i = 0; i < xs.size(); i++) {
            float x = xs.get(i);
            if (xAxis.drawGridLines) {
                paint.setColor(xAxis.gridColor);
                canvas.drawLine(px(x, yMin), py(x, yMin), px(x, yMax), py(x, yMax), paint);
            }
            if (xLabels.get(i) != null && i % stride == 0) {
                if (horizontal()) label(canvas, xLabels.get(i), area.left + left, py(x, yMin), xp);
                else canvas.drawText(xLabels.get(i), px(x, yMin), area.bottom - xp.descent(), xp);
            }
        }
        drawSeries(canvas);
    }

    /** The axis's labels for values, or nulls when the axis draws none. */
    private static List<String> labels(AxisBase axis, List<Float> values) {
        List<String> out = new ArrayList<>();
        for (float v : values) out.add(axis.isEnabled && axis.drawLabels ? axis.valueFormatter.getFormattedValue(v) : null);
        return out;
    }

    private static float widest(List<String> labels, Paint p) {
        float w = 0f;
        for (String s : labels) if (s != null) w = Math.max(w, p.measureText(s));
        return w;
    }

    /** Right-aligned at right, vertically centred on y. */
    private static void label(Canvas canvas, String s, float right, float y, Paint p) {
        p.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(s, right, y - (p.ascent() + p.descent()) / 2, p);
        p.setTextAlign(Paint.Align.CENTER);
    }
}
