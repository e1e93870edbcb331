/*
 * Approves and rejects reward rw1 on the reward screen as the liming account, then reads the
 * outcome from the server's rewardApply and message rows. setUp keeps the live rewardApply row in
 * a field, so the assertions see the changes the screen makes through the server. Each test opens
 * the screen through open() with isDetail false, types an opinion and submits. creatorsMessage
 * finds what the reward's creator, u2, was sent about rw1.
 */
package com.nordavik.school.teachWork;

import static com.nordavik.school.teachWork.Screens.click;
import static com.nordavik.school.teachWork.Screens.row;
import static com.nordavik.school.teachWork.Screens.start;
import static com.nordavik.school.teachWork.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.testing.TestSession;
import com.nordavik.school.teachWork.ui.RewardInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A reward approved from its message (message centre type 3 / sub 19, state 2). */
@RunWith(RobolectricTestRunner.class)
public class RewardApprovalTest {
    /**
     * Live server row, so its status and remark change when the screen submits.
     */
    private Map<String, Object> reward;

    @Before
    public void setUp() throws Exception {
        TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
        reward = Screens.row("rewardApply", "id", "rw1");
        reward.put("status", "1"); // waiting for its approver, as seeded, whichever test ran before
    }

    @Test
    public void theApproverApprovesTheReward() throws Exception {
        RewardInfoActivity screen = open();
        View root = screen.getWindow().getDecorView();
        assertEquals("2024年秋季运动会奖励", text(root, R.id.tv_name));
        assertEquals("￥200.00", text(root, R.id.tv_reward_money));
        // Row 1 of the reward list holds the person asserted here, shown before the approval.
        assertEquals("陈晓", text(row((RecyclerView) screen.findViewById(R.id.rcv_reward), 1), R.id.tv_name));
        Screens.type(screen, R.id.et_idea, "同意奖励");
        click(screen, R.id.tv_submit);
        assertEquals(screen.getString(R.string.approve_successed), ShadowToast.getTextOfLatestToast());
        // On approval, status 1 becomes 2 and the typed opinion is stored as remark.
        assertEquals("2", reward.get("status"));
        assertEquals("同意奖励", reward.get("remark"));
        assertEquals("4", creatorsMessage().get("state"));

        // A second approval of the same reward is refused with a toast and leaves the first remark
        // in place.
        RewardInfoActivity again = open();
        Screens.type(again, R.id.et_idea, "再次审批");
        click(again, R.id.tv_submit);
        assertEquals("该奖励已审批", ShadowToast.getTextOfLatestToast());
        assertEquals("同意奖励", reward.get("remark"));
    }

    @Test
    public void theApproverRejectsTheReward() throws Exception {
        RewardInfoActivity screen = open();
        // The cancel radio button picks rejection, which turns status into 3.
        click(screen, R.id.rb_cancel);
        Screens.type(screen, R.id.et_idea, "材料不全");
        click(screen, R.id.tv_submit);
        assertEquals(screen.getString(R.string.approve_successed), ShadowToast.getTextOfLatestToast());
        assertEquals("3", reward.get("status"));
        // The creator is told of the rejection (已拒绝), not of an approval.
        assertEquals("6", creatorsMessage().get("state"));
    }

    /** The newest message the reward's creator got about it. */
    private static Map<String, Object> creatorsMessage() throws Exception {
        java.util.List<Map<String, Object>> told = TestSession.server().state().select("message",
                m -> "rw1".equals(m.get("businesskey")) && "u2".equals(m.get("userId")));
        // The last matching row is read as the newest, which relies on insertion order; with no
        // match, get(-1) throws.
        return told.get(told.size() - 1);
    }

    @Test
    public void anOpinionIsRequired() throws Exception {
        RewardInfoActivity screen = open();
        // Read just before submitting, because setUp resets only status and an earlier test may
        // have left a remark; a null remark still compares correctly in assertEquals.
        Object remark = reward.get("remark");
        // Submits with the opinion field left empty.
        click(screen, R.id.tv_submit);
        assertEquals("请输入审批意见", ShadowToast.getTextOfLatestToast());
        assertEquals(remark, reward.get("remark"));
    }

    /** Opens the reward as the message centre does for a message waiting for approval. */
    private static RewardInfoActivity open() {
        Intent intent = new Intent(BaseApplication.getInstance(), RewardInfoActivity.class);
        intent.putExtra("id", "rw1");
        // With isDetail false, the tests can type and submit an opinion on this screen.
        intent.putExtra("isDetail", false);
        return start(RewardInfoActivity.class, intent);
    }
}
