package com.nordavik.school.common.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a day within start..end ("yyyy-MM-dd") and one of the given hours ("HH:mm" entries, e.g.
 * R.array.WorkHour); hands "yyyy-MM-dd HH:mm" to the ResultHandler.
 */
public class TimeSelectorHour extends TimeSelector {

    private final String[] hours;
    private NumberPicker hourWheel;

    public TimeSelectorHour(Context context, String[] hours, ResultHandler handler, String startDate, String endDate) {
        super(context, handler, startDate, endDate);
        this.hours = hours;
        setMode(MODE.YMD);
    }

    /** Opens on today (or the first allowed day). */
    public void show() {
        showDateSelected(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime()));
    }

    @Override
    protected LinearLayout buildWheels() {
        LinearLayout row = super.buildWheels();
        hourWheel = addWheel(row);
        hourWheel.setMinValue(0);
        hourWheel.setMaxValue(hours.length - 1);
        hourWheel.setDisplayedValues(hours);
        hourWheel.setWrapSelectorWheel(false);
        return row;
    }

    @Override
    protected String result(Calendar picked) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(picked.getTime()) + " " + hours[hourWheel.getValue()];
    }
}
