package com.nordavik.school.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nordavik.school.common.widget.CanvasView;

/**
 * Signature pad: CanvasView's drawing, clearing, getBitMap and save, plus getTouched, which tells
 * whether anything was drawn since the pad was shown or last cleared.
 */
public class LinePathView extends CanvasView {

    private boolean touched;

    public LinePathView(Context context) {
        super(context);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinePathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touched = true;
        return super.onTouchEvent(event);
    }

    @Override
    public void clear() {
        super.clear();
        touched = false;
    }

    public boolean getTouched() {
        return touched;
    }
}
