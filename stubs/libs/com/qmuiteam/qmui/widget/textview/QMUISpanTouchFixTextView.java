// Stand-in for library QMUI Android (com.qmuiteam.qmui), support-library build: only the members this
// app calls.
package com.qmuiteam.qmui.widget.textview;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.qmuiteam.qmui.span.QMUITouchableSpan;

/**
 * A TextView for text with QMUITouchableSpans under LinkMovementMethod: a touch on a span marks it
 * pressed until the finger lifts; a touch elsewhere is left to the parent instead of being taken.
 */
public class QMUISpanTouchFixTextView extends TextView {
    private QMUITouchableSpan pressedSpan;

    public QMUISpanTouchFixTextView(Context context) {
        super(context);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = spanAt(event);
            if (pressedSpan == null) return false;
            pressedSpan.setPressed(true);
            invalidate();
        }
        boolean handled = super.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pressedSpan != null) {
            pressedSpan.setPressed(false);
            pressedSpan = null;
            invalidate();
        }
        return handled;
    }

    private QMUITouchableSpan spanAt(MotionEvent event) {
        Layout layout = getLayout();
        if (!(getText() instanceof Spanned) || layout == null) return null;
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        QMUITouchableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, QMUITouchableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
