// A small stand-in for the chart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

/** What every chart part shares: whether it is drawn and its text style (size in dp). */
public class ComponentBase {
    public boolean isEnabled = true;
    public int textColor = Color.BLACK;
    public float textSize = 10f;
    public Typeface typeface;
    public float xOffset = 5f;
    public float yOffset = 5f;

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
