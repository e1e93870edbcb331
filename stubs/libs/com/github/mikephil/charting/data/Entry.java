// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by the registry):
// one data point (x, y) with an optional object.
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private final float y;
    private Object data;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }

    void setData(Object data) {
        this.data = data;
    }
}
