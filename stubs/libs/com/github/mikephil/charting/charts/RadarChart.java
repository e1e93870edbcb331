// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by the registry):
// a web with one spoke per entry (labelled by the x axis) and rings at the y axis's label values;
// each data set is a polygon whose corners sit at value / y range along the spokes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

public class RadarChart extends Chart<RadarData> {
    private final YAxis yAxis = new YAxis();

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    @Override
    protected void prepare() {
        xAxis.calculate(0f, Math.max(1, mData.getMaxEntryCount()) - 1, 0f, 0f);
        yAxis.calculate(mData.getYMin(), mData.getYMax(), 0.1f, 0.1f);
    }

    @Override
    protected void addAxisOffsets(RectF off) {
        paint.setTextSize(dp(xAxis.getTextSize()));
        float room = paint.getFontSpacing() + dp(xAxis.getYOffset());
        off.left += room;
        off.top += room;
        off.right += room;
        off.bottom += room;
    }

    /** Where the value sits on the given spoke (spoke 0 points up, then clockwise). */
    private PointF point(float value, int spoke, int spokes, float cx, float cy, float radius) {
        double angle = Math.toRadians(270 + 360.0 / spokes * spoke);
        float range = yAxis.mAxisMaximum - yAxis.mAxisMinimum;
        float r = Math.max(0f, (value - yAxis.mAxisMinimum) / range) * radius;
        return new PointF(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        RectF c = viewPortHandler.getContentRect();
        float cx = c.centerX();
        float cy = c.centerY();
        float radius = Math.min(c.width(), c.height()) / 2f;
        int spokes = mData.getMaxEntryCount();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        // Web lines are always drawn, 1dp in fixed grey; the library has setDrawWeb and setters
        // for the web colour and widths.
        paint.setColor(Color.rgb(122, 122, 122));
        for (int i = 0; i < spokes; i++) {
            PointF p = point(yAxis.mAxisMaximum, i, spokes, cx, cy, radius);
            canvas.drawLine(cx, cy, p.x, p.y, paint);
        }
        for (float ring : yAxis.getLabelValues()) {
            canvas.drawPath(polygon(null, ring, spokes, cx, cy, radius, 1f), paint);
        }
        for (IRadarDataSet set : mData.getDataSets()) {
            Path path = polygon(set, 0, spokes, cx, cy, radius, phaseY);
            // Fill uses the set's line colour at alpha 85; the library takes a separate fill
            // colour.
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                paint.setAlpha(85);
                canvas.drawPath(path, paint);
                paint.setAlpha(255);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        if (mData.isDrawValuesEnabled()) {
            for (int s = 0; s < mData.getDataSetCount(); s++) {
                IRadarDataSet set = mData.getDataSets().get(s);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                for (int i = 0; i < set.getEntryCount(); i++) {
                    float v = set.getEntryForIndex(i).getY();
                    PointF p = point(yAxis.mAxisMinimum + (v - yAxis.mAxisMinimum) * phaseY, i, spokes, cx, cy, radius);
                    canvas.drawText(mData.formatValue(v, set.getEntryForIndex(i), s, viewPortHandler), p.x, p.y - dp(3), paint);
                }
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            float labelRadius = radius + paint.getFontSpacing() / 2f + dp(xAxis.getYOffset());
            float range = yAxis.mAxisMaximum - yAxis.mAxisMinimum;
            for (int i = 0; i < spokes; i++) {
                PointF p = point(yAxis.mAxisMinimum + range * labelRadius / radius, i, spokes, cx, cy, radius);
                canvas.drawText(xAxis.getFormattedLabel(i), p.x, p.y - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
        if (yAxis.isEnabled() && yAxis.isDrawLabelsEnabled()) {
            paint.setColor(yAxis.getTextColor());
            paint.setTextSize(dp(yAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.LEFT);
            for (float v : yAxis.getLabelValues()) {
                PointF p = point(v, 0, spokes, cx, cy, radius);
                canvas.drawText(yAxis.getFormattedLabel(v), p.x + dp(2), p.y, paint);
            }
        }
    }

    /** The polygon of a data set (phase-scaled), or of the ring at value when set is null. */
    private Path polygon(IRadarDataSet set, float value, int spokes, float cx, float cy, float radius, float phase) {
        Path path = new Path();
        int n = set == null ? spokes : set.getEntryCount();
        for (int i = 0; i < n; i++) {
            float v = set == null ? value : set.getEntryForIndex(i).getY();
            PointF p = point(yAxis.mAxisMinimum + (v - yAxis.mAxisMinimum) * phase, i, spokes, cx, cy, radius);
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        path.close();
        return path;
    }
}
