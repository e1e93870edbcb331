// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by the registry):
// a vertical value axis (for a radar chart, the value scale from centre to rim).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT }
}
