/*
 * Walks the student self-registration flow. enter fills EnterRegistActivity and submits it, and
 * the intent that screen starts opens StudentRegistActivity, whose pages are fragments. The page
 * field holds the root view that type, click and wheel search. Each step therefore first sets
 * page, to the visible fragment's view through shown or to EnterRegistActivity's decor view.
 * Choice fields use a wheel popup driven by wheel, and date fields a dialog of NumberPickers
 * driven by pickDate. Results are checked through toasts, the next started activity and rows in
 * the server's studentRegistration table.
 */
package com.nordavik.school.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lvfq.pickerview.lib.WheelView;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.login.bean.SerializableMap;
import com.nordavik.school.login.ui.EnterRegistActivity;
import com.nordavik.school.login.ui.LoginActivity;
import com.nordavik.school.login.ui.StudentRegistActivity;
import com.nordavik.school.login.ui.fragment.SecondRegistFragment;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A student registers from the login screen, through the five pages of StudentRegistActivity. */
@RunWith(RobolectricTestRunner.class)
public class StudentRegistTest {
    /**
     * Root view searched by type, click and wheel. After a page change it must be reassigned, or
     * ids are looked up in the old page.
     */
    private View page;

    @Test
    public void fivePagesRegisterTheStudent() throws Exception {
        TestSession.server();
        EnterRegistActivity enter = enter("13900002222");
        // The started intent carries the values entered so far, and building the next activity
        // from it hands them over.
        Intent next = shadowOf(enter).getNextStartedActivity();
        StudentRegistActivity regist = Robolectric.buildActivity(StudentRegistActivity.class, next).setup().get();

        // Page one takes the student code, name, ID number, guardian and guardian's ID number;
        // tv_next moves to the next fragment only when these pass its checks.
        page = shown(regist);
        type(R.id.et_studentcode, "G2026001");
        type(R.id.et_name, "周敏");
        type(R.id.et_idcard, "110101080101123");
        type(R.id.et_guardian, "周建");
        type(R.id.et_guardianidnum, "110101750101123");
        click(R.id.tv_next);

        // Page two mixes wheel pickers, date dialogs, a text field and check boxes; cb_no is a sex
        // box, and the server row below stores it as 2.
        page = shown(regist);
        wheel(R.id.tv_housetypeselect, 0);
        click(R.id.tv_birthdayselect);
        pickDate(2008, 3, 5);
        click(R.id.cb_no);
        wheel(R.id.tv_nationalityselect, 0);
        click(R.id.tv_entertimeselect);
        pickDate(2020, 9, 1);
        type(R.id.et_school, "草海小学");
        click(R.id.cb_now);
        click(R.id.cb_yesd);
        click(R.id.tv_next);

        // Page three takes check boxes, then both parents' names, workplaces and phones, and the
        // home address.
        page = shown(regist);
        click(R.id.cb_nowl);
        click(R.id.cb_nofloat);
        click(R.id.cb_nowg);
        type(R.id.et_fathername, "周建");
        type(R.id.et_fathercompany, "草海电厂");
        type(R.id.et_fatherphone, "13900003333");
        type(R.id.et_mathername, "林芳");
        type(R.id.et_mothercompany, "草海医院");
        type(R.id.et_motherphone, "13900004444");
        type(R.id.et_address, "草海市湖滨路1号");
        click(R.id.tv_next);

        page = shown(regist);
        type(R.id.et_name, "周建");
        type(R.id.et_phone, "13900003333");
        click(R.id.tv_next);

        // The last page's tv_next submits the whole registration, so the HTTP wait must come
        // before the toast and next-start checks.
        page = shown(regist);
        type(R.id.et_length, "3公里");
        click(R.id.tv_next);
        TestSession.waitForHttp();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(regist).getNextStartedActivity().getComponent().getClassName());
        // The row is found by the phone used as loginName, and its values come from pages one,
        // two, three and five.
        Map<String, Object> row = TestSession.server().state().find("studentRegistration", "loginName", "13900002222");
        assertEquals("周敏", row.get("name"));
        assertEquals("2", row.get("sex"));
        assertEquals("林芳", row.get("motherName"));
        assertEquals("3公里", row.get("schoolDistance"));

