/*
 * Drives the class and school circle screens under Robolectric, from publishing and forwarding
 * posts to opening a reminded post from its message and commenting on it. Each test logs in
 * through TestSession, starts activities with CircleDriver.start and taps views. It then checks
 * both the rendered rows and the server tables read through state(). Screens that start each other
 * are joined by hand: the test takes the intent a screen started, starts it itself, and passes its
 * result back with receiveResult. The remind helper answers the person picker in the same way, and
 * comment drives the detail screen's comment dialog.
 */
package com.nordavik.school.classCircle;

import static com.nordavik.school.classCircle.CircleDriver.rows;
import static com.nordavik.school.classCircle.CircleDriver.start;
import static com.nordavik.school.classCircle.CircleDriver.state;
import static com.nordavik.school.classCircle.CircleDriver.tap;
import static com.nordavik.school.classCircle.CircleDriver.text;
import static com.nordavik.school.classCircle.CircleDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavik.school.R;
import com.nordavik.school.classCircle.ui.AddClassCircleActivity;
import com.nordavik.school.classCircle.ui.ClassCircleActivity;
import com.nordavik.school.classCircle.ui.ClassCircleDetailActivity;
import com.nordavik.school.classCircle.ui.ForwardClassCircleActivity;
import com.nordavik.school.classCircle.ui.ImageViewActivity;
import com.nordavik.school.classCircle.ui.SchoolCircleActivity;
import com.nordavik.school.classCircle.ui.SchoolCircleDetailActivity;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.nordavik.school.organization.ui.PersonnelSelectorActivity;
import com.nordavik.school.testing.TestSession;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Publish a post, forward one; the message centre opens a post its reminder names. */
@RunWith(RobolectricTestRunner.class)
public class CirclePostTest {

