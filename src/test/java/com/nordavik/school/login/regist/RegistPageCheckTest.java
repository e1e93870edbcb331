/*
 * Checks that the first page of StudentRegistActivity refuses a name made only of spaces. The test
 * fills EnterRegistActivity through its decor view and opens the registration screen from the
 * intent it starts. It then works on page, which shown resets to the visible fragment's root view
 * whenever it finds one. After the name is fixed the page advances, and the server must still hold
 * no studentRegistration row for the phone.
 */
package com.nordavik.school.login.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lvfq.pickerview.lib.WheelView;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.login.ui.EnterRegistActivity;
import com.nordavik.school.login.ui.StudentRegistActivity;
import com.nordavik.school.login.ui.fragment.FirstRegistFragment;
import com.nordavik.school.login.ui.fragment.SecondRegistFragment;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Error path: the first registration page keeps the student there while a required field is empty. */
@RunWith(RobolectricTestRunner.class)
public class RegistPageCheckTest {
    /**
     * Root view searched by type, click and wheel; shown reassigns it as a side effect.
     */
    private View page;

    @Test
    public void emptyNameKeepsTheFirstPage() throws Exception {
        TestSession.server();
        FragmentActivity enter = Robolectric.buildActivity(EnterRegistActivity.class,
                new Intent(BaseApplication.getInstance(), EnterRegistActivity.class)).setup().get();
        TestSession.waitForHttp();
        page = enter.getWindow().getDecorView();
        wheel(R.id.et_school, 0);
        // Phase item 1 is picked here, so the flow is checked with a phase other than the first.
        wheel(R.id.et_phase, 1);
        type(R.id.et_phone, "13900007777");
        type(R.id.et_keys, "Lin#2026");
        type(R.id.et_keyss, "Lin#2026");
        click(R.id.tv_regist);
        TestSession.waitForHttp();
        Intent next = shadowOf(enter).getNextStartedActivity();
        FragmentActivity regist = Robolectric.buildActivity(StudentRegistActivity.class, next).setup().get();

        // shown also points page at this fragment's view, so the type calls below reach page one's
        // fields.
        assertEquals(FirstRegistFragment.class, shown(regist).getClass());
        type(R.id.et_studentcode, "G2026077");
        // Three spaces count as an empty name: the toast appears and page one stays visible.
        type(R.id.et_name, "   ");
        type(R.id.et_idcard, "320102090705123");
        type(R.id.et_guardian, "林海");
        type(R.id.et_guardianidnum, "320102780301123");
        click(R.id.tv_next);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(FirstRegistFragment.class, shown(regist).getClass());

        // Only the name is retyped; the other fields keep their text, so this click passes the
        // check and page two is shown.
        type(R.id.et_name, "林小雨");
        click(R.id.tv_next);
        assertEquals(SecondRegistFragment.class, shown(regist).getClass());
        // Passing page one alone must not create a registration row for this phone.
        assertNull(TestSession.server().state().find("studentRegistration", "loginName", "13900007777"));
    }

    /**
     * Idles so fragment transactions commit, then returns the first visible fragment and sets page
     * to its view; returns null and leaves page unchanged when none is visible.
     */
    private Fragment shown(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                page = f.getView();
                return f;
            }
        }
        return null;
    }

    private void type(int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    private void click(int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the field's wheel popup, selects the item and submits, then idles so the chosen value
     * is applied before the next step.
     */
    private void wheel(int id, int item) {
        click(id);
        PopupWindow picker = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        ((WheelView) picker.getContentView().findViewById(R.id.wv_option)).setCurrentItem(item);
        picker.getContentView().findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
