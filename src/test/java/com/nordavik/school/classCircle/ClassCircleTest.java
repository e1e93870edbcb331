/*
 * Exercises the class and school circle feeds: viewing, liking, commenting, replying, deleting,
 * and switching class while a refresh is still loading. Tests read the rendered rows and the
 * server tables through state(), and those tables persist across tests. That is why lookups go by
 * author name or post text rather than by row position. The helpers action and comment are
 * package-visible and CirclePostTest also calls action.
 */
package com.nordavik.school.classCircle;

import static com.nordavik.school.classCircle.CircleDriver.dialogButton;
import static com.nordavik.school.classCircle.CircleDriver.row;
import static com.nordavik.school.classCircle.CircleDriver.rows;
import static com.nordavik.school.classCircle.CircleDriver.start;
import static com.nordavik.school.classCircle.CircleDriver.state;
import static com.nordavik.school.classCircle.CircleDriver.tap;
import static com.nordavik.school.classCircle.CircleDriver.text;
import static com.nordavik.school.classCircle.CircleDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.nordavik.school.R;
import com.nordavik.school.classCircle.ui.ClassCircleActivity;
import com.nordavik.school.classCircle.ui.SchoolCircleActivity;
import com.nordavik.school.common.model.ClassCircleModel;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.testing.TestSession;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lvfq.pickerview.lib.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The class and school circles, opened from the work menu (codes 35, 36). */
@RunWith(RobolectricTestRunner.class)
public class ClassCircleTest {
    /**
     * Post texts are used to find the teacher's own class and school posts by content.
     */
    private static final String MEETING = "本周五下午开家长会，请通知家长准时参加。";
    private static final String LIBRARY = "学校图书馆本周起延长开放时间到晚上八点。";

    @After
    public void idle() {
        // This idle lets dialogs and reloads queued by a test finish before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first class's posts show; one is liked and commented; the teacher deletes her own. (The stand-in's state is shared by all tests.) */
    @Test
    public void classFeedLikedCommentedAndOwnPostDeleted() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Activity feed = start(new Intent(BaseApplication.getInstance(), ClassCircleActivity.class));
        RecyclerView rv = feed.findViewById(R.id.xrcv_list);
        assertEquals("初一(1)班", text(feed, R.id.tv_class));
        assertTrue(texts(rv, R.id.tv_name).containsAll(Arrays.asList("陈晓", "王丽", "赵刚")));
        // Only the logged-in teacher's own post shows a delete button. Another author's post keeps
        // it GONE.
        assertEquals(View.VISIBLE, row(rv, R.id.tv_content, MEETING).findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, row(rv, R.id.tv_name, "陈晓").findViewById(R.id.tv_delete).getVisibility());

        action(rv, "陈晓", R.id.iv_like);
        comment(rv, "陈晓", "恭喜你们！");
        View post = row(rv, R.id.tv_name, "陈晓");
        // Like names are shown after three tab characters.
        assertEquals("\t\t\t王丽", text(post, R.id.tv_like_name));
        assertEquals("[王丽：恭喜你们！]", texts((RecyclerView) post.findViewById(R.id.rcv_comment), R.id.tv_comment).toString());
        // The like row stored for cc3 must carry the logged-in teacher's user id, u1.
        assertEquals("u1", state().select("classCircleStar", s -> "cc3".equals(s.get("circleId"))).get(0).get("userId"));
        assertEquals("恭喜你们！", state().select("classCircleComment", c -> "cc3".equals(c.get("circleId"))).get(0).get("content"));

        tap(row(rv, R.id.tv_content, MEETING).findViewById(R.id.tv_delete));
        // Deletion waits for the confirm dialog. Once confirmed, the post leaves both the list and
        // the classCircle table.
        dialogButton("确认");
        assertFalse(texts(rv, R.id.tv_content).contains(MEETING));
        assertNull(state().find("classCircle", "id", "cc2"));
    }

