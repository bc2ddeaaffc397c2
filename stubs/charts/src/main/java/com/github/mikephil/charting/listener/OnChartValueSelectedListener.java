// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;

/** Told which entry a tap picked, or that it picked none. */
public interface OnChartValueSelectedListener {
    void onValueSelected(Entry entry);

    void onNothingSelected();
}
