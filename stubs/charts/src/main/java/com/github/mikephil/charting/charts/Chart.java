// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import java.util.ArrayList;
import java.util.List;

/**
 * A view that draws its data at once on a Canvas, with the legend at the bottom (or top).
 * Animations are not played: animateX/Y/XY just redraw. Sizes set in dp are scaled by density.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    /**
     * The description is kept but onDraw never draws it; the library draws an enabled description
     * text near the bottom-right corner.
     */
    protected final Description description = new Description();
    protected final Legend legend = new Legend();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    protected boolean touchEnabled = true;
    public boolean isDragEnabled = true;
    public boolean isRotationEnabled = true;
    public boolean isHighlightPerTapEnabled = true;
    /** Degrees, clockwise from 3 o'clock, where the first slice or spoke starts. */
    public float rotationAngle = 270f;

    public Chart(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data nothing is drawn here, whereas the library writes its no-data text in the
        // middle of the view.
        if (data == null) return;
        float pad = 4 * density;
        RectF area = new RectF(getPaddingLeft() + pad, getPaddingTop() + pad,
                getWidth() - getPaddingRight() - pad, getHeight() - getPaddingBottom() - pad);
        if (legend.isEnabled) drawLegend(canvas, area);
        drawData(canvas, area);
    }

    /** Draws the data inside area (what the legend left). */
    protected abstract void drawData(Canvas canvas, RectF area);

    private void drawLegend(Canvas canvas, RectF area) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (DataSet<?> set : data.dataSets) set.legend(labels, colors);
        Paint p = text(legend.textColor, legend.textSize, legend.typeface);
        p.setTextAlign(Paint.Align.LEFT);
        float line = p.getFontSpacing(), box = p.getTextSize() * 0.8f, gap = p.getTextSize() / 2;
        float[] xs = new float[labels.size()];
        int[] rows = new int[labels.size()];
        float x = area.left;
        int row = 0;
        for (int i = 0; i < labels.size(); i++) {
            float w = box + gap + p.measureText(String.valueOf(labels.get(i))) + gap * 2;
            if (x + w > area.right && x > area.left) {
                row++;
                x = area.left;
            }
            xs[i] = x;
            rows[i] = row;
            x += w;
        }
        float height = (row + 1) * line;
        boolean top = legend.verticalAlignment == Legend.LegendVerticalAlignment.TOP;
        float y0 = top ? area.top : area.bottom - height;
        for (int i = 0; i < labels.size(); i++) {
            float y = y0 + rows[i] * line;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors.get(i));
            canvas.drawRect(xs[i], y + (line - box) / 2, xs[i] + box, y + (line + box) / 2, paint);
            canvas.drawText(String.valueOf(labels.get(i)), xs[i] + box + gap, y + line - p.descent(), p);
        }
        if (top) area.top += height + gap;
        else area.bottom -= height + gap;
    }

    /** A centred text paint; size in dp. */
    protected Paint text(int color, float size, Typeface typeface) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextSize(size * density);
        p.setTypeface(typeface);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    /** Writes a value of set through its formatter at (x, y), if the set draws values. */
    protected void drawValue(Canvas canvas, DataSet<?> set, float value, float x, float y, Paint.Align align) {
        if (!set.drawValues) return;
        Paint p = text(set.valueTextColor, set.valueTextSize, set.valueTypeface);
        p.setTextAlign(align);
        canvas.drawText(set.valueFormatter.getFormattedValue(value), x, y, p);
    }
}
