// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by the registry):
// the base chart View: holds the data, description, legend and x axis, keeps room for the legend,
// runs the x/y build-up animations and draws "No chart data available." until data is set.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends View {
    private static final String NO_DATA_TEXT = "No chart data available.";

    protected T mData;
    protected Description description = new Description();
    protected final Legend legend = new Legend();
    protected final XAxis xAxis = new XAxis();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    private boolean touchEnabled = true;
    private final float[] extraOffsets = new float[4];

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /**
     * This is only stored: the stub handles no touch events, while the library reacts to taps and
     * gestures when it is true.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /** Extra room (dp) kept free around the chart on each side. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void animateX(int durationMillis) {
        animate(true, durationMillis);
    }

    /**
     * The easing is ignored, so every animation runs linearly. The library applies the chosen
     * easing curve.
     */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        animate(true, durationMillis);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animate(false, durationMillis);
    }

    private void animate(final boolean x, int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                if (x) {
                    phaseX = (Float) a.getAnimatedValue();
                } else {
                    phaseY = (Float) a.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Works out the axis ranges for the current data. */
    protected abstract void prepare();

    /** Adds the room the axes' labels need to the offsets. */
    protected abstract void addAxisOffsets(RectF offsets);

    /** Draws the data (and axes) inside viewPortHandler's content rectangle. */
    protected abstract void drawChart(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        if (mData == null || mData.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // Axis ranges are worked out again from the data on every draw, so data changed in place
        // shows on the next invalidate. The library computes them in notifyDataSetChanged, which
        // setData calls.
        prepare();
        viewPortHandler.setChartDimens(getWidth(), getHeight());
        RectF off = new RectF(dp(5 + extraOffsets[0]), dp(5 + extraOffsets[1]),
                dp(5 + extraOffsets[2]), dp(5 + extraOffsets[3]));
        addLegendOffsets(off);
        addAxisOffsets(off);
        viewPortHandler.restrainViewPort(off.left, off.top, off.right, off.bottom);
        drawChart(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        drawLegend(canvas);
        drawDescription(canvas);
    }

    private float[] legendSize() {
        paint.setTextSize(dp(legend.getTextSize()));
        float form = dp(8);
        float line = paint.getFontSpacing();
        float w = 0;
        float h = 0;
        int n = mData.getDataSetCount();
        for (int i = 0; i < n; i++) {
            float item = form + dp(3) + paint.measureText(labelOf(i));
            if (legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL) {
                w += item + (i > 0 ? dp(6) : 0);
                h = line;
            } else {
                w = Math.max(w, item);
                h += line + (i > 0 ? dp(2) : 0);
            }
        }
        return new float[]{w, h};
    }

    private String labelOf(int index) {
        String label = ((IDataSet<?>) mData.getDataSets().get(index)).getLabel();
        return label == null ? "" : label;
    }

    private void addLegendOffsets(RectF off) {
        if (!legend.isEnabled() || legend.isDrawInsideEnabled()) {
            return;
        }
        float[] size = legendSize();
        if (legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL) {
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                off.top += size[1] + dp(legend.getYOffset());
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                off.bottom += size[1] + dp(legend.getYOffset());
            }
        } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
            off.right += size[0] + dp(legend.getXOffset());
        } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
            off.left += size[0] + dp(legend.getXOffset());
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        float[] size = legendSize();
        float x;
        switch (legend.getHorizontalAlignment()) {
            case CENTER:
                x = (getWidth() - size[0]) / 2f;
                break;
            case RIGHT:
                x = getWidth() - size[0] - dp(legend.getXOffset());
                break;
            default:
                x = dp(legend.getXOffset());
        }
        float y;
        switch (legend.getVerticalAlignment()) {
            case TOP:
                y = dp(legend.getYOffset());
                break;
            case CENTER:
                y = (getHeight() - size[1]) / 2f;
                break;
            default:
                y = getHeight() - size[1] - dp(legend.getYOffset());
        }
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float form = dp(8);
        float line = paint.getFontSpacing();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            float mid = y + line / 2f;
            paint.setColor(((IDataSet<?>) mData.getDataSets().get(i)).getColor());
            if (legend.getForm() == Legend.LegendForm.LINE) {
                paint.setStrokeWidth(dp(3));
                canvas.drawLine(x, mid, x + form, mid, paint);
            } else {
                canvas.drawRect(x, mid - form / 2, x + form, mid + form / 2, paint);
            }
            paint.setColor(legend.getTextColor());
            String label = labelOf(i);
            canvas.drawText(label, x + form + dp(3), mid - (paint.ascent() + paint.descent()) / 2, paint);
            if (legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL) {
                x += form + dp(3) + paint.measureText(label) + dp(6);
            } else {
                y += line + dp(2);
            }
        }
    }

    private void drawDescription(Canvas canvas) {
        if (description == null || !description.isEnabled() || description.getText() == null
                || description.getText().isEmpty()) {
            return;
        }
        paint.setTextSize(dp(description.getTextSize()));
        paint.setColor(description.getTextColor());
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - dp(description.getXOffset()),
                getHeight() - dp(description.getYOffset()), paint);
    }
}
