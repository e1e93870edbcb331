package com.nordavik.school.common.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

/**
 * TextView of the organisation lists: shows a text in one colour with a part of it in another
 * (the places left of a club).
 */
public class PartColorTextView extends AppCompatTextView {

    public PartColorTextView(Context context) {
        super(context);
    }

    public PartColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows text in textColor, its first occurrence of part in partColor. */
    public void setPartText(String text, String part, int textColor, int partColor) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = text.indexOf(part);
        if (start >= 0 && !part.isEmpty()) {
            span.setSpan(new ForegroundColorSpan(partColor), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(span);
    }
}
