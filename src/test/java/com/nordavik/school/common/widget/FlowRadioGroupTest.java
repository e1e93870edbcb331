/*
 * Checks that FlowRadioGroup lays its RadioButton children out in wrapping rows while still acting
 * as a single radio group. Six fixed-size buttons are added and the group is measured at an exact
 * width with unbounded height. After layout the buttons are clicked. Button positions, the checked
 * id and the listener's last callback are then compared.
 */
package com.nordavik.school.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Next-step choices wrap onto rows, and one stays checked across all rows. */
@RunWith(RobolectricTestRunner.class)
public class FlowRadioGroupTest {

    @Test
    public void wrapsButtonsAndKeepsSingleCheckAcrossRows() {
        FlowRadioGroup group = new FlowRadioGroup(RuntimeEnvironment.getApplication());
        List<RadioButton> buttons = new ArrayList<>();
        // Each button gets a generated id, since both getCheckedRadioButtonId and the listener
        // report buttons by id.
        for (int i = 0; i < 6; i++) {
            RadioButton rb = new RadioButton(group.getContext());
            rb.setId(View.generateViewId());
            rb.setText("step " + i);
            // 120 by 40 params fix each button's size, so 300 / 120 leaves room for 2 buttons per
            // row.
            group.addView(rb, new RadioGroup.LayoutParams(120, 40));
            buttons.add(rb);
        }
        final List<Integer> heard = new ArrayList<>();
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup g, int checkedId) {
                heard.add(checkedId);
            }
        });
        group.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        group.layout(0, 0, 300, group.getMeasuredHeight());

        // 300px holds two 120px buttons a row: three rows.
        assertEquals(120, group.getMeasuredHeight());
        assertEquals(0, buttons.get(1).getTop());
        // Button 2 starts the second row, back at left 0 with top 40; button 5 lies in the third
        // row at top 80.
        assertEquals(40, buttons.get(2).getTop());
        assertEquals(0, buttons.get(2).getLeft());
        assertEquals(80, buttons.get(5).getTop());

        buttons.get(0).performClick();
        // Clicking a button on another row must uncheck button 0, which shows the single check
        // spans rows.
        buttons.get(5).performClick();
        assertFalse(buttons.get(0).isChecked());
        assertTrue(buttons.get(5).isChecked());
        assertEquals(buttons.get(5).getId(), group.getCheckedRadioButtonId());
        // heard may hold several callbacks, one for each check change; only the last one must name
        // button 5.
        assertEquals(buttons.get(5).getId(), (int) heard.get(heard.size() - 1));
    }
}
