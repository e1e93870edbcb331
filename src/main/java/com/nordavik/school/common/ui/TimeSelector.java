/*
 * Date/time picker dialog built from up to five NumberPicker wheels, all editing one Calendar,
 * selected. On every wheel change, readWheels copies all the wheels into selected. Then refresh
 * clamps selected into start..end and narrows each wheel's min and max, given the values of the
 * wheels to its left. The dialog is built lazily on the first show and reused afterwards; each
 * show only resets selected and the wheel visibility, so setMode must come before the show it
 * should affect. Confirm reads the wheels, zeroes the fields the mode hides, clamps, and passes
 * the formatted text to the handler.
 */
package com.nordavik.school.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date/time picker dialog. The wheels stay within the start and end given to the constructor
 * ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"); the confirm button (android.R.id.button1) hands the pick to
 * ResultHandler.handle as "yyyy-MM-dd HH:mm". MODE.YMD hides the time wheels (time 00:00, or the
 * start's time if that is later), MODE.YM also the day wheel (day 1).
 */
public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    public enum MODE {
        YMDHM, YMD, YM
    }

    /**
     * This pattern is both the longest input parse accepts and the output pattern of result.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start;
    private final Calendar end;
    /**
     * The one value every wheel shows and edits; refresh keeps it within start..end.
     */
    private final Calendar selected = Calendar.getInstance();
    private MODE mode = MODE.YMDHM;
    private Dialog dialog;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;

    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        // Both bounds go through parse, so a null or unparsable bound becomes the current time.
        start = parse(startDate);
        end = parse(endDate);
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    /** Opens on a date, "yyyy-MM-dd". */
    public void showDateSelected(String date) {
        show(parse(date));
    }

    /** Opens on a time, "yyyy-MM-dd HH:mm". */
    public void showMinSelected(String time) {
        show(parse(time));
    }

    /** Opens on a month, "yyyy-MM". */
    public void showMonthSelected(String month) {
        show(parse(month));
    }

    /** Parses "yyyy-MM", "yyyy-MM-dd" or "yyyy-MM-dd HH:mm"; anything else gives now. */
    static Calendar parse(String text) {
        Calendar c = Calendar.getInstance();
        if (text != null) {
            String t = text.trim();
            // The pattern is chosen by length: up to 7 characters is read as "yyyy-MM", up to 10
            // as "yyyy-MM-dd", and anything longer as FORMAT.
            String pattern = t.length() <= 7 ? "yyyy-MM" : t.length() <= 10 ? "yyyy-MM-dd" : FORMAT;
            try {
                c.setTime(new SimpleDateFormat(pattern, Locale.US).parse(t));
            } catch (ParseException e) {
                c = Calendar.getInstance();
            }
        }
        // Seconds and milliseconds are zeroed so that a picked minute equal to a bound compares
        // equal in clamp's before/after checks, instead of falling just outside.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private void show(Calendar at) {
        if (dialog == null) {
            // The wheel fields are assigned only inside buildDialog, so this must run before the
            // visibility calls below use them.
            dialog = buildDialog();
        }
        // Only the instant is copied, so later wheel edits do not change the caller's Calendar.
        selected.setTimeInMillis(at.getTimeInMillis());
        // Hidden wheels still hold values; picked zeroes the matching fields when the user
        // confirms.
        hour.setVisibility(mode == MODE.YMDHM ? View.VISIBLE : View.GONE);
        minute.setVisibility(mode == MODE.YMDHM ? View.VISIBLE : View.GONE);
        day.setVisibility(mode == MODE.YM ? View.GONE : View.VISIBLE);
        // The dialog opens on the clamped selection with every wheel already narrowed.
        refresh();
        dialog.show();
    }

    /** The text handed to the ResultHandler for the current wheels. */
    protected String result(Calendar picked) {
        return new SimpleDateFormat(FORMAT, Locale.US).format(picked.getTime());
    }

    /** Row of wheels; a subclass may add its own after the date wheels. */
    protected LinearLayout buildWheels() {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        year = addWheel(row);
        month = addWheel(row);
        day = addWheel(row);
        hour = addWheel(row);
        minute = addWheel(row);
        return row;
    }

    protected NumberPicker addWheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's text field from taking focus and opening
        // the keyboard, so values change only by scrolling.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Every wheel made here, including any a subclass adds, rereads all the wheels and
                // re-narrows the ranges on each change.
                readWheels();
                refresh();
            }
        });
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private Dialog buildDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(android.R.id.button2, android.R.string.cancel));
        // The buttons row sits above the wheels, with cancel first and confirm second.
        buttons.addView(button(android.R.id.button1, android.R.string.ok));
        root.addView(buttons);
        root.addView(buildWheels());
        d.setContentView(root);
        return d;
    }

    private TextView button(final int id, int text) {
        TextView b = new TextView(context);
        b.setId(id);
        b.setText(text);
        b.setGravity(Gravity.CENTER);
        b.setPadding(0, 30, 0, 30);
        b.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Both buttons dismiss the dialog; only button1 reports a result.
                if (id == android.R.id.button1) {
                    readWheels();
                    handler.handle(result(picked()));
                }
            }
        });
        return b;
    }

    /** The wheels' date with the hidden fields zeroed, kept within start..end. */
    private Calendar picked() {
        // The clone keeps the wheels' selection untouched. In YMD mode, if the chosen day is the
        // start day and start is 09:30, zeroing gives 00:00, which is before start, and clamp
        // moves it to 09:30.
        Calendar c = (Calendar) selected.clone();
        if (mode != MODE.YMDHM) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
        }
        if (mode == MODE.YM) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        clamp(c);
        return c;
    }

    private void readWheels() {
        int y = year.getValue();
        // Calendar months are 0-based, while the wheel shows 1..12.
        int m = month.getValue() - 1;
        Calendar first = Calendar.getInstance();
        // clear() before set(y, m, 1) makes getActualMaximum use that month rather than leftovers
        // from now.
        first.clear();
        first.set(y, m, 1);
        // The day is capped at the month's last day: day 31 with the month changed to February of
        // a non-leap year becomes 28.
        int d = Math.min(day.getValue(), first.getActualMaximum(Calendar.DAY_OF_MONTH));
        selected.set(y, m, d, hour.getValue(), minute.getValue());
    }

    private void clamp(Calendar c) {
        // The comparison uses full instants, down to the minute, since seconds are zeroed.
        if (c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** Puts the selection back within start..end and narrows each wheel to the allowed values. */
    private void refresh() {
        // Each wheel's bound is tightened only while every wheel to its left sits on the start (or
        // end) value. For example, with a start month of 5 and start day of 10, the day wheel's
        // min is 10 in month 5 of the start year, but 1 in month 6.
        clamp(selected);
        int y = selected.get(Calendar.YEAR);
        int m = selected.get(Calendar.MONTH) + 1;
        int d = selected.get(Calendar.DAY_OF_MONTH);
        int h = selected.get(Calendar.HOUR_OF_DAY);
        boolean atStart = y == start.get(Calendar.YEAR);
        boolean atEnd = y == end.get(Calendar.YEAR);
        setRange(year, start.get(Calendar.YEAR), end.get(Calendar.YEAR), y);
        setRange(month, atStart ? start.get(Calendar.MONTH) + 1 : 1, atEnd ? end.get(Calendar.MONTH) + 1 : 12, m);
        atStart &= m == start.get(Calendar.MONTH) + 1;
        atEnd &= m == end.get(Calendar.MONTH) + 1;
        setRange(day, atStart ? start.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH), d);
        atStart &= d == start.get(Calendar.DAY_OF_MONTH);
        atEnd &= d == end.get(Calendar.DAY_OF_MONTH);
        setRange(hour, atStart ? start.get(Calendar.HOUR_OF_DAY) : 0, atEnd ? end.get(Calendar.HOUR_OF_DAY) : 23, h);
        atStart &= h == start.get(Calendar.HOUR_OF_DAY);
        atEnd &= h == end.get(Calendar.HOUR_OF_DAY);
        setRange(minute, atStart ? start.get(Calendar.MINUTE) : 0, atEnd ? end.get(Calendar.MINUTE) : 59,
                selected.get(Calendar.MINUTE));
    }

    private static void setRange(NumberPicker wheel, int min, int max, int value) {
        // Taking min(min, max) means the wheel's min can never exceed its max.
        wheel.setMinValue(Math.min(min, max));
        wheel.setMaxValue(max);
        wheel.setValue(value);
    }
}
