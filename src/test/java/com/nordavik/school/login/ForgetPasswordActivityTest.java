/*
 * Runs the forgotten-password screen end to end against the TestSession server. setUp starts the
 * activity, picks the first school in the popup wheel, fills in account and phone, and asks for an
 * SMS code. Each test then reads the code the server stored for that phone in its authCode table.
 * One test resets the password and proves it by logging in, one submits a wrong code and checks
 * the stored password is unchanged, and one checks that no log line carries the code.
 */
package com.nordavik.school.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lvfq.pickerview.lib.WheelView;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.login.ui.ForgetPasswordActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Forgot password, started as LoginActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    private ForgetPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server is started before the activity is built, so the screen's first requests have
        // a server to reach.
        TestSession.server();
        Intent intent = new Intent(BaseApplication.getInstance(), ForgetPasswordActivity.class);
        activity = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        TestSession.waitForHttp();
        // Tapping the school field opens a PopupWindow, which is then found as the application's
        // latest popup.
        click(R.id.tv_school);
        PopupWindow picker = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        ((WheelView) picker.getContentView().findViewById(R.id.wv_option)).setCurrentItem(0);
        picker.getContentView().findViewById(R.id.btnSubmit).performClick();
        type(R.id.et_account, "zhaogang");
        type(R.id.et_phone, "13800000002");
        click(R.id.tv_get_code);
        // The code request goes over HTTP, so this wait lets the server store the code before the
        // tests read it.
        TestSession.waitForHttp();
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() throws Exception {
        assertEquals(TestSession.SCHOOL, ((TextView) activity.findViewById(R.id.tv_school)).getText().toString());
        // The code is taken straight from server state, the same value a text message would carry.
        type(R.id.et_code, sentCode());
        type(R.id.et_new_password, "Fresh#2025");
        type(R.id.et_sure_password, "Fresh#2025");
        click(R.id.tv_submit);
        TestSession.waitForHttp();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // login returns null when the credentials fail, so these two checks show the new password
        // works and the old one no longer does.
        assertNotNull(TestSession.login(TestSession.SCHOOL, "zhaogang", "Fresh#2025"));
        assertNull(TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024"));
        // The stored password is set back to its original value, which the wrong-code test expects
        // to find.
        user().put("password", "Head@2024");
    }

    @Test
    public void refusesAWrongCodeAndKeepsThePassword() throws Exception {
        // Whichever of two fixed codes differs from the sent one is typed, so the wrong code can
        // never match by chance.
        type(R.id.et_code, "000000".equals(sentCode()) ? "111111" : "000000");
        type(R.id.et_new_password, "Fresh#2025");
        type(R.id.et_sure_password, "Fresh#2025");
        click(R.id.tv_submit);
        TestSession.waitForHttp();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("Head@2024", user().get("password"));
    }

    @Test
    public void theSentCodeStaysOffThePhone() throws Exception {
        // Every log entry, including those from the code request in setUp, is scanned for the
        // code.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg.contains(sentCode()));
        }
    }

    private static String sentCode() throws Exception {
        return String.valueOf(TestSession.server().state().find("authCode", "phone", "13800000002").get("code"));
    }

    private static Map<String, Object> user() throws Exception {
        return TestSession.server().state().find("user", "loginName", "zhaogang");
    }

    /**
     * Sets the text directly, without key events, so any input filters still apply but no typing
     * is simulated.
     */
    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // The main looper is idled after each click, so posted work such as showing the popup runs
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
