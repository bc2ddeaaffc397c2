// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

/** The series a chart draws, in drawing order. */
public class ChartData<D extends DataSet<? extends Entry>> {
    public final List<D> dataSets;

    @SafeVarargs
    public ChartData(D... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }
}
