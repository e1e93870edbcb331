/*
 * Tests the staff appraisal appeal flow across users by logging in as each in turn against the
 * test server. wangli appeals an item from her appraisal detail, a handler opens the appeal from
 * the latest message about it and decides, and the stored complaint and item rows are checked.
 * decideForm and submitDecision share the static form field, so a decision is submitted only after
 * decideForm, or the test itself, has set form to the appeal fragment's view. submitDecision
 * returns null on the success toast and the toast's text otherwise, so tests assert both accepted
 * and refused decisions.
 */
package com.nordavik.school.teachWork;

import static com.nordavik.school.teachWork.Screens.click;
import static com.nordavik.school.teachWork.Screens.follow;
import static com.nordavik.school.teachWork.Screens.row;
import static com.nordavik.school.teachWork.Screens.start;
import static com.nordavik.school.teachWork.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.testing.TestSession;
import com.nordavik.school.teachWork.ui.AppealDetailActivity;
import com.nordavik.school.teachWork.ui.AppraiseAppealActivity;
import com.nordavik.school.teachWork.ui.AppraiseDetailActivity;
import com.nordavik.school.teachWork.ui.fragment.AppraiseAppealFragment;
import com.nordavik.school.teachWork.ui.fragment.AppraiseAppealProcessFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** An appeal on an appraisal item, made from the item and decided from the message centre. */
@RunWith(RobolectricTestRunner.class)
public class AppraisalAppealTest {

    @Test
    public void theEvaluatorDecidesTheAppealAndTheAppellantSeesIt() throws Exception {
        // Item 3 of group 0 in appraisal se1 is stored as a complaint against item sei1, with
        // status "1" once sent.
        appeal("se1", 0, "师德考核漏计了公开课");
        Map<String, Object> appeal = Screens.row("staffComplain", "itemId", "sei1");
        assertEquals("1", appeal.get("status"));

        TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
        // liming is the current handler, so the decision is accepted; the complaint then holds
        // status "2" and item score 28.
        assertNull(decide(appeal, "28", "同意，补计公开课"));
        assertEquals("2", appeal.get("status"));
        assertEquals("28", appeal.get("itemScore"));

        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        AppraiseDetailActivity detail = myAppraisal("se1");
        // getChildView builds child 3 of group 0 with no view to reuse and no parent.
        View row = items(detail).getChildView(0, 3, false, null, null);
        assertEquals("申诉中", text(row, R.id.child_listview_child_nick));
        click(row.findViewById(R.id.ll_appraise_child));
        // Clicking the appealed item opens AppraiseAppealActivity, whose process fragment shows
        // the decided score and liming's step at row 1.
        View process = fragment(follow(detail, AppraiseAppealActivity.class), AppraiseAppealProcessFragment.class);
        assertEquals("28", text(process, R.id.tv_appeal_score));
        View step = row((RecyclerView) process.findViewById(R.id.rcv_process), 1);
        assertEquals("李明", text(step, R.id.tv_name));
        assertEquals("同意", text(step, R.id.tv_processResults));
    }

    @Test
    public void onlyTheCurrentHandlerDecidesAndTheReviewersConfirmationSetsTheScore() throws Exception {
        appeal("se2", 0, "教研活动记录已补交");
        Map<String, Object> appeal = Screens.row("staffComplain", "itemId", "sei7");
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        // zhaogang is refused while liming holds the appeal, and the status does not move.
        assertEquals("您不是该申诉的当前办理人", decide(appeal, "18", "同意"));
        assertEquals("1", appeal.get("status"));

        TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
        assertNull(decide(appeal, "18", "同意"));
        // liming's agreement alone leaves the item's stored score at 15; the score becomes 18 only
        // after zhaogang's confirmation sets status "4", where the empty score is skipped if the
        // field is disabled.
        assertEquals(15.0, (double) Screens.row("staffEvalItem", "id", "sei7").get("score"), 0);
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        assertNull(decide(appeal, "", "核实无误"));
        assertEquals("4", appeal.get("status"));
        assertEquals(18.0, (double) Screens.row("staffEvalItem", "id", "sei7").get("score"), 0);
    }

    @Test
    public void aRejectedAppealIsMadeAgainFromItsMessage() throws Exception {
        appeal("se1", 2, "病假条已提交");
        Map<String, Object> appeal = Screens.row("staffComplain", "itemId", "sei3");
        TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
        ((android.widget.RadioButton) decideForm(appeal).findViewById(R.id.rb_cancel)).setChecked(true);
        assertNull(submitDecision("9", "证明不全"));
        assertEquals("3", appeal.get("status"));

        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Map<String, Object> message = latestMessage(appeal);
        // The rejection reaches wangli as a message of state "6", whose businesskey is the appeal
        // id used to reopen the appeal as a repeat.
        assertEquals("6", message.get("state"));
        Intent intent = new Intent(BaseApplication.getInstance(), AppealDetailActivity.class);
        intent.putExtra("appealId", String.valueOf(message.get("businesskey")));
        intent.putExtra("isRepeat", true);
        AppealDetailActivity form = start(AppealDetailActivity.class, intent);
        Screens.type(form, R.id.et_message, "补交了医院证明");
        click(form, R.id.tv_over);
        // The resubmitted appeal sets the same complaint row back to status "1" and stores the new
        // text.
        assertEquals("1", appeal.get("status"));
        assertEquals("补交了医院证明", appeal.get("discription"));
    }

