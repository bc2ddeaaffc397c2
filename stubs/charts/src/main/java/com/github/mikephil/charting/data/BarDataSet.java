// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.data;

import java.util.List;

/** Bars; stacked bars name their parts in stackLabels, coloured by colors in the same order. */
public class BarDataSet extends DataSet<BarEntry> {
    public String[] stackLabels;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    @Override
    public void legend(List<String> labels, List<Integer> colors) {
        if (stackLabels == null) {
            super.legend(labels, colors);
            return;
        }
        for (int i = 0; i < stackLabels.length; i++) {
            labels.add(stackLabels[i]);
            colors.add(colorAt(i));
        }
    }
}
