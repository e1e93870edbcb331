/*
 * Draws a crop frame over an image area and lets the user change it by touch. setRatioCropRect
 * sets the bounds (imageRect) and the starting frame. onTouchEvent picks a corner or the frame's
 * interior on the down event, then resize or move changes cropRect on each move, clamped to
 * imageRect, and invalidate redraws the dimmed border and the frame.
 */
package com.nordavik.school.common.widget.imagecrop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop frame laid over an image: the area outside the frame is dimmed; dragging a corner resizes
 * the frame, dragging inside moves it, always within the image's rectangle. getCropRect is in view
 * coordinates.
 */
public class CropImageView extends View {

    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final Paint dim = new Paint();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * handle is the touch reach around each corner, and minSize is the smallest width or height a
     * resize allows. Both are in pixels scaled by the screen density.
     */
    private final float handle;
    private final float minSize;
    /**
     * corner holds the corner being dragged, from 0 to 3, or -1 when none is.
     */
    private int corner = -1;
    private boolean moving;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        handle = 24 * density;
        minSize = 40 * density;
        dim.setColor(Color.argb(150, 0, 0, 0));
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2 * density);
    }

    /**
     * Sets the image's rectangle; the frame starts as the largest centred one of width/height
     * ratio, or the whole image for a ratio of 0 or less.
     */
    public void setRatioCropRect(RectF rect, float ratio) {
        if (rect == null) {
            return;
        }
        imageRect.set(rect);
        cropRect.set(rect);
        // For example, a 400x300 rect with ratio 1 first gives h = 400, which is too tall. It is
        // cut to h = 300 and w = 300, then centred.
        if (ratio > 0) {
            float w = rect.width();
            float h = w / ratio;
            if (h > rect.height()) {
                h = rect.height();
                w = h * ratio;
            }
            cropRect.set(rect.centerX() - w / 2, rect.centerY() - h / 2, rect.centerX() + w / 2, rect.centerY() + h / 2);
        }
        invalidate();
    }

    public RectF getCropRect() {
        // The method returns a copy, so callers cannot change the frame.
        return new RectF(cropRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        // Four strips surround the frame: the top and bottom strips span the full width, and the
        // side strips fill only the frame's height.
        canvas.drawRect(0, 0, getWidth(), cropRect.top, dim);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), dim);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dim);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, dim);
        canvas.drawRect(cropRect, frame);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A corner hit wins over a move; a move only starts when the down point is inside
                // the frame and near no corner.
                corner = cornerAt(x, y);
                moving = corner < 0 && cropRect.contains(x, y);
                lastX = x;
                lastY = y;
                // Returning false on a miss leaves the rest of the gesture to other views.
                return corner >= 0 || moving;
            case MotionEvent.ACTION_MOVE:
                if (corner >= 0) {
                    resize(x, y);
                } else if (moving) {
                    move(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            // Up, cancel and any other action end the drag.
            default:
                corner = -1;
                moving = false;
                return true;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none. */
    private int cornerAt(float x, float y) {
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // Corners are tested in order, so on a small frame where the touch zones overlap, the
            // lower index wins.
            if (Math.abs(x - corners[i][0]) <= handle && Math.abs(y - corners[i][1]) <= handle) {
                return i;
            }
        }
        return -1;
    }

    private void resize(float x, float y) {
        if (corner == 0 || corner == 3) {
            // Each edge follows the finger but stays minSize from the opposite edge and inside
            // imageRect. With right 300, minSize 40 and x 290, left becomes 260.
            cropRect.left = Math.max(imageRect.left, Math.min(x, cropRect.right - minSize));
        } else {
            cropRect.right = Math.min(imageRect.right, Math.max(x, cropRect.left + minSize));
        }
        if (corner == 0 || corner == 1) {
            cropRect.top = Math.max(imageRect.top, Math.min(y, cropRect.bottom - minSize));
        } else {
            cropRect.bottom = Math.min(imageRect.bottom, Math.max(y, cropRect.top + minSize));
        }
    }

    private void move(float dx, float dy) {
        // The shift is clamped so the frame stays inside imageRect. With imageRect.left 0,
        // cropRect.left 10 and dx -30, dx becomes -10.
        dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
        cropRect.offset(dx, dy);
    }
}
