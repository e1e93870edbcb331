/*
 * Drives LoginActivity under Robolectric against the server that TestSession exposes. Each test
 * either saves a session first with TestSession.login and then launches, or launches with no
 * session and fills the form through logIn. launch builds the activity from a launcher intent. It
 * then alternates between waiting for HTTP and advancing the paused main looper past the splash
 * delay, so anything the activity starts afterwards shows up in its shadow's started-activity
 * record. Results are read from that record, from toasts, from UserStore and AccountStore, from
 * the server's tables and from the push alias, which is read by reflection.
 */
package com.nordavik.school.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lvfq.pickerview.lib.WheelView;
import com.nordavik.school.R;
import com.nordavik.school.common.JPush.JPushReceiver;
import com.nordavik.school.common.JPush.JPushUtil;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.utils.AccountStore;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.login.ui.LoginActivity;
import com.nordavik.school.main.ui.MainActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

/** Start with a saved login, log in: LoginActivity, the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Launches the app as the launcher does and lets the 1.5 s splash run out. */
    private static LoginActivity launch() {
        // ACTION_MAIN with an explicit class matches a launcher start; the push test builds from
        // the receiver's intent instead.
        Intent intent = new Intent(Intent.ACTION_MAIN).setClass(BaseApplication.getInstance(), LoginActivity.class);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The first wait covers requests sent during setup. The looper then advances 1600 ms, 100
        // ms past the 1.5 s splash, so the delayed step runs. The second wait covers any request
        // that step sends; without it, the started-activity checks could run before the response
        // arrives.
        TestSession.waitForHttp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        TestSession.waitForHttp();
        return activity;
    }

    @Test
    public void savedTokenOpensTheMainScreen() throws Exception {
        // A saved session exists before launch, so after the splash the activity must forward to
        // MainActivity and finish itself.
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        LoginActivity activity = launch();
        // getNextStartedActivity removes and returns the oldest recorded start, or null when none
        // is left.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Push entry: an opened notification goes through the launcher to its message category. */
    @Test
    public void openedPushLeadsToItsMessageCategory() throws Exception {
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        // This is the intent an opened notification delivers; its extras JSON carries message id
        // m9 and type 3, which must survive every hop to the message screen.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":\"m9\",\"type\":\"3\"}");
        // The receiver is called directly and starts its screen from the application context, so
        // the intent is read from the application's shadow, not from an activity's.
        new JPushReceiver().onReceive(BaseApplication.getInstance(), push);
        Intent open = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        // Same splash handling as launch, but the activity is built from the receiver's intent so
        // the push extras reach LoginActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        TestSession.waitForHttp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        TestSession.waitForHttp();
        Intent toMain = shadowOf(login).getNextStartedActivity();
        // LoginActivity passes the push data on to MainActivity as a bundle under the key
        // lunch_key.
        assertEquals("3", toMain.getBundleExtra("lunch_key").getString("type"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent msg = shadowOf(main).getNextStartedActivity();
        // MainActivity may start other screens first, so records are drained until one whose class
        // name ends in MsgActivity. If none appears, msg ends as null and the next line fails with
        // a NullPointerException.
        while (msg != null && !msg.getComponent().getClassName().endsWith("MsgActivity")) {
            msg = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("3", msg.getStringExtra("msg_type"));
    }

    @Test
    public void expiredTokenStaysAndStopsPushes() throws Exception {
        // Logging in saves a token, and setPushInfo binds alias u1, so the launch below has an
        // alias to clear.
        String token = TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024").getToken();
        JPushUtil.setPushInfo("u1", "s1");
        // Deleting the server's session row for that token makes the saved token unknown. After
        // launch, no screen may start, the activity must stay open and the alias must be null.
        TestSession.server().state().table("session").removeIf(s -> token.equals(s.get("token")));
        LoginActivity activity = launch();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertNull(alias());
    }

    @Test
    public void rightPasswordLogsInAndKeepsTheAccount() throws Exception {
        // A successful form login must start MainActivity, store user id u2 and user type 3, put
        // the account first in the saved list and bind the push alias to the user id.
        LoginActivity activity = logIn("zhaogang", "Head@2024");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UserStore store = new UserStore(activity);
        assertEquals("u2", store.getUserId());
        assertEquals("3", store.getUserType());
        assertEquals("zhaogang", new AccountStore(activity).getAccountList().get(0).getAccount());
        assertEquals("u2", alias());
    }

    @Test
    public void keptAccountsAreLeftOutOfBackups() throws Exception {
        // The saved list keeps the password as typed. The second check requires the manifest to
        // turn backup off: the FLAG_ALLOW_BACKUP bit masked out of the flags must be 0.
        LoginActivity activity = logIn("zhaogang", "Head@2024");
        assertEquals("Head@2024", new AccountStore(activity).getAccountList().get(0).getPassword());
        assertEquals(0, activity.getApplicationInfo().flags & ApplicationInfo.FLAG_ALLOW_BACKUP);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // A wrong password must show the server's error text as a toast, start nothing and leave
        // the stored token empty.
        LoginActivity activity = logIn("zhaogang", "Head@2023");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(android.text.TextUtils.isEmpty(new UserStore(activity).getUserToken()));
    }

    @Test
    public void emptyAccountIsRefused() throws Exception {
        // An account made of one space counts as empty: the form is refused with a toast and
        // nothing starts.
        LoginActivity activity = logIn(" ", "Head@2024");
        assertEquals("帐号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Launches the app with no saved account and logs in at the first school with these. */
    private static LoginActivity logIn(String account, String password) throws Exception {
        // Only the server is obtained here and no login is made, so the launch finds no saved
        // session and stays on the form.
        TestSession.server();
        LoginActivity activity = launch();
        pickFirstSchool(activity);
        type(activity, R.id.et_user, account);
        type(activity, R.id.et_passwords, password);
        click(activity, R.id.tv_login);
        // click only idles the looper, so this wait lets the login response arrive before the
        // caller checks its results.
        TestSession.waitForHttp();
        return activity;
    }

    /**
     * Clicking the school field opens a wheel picker in a PopupWindow, and item 0 is selected and
     * submitted. The field must then read TestSession.SCHOOL, so the first school listed is the
     * one every login uses.
     */
    private static void pickFirstSchool(LoginActivity activity) {
        click(activity, R.id.et_school);
        PopupWindow picker = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        ((WheelView) picker.getContentView().findViewById(R.id.wv_option)).setCurrentItem(0);
        picker.getContentView().findViewById(R.id.btnSubmit).performClick();
        assertEquals(TestSession.SCHOOL, ((TextView) activity.findViewById(R.id.et_school)).getText().toString());
    }

    /**
     * setText bypasses key events but still notifies the field's text watchers.
     */
    private static void type(LoginActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the listener at once; idling the main looper then runs whatever it posted,
     * such as a popup or a toast.
     */
    private static void click(LoginActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alias the JPush stand-in binds this device to (null: no pushes). */
    private static String alias() throws Exception {
        // alias is a private static field of JPushInterface, so it is read by reflection with a
        // null receiver; null means no alias is bound.
        java.lang.reflect.Field field = JPushInterface.class.getDeclaredField("alias");
        field.setAccessible(true);
        return (String) field.get(null);
    }
}
