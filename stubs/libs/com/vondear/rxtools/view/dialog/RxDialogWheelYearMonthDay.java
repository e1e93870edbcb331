// Stand-in for RxTools' RxDialogWheelYearMonthDay (com.vondear.rxtools, not served by the registry):
// a dialog with year, month and day wheels (years beginYear..endYear), a box that turns the day on,
// and sure/cancel views whose clicks the caller sets. Only what the app calls.
package com.vondear.rxtools.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

public class RxDialogWheelYearMonthDay extends Dialog {
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final CheckBox checkBoxDay;
    private final TextView sureView;
    private final TextView cancelView;

    public RxDialogWheelYearMonthDay(Context context, int beginYear, int endYear) {
        super(context);
        Calendar now = Calendar.getInstance();
        yearPicker = picker(context, beginYear, endYear,
                Math.max(beginYear, Math.min(endYear, now.get(Calendar.YEAR))));
        monthPicker = picker(context, 1, 12, now.get(Calendar.MONTH) + 1);
        dayPicker = picker(context, 1, 31, 1);
        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearPicker.setOnValueChangedListener(fixDays);
        monthPicker.setOnValueChangedListener(fixDays);
        updateDays();
        dayPicker.setValue(Math.min(now.get(Calendar.DAY_OF_MONTH), dayPicker.getMaxValue()));

        checkBoxDay = new CheckBox(context);
        checkBoxDay.setText("日");
        checkBoxDay.setChecked(true);
        checkBoxDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean checked) {
                dayPicker.setVisibility(checked ? View.VISIBLE : View.GONE);
            }
        });
        cancelView = button(context, "取消");
        sureView = button(context, "确定");

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(yearPicker);
        wheels.addView(monthPicker);
        wheels.addView(dayPicker);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(checkBoxDay);
        buttons.addView(sureView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(wheels);
        root.addView(buttons);
        setContentView(root);
    }

    private static NumberPicker picker(Context context, int min, int max, int value) {
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        p.setWrapSelectorWheel(false);
        return p;
    }

    private static TextView button(Context context, String text) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    /** Keeps the day wheel within the days of the chosen month. */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public View getSureView() {
        return sureView;
    }

    public View getCancleView() {
        return cancelView;
    }

    public CheckBox getCheckBoxDay() {
        return checkBoxDay;
    }

    public int getSelectorYear() {
        return yearPicker.getValue();
    }

    /** Two digits, 01..12. */
    public String getSelectorMonth() {
        return String.format(java.util.Locale.US, "%02d", monthPicker.getValue());
    }

    /** Two digits, 01..31. */
    public String getSelectorDay() {
        return String.format(java.util.Locale.US, "%02d", dayPicker.getValue());
    }
}
