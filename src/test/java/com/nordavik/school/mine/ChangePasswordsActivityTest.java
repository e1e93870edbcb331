/*
 * Robolectric tests of the change password screen, which submits the old password, the new one and
 * its confirmation. A successful change is checked in both local stores and against login, while
 * three rejected submissions must leave the server record unchanged. setUp() logs in and opens the
 * screen, and restore() puts the original password back after each test.
 */
package com.nordavik.school.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.utils.AccountStore;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.mine.ui.ChangePasswordsActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Change password, opened by LoginActivity's weak-password dialog and AccountSecurityActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordsActivityTest {
    /**
     * The account's password at the start of each test. restore() writes it back into the server
     * record.
     */
    private static final String OLD = "Boss@2024";
    private ChangePasswordsActivity activity;

    @Before
    public void setUp() throws Exception {
        assertNotNull(TestSession.login(TestSession.SCHOOL, "liming", OLD));
        // Screen.start opens the activity without an intent.
        activity = Screen.start(ChangePasswordsActivity.class, null);
    }

    @After
    public void restore() throws Exception {
        Screen.user("liming").put("password", OLD);
    }

    /**
     * Fills all three fields every time, so each submission stands on its own input.
     */
    private void submit(String old, String fresh, String again) {
        Screen.type(activity, R.id.ev_oldkeys, old);
        Screen.type(activity, R.id.et_newkeys, fresh);
        Screen.type(activity, R.id.et_newkeyss, again);
        Screen.click(activity, R.id.tv_confirm);
    }

    @Test
    public void changesThePasswordThatLoginChecks() throws Exception {
        submit(OLD, "Fresh#2025", "Fresh#2025");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        UserStore store = new UserStore(BaseApplication.getInstance());
        // After a change, both the saved user and the first saved account hold the new password.
        assertEquals("Fresh#2025", store.getPassword());
        assertEquals("Fresh#2025", new AccountStore(BaseApplication.getInstance()).getAccountList().get(0).getPassword());
        // A null login result means the old password was refused.
        assertNull(TestSession.login(TestSession.SCHOOL, "liming", OLD));
        assertNotNull(TestSession.login(TestSession.SCHOOL, "liming", "Fresh#2025"));
    }

    @Test
    public void refusesWeakMismatchedOrWrongOldPasswords() throws Exception {
        // The three rejections run in order: a new password with no digit or special character,
        // then a confirmation that does not match, then a wrong old password.
        submit(OLD, "abcdefgh", "abcdefgh");
        assertEquals("密码必须包含数字,字母以及特殊字符(空格除外)", ShadowToast.getTextOfLatestToast());
        submit(OLD, "Fresh#2025", "Fresh#2026");
        assertEquals("新密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
        submit("Boss@2023", "Fresh#2025", "Fresh#2025");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // After three rejections the screen stays open and the server still holds OLD.
        assertFalse(activity.isFinishing());
        assertEquals(OLD, Screen.user("liming").get("password"));
    }
}
