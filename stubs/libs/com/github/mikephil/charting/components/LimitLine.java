// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by the registry):
// a labelled horizontal line at a y value.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {
    private final float limit;
    private final String label;
    private int lineColor = Color.rgb(237, 91, 91);
    private float lineWidth = 2f;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** dp, 0.2 to 12. */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = Math.max(0.2f, Math.min(12f, lineWidth));
    }
}
