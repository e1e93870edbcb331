/*
 * Checks that the new-message switch is stored both on the server and locally. Unchecking it
 * stores pushType 0 and a false local flag; checking it again stores 1. Each toggle sends its own
 * request, so the test waits after each one before reading server state.
 */
package com.nordavik.school.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.mine.ui.NewMsgActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The new-message switch is stored on the server and locally. */
@RunWith(RobolectricTestRunner.class)
public class NewMsgActivityTest {
    @Test
    public void storesTheSwitch() throws Exception {
        TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024");
        NewMsgActivity activity = Screen.start(NewMsgActivity.class, null);
        Switch sw = activity.findViewById(R.id.sw_new_msg);
        // The switch starts checked, matching the account's stored setting.
        assertTrue(sw.isChecked());
        sw.setChecked(false);
        TestSession.waitForHttp();
        assertEquals("0", Screen.user("chenxiao").get("pushType"));
        assertFalse(new UserStore(BaseApplication.getInstance()).getUserMsg());
        // The switch is enabled again once the request completes, so the user can toggle it back.
        assertTrue(sw.isEnabled());
        sw.setChecked(true);
        TestSession.waitForHttp();
        assertEquals("1", Screen.user("chenxiao").get("pushType"));
    }
}
