// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.data;

import java.util.List;

/** Slices, coloured by colors in entry order; sliceSpace and selectionShift are in dp. */
public class PieDataSet extends DataSet<PieEntry> {
    public float sliceSpace;
    public float selectionShift = 12f;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    @Override
    public void legend(List<String> labels, List<Integer> colors) {
        for (int i = 0; i < entries.size(); i++) {
            labels.add(entries.get(i).label);
            colors.add(colorAt(i));
        }
    }
}
