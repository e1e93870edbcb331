// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by the registry):
// a chart on x and y axes: works out the axis ranges (custom bounds, else the data's), keeps room
// for the labels, and draws grid, axis lines, limit lines and labels around the subclass's data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    /**
     * This starts true here, whereas the library leaves the grid background off until
     * setDrawGridBackground(true) is called.
     */
    private boolean drawGridBackground = true;
    private boolean drawBorders;
    /**
     * This flag is only stored and reported back: the stub handles no touch, pinch, drag or
     * double-tap zoom, all of which the library supports.
     */
    private boolean doubleTapToZoom = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoom;
    }

    /** How far (x units) the data reaches beyond its first and last x. */
    protected float xSpace() {
        return 0f;
    }

    /** Whether the y range has to include 0. */
    protected boolean yFromZero() {
        return false;
    }

    @Override
    protected void prepare() {
        xAxis.calculate(mData.getXMin() - xSpace(), mData.getXMax() + xSpace(), 0f, 0f);
        float min = mData.getYMin();
        float max = mData.getYMax();
        float spaceBottom = 0.1f;
        if (yFromZero()) {
            // bars stand on 0: an all-positive range starts there, an all-negative one ends there
            spaceBottom = min >= 0f ? 0f : 0.1f;
            min = Math.min(0f, min);
            max = Math.max(0f, max);
        }
        axisLeft.calculate(min, max, spaceBottom, 0.1f);
        axisRight.calculate(min, max, spaceBottom, 0.1f);
    }

    private float maxLabelWidth(YAxis axis) {
        paint.setTextSize(dp(axis.getTextSize()));
        float w = 0;
        for (float v : axis.getLabelValues()) {
            w = Math.max(w, paint.measureText(axis.getFormattedLabel(v)));
        }
        return w;
    }

    @Override
    protected void addAxisOffsets(RectF off) {
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            off.left += maxLabelWidth(axisLeft) + dp(axisLeft.getXOffset());
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            off.right += maxLabelWidth(axisRight) + dp(axisRight.getXOffset());
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setTextSize(dp(xAxis.getTextSize()));
            float w = 0;
            for (float v : xAxis.getLabelValues()) {
                w = Math.max(w, paint.measureText(xAxis.getFormattedLabel(v)));
            }
            double a = Math.toRadians(xAxis.getLabelRotationAngle());
            float h = (float) (Math.abs(w * Math.sin(a)) + Math.abs(paint.getFontSpacing() * Math.cos(a)));
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                off.bottom += h + dp(xAxis.getYOffset());
            } else {
                off.top += h + dp(xAxis.getYOffset());
            }
        }
    }

    protected float xToPx(float x) {
        RectF r = viewPortHandler.getContentRect();
        return r.left + (x - xAxis.mAxisMinimum) / (xAxis.mAxisMaximum - xAxis.mAxisMinimum) * r.width();
    }

    protected float yToPx(float y) {
        RectF r = viewPortHandler.getContentRect();
        // Every data set is placed through the left axis's range. The library places each set
        // through the axis it depends on, which is the left one by default.
        return r.bottom - (y - axisLeft.mAxisMinimum) / (axisLeft.mAxisMaximum - axisLeft.mAxisMinimum) * r.height();
    }

    private void gridPaint(AxisBase axis) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getGridColor());
        paint.setStrokeWidth(dp(1));
        float[] dash = axis.getGridDash();
        paint.setPathEffect(dash == null ? null
                : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(dash[2])));
    }

    /** Draws the data sets inside the content rectangle. */
    protected abstract void drawData(Canvas canvas);

    /** Draws the value texts of the data sets. */
    protected abstract void drawValues(Canvas canvas);

    @Override
    protected void drawChart(Canvas canvas) {
        RectF r = viewPortHandler.getContentRect();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(r, paint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            gridPaint(xAxis);
            for (float v : xAxis.getLabelValues()) {
                canvas.drawLine(xToPx(v), r.top, xToPx(v), r.bottom, paint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            gridPaint(axisLeft);
            for (float v : axisLeft.getLabelValues()) {
                canvas.drawLine(r.left, yToPx(v), r.right, yToPx(v), paint);
            }
        }
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? r.bottom : r.top;
            canvas.drawLine(r.left, y, r.right, y, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setStrokeWidth(dp(axisLeft.getAxisLineWidth()));
            canvas.drawLine(r.left, r.top, r.left, r.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            paint.setStrokeWidth(dp(axisRight.getAxisLineWidth()));
            canvas.drawLine(r.right, r.top, r.right, r.bottom, paint);
        }
        if (drawBorders) {
            // Borders are drawn 1 dp wide in the grey still set for the axis lines. The library
            // draws them black by default.
            paint.setStrokeWidth(dp(1));
            canvas.drawRect(r, paint);
        }
        canvas.save();
        canvas.clipRect(r);
        drawData(canvas);
        canvas.restore();
        // Only the left axis's limit lines are drawn. The library also draws limit lines set on
        // the right axis and the x axis.
        for (LimitLine l : axisLeft.getLimitLines()) {
            float y = yToPx(l.getLimit());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(l.getLineColor());
            paint.setStrokeWidth(dp(l.getLineWidth()));
            canvas.drawLine(r.left, y, r.right, y, paint);
            if (l.getLabel() != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(l.getTextColor());
                paint.setTextSize(dp(l.getTextSize()));
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(l.getLabel(), r.right - dp(l.getXOffset()), y - dp(l.getYOffset()), paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        if (mData.isDrawValuesEnabled()) {
            drawValues(canvas);
        }
        drawAxisLabels(canvas, r);
    }

    private void drawAxisLabels(Canvas canvas, RectF r) {
        paint.setStyle(Paint.Style.FILL);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setColor(xAxis.getTextColor());
            boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float angle = xAxis.getLabelRotationAngle();
            paint.setTextAlign(angle == 0 ? Paint.Align.CENTER : (angle < 0) == bottom ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float y = bottom ? r.bottom + dp(xAxis.getYOffset()) - paint.ascent() : r.top - dp(xAxis.getYOffset());
            for (float v : xAxis.getLabelValues()) {
                float x = xToPx(v);
                canvas.save();
                canvas.rotate(angle, x, y);
                canvas.drawText(xAxis.getFormattedLabel(v), x, y, paint);
                canvas.restore();
            }
        }
        drawYLabels(canvas, axisLeft, r.left - dp(axisLeft.getXOffset()), Paint.Align.RIGHT);
        drawYLabels(canvas, axisRight, r.right + dp(axisRight.getXOffset()), Paint.Align.LEFT);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setColor(axis.getTextColor());
        paint.setTextAlign(align);
        for (float v : axis.getLabelValues()) {
            canvas.drawText(axis.getFormattedLabel(v), x, yToPx(v) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
