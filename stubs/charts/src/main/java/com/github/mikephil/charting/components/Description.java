// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.components;

/** The chart's description; the app only turns it off, so it has no text of its own. */
public class Description extends ComponentBase {
}
