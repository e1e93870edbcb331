/*
 * Taps each row of the settings screen in turn, logged in as a teacher, and checks which activity
 * each tap starts. The rows and screens arrays are paired by index, so an entry added to one needs
 * its match at the same position in the other.
 */
package com.nordavik.school.mine;

import static org.junit.Assert.assertEquals;

import com.nordavik.school.R;
import com.nordavik.school.mine.ui.AccountSecurityActivity;
import com.nordavik.school.mine.ui.HelpQuestionActivity;
import com.nordavik.school.mine.ui.NewMsgActivity;
import com.nordavik.school.mine.ui.SettingActivity;
import com.nordavik.school.mine.ui.UserPageActivity;
import com.nordavik.school.mine.ui.VersionActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings screen (MyFragment ll_setting) opens each settings entry. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    public void opensEachEntry() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        SettingActivity activity = Screen.start(SettingActivity.class, null);
        int[] rows = {R.id.ll_account_security, R.id.ll_new_msg, R.id.ll_help, R.id.ll_user_page, R.id.ll_version};
        Class<?>[] screens = {AccountSecurityActivity.class, NewMsgActivity.class, HelpQuestionActivity.class,
                UserPageActivity.class, VersionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Screen.click(activity, rows[i]);
            // next consumes each started intent, so every iteration sees only the intent fired by
            // its own click.
            assertEquals(screens[i].getName(), Screen.next(activity).getComponent().getClassName());
        }
    }
}
