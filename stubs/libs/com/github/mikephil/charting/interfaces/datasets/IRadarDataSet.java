// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by the registry):
// one polygon on a radar web.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

public interface IRadarDataSet extends IDataSet<RadarEntry> {
    boolean isDrawFilledEnabled();

    float getLineWidth();
}