    /**
     * Runs after every test so that work still queued on the main looper finishes before the next
     * test starts.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A text, two pictures and two people to remind; the feed and the reminded one's message show it. */
    @Test
    public void postWithTwoPicturesShownAndReminded() throws Exception {
        // Each test logs in first, because later steps rely on the session user as the post's
        // author, the liker or the commenter.
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Activity feed = start(new Intent(BaseApplication.getInstance(), ClassCircleActivity.class));
        // Tapping the add button only records the intent it started. The test opens the add screen
        // itself and later hands the result back to the feed.
        tap(feed.findViewById(R.id.iv_add_comment));
        Intent addIntent = shadowOf(feed).getNextStartedActivityForResult().intent;
        Activity add = start(addIntent);
        ((EditText) add.findViewById(R.id.et_input)).setText("秋游照片");
        // The first image cell opens the picker, and pickImages answers it with the named files.
        tap(rows((RecyclerView) add.findViewById(R.id.rcv_image), R.id.iv_image).get(0).findViewById(R.id.iv_image));
        CircleDriver.pickImages(add, "trip1.jpg", "trip2.jpg");
        // The first person cell starts the person picker, which remind answers with the two user
        // ids.
        tap(rows((RecyclerView) add.findViewById(R.id.rcv_person), R.id.tv_name).get(0).findViewById(R.id.tv_name));
        remind(add, "u4", "u5");
        tap(add.findViewById(R.id.tv_forward));
        // Publishing finishes the add screen with result 1013. The feed is sent that same code
        // next, as if the add screen had returned it.
        assertEquals(1013, shadowOf(add).getResultCode());

        shadowOf(feed).receiveResult(addIntent, 1013, new Intent());
        // The result makes the feed reload over HTTP. Waiting here means the rows read below
        // already hold the new post.
        TestSession.waitForHttp();
        RecyclerView rv = feed.findViewById(R.id.xrcv_list);
        View top = rows(rv, R.id.tv_name).get(0);
        assertEquals("王丽", text(top, R.id.tv_name));
        assertEquals("秋游照片", text(top, R.id.tv_content));
        // The picture strip holds one child per attachment, so two picked pictures give two
        // children.
        assertEquals(2, ((ViewGroup) top.findViewById(R.id.ll_one)).getChildCount());
        // The post is found by its text rather than by id, so the check does not depend on rows
        // that other tests added.
        Map<String, Object> post = state().select("classCircle", p -> "秋游照片".equals(p.get("description"))).get(0);
        assertEquals("c1", post.get("gradeClassId"));
        // Attachments are linked to a post by matching objectId against the post's attaObjectId.
        List<Map<String, Object>> files = state().select("attachment", a -> a.get("objectId").equals(post.get("attaObjectId")));
        assertEquals(2, files.size());
        List<String> stored = new ArrayList<>();
        for (Map<String, Object> f : files) {
            // Each attachment's id is a key into state().uploads. Its bytes are read back as UTF-8
            // text, which for a picked file is "picture " followed by the file name.
            stored.add(new String(state().uploads.get(f.get("id")).bytes, StandardCharsets.UTF_8));
        }
        // Sorting makes the comparison independent of the order in which the attachment rows come
        // back.
        java.util.Collections.sort(stored);
        assertEquals("[picture trip1.jpg, picture trip2.jpg]", stored.toString());

        // The test logs in again as the reminded user (id u5), so the detail screen and the
        // comment below belong to that user.
        TestSession.login(TestSession.SCHOOL, "sunqiang", "Stud@2024");
        // The reminder is the message row for u5 with typeFirst "4". A class post's reminder
        // carries typeSecond "2", while the school test below expects "1".
        Map<String, Object> message = state().select("message", m -> "u5".equals(m.get("userId")) && "4".equals(m.get("typeFirst"))).get(0);
        assertEquals("2", message.get("typeSecond"));
        // The message's optionId is the post id that the detail screen loads.
        Activity detail = start(new Intent(BaseApplication.getInstance(), ClassCircleDetailActivity.class).putExtra("id", (String) message.get("optionId")));
        assertEquals("秋游照片", text(detail, R.id.tv_content));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.civ_image).findViewById(R.id.ll_one)).getChildCount());
        comment(detail, "真好看");
        assertEquals("[孙强：真好看]", texts((RecyclerView) detail.findViewById(R.id.rcv_comment), R.id.tv_comment).toString());
        // The stored comment is tied to the post by circleId. fromMember must be the commenter now
        // logged in, u5.
        assertEquals("u5", state().select("classCircleComment", c -> post.get("id").equals(c.get("circleId"))
                && "真好看".equals(c.get("content"))).get(0).get("fromMember"));
    }

    /** A picked picture removed in the image editor is not posted; the posted one opens full screen. */
    @Test
    public void pictureRemovedInEditorAndPostedOneViewed() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Activity add = start(new Intent(BaseApplication.getInstance(), AddClassCircleActivity.class)
                .putExtra("circle_page_type", "circle_page_type_school"));
        RecyclerView images = add.findViewById(R.id.rcv_image);
        tap(rows(images, R.id.iv_image).get(0).findViewById(R.id.iv_image));
        CircleDriver.pickImages(add, "hall1.jpg", "hall2.jpg");
        tap(rows(images, R.id.iv_image).get(0).findViewById(R.id.iv_image));
        // Tapping a picked picture starts the image editor, and the test again starts that
        // activity itself.
        Intent editIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        // The editor covers the form, which hides the keyboard with no view focused.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(add);
        Activity editor = start(editIntent);
        // The editor title is position/count: 1/2 before the delete and 1/1 after it.
        assertEquals("1/2", text(editor, R.id.tv_title));
        tap(editor.findViewById(R.id.iv_delete));
        assertEquals("1/1", text(editor, R.id.tv_title));
        tap(editor.findViewById(R.id.iv_back));
        // The editor's own result code and intent are passed back, so the form applies whatever
        // the editor reports.
        shadowOf(add).receiveResult(editIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The form ends with two image cells after one of the two picked pictures is removed.
        assertEquals(2, rows(images, R.id.iv_image).size());
        tap(add.findViewById(R.id.tv_forward));

        // The school post is taken as the first one whose attaObjectId is not empty, the one just
        // published with a picture.
        Map<String, Object> post = state().select("schoolCircle", p -> !"".equals(p.get("attaObjectId"))).get(0);
        assertEquals(1, state().select("attachment", a -> a.get("objectId").equals(post.get("attaObjectId"))).size());
        Activity feed = start(new Intent(BaseApplication.getInstance(), SchoolCircleActivity.class));
        View top = rows((RecyclerView) feed.findViewById(R.id.xrcv_list), R.id.tv_name).get(0);
        tap(((ViewGroup) top.findViewById(R.id.ll_one)).getChildAt(0));
        // Tapping the picture starts an activity that is checked to be the full-screen viewer. Its
        // pager holds exactly the one posted picture.
        Activity viewer = start(shadowOf(feed).getNextStartedActivity());
        assertEquals(ImageViewActivity.class, viewer.getClass());
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.vp_image)).getAdapter().getCount());
    }

    /** A posted video shows with a play mark and opens the full-screen player, which starts it. */
    @Test
    public void postedVideoPlays() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Activity add = start(new Intent(BaseApplication.getInstance(), AddClassCircleActivity.class)
                .putExtra("circle_page_type", "circle_page_type_school"));
        tap(rows((RecyclerView) add.findViewById(R.id.rcv_image), R.id.iv_image).get(0).findViewById(R.id.iv_image));
        // A video is picked through the same image picker as pictures.
        CircleDriver.pickImages(add, "relay.mp4");
        ((EditText) add.findViewById(R.id.et_input)).setText("接力赛录像");
        tap(add.findViewById(R.id.tv_forward));

        Activity feed = start(new Intent(BaseApplication.getInstance(), SchoolCircleActivity.class));
        // The row is looked up by its text, because the video post need not be the top row.
        View post = CircleDriver.row((RecyclerView) feed.findViewById(R.id.xrcv_list), R.id.tv_content, "接力赛录像");
        assertEquals(View.VISIBLE, post.findViewById(R.id.iv_play).getVisibility());
        tap(((ViewGroup) post.findViewById(R.id.ll_one)).getChildAt(0));
        Intent play = shadowOf(feed).getNextStartedActivity();
        String url = play.getStringExtra("video_url");
        // The player intent's video_url must end with the download path for the stored attachment
        // of relay.mp4.
        assertTrue(url.endsWith(".api?id=" + state().select("attachment", a -> "relay.mp4".equals(a.get("fileName"))).get(0).get("id")));
        // ShadowMediaPlayer only prepares data sources it knows. This registers the URL with a
        // 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BaseApplication.getInstance(), Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity player = start(play);
        SurfaceView surface = player.findViewById(R.id.surfaceView);
        // Robolectric never creates a real surface, so each callback the player registered is told
        // by hand that the surface was created.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The progress bar is INVISIBLE once the queued playback work has run, and that counts as
        // the video having started.
        assertEquals(View.INVISIBLE, player.findViewById(R.id.progressBar).getVisibility());
    }

    /** Publishing nothing is stopped on the phone. */
    @Test
    public void emptyPostStopped() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        // Counting first keeps the check valid whatever rows earlier tests added to classCircle.
        int before = state().table("classCircle").size();
        Activity add = start(new Intent(BaseApplication.getInstance(), AddClassCircleActivity.class)
                .putExtra("circle_page_type", "circle_page_type_class").putExtra("circle_class_id", "c1"));
        tap(add.findViewById(R.id.tv_forward));
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        // An empty post shows a toast and adds no row.
        assertEquals(before, state().table("classCircle").size());
    }

    /** A class post forwarded with a comment shows in that class's feed, the original inside it. */
    @Test
    public void forwardedPostShowsInClassFeed() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Activity feed = start(new Intent(BaseApplication.getInstance(), ClassCircleActivity.class));
        RecyclerView rv = feed.findViewById(R.id.xrcv_list);
        // The shared helper in ClassCircleTest opens that author's action bubble and taps the
        // forward button.
        ClassCircleTest.action(rv, "陈晓", R.id.iv_share);
        Intent forwardIntent = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertEquals(ForwardClassCircleActivity.class.getName(), forwardIntent.getComponent().getClassName());
        Activity forward = start(forwardIntent);
        ((EditText) forward.findViewById(R.id.et_input)).setText("为你们骄傲");
        tap(forward.findViewById(R.id.tv_forward));
        // The feed receives the forward screen's own result code, so it reloads only if that
        // screen reported success.
        shadowOf(feed).receiveResult(forwardIntent, shadowOf(forward).getResultCode(), new Intent());
        TestSession.waitForHttp();

        View top = rows(rv, R.id.tv_name).get(0);
        assertEquals("王丽", text(top, R.id.tv_name));
        // The forward comment and the forwarded original are two separate text blocks, each read
        // through its own tv_content. The original shows as author, a full-width colon, then its
        // text.
        assertEquals("为你们骄傲", text(top.findViewById(R.id.etv_content), R.id.tv_content));
        assertEquals("陈晓：今天的运动会我们班拿了接力第一名！", text(top.findViewById(R.id.etv_forward_content), R.id.tv_content));
        // cc3 is the id of the post that was forwarded. The new row must point to it by forwardId
        // and belong to class c1.
        Map<String, Object> row = state().select("classCircle", p -> "cc3".equals(p.get("forwardId"))).get(0);
        assertEquals("c1", row.get("gradeClassId"));
    }

    /** The school circle: a forward of a post, and the message centre opening it for the one reminded. */
    @Test
    public void schoolPostForwardedAndOpenedFromMessage() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Activity feed = start(new Intent(BaseApplication.getInstance(), SchoolCircleActivity.class));
        ClassCircleTest.action((RecyclerView) feed.findViewById(R.id.xrcv_list), "李明", R.id.iv_share);
        Intent forwardIntent = shadowOf(feed).getNextStartedActivityForResult().intent;
        Activity forward = start(forwardIntent);
        ((EditText) forward.findViewById(R.id.et_input)).setText("大家记得准时");
        // Tapping the first person cell starts the person picker, and remind answers it with u2.
        tap(rows((RecyclerView) forward.findViewById(R.id.rcv_person), R.id.tv_name).get(0).findViewById(R.id.tv_name));
        remind(forward, "u2");
        tap(forward.findViewById(R.id.tv_forward));
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());

        // The test logs in again as the reminded user (id u2), who then opens the post from the
        // message.
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        Map<String, Object> message = state().select("message", m -> "u2".equals(m.get("userId")) && "4".equals(m.get("typeFirst"))).get(0);
        // The school reminder has typeSecond "1", where the class reminder above has "2".
        assertEquals("1", message.get("typeSecond"));
        Activity detail = start(new Intent(BaseApplication.getInstance(), SchoolCircleDetailActivity.class).putExtra("id", (String) message.get("optionId")));
        assertEquals("王丽", text(detail, R.id.tv_name));
        assertEquals("大家记得准时", text(detail.findViewById(R.id.etv_content), R.id.tv_content));
        assertTrue(text(detail.findViewById(R.id.etv_forward_content), R.id.tv_content).startsWith("李明：新学期开学典礼"));
        comment(detail, "收到");
        assertEquals("[赵刚：收到]", texts((RecyclerView) detail.findViewById(R.id.rcv_comment), R.id.tv_comment).toString());
        // School comments live in their own table, with the fields cmmt and userId instead of
        // content and fromMember.
        assertEquals("u2", state().select("schoolCircleCmmt", c -> message.get("optionId").equals(c.get("circleId"))
                && "收到".equals(c.get("cmmt"))).get(0).get("userId"));
    }

    /** The first comment on a post that had no likes or comments shows under it at once. */
    @Test
    public void firstCommentOnDetailShown() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        // cc4 is a seeded post with no likes or comments, so the comment block starts out hidden.
        Activity detail = start(new Intent(BaseApplication.getInstance(), ClassCircleDetailActivity.class).putExtra("id", "cc4"));
        comment(detail, "记得带水彩笔");
        // Both the comment container and its list must become visible after the first comment, not
        // just one of them.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_comment).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rcv_comment).getVisibility());
    }

    /** A reminder's post deleted before it is opened: the screen says so, and its action button does nothing. */
    @Test
    public void actionOnDeletedPostIgnored() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Activity detail = start(new Intent(BaseApplication.getInstance(), SchoolCircleDetailActivity.class).putExtra("id", "sc-deleted"));
        // Opening a deleted post's id shows a toast right away, and the screen stays open.
        assertEquals("该内容已被删除", ShadowToast.getTextOfLatestToast());
        tap(detail.findViewById(R.id.iv_action));
        // Tapping the action button on the deleted post must not close the screen.
        assertFalse(detail.isFinishing());
    }

    /** Comments on the post a detail screen shows: its action bubble, 评论, the words, 发送; the dialog then closes. */
    private static void comment(Activity detail, String words) {
        // The action bubble is a dialog, and its comment button opens a second dialog for the
        // text.
        tap(detail.findViewById(R.id.iv_action));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_comment));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText(words);
        tap(input.findViewById(R.id.tv_send));
        // After sending, the input dialog must have closed.
        assertFalse(input.isShowing());
    }

    /** Answers the person picker the screen just started with these seeded people (result 1001, "datas"). */
    private static void remind(Activity screen, String... ids) throws Exception {
        // Only the activity the screen started last is consumed, so remind must come straight
        // after the tap that opened the picker.
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PersonnelSelectorActivity.class.getName(), started.getComponent().getClassName());
        StringBuilder json = new StringBuilder();
        for (String id : ids) {
            // A comma goes before each object after the first. For example, ids u4 and u5 give
            // [{"staffId":"u4","name":…},{"staffId":"u5","name":…}], with each name read from the
            // user table's usrName.
            json.append(json.length() > 0 ? "," : "").append("{\"staffId\":\"").append(id)
                    .append("\",\"name\":\"").append(state().find("user", "id", id).get("usrName")).append("\"}");
        }
        // Gson turns the JSON into the same bean list the real picker returns. The ArrayList is
        // then passed as a Serializable extra.
        ArrayList<?> datas = new Gson().fromJson("[" + json + "]",
                new TypeToken<ArrayList<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean>>() { }.getType());
        // With no ids the list is empty and the screen receives an empty selection.
        shadowOf(screen).receiveResult(started, 1001, new Intent().putExtra("datas", datas));
        // The looper is idled so the screen has shown the reminded people before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
