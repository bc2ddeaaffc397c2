// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Each set as a line through its points (straight, stepped or curved), optionally filled down to
 * the bottom, dashed, with circles and values at the points.
 */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        for (LineDataSet set : data.dataSets) {
            if (set.entries.isEmpty()) continue;
            Path line = new Path();
            float lastX = 0f, lastY = 0f, firstX = 0f;
            for (int i = 0; i < set.entries.size(); i++) {
                Entry e = set.entries.get(i);
                float x = px(e.x, e.y), y = py(e.x, e.y);
                if (i == 0) {
                    line.moveTo(x, y);
                    firstX = x;
                } else if (set.mode == LineDataSet.Mode.STEPPED) {
                    line.lineTo(x, lastY);
                    line.lineTo(x, y);
                } else if (set.mode == LineDataSet.Mode.CUBIC_BEZIER) {
                    // Both control points sit level with their end points, so the curve is flat at
                    // every point. The library's cubic mode slopes them from the neighbouring
                    // points, scaled by the intensity.
                    float d = (x - lastX) * set.cubicIntensity;
                    line.cubicTo(lastX + d, lastY, x - d, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
                lastX = x;
                lastY = y;
            }
            if (set.drawFilled) {
                Path fill = new Path(line);
                fill.lineTo(lastX, plot.bottom);
                fill.lineTo(firstX, plot.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                paint.setColor(set.fillColor);
                paint.setAlpha(set.fillAlpha);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.lineWidth * density);
            paint.setPathEffect(set.dash);
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : set.entries) {
                float x = px(e.x, e.y), y = py(e.x, e.y);
                paint.setColor(set.circleColor);
                canvas.drawCircle(x, y, set.circleRadius * density, paint);
                if (set.drawCircleHole) {
                    // The hole is always white here; the library paints it in the set's circle
                    // hole colour, which is white by default.
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, set.circleHoleRadius * density, paint);
                }
                drawValue(canvas, set, e.y, x, y - (set.circleRadius + 2) * density, Paint.Align.CENTER);
            }
        }
    }
}
