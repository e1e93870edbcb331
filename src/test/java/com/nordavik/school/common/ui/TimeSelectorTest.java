/*
 * Drives the TimeSelector and TimeSelectorHour dialogs under Robolectric and checks the string
 * each one hands to its ResultHandler. Each test first preloads a date, minute or month. It then
 * confirms the latest dialog through its positive button and compares the list of handed strings
 * gathered so far. Date, month and hour picks must still come back in the full "yyyy-MM-dd HH:mm"
 * form, and a preset outside start and end comes back as the bound it passed.
 */
package com.nordavik.school.common.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Callers cut the handed time with substring(0, 10 or 7), so it must be "yyyy-MM-dd HH:mm" within range. */
@RunWith(RobolectricTestRunner.class)
public class TimeSelectorTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Collects every handed string across a test in order, so a single assertEquals on its
     * toString checks all confirms at once.
     */
    private final List<String> picked = new ArrayList<>();
    private final TimeSelector.ResultHandler handler = new TimeSelector.ResultHandler() {
        @Override
        public void handle(String time) {
            picked.add(time);
        }
    };

    /**
     * Clicks android.R.id.button1, the positive button, on whichever dialog was shown last, so it
     * must follow the show call it is meant to confirm.
     */
    private static Dialog confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(android.R.id.button1).performClick();
        return dialog;
    }

    @Test
    public void dateAndMonthModesHandBackTheFullFormat() {
        TimeSelector selector = new TimeSelector(activity, handler, "2010-01-01 00:00", "2030-12-31 23:59");
        selector.setMode(TimeSelector.MODE.YMD);
        // Even in YMD mode the handed time keeps a time part: the expected list shows 00:00
        // appended to the day.
        selector.showDateSelected("2020-05-06");
        confirm();
        selector.setMode(TimeSelector.MODE.YM);
        // A YM pick gains day 01 as well as 00:00 before it is handed back.
        selector.showMonthSelected("2021-03");
        confirm();
        TimeSelector minutes = new TimeSelector(activity, handler, "2010-01-01 00:00", "2030-12-31 23:59");
        minutes.showMinSelected("2022-07-08 09:45");
        confirm();
        assertEquals("[2020-05-06 00:00, 2021-03-01 00:00, 2022-07-08 09:45]", picked.toString());
    }

    @Test
    public void picksStayWithinStartAndEnd() {
        TimeSelector selector = new TimeSelector(activity, handler, "2020-06-15 08:30", "2020-08-01 00:00");
        // This preset falls before the start and the next one after the end; each comes back as
        // the matching bound, the start with its 08:30 kept.
        selector.showMinSelected("2019-01-01 00:00");
        confirm();
        selector.showDateSelected("2031-01-01");
        confirm();
        assertEquals("[2020-06-15 08:30, 2020-08-01 00:00]", picked.toString());
    }

    @Test
    public void hourSelectorJoinsTheDayWithTheChosenWorkHour() {
        String[] hours = {"08:00", "08:30", "09:00"};
        TimeSelectorHour selector = new TimeSelectorHour(activity, hours, handler, "2020-01-01", "2030-12-31");
        selector.showDateSelected("2024-02-29");
        // The dialog holds the button row, then the wheel row whose last wheel is the hour.
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).getParent().getParent();
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(wheels.getChildCount() - 1)).setValue(2);
        confirm();
        assertEquals("[2024-02-29 09:00]", picked.toString());
    }
}
