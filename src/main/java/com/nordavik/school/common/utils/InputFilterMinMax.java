package com.nordavik.school.common.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.nordavik.school.R;

/**
 * Refuses input that would make the field's number exceed max (a score field), or fall below min
 * while negative, and says so with a toast. A non-negative value below min stays allowed as a
 * partial entry, as does an empty field.
 */
public class InputFilterMinMax implements InputFilter {

    private final Context context;
    private final double min;
    private final double max;

    public InputFilterMinMax(Context context, String min, String max) {
        this.context = context;
        this.min = Double.parseDouble(min);
        this.max = Double.parseDouble(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        try {
            double value = Double.parseDouble(result);
            if (value <= max && (value >= min || value >= 0)) {
                return null;
            }
        } catch (NumberFormatException ignored) {
            // not a number: refused below
        }
        Toast.makeText(context, context.getString(R.string.input_range, NumUtils.plain(min), NumUtils.plain(max)),
                Toast.LENGTH_SHORT).show();
        return dest.subSequence(dstart, dend);
    }
}
