/*
 * Holds pictures as StickerItems in an id-keyed, insertion-ordered map and draws them in that
 * order, framing the selected one. On a down event, onTouchEvent selects the top-most picture
 * under the finger. After that, one-finger moves translate it and the scale detector resizes it
 * around the pinch focus. getBank and setBank let the pictures be swapped per page.
 */
package com.nordavik.school.common.widget.imagecrop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * Layer of pictures over a page: addBitImage puts one in the middle; a touched picture can be
 * dragged, and pinched to resize. The pictures (the "bank") can be taken and given back per page.
 * A touch that misses every picture passes to the views below.
 */
public class StickerView extends View {

    /**
     * Insertion order sets drawing order, so later pictures are drawn on top of earlier ones.
     */
    private LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    /**
     * Ids only ever rise: setBank lifts nextId to at least the largest id it receives, so ids
     * added later do not collide with them.
     */
    private int nextId;
    private StickerItem current;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector detector;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                if (current != null) {
                    current.scale(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                    invalidate();
                }
                return true;
            }
        });
    }

    public void addBitImage(Bitmap bitmap) {
        // The item is sized and centred using the view's current width and height. The new picture
        // becomes the selected one.
        current = new StickerItem(bitmap, getWidth(), getHeight());
        bank.put(++nextId, current);
        invalidate();
    }

    public LinkedHashMap<Integer, StickerItem> getBank() {
        // The live map is returned, not a copy.
        return bank;
    }

    /** Shows the given pictures instead (a copy of the map; null shows none). */
    public void setBank(LinkedHashMap<Integer, StickerItem> items) {
        // The entries are copied into a new map, so later additions do not reach the caller's map;
        // the StickerItems themselves are shared.
        bank = new LinkedHashMap<>();
        if (items != null) {
            bank.putAll(items);
            for (Integer id : items.keySet()) {
                nextId = Math.max(nextId, id);
            }
        }
        current = null;
        invalidate();
    }

    public void clear() {
        bank = new LinkedHashMap<>();
        current = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : bank.values()) {
            // Only the selected picture gets the white frame.
            item.draw(canvas, item == current ? framePaint : null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            current = null;
            // The loop does not stop at the first hit, so the last match wins, which is the
            // picture drawn on top.
            for (StickerItem item : bank.values()) {
                if (item.bounds().contains(event.getX(), event.getY())) {
                    current = item;
                }
            }
            invalidate();
            if (current == null) {
                // Returning false on a miss lets the rest of the gesture go to the views below.
                return false;
            }
            lastX = event.getX();
            lastY = event.getY();
        }
        detector.onTouchEvent(event);
        // Dragging needs exactly one pointer, so while two fingers pinch, only the detector
        // changes the picture.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && current != null) {
            current.translate(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        // When pointer 0 lifts, the position of pointer 1 is kept, so the remaining finger does
        // not make the picture jump on its next move.
        int keep = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(keep);
        lastY = event.getY(keep);
        return true;
    }
}
