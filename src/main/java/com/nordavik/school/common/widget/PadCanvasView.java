package com.nordavik.school.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.LinkedList;

/**
 * CanvasView of the pad micro-course screen, with pages and undo: getBitmap/setBitmap take and
 * give back a page's drawing, revoked undoes the last touch stroke or clear (up to MAX_STEPS) and
 * unRevoked redoes it. Pen points (drawPoint) are not undone.
 */
public class PadCanvasView extends CanvasView {

    private static final int MAX_STEPS = 5;

    private final LinkedList<Bitmap> undo = new LinkedList<>();
    private final LinkedList<Bitmap> redo = new LinkedList<>();

    public PadCanvasView(Context context) {
        super(context);
    }

    public PadCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            remember();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void clear() {
        remember();
        super.clear();
    }

    public void revoked() {
        if (!undo.isEmpty() && cachebBitmap != null) {
            push(redo, cachebBitmap.copy(Bitmap.Config.ARGB_8888, true));
            restore(undo.removeLast());
        }
    }

    public void unRevoked() {
        if (!redo.isEmpty() && cachebBitmap != null) {
            push(undo, cachebBitmap.copy(Bitmap.Config.ARGB_8888, true));
            restore(redo.removeLast());
        }
    }

    /** The current page's drawing (the live bitmap; copy it to keep it). */
    public Bitmap getBitmap() {
        return cachebBitmap;
    }

    /** Shows a page's drawing (null: an empty page) and forgets the undo steps. */
    public void setBitmap(Bitmap bitmap) {
        undo.clear();
        redo.clear();
        restore(bitmap);
    }

    private void remember() {
        if (cachebBitmap != null) {
            push(undo, cachebBitmap.copy(Bitmap.Config.ARGB_8888, true));
            redo.clear();
        }
    }

    private static void push(LinkedList<Bitmap> steps, Bitmap bitmap) {
        steps.addLast(bitmap);
        if (steps.size() > MAX_STEPS) {
            steps.removeFirst();
        }
    }

    private void restore(Bitmap bitmap) {
        if (cacheCanvas == null) {
            return;
        }
        cacheCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if (bitmap != null) {
            cacheCanvas.drawBitmap(bitmap, 0, 0, null);
        }
        invalidate();
    }
}
