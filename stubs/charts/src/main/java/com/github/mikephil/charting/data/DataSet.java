// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.Collections;
import java.util.List;

/** One series: its entries, label, colours and how its values are written. Sizes are in dp. */
public class DataSet<E extends Entry> {
    public final List<E> entries;
    public final String label;
    public List<Integer> colors = Collections.singletonList(Color.GRAY);
    public int valueTextColor = Color.BLACK;
    public float valueTextSize = 10f;
    public Typeface valueTypeface;
    public ValueFormatter valueFormatter = new ValueFormatter();
    public boolean drawValues = true;
    // lines and radar webs
    public float lineWidth = 1f;
    public boolean drawFilled;
    public int fillColor = Color.GRAY;
    public int fillAlpha = 85;

    public DataSet(List<E> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public int getColor() {
        return colors.get(0);
    }

    public void setColor(int color) {
        colors = Collections.singletonList(color);
    }

    public int colorAt(int index) {
        return colors.get(index % colors.size());
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setDrawFilled(boolean enabled) {
        drawFilled = enabled;
    }

    /** Adds this set's legend lines: its label in its first colour. */
    public void legend(List<String> labels, List<Integer> colors) {
        labels.add(label);
        colors.add(getColor());
    }
}
