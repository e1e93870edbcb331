// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by the registry):
// one value on a radar web; its spoke is its place in the data set.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float value, Object data) {
        super(0f, value);
        setData(data);
    }
}
