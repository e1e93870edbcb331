/*
 * End-to-end tests of the information screens: news, notices with attachments, exam notices,
 * admission tickets, letters to parents and system messages. Each test logs in through TestSession
 * and starts an activity from an Intent. It waits for HTTP work, then reads views and the server's
 * State tables to check both the screen and the side effects recorded, such as read flags, read
 * rows and view counts. The helpers share one pattern: lay out a RecyclerView so its rows exist,
 * find a row by its text, click it and return the next started Intent. After each test the main
 * looper is idled.
 */
package com.nordavik.school.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.information.ui.HomeMessageDetailActivity;
import com.nordavik.school.information.ui.MsgActivity;
import com.nordavik.school.information.ui.NotificationActivity;
import com.nordavik.school.information.ui.NotificationDetailActivity;
import com.nordavik.school.information.ui.NotificationFileActivity;
import com.nordavik.school.information.ui.SchoolNewsModelActivity;
import com.nordavik.school.information.ui.SchoolNewsModelDetailActivity;
import com.nordavik.school.information.ui.TestNoticeDetailActivity;
import com.nordavik.school.information.ui.TestTicketActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import standin.State;

/** News, notices, exam notices and tickets, letters, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class InformationJobsTest {

    @After
    public void idle() {
        // Runs the main looper's pending tasks, so work posted during the test completes before it
        // ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Work menu code 1 lists the school's news; a tapped item opens with its body and counts the view. */
    @Test
    public void newsListedAndOpened() throws Exception {
        // The login sets the account that the requests made by the following screens run as.
        TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024");
        Activity list = start(new Intent(BaseApplication.getInstance(), SchoolNewsModelActivity.class));
        RecyclerView rv = list.findViewById(R.id.xrcv_newslistmodel);
        assertEquals("[初一年级读书分享会, 我校举行春季运动会]", texts(rv, R.id.tv_tittle).toString());
        // The view count is read before the click, so the later checks can expect exactly one
        // more.
        Map<String, Object> news = state().find("news", "id", "n1");
        int views = ((Number) news.get("readNum")).intValue();
        // The message row m5 is checked right after the click, before the detail is built, so
        // tapping the item itself marks it read.
        Intent open = click(list, rv, R.id.tv_tittle, "我校举行春季运动会", R.id.ll_newsmodel);
        assertEquals("1", state().find("message", "id", "m5").get("readState"));
        Activity detail = start(open);
        assertEquals(SchoolNewsModelDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("我校举行春季运动会", text(detail, R.id.tv_tittle));
        // The detail screen shows views + 1, so opening it has already counted this view.
        assertTrue(text(detail, R.id.tv_desc).startsWith("阅读人次：" + (views + 1)));
        // The article body is not in a TextView; it is read from the WebView's last
        // loadDataWithBaseURL data.
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.wv_newsdetail))
                .getLastLoadDataWithBaseURL().data.contains("春季运动会于四月十日开幕"));
        // news is the map fetched before the click; this checks its readNum has risen by one.
        assertEquals(views + 1, ((Number) news.get("readNum")).intValue());
    }

    /** Work menu code 2 lists the notices; one opens read, and its attachment downloads. */
    @Test
    public void noticeOpenedReadAndAttachmentDownloaded() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Activity list = start(new Intent(BaseApplication.getInstance(), NotificationActivity.class));
        RecyclerView rv = list.findViewById(R.id.xrcv_notification);
        assertEquals("[期中考试安排, 清明节放假通知]", texts(rv, R.id.tv_tittle).toString());
        // click returns the Intent the list started, and start turns that Intent into the detail
        // activity.
        Activity detail = start(click(list, rv, R.id.tv_tittle, "清明节放假通知", R.id.ll_notificationlist));
        assertEquals("清明节放假三天，四月七日正常上课。", text(detail, R.id.tv_content).trim());
        assertEquals("附件（1）", text(detail, R.id.tv_file));
        assertEquals("1", state().find("message", "id", "m1").get("readState"));
        // Opening the notice writes exactly one noticeRead row for this notice and user.
        assertEquals(1, state().select("noticeRead", r -> "t1".equals(r.get("noticeId")) && "u1".equals(r.get("userId"))).size());
        detail.findViewById(R.id.ll_file).performClick();
        Intent files = shadowOf(detail).getNextStartedActivity();
        assertEquals(NotificationFileActivity.class.getName(), files.getComponent().getClassName());
        Activity fileList = start(files);
        // Any earlier copy is deleted, so the content check below reads a file written by this
        // download.
        File saved = new File(FileUtil.FILE_RECIEVE, "放假安排.txt");
        saved.delete();
        // Tapping the file name saves it under FILE_RECIEVE and starts an ACTION_VIEW intent,
        // which is returned here.
        Intent view = click(fileList, fileList.findViewById(R.id.rcv_mainbody), R.id.tv_main, "放假安排.txt", R.id.ll_filename);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The saved bytes, read as UTF-8, must equal the content the server holds for f1.
        assertEquals(state().find("noticeFile", "id", "f1").get("content"),
                new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    /** A notice of another school is refused; the screen says so and shows its no-data tip. */
    @Test
    public void noticeOfAnotherSchoolIsRefused() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Intent intent = new Intent(BaseApplication.getInstance(), NotificationDetailActivity.class);
        // The detail screen takes the notice from the "id" extra; t3 is the notice of another
        // school.
        intent.putExtra("id", "t3");
        Activity detail = start(intent);
        assertEquals("通知不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_tip).getVisibility());
        // A refused notice leaves no noticeRead row behind.
        assertEquals(0, state().select("noticeRead", r -> "t3".equals(r.get("noticeId"))).size());
    }

    /** Teacher: the message centre's exam notice (type 1/7) shows the teacher's own sittings; no id, no request. */
    @Test
    public void examNoticeShowsTheTeachersSittings() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Intent intent = new Intent(BaseApplication.getInstance(), TestNoticeDetailActivity.class);
        // The exam is passed in the "ksId" extra.
        intent.putExtra("ksId", "k1");
        RecyclerView rv = start(intent).findViewById(R.id.xrcv_test);
        // A course name can contain a line break, as the second row shows; each time joins the
        // day, start and end.
        assertEquals("[语文, 思想\n政治]", texts(rv, R.id.tv_course).toString());
        assertEquals("[2024-04-20 08:30-10:30, 2024-04-21 14:30-16:00]", texts(rv, R.id.tv_time).toString());
        assertEquals("[教学楼201, 教学楼305]", texts(rv, R.id.tv_address).toString());
        // With the extra removed, the list stays empty and no toast is shown, which the zero toast
        // count confirms.
        intent.removeExtra("ksId");
        assertEquals(0, texts(start(intent).findViewById(R.id.xrcv_test), R.id.tv_course).size());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** Student: the same message opens the student's admission ticket; an exam without one fails. */
    @Test
    public void admissionTicketOfTheStudent() throws Exception {
        TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024");
        Intent intent = new Intent(BaseApplication.getInstance(), TestTicketActivity.class);
        intent.putExtra("ksId", "k1");
        Activity ticket = start(intent);
        assertEquals("2024年春季期中考试", text(ticket, R.id.tv_test_name));
        assertEquals("姓名：陈晓", text(ticket, R.id.tv_name));
        assertEquals("性别：女", text(ticket, R.id.tv_sex));
        assertEquals("考试座位号：3考场12座", text(ticket, R.id.tv_seat_number));
        // The time block holds three child views for this exam.
        assertEquals(3, ((ViewGroup) ticket.findViewById(R.id.ll_time)).getChildCount());
        // For k2 the student has no ticket, so the load_fail string is toasted and the name field
        // stays empty.
        intent.putExtra("ksId", "k2");
        Activity none = start(intent);
        assertEquals(BaseApplication.getInstance().getString(R.string.load_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(none, R.id.tv_name));
    }

    /** The letter to parents (type 1/11) is shown, and the stand-in notes who opened it. */
    @Test
    public void letterToParentsShownAndNoted() throws Exception {
        TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024");
        Intent intent = new Intent(BaseApplication.getInstance(), HomeMessageDetailActivity.class);
        intent.putExtra("id", "l1");
        Activity letter = start(intent);
        assertTrue(text(letter, R.id.tv_content).contains("暑假将至，请关注孩子的出行与用水安全。"));
        // Opening the letter adds exactly one letterRead row for this letter and the logged-in
        // user.
        assertEquals(1, state().select("letterRead", r -> "l1".equals(r.get("letterId")) && "u4".equals(r.get("userId"))).size());
    }

    /** The message centre's system messages (type 5): one that is no version note opens nothing. */
    @Test
    public void systemMessageOfAnotherKindOpensNothing() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        // A type 5 message with second type 2 is inserted straight into server state before the
        // list loads, so it appears in the list.
        Map<String, Object> row = new java.util.HashMap<>();
        row.put("userId", "u1");
        row.put("typeFirst", "5");
        row.put("typeSecond", "2");
        row.put("optionId", "sys1");
        row.put("message", "系统维护通知");
        row.put("readState", "1");
        row.put("createTime", "2024-05-01 08:00");
        state().insert("message", row);
        // MsgActivity takes the message type to list from the msg_type extra.
        Activity msgs = start(new Intent(BaseApplication.getInstance(), MsgActivity.class).putExtra("msg_type", "5"));
        // Tapping the row starts no activity, so getNextStartedActivity returns null.
        assertNull(click(msgs, msgs.findViewById(R.id.xrcv_list), R.id.tv_title, "系统维护通知", R.id.ll_item));
    }

    /**
     * Gives the server's tables, which TestSession holds, for reading and writing rows directly.
     */
    private static State state() throws Exception {
        return TestSession.server().state();
    }

    /**
     * Builds the activity class named in the intent's component and runs it through setup. It then
     * waits for its HTTP calls, so the views hold loaded data on return.
     */
    private static Activity start(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        TestSession.waitForHttp();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView creates child rows only on a measure and layout pass; the 1000 by 4000 box
     * leaves room for every row of these short lists.
     */
    private static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new java.util.ArrayList<>();
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(id);
            // Rows without the view are skipped, so a missing view or an empty list yields an
            // empty result.
            if (tv != null) {
                out.add(tv.getText().toString());
            }
        }
        return out;
    }

    /** Taps the row whose view textId shows text (on its view clickId); returns the started intent. */
    private static Intent click(Activity activity, RecyclerView rv, int textId, String text, int clickId) {
        // Called for its layout pass, so the rows exist before they are searched; every row whose
        // text matches is clicked, not just the first.
        texts(rv, textId);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(textId);
            if (tv != null && text.equals(tv.getText().toString())) {
                rv.getChildAt(i).findViewById(clickId).performClick();
            }
        }
        // Requests started by the click finish before the next started intent is read; if nothing
        // was started the result is null.
        TestSession.waitForHttp();
        return shadowOf(activity).getNextStartedActivity();
    }
}
