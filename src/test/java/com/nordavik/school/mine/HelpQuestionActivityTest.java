/*
 * Robolectric tests of the help screens: the hot question list, keyword search, answer detail,
 * categories and filtering inside a category. One test submits feedback with two images picked
 * from the gallery and checks that the server stores the feedback and both attachments. rows()
 * reads the adapter count, while clickRow() uses a visible child, so the list must already be laid
 * out.
 */
package com.nordavik.school.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.mine.ui.FeedbackActivity;
import com.nordavik.school.mine.ui.HelpQuestionActivity;
import com.nordavik.school.mine.ui.HelpQuestionTypeActivity;
import com.nordavik.school.mine.ui.QuestionDetailActivity;
import com.nordavik.school.mine.ui.TypeQuestionActivity;
import com.nordavik.school.testing.TestSession;

import cn.finalteam.rxgalleryfinal.MediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** Help questions (hot, searched, by category), their answers, and feedback with images. */
@RunWith(RobolectricTestRunner.class)
public class HelpQuestionActivityTest {
    /**
     * Counts adapter items, so rows that are not laid out are counted too.
     */
    private static int rows(android.app.Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rcv_list)).getAdapter().getItemCount();
    }

    private static void clickRow(android.app.Activity activity, int row) {
        ((RecyclerView) activity.findViewById(R.id.rcv_list)).getChildAt(row).findViewById(R.id.ll_item).performClick();
    }

    @Test
    public void findsQuestionsAndShowsTheirAnswers() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        HelpQuestionActivity help = Screen.start(HelpQuestionActivity.class, null);
        // Two hot questions show at first, and a search for the keyword leaves one, whose detail
        // screen shows its answer.
        assertEquals(2, rows(help));
        Screen.type(help, R.id.et_search, "请假");
        Screen.click(help, R.id.tv_search);
        assertEquals(1, rows(help));
        clickRow(help, 0);
        QuestionDetailActivity detail = Screen.start(QuestionDetailActivity.class, Screen.next(help));
        assertEquals("在“我发起的”中打开被驳回的申请，修改后重新提交。", Screen.text(detail, R.id.tv_detail));

        Screen.click(help, R.id.rl_all_question);
        HelpQuestionTypeActivity types = Screen.start(HelpQuestionTypeActivity.class, Screen.next(help));
        assertEquals(2, rows(types));
        clickRow(types, 0);
        TypeQuestionActivity questions = Screen.start(TypeQuestionActivity.class, Screen.next(types));
        assertEquals(2, rows(questions));
        // Typing alone filters the category list, with no search tap. tv_cancel brings back both
        // questions.
        Screen.type(questions, R.id.et_search, "切换");
        assertEquals(1, rows(questions));
        Screen.click(questions, R.id.tv_cancel);
        assertEquals(2, rows(questions));
    }

    @Test
    public void storesFeedbackWithItsImages() throws Exception {
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        HelpQuestionActivity help = Screen.start(HelpQuestionActivity.class, null);
        Screen.click(help, R.id.rl_feed_back);
        FeedbackActivity feedback = Screen.start(FeedbackActivity.class, Screen.next(help));
        // An empty submission is refused with a toast asking for a title.
        Screen.click(feedback, R.id.tv_submit);
        assertEquals("请输入意见名称", ShadowToast.getTextOfLatestToast());

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Writes two small files into the public pictures folder, so the gallery has two items to
        // list.
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
            }
        }
        RecyclerView images = feedback.findViewById(R.id.rcv_image_select);
        // The first row of the image list opens the gallery.
        images.getChildAt(0).findViewById(R.id.ll_imagselect).performClick();
        Intent pick = Screen.next(feedback);
        MediaActivity gallery = Screen.start(MediaActivity.class, pick);
        GridView grid = findGrid((ViewGroup) gallery.findViewById(android.R.id.content));
        // Picks grid positions 0 and 1. The third child of the first view beside the grid then
        // confirms the selection.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        ((ViewGroup) ((ViewGroup) grid.getParent()).getChildAt(0)).getChildAt(2).performClick();
        // After the two picks the image list holds three entries.
        assertEquals(3, images.getAdapter().getItemCount());

        Screen.type(feedback, R.id.et_name, "通知太多");
        Screen.type(feedback, R.id.et_content, "希望可以按类型关闭通知");
        Screen.click(feedback, R.id.tv_submit);
        assertTrue(feedback.isFinishing());
        List<Map<String, Object>> stored = TestSession.server().state().select("feedback", f -> "通知太多".equals(f.get("title")));
        assertEquals(1, stored.size());
        Object objectId = stored.get(0).get("attaObjectId");
        // Both images are stored as attachments that share the feedback's attaObjectId.
        assertEquals(2, TestSession.server().state().select("attachment", a -> objectId.equals(a.get("objectId"))).size());
    }

    /**
     * Depth-first: each child is checked before the search goes into it, and null is returned if
     * there is no grid.
     */
    private static GridView findGrid(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof GridView) {
                return (GridView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                GridView found = findGrid((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