        // Entering the same phone again is refused with a toast and starts no screen.
        enter = enter("13900002222");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(enter).getNextStartedActivity());
    }

    /** Recreated on page two (a rotation), the screen shows page two alone, not page one over it. */
    @Test
    public void recreatedOnPageTwoShowsPageTwoAlone() throws Exception {
        TestSession.server();
        ActivityController<StudentRegistActivity> regist = toPageTwo("13900005555");
        // recreate destroys the activity and rebuilds it from saved state, as a rotation does. The
        // fragment manager restores the fragments, so exactly one visible fragment, page two, is
        // required.
        regist.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : regist.get().getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown.add(f);
            }
        }
        assertEquals(1, shown.size());
        assertEquals(SecondRegistFragment.class, shown.get(0).getClass());
    }

    /** A sex box ticked and ticked again is no answer: page two stays and asks for the sex. */
    @Test
    public void untickedSexIsNoAnswer() throws Exception {
        TestSession.server();
        // cb_no clicked twice ends unticked. tv_next must then show the sex prompt, and the
        // visible page must still be the same view object toPageTwo stored in page.
        StudentRegistActivity regist = toPageTwo("13900006666").get();
        wheel(R.id.tv_housetypeselect, 0);
        click(R.id.tv_birthdayselect);
        pickDate(2008, 3, 5);
        click(R.id.cb_no);
        click(R.id.cb_no);
        click(R.id.tv_next);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        assertEquals(page, shown(regist));
    }

    /** A second registration started meanwhile leaves the first one's values in its own screen's extras. */
    @Test
    public void eachRegistrationCarriesItsOwnValues() throws Exception {
        TestSession.server();
        // The first intent is read only after a second registration has started, so a values map
        // shared by both would show the second phone instead of the first.
        Intent first = shadowOf(enter("13900007777")).getNextStartedActivity();
        enter("13900008888");
        assertEquals("13900007777", ((SerializableMap) first.getSerializableExtra("map")).getMap().get("loginName"));
    }

    /** From EnterRegistActivity through a filled first page; page is then page two. */
    private ActivityController<StudentRegistActivity> toPageTwo(String phone) {
        // Returns the controller rather than the activity so a caller can recreate it; on return,
        // page is page two's root view.
        Intent next = shadowOf(enter(phone)).getNextStartedActivity();
        ActivityController<StudentRegistActivity> regist = Robolectric.buildActivity(StudentRegistActivity.class, next).setup();
        page = shown(regist.get());
        type(R.id.et_studentcode, "G2026002");
        type(R.id.et_name, "吴桐");
        type(R.id.et_idcard, "110101080202123");
        type(R.id.et_guardian, "吴刚");
        type(R.id.et_guardianidnum, "110101750202123");
        click(R.id.tv_next);
        page = shown(regist.get());
        return regist;
    }

    /** EnterRegistActivity as LoginActivity opens it: school, phase, phone and password, then 注册. */
    private EnterRegistActivity enter(String phone) {
        // Nothing here is fragment-based, so page becomes the decor view. The wait lets setup
        // requests finish before the school and phase wheels open, and item 0 is picked on both.
        // The same password goes into et_keys and et_keyss, and after 注册 the second wait lets the
        // response decide what starts.
        EnterRegistActivity enter = Robolectric.buildActivity(EnterRegistActivity.class,
                new Intent(BaseApplication.getInstance(), EnterRegistActivity.class)).setup().get();
        TestSession.waitForHttp();
        page = enter.getWindow().getDecorView();
        wheel(R.id.et_school, 0);
        wheel(R.id.et_phase, 0);
        type(R.id.et_phone, phone);
        type(R.id.et_keys, "Stud@2025");
        type(R.id.et_keyss, "Stud@2025");
        click(R.id.tv_regist);
        TestSession.waitForHttp();
        return enter;
    }

    /**
     * Idles first so pending fragment transactions commit, then returns the first visible
     * fragment's view, or null when none is visible.
     */
    private static View shown(StudentRegistActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView();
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
     * Clicks the field to open its wheel popup, selects the item and submits. The popup is the
     * application's latest, so if the click opened none, an older popup would be used.
     */
    private void wheel(int id, int item) {
        click(id);
        PopupWindow picker = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        ((WheelView) picker.getContentView().findViewById(R.id.wv_option)).setCurrentItem(item);
        picker.getContentView().findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the latest dialog's NumberPickers in the order collect finds them, so the n-th value
     * goes to the n-th picker, then presses button1, the positive button. More values than pickers
     * throws IndexOutOfBoundsException.
     */
    private static void pickDate(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        java.util.List<NumberPicker> wheels = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search. A NumberPicker is itself a ViewGroup, so it is added without descending
     * into its own children.
     */
    private static void collect(View view, java.util.List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
