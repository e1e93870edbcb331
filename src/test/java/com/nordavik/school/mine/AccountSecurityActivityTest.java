/*
 * Robolectric tests of the account security screen: reading the phone number and version, opening
 * change password, and binding a new phone with the SMS code found in the server state. Other
 * tests check that the code never shows up in log messages and that a login device can be removed.
 * bindPhoneScreen() takes each binding test to the point where a code has been requested.
 */
package com.nordavik.school.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.mine.ui.AccountSecurityActivity;
import com.nordavik.school.mine.ui.BindPhoneActivity;
import com.nordavik.school.mine.ui.ChangePasswordsActivity;
import com.nordavik.school.mine.ui.LoginDeviceActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Account security, phone binding with the stand-in's SMS code, login devices. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {
    /**
     * The account's original number. restore() writes it back after every test because a
     * successful binding changes it on the server.
     */
    private static final String PHONE = "13800000005";

    @After
    public void restore() throws Exception {
        // Runs after every test, including those that leave the number unchanged, so the next test
        // always starts from PHONE.
        Screen.user("sunqiang").put("phone", PHONE);
    }

    private BindPhoneActivity bindPhoneScreen() throws Exception {
        // login returns null on failure, so a failed login stops the test here.
        assertNotNull(TestSession.login(TestSession.SCHOOL, "sunqiang", "Stud@2024"));
        AccountSecurityActivity security = Screen.start(AccountSecurityActivity.class, null);
        assertEquals(PHONE, Screen.text(security, R.id.tv_phone));
        assertEquals("更换", Screen.text(security, R.id.tv_phone_action));
        // Accepts V followed by two or three dot-separated numbers, e.g. V1.2 or V1.2.3.
        assertTrue(Screen.text(security, R.id.tv_version).matches("V\\d+(\\.\\d+){1,2}"));
        Screen.click(security, R.id.ll_password);
        assertEquals(ChangePasswordsActivity.class.getName(), Screen.next(security).getComponent().getClassName());
        Screen.click(security, R.id.ll_phone);
        Intent intent = Screen.next(security);
        // Binding type "0" is what the phone row sends when a number is already bound.
        assertEquals("0", intent.getStringExtra("bind_phone_type"));
        BindPhoneActivity bind = Screen.start(BindPhoneActivity.class, intent);
        Screen.type(bind, R.id.et_phone, "13911112222");
        // Requesting a code creates the authCode record for the new number, which the tests read
        // back.
        Screen.click(bind, R.id.tv_get_code);
        return bind;
    }

    @Test
    public void bindsANewPhoneWithItsCode() throws Exception {
        BindPhoneActivity bind = bindPhoneScreen();
        // The code is read from the server's authCode record for that number, not from anything
        // shown on screen.
        Screen.type(bind, R.id.et_code, String.valueOf(TestSession.server().state()
                .find("authCode", "phone", "13911112222").get("code")));
        Screen.click(bind, R.id.tv_submit);
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        assertEquals("13911112222", Screen.user("sunqiang").get("phone"));
        assertEquals("13911112222", new UserStore(BaseApplication.getInstance()).getUserPhone());
    }

    @Test
    public void refusesAWrongCodeAndABadNumber() throws Exception {
        BindPhoneActivity bind = bindPhoneScreen();
        // A non-numeric code is rejected and the server keeps the old number. The seven-digit
        // number afterwards is refused before any code is sent.
        Screen.type(bind, R.id.et_code, "abc");
        Screen.click(bind, R.id.tv_submit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, Screen.user("sunqiang").get("phone"));
        Screen.type(bind, R.id.et_phone, "1391111");
        Screen.click(bind, R.id.tv_get_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSentCodeStaysOffThePhone() throws Exception {
        bindPhoneScreen();
        String code = String.valueOf(TestSession.server().state().find("authCode", "phone", "13911112222").get("code"));
        // Every message logged during the run must leave out the code that was sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg.contains(code));
        }
    }

    @Test
    public void listsAndRemovesLoginDevices() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        LoginDeviceActivity devices = Screen.start(LoginDeviceActivity.class, null);
        RecyclerView list = devices.findViewById(R.id.rcv_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Deletes the first visible row. After the HTTP round-trip, one row is left on screen and
        // one userDevice record is left for userId u1 on the server.
        list.getChildAt(0).findViewById(R.id.item_delete).performClick();
        TestSession.waitForHttp();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, TestSession.server().state().select("userDevice", d -> "u1".equals(d.get("userId"))).size());
    }
}
