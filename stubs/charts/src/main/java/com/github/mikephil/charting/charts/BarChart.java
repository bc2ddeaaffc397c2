// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Bars of barWidth centred on their slots, stacked parts one on another in the set's colours, the
 * total written at the top. After groupBars the sets' bars stand side by side in each slot.
 */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean grouped;
    private float barSpace;

    public BarChart(Context context) {
        super(context);
    }

    /** Groups the sets' bars, barSpace apart, centred on each slot (so fromX and groupSpace go unused). */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        grouped = true;
        this.barSpace = barSpace;
        invalidate();
    }

    @Override
    protected float xPad() {
        return 0.5f;
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        int n = data.dataSets.size();
        float w = data.barWidth;
        paint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < n; s++) {
            BarDataSet set = data.dataSets.get(s);
            for (int i = 0; i < set.entries.size(); i++) {
                BarEntry e = set.entries.get(i);
                float x = grouped ? e.x + (s - (n - 1) / 2f) * (w + barSpace) : e.x;
                float[] parts = e.yVals != null ? e.yVals : new float[] {e.y};
                float base = 0f;
                for (int k = 0; k < parts.length; k++) {
                    RectF r = new RectF(px(x - w / 2, base), py(x - w / 2, base),
                            px(x + w / 2, base + parts[k]), py(x + w / 2, base + parts[k]));
                    r.sort();
                    paint.setColor(set.colorAt(e.yVals != null ? k : i));
                    canvas.drawRect(r, paint);
                    base += parts[k];
                }
                if (horizontal()) {
                    drawValue(canvas, set, e.y, px(x, e.y) + 2 * density,
                            py(x, e.y) + set.valueTextSize * density / 3, Paint.Align.LEFT);
                } else {
                    drawValue(canvas, set, e.y, px(x, e.y), py(x, e.y) - 2 * density, Paint.Align.CENTER);
                }
            }
        }
    }
}
