/*
 * Robolectric tests for the student's own information screens. Each test logs in as a student
 * account whose server rows carry userId u4, drives one screen through Screen, and then checks two
 * things: the in-memory server state, and a freshly started copy of the screen that has to load
 * the saved values again. On the family, basic and other pages, tv_forward is tapped twice: the
 * first tap unlocks the fields and the second saves. The language lists on the hub save through
 * their own button instead. TestSession.login must run first, because Screen.start and
 * Screen.click wait on the requests sent with that session.
 */
package com.nordavik.school.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.nordavik.school.R;
import com.nordavik.school.mine.ui.HomeMessageActivity;
import com.nordavik.school.mine.ui.MyActivity;
import com.nordavik.school.mine.ui.MyClassRingActivity;
import com.nordavik.school.mine.ui.OtherMessageActivity;
import com.nordavik.school.mine.ui.PersonalActivity;
import com.nordavik.school.mine.ui.UserQrCodeActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** New-student information (MyFragment ll_new_student) and student personal info. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
    @Test
    public void savesTheFamilyPageAndReadsItBack() throws Exception {
        TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024");
        MyActivity hub = Screen.start(MyActivity.class, null);
        Screen.click(hub, R.id.ll_home_info);
        // The intent the hub fired is reused, so the family page starts with whatever extras the
        // hub put in it.
        HomeMessageActivity home = Screen.start(HomeMessageActivity.class, Screen.next(hub));
        assertEquals("陈建国", Screen.text(home, R.id.et_fathername));
        // Fields start read-only; the first tap on tv_forward switches to edit mode.
        assertFalse(home.findViewById(R.id.et_fathername).isEnabled());
        Screen.click(home, R.id.tv_forward);
        assertTrue(home.findViewById(R.id.et_fathername).isEnabled());
        Screen.type(home, R.id.et_fathername, "陈建华");
        Screen.type(home, R.id.et_well, "三口之家");
        // The second tap saves and closes the page, which is why isFinishing must be true right
        // after.
        Screen.click(home, R.id.tv_forward);
        assertTrue(home.isFinishing());
        Map<String, Object> row = TestSession.server().state().find("studentMessage", "userId", "u4");
        assertEquals("陈建华", row.get("fatherName"));
        // nation was never touched on screen, so it must keep its stored value while fatherName
        // changes.
        assertEquals("1", row.get("nation"));
        // Started without an intent, this instance has to fetch from the server, proving the edits
        // were saved rather than only left in the old views.
        HomeMessageActivity again = Screen.start(HomeMessageActivity.class, null);
        assertEquals("三口之家", Screen.text(again, R.id.et_well));
        assertEquals("李芳", Screen.text(again, R.id.et_mathername));
    }

    @Test
    public void ticksTheFloatingAnswerOfTheBasicPage() throws Exception {
        TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024");
        MyClassRingActivity ring = Screen.start(MyClassRingActivity.class, null);
        Screen.click(ring, R.id.tv_forward);
        Screen.click(ring, R.id.cb_yesfloat);
        // Ticking yes and then no must leave only no ticked, so the two boxes behave as one
        // answer; the saved isFloating is the no value.
        Screen.click(ring, R.id.cb_nofloat);
        assertFalse(((CheckBox) ring.findViewById(R.id.cb_yesfloat)).isChecked());
        Screen.click(ring, R.id.tv_forward);
        assertEquals("0", TestSession.server().state().find("studentMessage", "userId", "u4").get("isFloating"));
    }

    @Test
    public void untickingAnAnswerOfTheOtherPageWithdrawsIt() throws Exception {
        TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024");
        OtherMessageActivity other = Screen.start(OtherMessageActivity.class, null);
        Screen.click(other, R.id.tv_forward);
        Screen.click(other, R.id.cb_yesx);
        // A second tap on the same box unticks it; the save must then send an empty value rather
        // than keep the earlier answer.
        Screen.click(other, R.id.cb_yesx);
        Screen.click(other, R.id.tv_forward);
        assertEquals("", TestSession.server().state().find("studentMessage", "userId", "u4").get("isPrePrimaryEducation"));
    }

    /**
     * Returns the checkbox of a laid-out row in one of the hub's language lists; getChildAt only
     * covers rows currently attached, so the row must be on screen.
     */
    private static CheckBox language(MyActivity hub, int list, int row) {
        return ((RecyclerView) hub.findViewById(list)).getChildAt(row).findViewById(R.id.cb_yesg);
    }

    @Test
    public void choosesOneFirstAndSeveralSecondLanguages() throws Exception {
        TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024");
        MyActivity hub = Screen.start(MyActivity.class, null);
        // Row 0 of the first-language list starts ticked, and ticking another row must clear it,
        // since only one first language is allowed.
        assertTrue(language(hub, R.id.rcv_first, 0).isChecked());
        language(hub, R.id.rcv_first, 1).performClick();
        // Idling runs the posted adapter update so the untick reaches the row views before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(language(hub, R.id.rcv_first, 0).isChecked());
        language(hub, R.id.rcv_second, 0).performClick();
        language(hub, R.id.rcv_second, 2).performClick();
        Screen.click(hub, R.id.tv_save_language);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<Object> chosen = new ArrayList<>();
        // Collects u4's saved language ids in the order the server state returns them; the
        // expected list is the single first language plus the two second ones ticked above.
        for (Map<String, Object> row : TestSession.server().state().select("minorityLanguagePeo", p -> "u4".equals(p.get("userId")))) {
            chosen.add(row.get("languageId"));
        }
        assertEquals(Arrays.asList("ml2", "ml4", "ml6"), chosen);
        MyActivity again = Screen.start(MyActivity.class, null);
        // The restarted hub must show the saved second-language choice ticked again.
        assertTrue(language(again, R.id.rcv_second, 2).isChecked());
    }

    @Test
    public void showsTheStudentsOwnInfoAndCard() throws Exception {
        TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024");
        PersonalActivity info = Screen.start(PersonalActivity.class, null);
        assertEquals("陈晓", Screen.text(info, R.id.tv_user_name));
        assertEquals("13800000004", Screen.text(info, R.id.tv_phone));
        Screen.click(info, R.id.ll_qrcode);
        // The card is started with the intent the info screen fired, and its account line carries
        // the login name.
        UserQrCodeActivity card = Screen.start(UserQrCodeActivity.class, Screen.next(info));
        assertEquals("帐号：chenxiao", Screen.text(card, R.id.tv_account));
    }
}
