// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by the registry):
// bars from 0 to each entry's value, side by side when grouped, with their values on top.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean highlightFullBar;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /**
     * The flag is only stored, because this stub has no touch highlighting. The library highlights
     * tapped bars.
     */
    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return highlightFullBar;
    }

    @Override
    protected float xSpace() {
        // Here the x range always gets half a bar width on each side. The library adds that space
        // only after setFitBars(true).
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected boolean yFromZero() {
        return true;
    }

    private int visible(IBarDataSet set) {
        return (int) Math.ceil(set.getEntryCount() * phaseX);
    }

    private float base() {
        return Math.max(axisLeft.mAxisMinimum, Math.min(axisLeft.mAxisMaximum, 0f));
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        float base = base();
        paint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < visible(set); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = xToPx(e.getX() - half);
                float right = xToPx(e.getX() + half);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, viewPortHandler.getContentRect().top, right,
                            viewPortHandler.getContentRect().bottom, paint);
                }
                paint.setColor(set.getColor());
                float top = yToPx(base + (e.getY() - base) * phaseY);
                canvas.drawRect(left, Math.min(top, yToPx(base)), right, Math.max(top, yToPx(base)), paint);
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        float base = base();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSets().get(s);
            paint.setColor(set.getValueTextColor());
            paint.setTextSize(dp(set.getValueTextSize()));
            for (int i = 0; i < visible(set); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float y = yToPx(base + (e.getY() - base) * phaseY);
                y = e.getY() >= 0 ? y - dp(4) : y + dp(4) - paint.ascent();
                canvas.drawText(mData.formatValue(e.getY(), e, s, viewPortHandler), xToPx(e.getX()), y, paint);
            }
        }
    }
}
