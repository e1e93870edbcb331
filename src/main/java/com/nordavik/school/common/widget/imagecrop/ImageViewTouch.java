/*
 * Adds pinch zoom to the matrix-drawn image view. A ScaleGestureDetector gets each touch event,
 * and onScale multiplies the zoom in suppMatrix around the gesture's focus, clamped between 1x and
 * MAX_SCALE, then applyMatrix shows it. While scaling is enabled this view takes every event, so
 * only zoom gestures act.
 */
package com.nordavik.school.common.widget.imagecrop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageViewTouchBase that the user can zoom with two fingers (1x to 4x) when scaling is enabled.
 */
public class ImageViewTouch extends ImageViewTouchBase {

    private static final float MAX_SCALE = 4f;

    private boolean scaleEnabled = true;
    private float scale = 1f;
    private ScaleGestureDetector detector;

    public ImageViewTouch(Context context) {
        super(context);
        init(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The scale is read back from suppMatrix on each step, so a reset elsewhere, such
                // as a new bitmap, is taken into account.
                scale = currentScale();
                // For example, at 3.5x a factor of 1.5 would give 5.25. That is clamped to 4, so
                // the matrix is scaled by 4/3.5, about 1.14.
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
                suppMatrix.postScale(next / scale, next / scale, d.getFocusX(), d.getFocusY());
                scale = next;
                applyMatrix();
                return true;
            }
        });
    }

    private float currentScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // MSCALE_X gives the zoom because onScale only ever scales x and y by the same factor.
        return values[Matrix.MSCALE_X];
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scaleEnabled) {
            return super.onTouchEvent(event);
        }
        // Every event goes to the detector, and returning true keeps the whole gesture here.
        detector.onTouchEvent(event);
        return true;
    }
}