    /** A class picked while the feed is still loading gets its own posts under its name. */
    @Test
    public void classPickedWhileFeedLoadsShowsThatClass() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Activity feed = start(new Intent(BaseApplication.getInstance(), ClassCircleActivity.class));
        RecyclerView rv = feed.findViewById(R.id.xrcv_list);
        // The lock on state() is held for the whole block, so the refresh's reply is held back.
        // awaitHeldReply returns once that reply is waiting, and the class is then picked while
        // the refresh is still in flight.
        synchronized (state()) { // the stand-in holds the refresh's reply
            ((XRecyclerView) rv).refresh();
            TestSession.awaitHeldReply();
            feed.findViewById(R.id.ll_class).performClick();
            PopupWindow picker = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
            ((WheelView) picker.getContentView().findViewById(R.id.wv_option)).setCurrentItem(1);
            picker.getContentView().findViewById(R.id.btnSubmit).performClick();
        }
        // Once the lock is released, both the held refresh and the class pick's own load complete.
        TestSession.waitForHttp();
        assertEquals("初一(2)班", text(feed, R.id.tv_class));
        // The list must contain only the second class's post, which shows that the late refresh
        // reply did not replace it.
        assertEquals(Arrays.asList("初一(2)班的同学们，明天记得带美术用品。"), texts(rv, R.id.tv_content));
    }

    /** A comment of blanks is sent, refused by the server, and not shown. */
    @Test
    public void blankCommentRefused() throws Exception {
        TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024");
        Activity feed = start(new Intent(BaseApplication.getInstance(), ClassCircleActivity.class));
        RecyclerView rv = feed.findViewById(R.id.xrcv_list);
        // Three spaces are sent as the comment. The refusal comes from the server, not from the
        // phone.
        comment(rv, "赵刚", "   ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // The post's earlier comment is the only one shown.
        assertEquals("[陈晓：谢谢赵老师！]", texts((RecyclerView) row(rv, R.id.tv_name, "赵刚").findViewById(R.id.rcv_comment), R.id.tv_comment).toString());
    }

    /** The school's posts show; one is liked and commented; the teacher deletes her own. */
    @Test
    public void schoolFeedLikedCommentedAndOwnPostDeleted() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Activity feed = start(new Intent(BaseApplication.getInstance(), SchoolCircleActivity.class));
        RecyclerView rv = feed.findViewById(R.id.xrcv_list);
        assertTrue(texts(rv, R.id.tv_name).containsAll(Arrays.asList("王丽", "李明")));

        action(rv, "李明", R.id.iv_like);
        comment(rv, "李明", "一定参加");
        View post = row(rv, R.id.tv_name, "李明");
        // The existing liker comes first and the new one is appended after a comma.
        assertEquals("\t\t\t赵刚,王丽", text(post, R.id.tv_like_name));
        // Comments keep their order, with the new comment after the seeded one.
        assertEquals("[赵刚：收到，准时到场。, 王丽：一定参加]",
                texts((RecyclerView) post.findViewById(R.id.rcv_comment), R.id.tv_comment).toString());
        // sc1 now has two like rows: the seeded one and the one just added.
        assertEquals(2, state().select("schoolCircleLike", l -> "sc1".equals(l.get("circleId"))).size());

        tap(row(rv, R.id.tv_content, LIBRARY).findViewById(R.id.tv_delete));
        dialogButton("确认");
        assertFalse(texts(rv, R.id.tv_content).contains(LIBRARY));
        assertNull(state().find("schoolCircle", "id", "sc2"));
    }

    /** Deleting the only post of a school's feed reloads the feed, which then shows it empty. */
    @Test
    public void onlyPostDeletedLeavesFeedEmpty() throws Exception {
        // A second school is used where this user has a single post, so deleting it empties the
        // feed.
        TestSession.login("北湖实验学校", "wangli", "Lake@2024");
        Activity feed = start(new Intent(BaseApplication.getInstance(), SchoolCircleActivity.class));
        tap(row((RecyclerView) feed.findViewById(R.id.xrcv_list), R.id.tv_name, "王莉").findViewById(R.id.tv_delete));
        dialogButton("确认");
        // An empty feed shows the tip block with its no-content text.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.ll_tip).getVisibility());
        assertEquals("暂无内容~", text(feed, R.id.tv_tip));
    }

    /** A reply to the comment just added to a post goes to that comment's author. */
    @Test
    public void replyToNewCommentGoesToItsAuthor() throws Exception {
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        Map<String, String> post = new HashMap<>();
        post.put("description", "下周一升旗仪式由初一(1)班负责。");
        post.put("isZf", "1");
        // The post is added straight through ClassCircleModel, so the feed opens with a new post
        // by the logged-in user that has no comments yet.
        TestSession.call(l -> new ClassCircleModel().addSchoolCircle(l, post, 0));
        Activity feed = start(new Intent(BaseApplication.getInstance(), SchoolCircleActivity.class));
        RecyclerView rv = feed.findViewById(R.id.xrcv_list);
        comment(rv, "赵刚", "请班长提前准备");
        RecyclerView comments = row(rv, R.id.tv_name, "赵刚").findViewById(R.id.rcv_comment);
        // Tapping a comment opens the reply dialog addressed to that comment's author.
        tap(rows(comments, R.id.tv_comment).get(0).findViewById(R.id.tv_comment));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("旗手名单周五前交");
        tap(input.findViewById(R.id.tv_send));
        // toUser must be u2, the id of the logged-in user who wrote the comment being replied to.
        assertEquals("u2", state().select("schoolCircleCmmt", c -> "旗手名单周五前交".equals(c.get("cmmt"))).get(0).get("toUser"));
    }

    /** Opens the post's action bubble and taps one of its buttons (like, comment, forward). */
    static void action(RecyclerView rv, String author, int button) {
        // Idling after the click lets the bubble dialog appear before its button is looked up.
        row(rv, R.id.tv_name, author).findViewById(R.id.iv_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().findViewById(button));
    }

    /**
     * Comments on a feed row through its bubble. Unlike the helper in CirclePostTest it does not
     * check that the dialog closed, so the refused blank comment can use it too.
     */
    static void comment(RecyclerView rv, String author, String words) {
        action(rv, author, R.id.iv_comment);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText(words);
        tap(input.findViewById(R.id.tv_send));
    }
}
