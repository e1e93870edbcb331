/*
 * Covers MainActivity and the screens reached from it. Each test logs in through TestSession and
 * then drives real activities under Robolectric. main builds MainActivity for a login and drains
 * the starts it made. tap and click idle the looper after a click, while opened and start turn a
 * recorded intent into a running activity. layout sizes the window at 1080 by 20000 so every list
 * row exists as a child. Results come from shown fragments, view texts, recorded intents,
 * UserStore and AccountStore, and the server's tables, whose rows are maps from column to value.
 */
package com.nordavik.school.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.utils.AccountStore;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.main.ui.MainActivity;
import com.nordavik.school.mine.ui.ChangeAccountActivity;
import com.nordavik.school.testing.Swipe;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.devices.Microphone;

/** The main screen with its tabs, as LoginActivity opens it after a login. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void tabsOfATeacher() throws Exception {
        // ANDROID_ID is set before login so the device registration reads it. Exactly one
        // userDevice row must then exist for u2 whose deviceName ends with the build model.
        android.provider.Settings.Secure.putString(BaseApplication.getInstance().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "7f3a9c2e1b");
        MainActivity main = main("zhaogang", "Head@2024");
        assertEquals(1, TestSession.server().state().select("userDevice", d -> "u2".equals(d.get("userId"))
                && String.valueOf(d.get("deviceName")).endsWith(android.os.Build.MODEL)).size());
        // Messages are the first tab, and each tap must leave exactly one fragment visible in the
        // container; the last tap returns to messages.
        assertEquals("MsgFragment", shown(main));
        assertEquals("AddressBookFragment", shown(tap(main, R.id.ll_address_book)));
        assertEquals("WorkFragment", shown(tap(main, R.id.ll_work)));
        assertEquals("MyFragment", shown(tap(main, R.id.ll_my)));
        assertEquals("MsgFragment", shown(tap(main, R.id.ll_msg)));
        // MyFragment is found by a tag equal to its full class name, and its tv_name must show the
        // signed-in user's display name.
        assertEquals("赵刚", text(main.getSupportFragmentManager().findFragmentByTag(
                "com.nordavik.school.main.ui.fragment.MyFragment").getView(), R.id.tv_name));
    }

    @Test
    public void tabsOfAStudent() throws Exception {
        MainActivity main = main("chenxiao", "Stud@2024");
        // A student sees a different work-tab label and gets StuAddressBookFragment instead of
        // AddressBookFragment.
        assertEquals("互动", ((TextView) main.findViewById(R.id.tv_workk)).getText().toString());
        assertEquals("StuAddressBookFragment", shown(tap(main, R.id.ll_address_book)));
        assertEquals("WorkFragment", shown(tap(main, R.id.ll_work)));
        assertEquals("MyFragment", shown(tap(main, R.id.ll_my)));
    }

    /** After a rotation the main screen shows one tab, not its restored tab beside a new one. */
    @Test
    public void aRecreatedMainScreenShowsOneTab() throws Exception {
        assertNotNull(TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024"));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(BaseApplication.getInstance(), MainActivity.class)).setup();
        TestSession.waitForHttp();
        // A restored fragment showing beside a newly added one would make shown's assertNull fail,
        // so only a single visible MsgFragment passes.
        screen.recreate();
        TestSession.waitForHttp();
        assertEquals("MsgFragment", shown(screen.get()));
    }

    /** The platform lists a newer version; its file downloads from the stand-in and is offered for install. */
    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        MainActivity main = main("liming", "Boss@2024");
        // The version listing on the server makes an offer dialog appear after login, with the
        // version notes as its message.
        android.support.v7.app.AlertDialog offer = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("消息中心支持批量删除", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        // The positive button starts the download. After the wait, the file under external storage
        // must hold exactly the expected text, and the next recorded start is an install intent
        // with the package-archive MIME type.
        click(offer.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        TestSession.waitForHttp();
        java.io.File apk = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "nordavik/apkPath/e智通.apk");
        assertEquals("stand-in package V1.2.3", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** Every seeded menu entry of a teacher and of a student opens the screen its code names. */
    @Test
    public void workMenuCodesOpenTheirScreens() throws Exception {
        // Each entry is a menu code, a space and the simple class name of the screen started; "26
        // -" means code 26 starts nothing. Codes 3 and 4, and 32 to 34, open the same screens, so
        // duplicates count when the sorted lists are compared.
        String[] teacher = {"6 ApprovalActivity", "15 LeaveApplyActivity", "16 BusinessTravelApplyActivity",
                "14 ReimburseSelectActivity", "30 CarApplyActivity", "31 MealApplyActivity", "13 FunctionRoomApplyActivity",
                "12 FunctionRoomActivity", "11 AssetsServicingInputActivity", "20 ArticleApplyInputActivity",
                "9 ConsumableActivity", "10 ReceiveConsumableActivity", "17 MonthAttendanceActivity",
                "18 PersonScheduleActivity", "3 SalaryActivity", "4 SalaryActivity", "25 QRCodeActivity", "26 -",
                "32 FunctionRoomApplyListActivity", "33 FunctionRoomApplyListActivity", "34 FunctionRoomApplyListActivity",
                "1 SchoolNewsModelActivity", "2 NotificationActivity", "35 ClassCircleActivity", "36 SchoolCircleActivity",
                "29 MealOrderMenuActivity", "7 AppraiseActivity", "8 TourClassListActivity", "19 CourseScheduleListActivity",
                "24 AppraiseClassActivity", "28 ClassOrgnAttendanceActivity", "5 QuestionnaireActivity",
                "21 OrganizitionActivity", "27 MicroCourseListActivity", "37 StudentWorksListActivity"};
        List<String> opened = openAll(main("zhaogang", "Head@2024"));
        assertEquals(sorted(teacher), sorted(opened.toArray(new String[0])));
        String[] student = {"1 SchoolNewsModelActivity", "2 NotificationActivity", "35 ClassCircleActivity",
                "36 SchoolCircleActivity", "29 MealOrderMenuActivity", "22 TranscriptActivity", "23 StudentScoreListActivity",
                "38 StuLeaveApplyActivity", "39 StuMicroCourseListActivity", "5 StuQuestionaireActivity",
                "21 StuOrganizitionActivity", "37 StudentWorksListActivity"};
        assertEquals(sorted(student), sorted(openAll(main("chenxiao", "Stud@2024")).toArray(new String[0])));
    }

    /** A phrase naming a menu entry opens its screen. */
    @Test
    public void voiceMenuOpensTheNamedScreen() throws Exception {
        MainActivity main = main("wangli", "Teach@2024");
        // tv_asr starts the voice screen. The key listens between ACTION_DOWN and ACTION_UP, and
        // Microphone.say supplies what is heard in between.
        Activity asr = start(opened(main, R.id.tv_asr));
        View key = asr.findViewById(R.id.iv_start);
        touch(key, MotionEvent.ACTION_DOWN);
        // A phrase asking to open the business-travel application must start
        // BusinessTravelApplyActivity.
        Microphone.say("帮我打开出差申请");
        touch(key, MotionEvent.ACTION_UP);
        Intent next = shadowOf(asr).getNextStartedActivity();
        assertEquals("com.nordavik.school.officeWork.ui.BusinessTravelApplyActivity", next.getComponent().getClassName());
        touch(key, MotionEvent.ACTION_DOWN);
        // An unrelated phrase must start nothing.
        Microphone.say("今天天气不错");
        touch(key, MotionEvent.ACTION_UP);
        assertNull(shadowOf(asr).getNextStartedActivity());
    }

    /** The staff book finds a colleague, calls and keeps them as a common contact. */
    @Test
    public void staffAddressBookSearchCallAndFavourite() throws Exception {
        MainActivity main = main("zhaogang", "Head@2024");
        // The first match is read at child 0, which exists only after searchAddressBook's layout
        // pass.
        RecyclerView found = searchAddressBook(main, "王");
        assertEquals("王丽", text(found.getChildAt(0), R.id.tv_name));
        // The phone icon starts ACTION_CALL with a tel: URI, which relies on the CALL_PHONE grant
        // made in searchAddressBook. The collect icon adds a commentContact row owned by u2 for
        // staff u1.
        click(found.getChildAt(0).findViewById(R.id.tv_phone));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
        click(found.getChildAt(0).findViewById(R.id.iv_collect));
        TestSession.waitForHttp();
        assertNotNull(contact("u2", "u1"));
    }

    /** A student's book holds the class's teachers and classmates. */
    @Test
    public void studentAddressBookSearchCallAndFavourite() throws Exception {
        MainActivity main = main("chenxiao", "Stud@2024");
        RecyclerView found = searchAddressBook(main, "赵");
        // The student search must match a single entry, and the favourite row it adds has
        // contactType 2.
        assertEquals(1, found.getAdapter().getItemCount());
        click(found.getChildAt(0).findViewById(R.id.tv_phone));
        assertEquals("tel:13800000002", shadowOf(main).getNextStartedActivity().getDataString());
        click(found.getChildAt(0).findViewById(R.id.iv_collect));
        TestSession.waitForHttp();
        assertEquals("2", contact("u4", "u2").get("contactType"));
    }

    /** A second account is added from the me tab, then the first one is switched back to. */
    @Test
    public void addSwitchAndSwitchBackAccounts() throws Exception {
        MainActivity main = main("wangli", "Teach@2024");
        tap(main, R.id.ll_my);
        // The me tab leads to the account list, and rl_add leads to the add-account form.
        Activity accounts = start(opened(main, R.id.ll_change_account));
        Activity add = start(opened(accounts, R.id.rl_add));
        ((TextView) add.findViewById(R.id.et_account)).setText("zhaogang");
        ((TextView) add.findViewById(R.id.et_password)).setText("Head@2024");
        // Submitting a second account logs in as it: MainActivity starts, the stored user becomes
        // u2 and two accounts are saved.
        click(add.findViewById(R.id.tv_submit));
        TestSession.waitForHttp();
        Intent toMain = shadowOf(add).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        UserStore store = new UserStore(add);
        assertEquals("u2", store.getUserId());
        assertEquals(2, new AccountStore(add).getAccountList().size());

        // A fresh ChangeAccountActivity is started so the list is read after the second account
        // was saved.
        accounts = start(new Intent(main, ChangeAccountActivity.class));
        RecyclerView list = accounts.findViewById(R.id.rcv_list);
        layout(accounts);
        View first = list.getChildAt(0);
        assertEquals("wangli", text(first, R.id.tv_account));
        // A tap is built as DOWN then UP 50 ms apart, 10 px in from the row's left edge at its
        // vertical middle. It is dispatched to the list so the list's own touch handling treats it
        // as a tap on row 0.
        long t = SystemClock.uptimeMillis();
        float x = first.getLeft() + 10, y = first.getTop() + first.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Confirming the switch must restore u1 and its account and start MainActivity again.
        answer("确认");
        TestSession.waitForHttp();
        assertEquals("u1", store.getUserId());
        assertEquals("wangli", store.getUserAccount());
        assertEquals(MainActivity.class.getName(), shadowOf(accounts).getNextStartedActivity().getComponent().getClassName());
    }

    /** Deleting the signed-in account logs out and takes it off the saved accounts. */
    @Test
    public void deletingTheSignedInAccountRemovesIt() throws Exception {
        MainActivity main = main("wangli", "Teach@2024");
        Activity accounts = start(new Intent(main, ChangeAccountActivity.class));
        RecyclerView list = accounts.findViewById(R.id.rcv_list);
        layout(accounts);
        // Swipe.delete is applied to row 0 and the dialog is confirmed. The signed-in account must
        // then be logged out to LoginActivity and the saved list left empty.
        Swipe.delete(list, list.getChildAt(0));
        answer("确认");
        TestSession.waitForHttp();
        assertEquals("com.nordavik.school.login.ui.LoginActivity", shadowOf(accounts).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new AccountStore(accounts).getAccountList().isEmpty());
    }

    /** A student's leave makes an approval message for the head teacher; it opens its task and is deleted. */
    @Test
    public void messageOfAnotherJobShowsOpensAndIsDeleted() throws Exception {
        // The student's leave request is saved through the model while signed in as that student,
        // which must create an approval message for the head teacher u2. That message row is kept
        // to check its deletion at the end.
        TestSession.login(TestSession.SCHOOL, "sunqiang", "Stud@2024");
        Map<String, String> leave = new java.util.HashMap<>();
        leave.put("startTime", "2026-12-21 08:00");
        leave.put("endTime", "2026-12-21 17:00");
        leave.put("leaveTime", "1");
        leave.put("reason", "发烧就医");
        leave.put("attaObjectId", "");
        leave.put("state", "1");
        TestSession.call(l -> new com.nordavik.school.common.model.AssetsServicingModel().saveOrUpdateStuLeaveApply(l, false, leave, 1));
        Map<String, Object> message = TestSession.server().state().select("message",
                m -> "u2".equals(m.get("userId")) && String.valueOf(m.get("message")).startsWith("孙强的学生请假")).get(0);

        MainActivity main = main("zhaogang", "Head@2024");
        RecyclerView categories = main.findViewById(R.id.xrcv_msg);
        layout(main);
        View row = null;
        // The loop starts at 1 and skips child 0, which is not a category row. Every category must
        // have a name, and the approval-notice row is kept.
        for (int i = 1; i < categories.getChildCount(); i++) {
            assertFalse(text(categories.getChildAt(i), R.id.tv_name).isEmpty());
            if ("审批通知".equals(text(categories.getChildAt(i), R.id.tv_name))) {
                row = categories.getChildAt(i);
            }
        }
        assertNotNull(row);
        // ll_msglist starts its screen from the application context, so the overload that reads
        // the application's record is used.
        Activity msgs = start(opened(row.findViewById(R.id.ll_msglist)));
        RecyclerView list = msgs.findViewById(R.id.xrcv_list);
        TestSession.waitForHttp();
        layout(msgs);
        View item = null;
        // The first and last children are skipped so only message rows are read; the last row
        // naming the student is kept.
        for (int i = 1; i < list.getChildCount() - 1; i++) {
            if (text(list.getChildAt(i), R.id.tv_title).contains("孙强")) {
                item = list.getChildAt(i);
            }
        }
        assertTrue(text(item, R.id.tv_title).contains("学生请假"));
        // Tapping the message opens its approval task in ApprovalDetailActivity.
        click(item.findViewById(R.id.ll_item));
        TestSession.waitForHttp();
        assertEquals("com.nordavik.school.approve.ui.ApprovalDetailActivity",
                shadowOf(msgs).getNextStartedActivity().getComponent().getClassName());

        layout(msgs);
        // The item is re-fetched by index after each layout, since a layout pass can bind another
        // view to that position. A long click enters selection, a click selects the row, and
        // tv_delete with confirmation must remove the message row on the server.
        int at = list.indexOfChild(item);
        list.getChildAt(at).findViewById(R.id.ll_item).performLongClick();
        layout(msgs);
        click(list.getChildAt(at).findViewById(R.id.ll_item));
        click(msgs.findViewById(R.id.tv_delete));
        answer("确认");
        TestSession.waitForHttp();
        assertNull(TestSession.server().state().find("message", "id", message.get("id")));
    }

    // ---- driving the screens ----

    private static MainActivity main(String account, String password) throws Exception {
        // The activity is built after the login so it finds the saved session. The loop drains
        // everything it started, so later getNextStartedActivity calls see only new starts.
        assertNotNull(TestSession.login(TestSession.SCHOOL, account, password));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(BaseApplication.getInstance(), MainActivity.class)).setup().get();
        TestSession.waitForHttp();
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        return main;
    }

    private static Activity start(Intent intent) throws Exception {
        // The class is loaded from the intent's component name and must be an Activity, or
        // asSubclass throws ClassCastException; setup runs create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        TestSession.waitForHttp();
        return activity;
    }

    /** Taps a view of the activity; returns the activity. */
    private static MainActivity tap(MainActivity main, int id) {
        // Waits for requests the tap sent, then drains any screens it started, so they leave no
        // record for later checks.
        click(main.findViewById(id));
        TestSession.waitForHttp();
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        return main;
    }

    /** Taps a view of the activity; returns the screen it started. */
    private static Intent opened(Activity activity, int id) {
        // Returns null when the click started nothing.
        click(activity.findViewById(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * For views whose click starts a screen through the application context, so the record sits on
     * the application's shadow.
     */
    private static Intent opened(View view) {
        click(view);
        return shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a single event at (10, 10) in the view's own coordinates, then idles so work posted by
     * the handler runs.
     */
    private static void touch(View view, int action) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the view in the latest dialog whose text equals button exactly; if none matches, find
     * returns null and click throws a NullPointerException.
     */
    private static void answer(String button) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(find(dialog, button));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text, or
     * null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the address book tab, allowed to call, and searches it for this text. */
    private static RecyclerView searchAddressBook(MainActivity main, String text) throws Exception {
        // Call and phone-state permissions are granted before the tab opens so a call intent can
        // start. After the search text is set, layout creates the result rows.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        tap(main, R.id.ll_address_book);
        TestSession.waitForHttp();
        ((TextView) main.findViewById(R.id.et_search)).setText(text);
        layout(main);
        return main.findViewById(R.id.rcv_search);
    }

    /** Lays the screen out tall enough to hold every row. */
    private static void layout(Activity activity) {
        // Idles before measuring so pending updates are in the views, and again after so work
        // posted by the layout runs; the 20000 px height leaves room for every row.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 20000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only fragments in the R.id.fragment container count. assertNull fails when a second one is
     * visible, and null is returned when none is.
     */
    private static String shown(FragmentActivity activity) {
        String shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == R.id.fragment) {
                assertNull(shown);
                shown = f.getClass().getSimpleName();
            }
        }
        return shown;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps every entry of the work tab's menu; "code screen" for each, "-" where nothing opens. */
    private static List<String> openAll(MainActivity main) {
        // The work tab's ll_content holds one group per menu section, and each group's child at
        // index 2 is that section's grid.
        tap(main, R.id.ll_work);
        layout(main);
        List<String> opened = new ArrayList<>();
        ViewGroup groups = main.getSupportFragmentManager().findFragmentByTag(
                "com.nordavik.school.main.ui.fragment.WorkFragment").getView().findViewById(R.id.ll_content);
        for (int g = 0; g < groups.getChildCount(); g++) {
            RecyclerView grid = (RecyclerView) ((ViewGroup) groups.getChildAt(g)).getChildAt(2);
            for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
                // The grid is measured with unspecified height and laid out at that height on
                // every round, since a click can change the screen; findViewByPosition then finds
                // a view for position i.
                grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
                grid.layout(0, 0, 1080, grid.getMeasuredHeight());
                View item = grid.getLayoutManager().findViewByPosition(i);
                click(item.findViewById(R.id.ll_item));
                Intent next = shadowOf(main).getNextStartedActivity();
                String code = menuCode(text(item, R.id.tv_workname));
                // The regex strips everything up to the last dot, so
                // .officeWork.ui.BusinessTravelApplyActivity becomes BusinessTravelApplyActivity.
                opened.add(code + " " + (next == null ? "-" : next.getComponent().getShortClassName().replaceAll(".*\\.", "")));
                // The approval entry must pass menu names that include the leave application.
                if (next != null && next.getComponent().getClassName().endsWith("ApprovalActivity")) {
                    assertTrue(next.getStringExtra("menu_names").contains("请假申请"));
                }
            }
        }
        return opened;
    }

    /**
     * Maps a displayed menu name to its menuCode in the server's menu table. An unknown name gives
     * "?", which makes the comparison fail. Checked exceptions are rethrown as
     * IllegalStateException because openAll declares none.
     */
    private static String menuCode(String name) {
        try {
            for (Map<String, Object> m : TestSession.server().state().table("menu")) {
                if (name.equals(m.get("name"))) {
                    return String.valueOf(m.get("menuCode"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return "?";
    }

    /**
     * Returns the first commentContact row owned by owner for staff, or null when there is none.
     */
    private static Map<String, Object> contact(String owner, String staff) throws Exception {
        List<Map<String, Object>> rows = TestSession.server().state().select("commentContact",
                c -> owner.equals(c.get("ownerId")) && staff.equals(c.get("staffId")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Copies into an ArrayList so sorting leaves the caller's array untouched.
     */
    private static List<String> sorted(String[] items) {
        List<String> list = new ArrayList<>(java.util.Arrays.asList(items));
        java.util.Collections.sort(list);
        return list;
    }
}
