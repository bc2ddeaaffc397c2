// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.components;

/** The value axis; labelCount is the number of grid steps drawn. */
public class YAxis extends AxisBase {
}