    /** A repeat appeal whose earlier appeal does not load is not sent, and the screen stays. */
    @Test
    public void aRepeatAppealWhoseAppealDidNotLoadStays() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Intent intent = new Intent(BaseApplication.getInstance(), AppealDetailActivity.class);
        // No appeal has id "none", so the earlier appeal does not load.
        intent.putExtra("appealId", "none");
        intent.putExtra("isRepeat", true);
        AppealDetailActivity form = start(AppealDetailActivity.class, intent);
        Screens.type(form, R.id.et_message, "补交了医院证明");
        click(form, R.id.tv_over);
        assertFalse(form.isFinishing());
    }

    @Test
    public void aDecisionOnAnAppealThatDidNotLoadIsRefused() throws Exception {
        TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
        Intent intent = new Intent(BaseApplication.getInstance(), AppraiseAppealActivity.class);
        intent.putExtra("id", "none");
        // form is set directly here, since no message leads to an appeal that does not exist.
        form = fragment(start(AppraiseAppealActivity.class, intent), AppraiseAppealFragment.class);
        assertEquals(form.getContext().getString(R.string.approve_failed), submitDecision("", "同意"));
    }

    @Test
    public void anEmptyAppealIsNotSent() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        AppraiseDetailActivity detail = myAppraisal("se1");
        // Item 3 of group 1 is item sei2, which is checked below to have no complaint.
        click(items(detail).getChildView(1, 3, false, null, null).findViewById(R.id.ll_appraise_child));
        AppealDetailActivity form = follow(detail, AppealDetailActivity.class);
        click(form, R.id.tv_over);
        assertEquals("申诉内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertNull(Screens.row("staffComplain", "itemId", "sei2"));
    }

    /** wangli appeals her item of the given group from the appraisal detail. */
    private static void appeal(String evalId, int group, String content) throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        AppraiseDetailActivity detail = myAppraisal(evalId);
        click(items(detail).getChildView(group, 3, false, null, null).findViewById(R.id.ll_appraise_child));
        AppealDetailActivity form = follow(detail, AppealDetailActivity.class);
        Screens.type(form, R.id.et_message, content);
        click(form, R.id.tv_over);
        assertEquals(form.getString(R.string.submit_successed), ShadowToast.getTextOfLatestToast());
    }

    /** The logged-in handler opens the appeal as the message centre does and submits; returns the refusal shown, or null. */
    private static String decide(Map<String, Object> appeal, String score, String idea) throws Exception {
        decideForm(appeal);
        return submitDecision(score, idea);
    }

    /**
     * The root view of the AppraiseAppealFragment opened last; it is static, so each test sets it
     * before submitDecision reads it.
     */
    private static View form;

    /** Opens the appeal from the handler's latest message about it, as the message centre does. */
    private static View decideForm(Map<String, Object> appeal) throws Exception {
        Map<String, Object> message = latestMessage(appeal);
        Intent intent = new Intent(BaseApplication.getInstance(), AppraiseAppealActivity.class);
        intent.putExtra("id", String.valueOf(message.get("businesskey")));
        // isDetail is false only for a message of state "2".
        intent.putExtra("isDetail", !"2".equals(message.get("state")));
        form = fragment(start(AppraiseAppealActivity.class, intent), AppraiseAppealFragment.class);
        return form;
    }

    private static String submitDecision(String score, String idea) {
        // A disabled score field is left as it is, so the given score is ignored for a handler who
        // may not change it.
        if (form.findViewById(R.id.et_appraise_score).isEnabled()) {
            ((TextView) form.findViewById(R.id.et_appraise_score)).setText(score);
        }
        ((TextView) form.findViewById(R.id.et_idea)).setText(idea);
        // The toast record is cleared so that an earlier toast is not read as this submit's
        // answer.
        ShadowToast.reset();
        click(form.findViewById(R.id.tv_submit));
        String toast = ShadowToast.getTextOfLatestToast();
        return form.getContext().getString(R.string.submit_successed).equals(toast) ? null : toast;
    }

    /**
     * Keeps the last of the messages whose businesskey equals the appeal id, in the order select
     * returns them, and fails the test when there is none.
     */
    private static Map<String, Object> latestMessage(Map<String, Object> appeal) throws Exception {
        Map<String, Object> message = null;
        for (Map<String, Object> m : TestSession.server().state().select("message", m -> appeal.get("id").equals(m.get("businesskey")))) {
            message = m;
        }
        assertNotNull(message);
        return message;
    }

    /** The appraisal detail as the message centre opens it (type 1 / sub 9). */
    private static AppraiseDetailActivity myAppraisal(String evalId) {
        Intent intent = new Intent(BaseApplication.getInstance(), AppraiseDetailActivity.class);
        intent.putExtra("id", evalId);
        return start(AppraiseDetailActivity.class, intent);
    }

    private static android.widget.ExpandableListAdapter items(AppraiseDetailActivity detail) {
        // The adapter of the appraisal detail's expandable list, from which tests build child
        // views by group and position.
        return ((ExpandableListView) detail.findViewById(R.id.explistview)).getExpandableListAdapter();
    }

    private static View fragment(AppraiseAppealActivity screen, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the given type in the activity's fragment
        // manager; a screen without one fails the test.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
