// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by the registry):
// an axis: its range (set, or computed from the data), where its labels fall, how they read, and
// which lines are drawn.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private boolean customMin;
    private boolean customMax;
    private float customMinValue;
    private float customMaxValue;
    /** The range in use, set by the chart from the data and the custom bounds. */
    public float mAxisMinimum;
    public float mAxisMaximum;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean centerAxisLabels;
    /** How far getLabelValues moved centred labels off their entries; a label reads its entry. */
    private float labelShift;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private int gridColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private float[] gridDash;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public void setAxisMinimum(float min) {
        customMin = true;
        customMinValue = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        customMaxValue = max;
    }

    /**
     * Sets the range in use: the custom bounds, else the data's widened by the given fractions of
     * its span below and above.
     */
    public void calculate(float dataMin, float dataMax, float spaceBottom, float spaceTop) {
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) {
            dataMax += 1f;
            dataMin -= 1f;
            range = 2f;
        }
        mAxisMinimum = customMin ? customMinValue : dataMin - range * spaceBottom;
        mAxisMaximum = customMax ? customMaxValue : dataMax + range * spaceTop;
        if (mAxisMaximum <= mAxisMinimum) {
            mAxisMaximum = mAxisMinimum + 1f;
        }
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** 2 to 25 labels; force puts exactly that many evenly over the range. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setCenterAxisLabels(boolean center) {
        centerAxisLabels = center;
    }

    /** The values labels are drawn at, within the range in use. */
    public float[] getLabelValues() {
        float range = mAxisMaximum - mAxisMinimum;
        List<Float> out = new ArrayList<>();
        labelShift = 0f;
        if (forceLabels) {
            float step = range / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) {
                out.add(mAxisMinimum + i * step);
            }
        } else {
            double interval = niceStep(range / labelCount);
            if (granularityEnabled && granularity > 0) {
                interval = Math.max(granularity, Math.ceil(interval / granularity) * granularity);
            }
            double first = Math.ceil(mAxisMinimum / interval) * interval;
            if (centerAxisLabels) {
                labelShift = (float) (interval / 2);
                first = Math.floor(mAxisMinimum / interval) * interval + interval / 2;
                if (first < mAxisMinimum) {
                    first += interval;
                }
            }
            for (double v = first; v <= mAxisMaximum + interval * 1e-6 && out.size() < 100; v += interval) {
                out.add((float) v);
            }
        }
        float[] values = new float[out.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = out.get(i);
        }
        return values;
    }

    /** The step rounded up to 1, 2, 5 or 10 times a power of ten. */
    private static double niceStep(double raw) {
        if (raw <= 0 || Double.isInfinite(raw) || Double.isNaN(raw)) {
            return 1;
        }
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / mag;
        return (n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * mag;
    }

    /** The label drawn at a value of getLabelValues: the formatter gets the entry's own value. */
    public String getFormattedLabel(float value) {
        value -= labelShift;
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return new DecimalFormat("#.##").format(value);
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    /** Dashed grid lines: dash and gap lengths (dp) and the dash phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    public float[] getGridDash() {
        return gridDash;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }
}
