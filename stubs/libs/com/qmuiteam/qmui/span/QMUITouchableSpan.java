// Stand-in for library QMUI Android (com.qmuiteam.qmui), support-library build: only the members this
// app calls.
package com.qmuiteam.qmui.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span drawn in its normal colours, or its pressed colours while a finger is on it
 * (QMUISpanTouchFixTextView sets that); a tap calls onSpanClick.
 */
public abstract class QMUITouchableSpan extends ClickableSpan {
    private final int normalTextColor;
    private final int pressedTextColor;
    private final int normalBackgroundColor;
    private final int pressedBackgroundColor;
    private boolean pressed;

    public QMUITouchableSpan(int normalTextColor, int pressedTextColor, int normalBackgroundColor,
                             int pressedBackgroundColor) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
        this.normalBackgroundColor = normalBackgroundColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
    }

    public abstract void onSpanClick(View widget);

    @Override
    public final void onClick(View widget) {
        onSpanClick(widget);
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(pressed ? pressedTextColor : normalTextColor);
        ds.bgColor = pressed ? pressedBackgroundColor : normalBackgroundColor;
        ds.setUnderlineText(false);
    }
}
