// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by the registry):
// the data sets a chart shows, their joint bounds, and how their values are written.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> dataSets;
    private IValueFormatter valueFormatter;
    private boolean drawValues = true;

    protected ChartData(List<T> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public int getEntryCount() {
        int n = 0;
        for (T set : dataSets) {
            n += set.getEntryCount();
        }
        return n;
    }

    public int getMaxEntryCount() {
        int n = 0;
        for (T set : dataSets) {
            n = Math.max(n, set.getEntryCount());
        }
        return n;
    }

    /**
     * Bounds are recomputed from the sets on each call and are 0 when there are no entries; the
     * library caches them until notifyDataChanged and leaves them at the float extremes when
     * empty.
     */
    public float getXMin() {
        float m = Float.MAX_VALUE;
        for (T set : dataSets) {
            if (set.getEntryCount() > 0) {
                m = Math.min(m, set.getXMin());
            }
        }
        return m == Float.MAX_VALUE ? 0f : m;
    }

    public float getXMax() {
        float m = -Float.MAX_VALUE;
        for (T set : dataSets) {
            if (set.getEntryCount() > 0) {
                m = Math.max(m, set.getXMax());
            }
        }
        return m == -Float.MAX_VALUE ? 0f : m;
    }

    public float getYMin() {
        float m = Float.MAX_VALUE;
        for (T set : dataSets) {
            if (set.getEntryCount() > 0) {
                m = Math.min(m, set.getYMin());
            }
        }
        return m == Float.MAX_VALUE ? 0f : m;
    }

    public float getYMax() {
        float m = -Float.MAX_VALUE;
        for (T set : dataSets) {
            if (set.getEntryCount() > 0) {
                m = Math.max(m, set.getYMax());
            }
        }
        return m == -Float.MAX_VALUE ? 0f : m;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** The text drawn for a value: the formatter's, else one decimal. */
    public String formatValue(float value, Entry entry, int dataSetIndex,
                              com.github.mikephil.charting.utils.ViewPortHandler handler) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, entry, dataSetIndex, handler);
        }
        // Always one decimal here; the library's default formatter picks the number of decimals
        // from the data's range.
        return new DecimalFormat("###,###,##0.0").format(value);
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueTextColor(int color) {
        for (T set : dataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : dataSets) {
            set.setValueTextSize(size);
        }
    }
}
