// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by the registry):
// a line per data set through its entries in order, with circles at the points and their values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int visible(LineDataSet set) {
        return (int) Math.ceil(set.getEntryCount() * phaseX);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : mData.getDataSets()) {
            int n = visible(set);
            if (n == 0) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xToPx(e.getX());
                float y = yToPx(e.getY() * phaseY);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            // Fill reaches the content bottom in the set's line colour; the library fills down to
            // its fill formatter's line in a separate fill colour.
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                float bottom = viewPortHandler.getContentRect().bottom;
                fill.lineTo(xToPx(set.getEntryForIndex(n - 1).getX()), bottom);
                fill.lineTo(xToPx(set.getEntryForIndex(0).getX()), bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            // Circles and their white holes are always drawn here; the library skips them when
            // drawing circles is off and lets the hole colour be set.
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xToPx(e.getX());
                float y = yToPx(e.getY() * phaseY);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, paint);
                }
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = mData.getDataSets().get(s);
            paint.setColor(set.getValueTextColor());
            paint.setTextSize(dp(set.getValueTextSize()));
            for (int i = 0; i < visible(set); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawText(mData.formatValue(e.getY(), e, s, viewPortHandler), xToPx(e.getX()),
                        yToPx(e.getY() * phaseY) - dp(set.getCircleRadius()) - dp(3), paint);
            }
        }
    }
}
