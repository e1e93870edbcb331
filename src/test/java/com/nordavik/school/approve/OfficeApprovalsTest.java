/*
 * Runs office applications of several kinds from their form's save call through
 * ApprovalDetailActivity under Robolectric. It checks the server's state, toasts and the reopened
 * read-only screen. form logs in as applicant u1 and builds the field map with u2 as the default
 * handler. asHandler logs in as that handler and opens the task, and approvedOnTo checks that the
 * step moved on to u3. Each case switches the session with TestSession.login, so the order of
 * logins and opens decides who performs each step.
 */
package com.nordavik.school.approve;

import static com.nordavik.school.approve.ApprovalDriver.application;
import static com.nordavik.school.approve.ApprovalDriver.apply;
import static com.nordavik.school.approve.ApprovalDriver.chooseLink;
import static com.nordavik.school.approve.ApprovalDriver.click;
import static com.nordavik.school.approve.ApprovalDriver.links;
import static com.nordavik.school.approve.ApprovalDriver.mine;
import static com.nordavik.school.approve.ApprovalDriver.tab;
import static com.nordavik.school.approve.ApprovalDriver.monitor;
import static com.nordavik.school.approve.ApprovalDriver.open;
import static com.nordavik.school.approve.ApprovalDriver.pendingTask;
import static com.nordavik.school.approve.ApprovalDriver.pickHandler;
import static com.nordavik.school.approve.ApprovalDriver.row;
import static com.nordavik.school.approve.ApprovalDriver.submit;
import static com.nordavik.school.approve.ApprovalDriver.text;
import static com.nordavik.school.approve.ApprovalDriver.withdraw;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.model.FunctionModel;
import com.nordavik.school.information.ui.MsgActivity;
import com.nordavik.school.officeWork.ui.ArticleSelectActivity;
import com.nordavik.school.organization.bean.OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean;
import com.nordavik.school.testing.Swipe;
import com.nordavik.school.testing.TestSession;
import com.lvfq.pickerview.lib.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An application made through its form's save call (王丽 applies, 赵刚 is the
 * picked handler) is handled in ApprovalDetailActivity: on to the next step or to the end; a
 * colleague copied on a step reads it (批阅) from the copy's message. A handled application opens
 * read-only (its Detail fragment).
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeApprovalsTest {

    /** The form's fields (key, value pairs) as 王丽 submits them to 赵刚. */
    private static Map<String, String> form(String... pairs) throws Exception {
        // Logging in here is a side effect callers depend on: the apply call that follows runs as
        // u1, and the session stays on u1 afterwards.
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Map<String, String> form = new HashMap<>();
        form.put("staffId", "u1");
        form.put("creator", "u1");
        form.put("state", "1");
        form.put("status", "1");
        form.put("flag", "1");
        form.put("assignee", "u2");
        // Pairs overwrite the defaults two at a time, so a case can replace assignee or add its
        // own fields. An odd count throws on pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        return form;
    }

    private static ApprovalDetailActivity asHandler(String id) throws Exception {
        // Logs in as the handler the form names by default (assignee u2) and opens that
        // application's task.
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        return open(id);
    }

    /** Approves the step; with a preset or picked next handler the application waits on 李明. */
    private static void approvedOnTo(String id, String step) throws Exception {
        // Makes no submission itself. The caller must already have submitted, since the latest
        // toast has to come from that submit.
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
        assertEquals(step, application(id).get("step"));
        // u3 is expected even where no handler was picked, as in the reimbursement cases, because
        // there the next handler is preset.
        assertEquals("u3", pendingTask(id).get("assignee"));
    }

    @Test
    public void repairEndsWithItsResult() throws Exception {
        Map<String, String> form = form("assetType", "1", "assetName", "投影仪", "assetPlace", "三楼多媒体教室",
                "description", "无法开机", "mobile", "13800000001", "orgId", "d2");
        // false marks a first application rather than a resubmission.
        String id = apply(l -> new AssetsServicingModel().saveOrUpdateAssetRevision(l, false, form, 1));
        ApprovalDetailActivity screen = asHandler(id);
        assertEquals("无法开机", text(screen, R.id.tv_describe));
        // 总务处审批 (its next link _27) picks the repair's category (报修分类).
        submit(screen, "已更换灯泡");
        // Submitting before a repair category is picked is refused, so the same comment is sent
        // again below once the category is set.
        assertEquals("报修分类不能为空", ShadowToast.getTextOfLatestToast());
        // Tapping the category field opens a bottom wheel in a popup window, which is reached
        // through the application's shadow.
        click(tab(screen, 0).findViewById(R.id.tv_service_type));
        View wheel = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow().getContentView();
        ((WheelView) wheel.findViewById(R.id.wv_option)).setCurrentItem(1);
        click(wheel.findViewById(R.id.btnSubmit));
        submit(screen, "已更换灯泡");
        assertEquals("finished", application(id).get("state"));
        // The handler's comment is copied into the application's dealResult field.
        assertEquals("已更换灯泡", ((Map<?, ?>) application(id).get("fields")).get("dealResult"));
        assertEquals("2", ((Map<?, ?>) application(id).get("fields")).get("assetClass"));
        // Opening the finished application again shows the read-only detail with the same
        // description and the chosen category's name.
        assertEquals("无法开机", text(open(id), R.id.tv_describe));
        assertEquals("电脑网络维修", text(open(id), R.id.tv_service_type));
    }

    @Test
    public void itemsAreHandedOutFromTheStock() throws Exception {
        // detailJson asks for one article, a1, with a quantity of 2.
        Map<String, String> form = form("title", "王丽的物品领用", "type", "1", "remark", "期中考试用纸", "orgId", "d2",
                "applyTime", "2026-04-01", "flowId", "goods-dept",
                "detailJson", "[{\"id\":\"a1\",\"assetsName\":\"A4打印纸\",\"assetsNum\":\"2\",\"unitCodeName\":\"包\"}]");
        String id = apply(l -> new AssetsServicingModel().saveOrUpdateAssetsCollar(l, false, form, 1));
        ApprovalDetailActivity screen = asHandler(id);
        assertEquals("期中考试用纸", text(screen, R.id.tv_use));
        pickHandler(screen, "u3");
        submit(screen, "同意领用");
        approvedOnTo(id, "处理人发放");

        TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
        screen = open(id);
        // ll_add starts ArticleSelectActivity for a result. Robolectric does not run the started
        // activity, so it is built by hand from the recorded intent.
        click(tab(screen, 0).findViewById(R.id.ll_add));
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArticleSelectActivity select = Robolectric.buildActivity(ArticleSelectActivity.class, started).setup().get();
        TestSession.waitForHttp();
        // Tapping the search field loads the article list, whose rows 0 and 1 are then ticked.
        click(select.findViewById(R.id.et_search));
        click(row(select.findViewById(R.id.rcv_article_list), 0).findViewById(R.id.ll_item));
        click(row(select.findViewById(R.id.rcv_article_list), 1).findViewById(R.id.ll_item));
        click(select.findViewById(R.id.tv_confirm));
        // The picker's result code and intent are delivered to the detail screen by hand, which
        // fills its out list with the two ticked articles.
        shadowOf(screen).receiveResult(started, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        RecyclerView out = tab(screen, 0).findViewById(R.id.rcv_out_article_list);
        assertEquals(2, out.getAdapter().getItemCount());
        // Swiping the second row away leaves one article to hand out, and its quantity is then set
        // to 1.
        Swipe.delete(out, row(out, 1));
        assertEquals(1, out.getAdapter().getItemCount());
        ((EditText) row(out, 0).findViewById(R.id.et_num)).setText("1");
        submit(screen, "已发放");
        assertEquals("finished", application(id).get("state"));
        // Stock is checked per article after handing out: a1, listed with quantity 1, is expected
        // at "19", and a2, which was swiped away, at "100".
        assertEquals("19", TestSession.server().state().find("articleStock", "id", "a1").get("stockAmount"));
        assertEquals("100", TestSession.server().state().find("articleStock", "id", "a2").get("stockAmount"));
        assertEquals("期中考试用纸", text(open(id), R.id.tv_use));
    }

    @Test
    public void handledItemsTaskOpenedAgainIsNotSubmitted() throws Exception {
        Map<String, String> form = form("title", "王丽的物品领用", "type", "1", "remark", "期中考试用纸", "orgId", "d2",
                "applyTime", "2026-04-01", "flowId", "goods-dept", "detailJson", "[]");
        String id = apply(l -> new AssetsServicingModel().saveOrUpdateAssetsCollar(l, false, form, 1));
        ApprovalDetailActivity screen = asHandler(id);
        pickHandler(screen, "u3");
        submit(screen, "同意领用");
        // The handled task opened again, as from a to-do list read before it was handled: the
        // server refuses its next links.
        screen = Robolectric.buildActivity(ApprovalDetailActivity.class, screen.getIntent()).setup().get();
        TestSession.waitForHttp();
        submit(screen, "同意领用");
        // The server refuses the next links, so the submit fails and the step stays where the
        // first approval left it.
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertEquals("处理人发放", application(id).get("step"));
    }

    @Test
    public void businessTripGoesToTheHeadmaster() throws Exception {
        // Person type "1" sends the trip to 校长审批 after the first approval.
        Map<String, String> form = form("personType", "1", "startTime", "2026-04-07 08:00:00",
                "endTime", "2026-04-08 18:00:00", "evectionTime", "1.5", "address", "合肥", "reason", "教研交流");
        String id = apply(l -> new AssetsServicingModel().saveOrUpdateBusinessTravel(l, false, form, 1));
        ApprovalDetailActivity screen = asHandler(id);
        assertEquals("合肥", text(screen, R.id.tv_address));
        pickHandler(screen, "u3");
        submit(screen, "同意出差");
        approvedOnTo(id, "校长审批");
    }

    @Test
    public void teachersTripBranchesByLengthAtTheViceHead() throws Exception {
        List<String> offered = new ArrayList<>();
        // Two fresh applications differ only in evectionTime, and their links are collected in
        // order across both passes.
        for (String days : new String[]{"3", "0.5"}) {
            Map<String, String> form = form("personType", "3", "startTime", "2026-04-07 08:00:00",
                    "endTime", "2026-04-09 18:00:00", "evectionTime", days, "address", "合肥", "reason", "教研交流");
            String id = apply(l -> new AssetsServicingModel().saveOrUpdateBusinessTravel(l, false, form, 1));
            ApprovalDetailActivity screen = asHandler(id);
            pickHandler(screen, "u3");
            submit(screen, "同意出差");
            approvedOnTo(id, "教务、德育副校长审批");
            TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
            // Each pass logs in as u3 before opening, and the next pass's form call logs back in
            // as u1.
            offered.addAll(links(open(id)));
        }
        // 3 days gives 校长审批 and 驳回, while 0.5 gives 结束 and 驳回; the list holds both pairs in that
        // order.
        assertEquals(Arrays.asList("校长审批", "驳回", "结束", "驳回"), offered);
    }

    @Test
    public void withdrawnTripIsKeptWithItsTimes() throws Exception {
        Map<String, String> form = form("personType", "3", "orgId", "d2", "startTime", "2026-04-14 08:30:00",
                "endTime", "2026-04-15 17:00:00", "evectionTime", "1.5", "address", "芜湖", "reason", "送教下乡");
        String id = apply(l -> new AssetsServicingModel().saveOrUpdateBusinessTravel(l, false, form, 1));
        // No login switch is needed, because form left the session on the applicant.
        withdraw(mine(id, "出差申请"));
        assertEquals("withdrawn", application(id).get("state"));
        // The draft is found by its reason, which it stores under evectionContent although the
        // form sent it as reason.
        List<Map<String, Object>> drafts = TestSession.server().state().select("application",
                a -> "draft".equals(a.get("state")) && "送教下乡".equals(((Map<?, ?>) a.get("fields")).get("evectionContent")));
        Map<?, ?> fields = (Map<?, ?>) drafts.get(0).get("fields");
        // Both times must be kept exactly as submitted, seconds included.
        assertEquals("2026-04-14 08:30:00 2026-04-15 17:00:00", fields.get("startTime") + " " + fields.get("endTime"));
    }

    @Test
    public void tripReimbursementGoesToFinance() throws Exception {
        Map<String, String> form = form("beginTime", "2026-04-07", "totalDay", "2", "destination", "合肥",
                "purpose", "教研交流", "transportTrain", "1", "moneyUpper", "叁佰元整", "moneyLower", "300",
                "tripStaff", "u1:王丽", "jsonTripReimburseDetailDTO", "[]");
        String id = apply(l -> new AssetsServicingModel().saveOrUpdateTripReimburse(l, false, form, 1));
        ApprovalDetailActivity screen = asHandler(id);
        assertEquals("合肥", text(screen, R.id.tv_address));
        // No handler is picked here, yet approvedOnTo still expects u3 at 财务审核.
        submit(screen, "票据齐全");
        approvedOnTo(id, "财务审核");
    }

    @Test
    public void workMealGoesToFinance() throws Exception {
        Map<String, String> form = form("overtimeDate", "2026-04-09", "totalStaff", "2", "purpose", "期中阅卷",
                "overtimeStaff", "u1:王丽,u3:李明", "moneyUpper", "伍拾元整", "moneyLower", "50");
        String id = apply(l -> new AssetsServicingModel().saveOrUpdateWorkMealReimburseApply(l, false, form, 1));
        ApprovalDetailActivity screen = asHandler(id);
        // The id:name pairs of overtimeStaff show as the names alone, joined by a comma.
        assertEquals("王丽,李明", text(screen, R.id.tv_person_name));
        submit(screen, "同意");
        approvedOnTo(id, "财务审核");
    }

    @Test
    public void receptionGoesToFinance() throws Exception {
        Map<String, String> form = form("unitName", "市教育局", "receptionName", "教学视导", "receptionDate", "2026-04-10",
                "receptionPlace", "学校食堂", "receptionPerson", "3", "accompanyPerson", "2", "operator", "u1:王丽",
                "moneyUpper", "贰佰元整", "moneyLower", "200");
        String id = apply(l -> new AssetsServicingModel().saveOrUpdateReceptionReimburseApply(l, false, form, 1));
        ApprovalDetailActivity screen = asHandler(id);
        assertEquals("市教育局", text(screen, R.id.tv_unit_name));
        submit(screen, "同意报销");
        approvedOnTo(id, "财务审核");
        TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
        // Row 1 of the monitor carries the first handler's comment as the next handler sees it.
        assertEquals("同意报销", monitor(open(id)).get(1).getComment());
    }

    @Test
    public void carUseEnds() throws Exception {
        Map<String, String> form = form("departmentId", "d2", "department", "教务处", "useTime", "2026-03-05 09:30:00",
                "useNumber", "4", "carMessage", "七座商务车", "carReason", "接送评委");
        String id = apply(l -> new AssetsServicingModel().saveOrUpdateCarApply(l, false, form, 1));
        ApprovalDetailActivity screen = asHandler(id);
        assertEquals("接送评委", text(screen, R.id.tv_reason));
        // Car use ends on the first approval, with no next handler picked.
        submit(screen, "派车");
        assertEquals("finished", application(id).get("state"));
        assertEquals("七座商务车", text(open(id), R.id.tv_car_info));
    }

    @Test
    public void mealEnds() throws Exception {
        Map<String, String> form = form("departmentId", "d2", "department", "教务处", "mealTime", "2026-03-06 12:00:00",
                "mealNumber", "12", "mealLocation", "学校食堂", "mealType", "2", "mealReason", "运动会裁判用餐");
        String id = apply(l -> new AssetsServicingModel().saveOrUpdateMealApply(l, false, form, 1));
        ApprovalDetailActivity screen = asHandler(id);
        assertEquals("运动会裁判用餐", text(screen, R.id.tv_reason));
        submit(screen, "同意");
        assertEquals("finished", application(id).get("state"));

        // The applicant's message reads 已同意 and opens the application read-only.
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        // msg_type "3" opens the approval notices for the applicant, who is logged in again above.
        MsgActivity messages = Robolectric.buildActivity(MsgActivity.class, new Intent().putExtra("msg_type", "3")).setup().get();
        TestSession.waitForHttp();
        RecyclerView list = messages.findViewById(R.id.xrcv_list);
        // The walk leaves out adapter position 0 and the last position.
        for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
            // Each pass measures and lays out the list at 1080 by 20000 pixels, so that the holder
            // at position i exists and can be found.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            click(item.findViewById(R.id.ll_item));
            TestSession.waitForHttp();
            // A tap may start an activity, and only the one carrying this application's externalId
            // ends the search.
            Intent opened = shadowOf(messages).getNextStartedActivity();
            if (opened != null && id.equals(opened.getStringExtra("externalId"))) {
                assertEquals("你的用餐申请已同意,请知晓 已同意", ((TextView) item.findViewById(R.id.tv_title)).getText() + " "
                        + ((TextView) item.findViewById(R.id.tv_state)).getText());
                // The extra "detail" is what opens the application read-only.
                assertEquals("detail", opened.getStringExtra("detail"));
                return;
            }
        }
        // Reached only when no row opened this application.
        throw new AssertionError("no message opens " + id);
    }

    /** 王丽's booking of lab rm2 on this day, afternoon, for its reviewer 李明 (logged in). */
    private static String labBooking(String day) throws Exception {
        Map<String, String> form = form("mobile", "13800000001", "subject", "1", "subId", "rm2", "xnId", "xn2024",
                "xqId", "xq2024b", "startTime", day + " 13:00:00", "endTime", day + " 14:30:00", "modelId", "lm1",
                "modelName", "观察洋葱表皮细胞", "peoNum", "40", "gradeId", "g1", "classId", "c1", "equipIds", "eq1:20");
        // FunctionModel's save takes no resubmission flag, unlike the AssetsServicingModel calls.
        String id = apply(l -> new FunctionModel().saveOrUpdateSubLaboratory(l, form, 1));
        // Switches to u3, the booking's reviewer, so the caller can open the task directly.
        TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
        return id;
    }

    @Test
    public void labBookingIsPassedByItsReviewer() throws Exception {
        String id = labBooking("2030-07-03");
        ApprovalDetailActivity screen = open(id);
        assertEquals("观察洋葱表皮细胞", text(screen, R.id.tv_experiment_content));
        submit(screen, "器材已备好");
        assertEquals("finished", application(id).get("state"));
        // The review comment is stored in examineRemark and also appears in the monitor's row 1.
        assertEquals("器材已备好", ((Map<?, ?>) application(id).get("fields")).get("examineRemark"));
        assertEquals("器材已备好", monitor(open(id)).get(1).getComment());
    }

    @Test
    public void labBookingRejectedKeepsItsReview() throws Exception {
        String id = labBooking("2030-07-04");
        ApprovalDetailActivity screen = open(id);
        chooseLink(screen, "驳回");
        submit(screen, "显微镜不足，请改期");
        assertEquals("rejected", application(id).get("state"));
        // A rejection shows the same approve_successed toast as an approval.
        assertEquals(screen.getString(R.string.approve_successed), ShadowToast.getTextOfLatestToast());
        Map<?, ?> fields = (Map<?, ?>) application(id).get("fields");
        // Rejection writes examineType next to the comment in examineRemark, and both are checked
        // in one string.
        assertEquals("0 显微镜不足，请改期", fields.get("examineType") + " " + fields.get("examineRemark"));
    }

    @Test
    public void copiedColleagueReadsTheApprovedMeal() throws Exception {
        Map<String, String> form = form("departmentId", "d2", "department", "教务处", "mealTime", "2026-03-07 18:00:00",
                "mealNumber", "6", "mealLocation", "学校食堂", "mealType", "3", "mealReason", "晚自习值班");
        String id = apply(l -> new AssetsServicingModel().saveOrUpdateMealApply(l, false, form, 1));
        ApprovalDetailActivity screen = asHandler(id);
        // Tapping the first chip of the copy list opens the people picker for a result.
        click(row(tab(screen, 0).findViewById(R.id.rcv_copy_person), 0).findViewById(R.id.tv_name));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker's result is made by hand: a list under "datas" holding u3, delivered with
        // result code 1001.
        OrganizationUserBean liming = new OrganizationUserBean();
        liming.setName("李明");
        liming.setStaffId("u3");
        shadowOf(screen).receiveResult(picker, 1001, new Intent().putExtra("datas", new ArrayList<>(Arrays.asList(liming))));
        submit(screen, "同意，抄送李明");

        TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
        // The copy is found through the message whose businesskeyShare is the application id; that
        // message's businesskey is the share's id.
        Map<String, Object> told = TestSession.server().state().find("message", "businesskeyShare", id);
        // isRead together with copySendId, set to that share id, opens the task as a copy to read
        // rather than a step to handle.
        Intent copy = new Intent(BaseApplication.getInstance(), ApprovalDetailActivity.class).putExtra("isRead", true)
                .putExtra("taskId", String.valueOf(told.get("taskId"))).putExtra("externalId", id)
                .putExtra("processId", "p" + id).putExtra("processName", "用餐申请")
                .putExtra("copySendId", String.valueOf(told.get("businesskey")));
        screen = Robolectric.buildActivity(ApprovalDetailActivity.class, copy).setup().get();
        TestSession.waitForHttp();
        assertEquals("晚自习值班", text(screen, R.id.tv_reason));
        submit(screen, "已阅");
        // Reading from the copy updates the share row with that id, which must then hold state "1"
        // and the reader's comment.
        Map<String, Object> read = TestSession.server().state().find("processShare", "id", told.get("businesskey"));
        assertEquals("1 已阅", read.get("state") + " " + read.get("comment"));
    }

    @Test
    public void studentLeaveEndsAtTheHeadTeacher() throws Exception {
        // The student's form sets no assignee, staffId or flag, yet asHandler still finds the task
        // as the default handler.
        TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024");
        Map<String, String> form = new HashMap<>();
        form.put("startTime", "2026-05-12 08:00:00");
        form.put("endTime", "2026-05-12 12:00:00");
        form.put("leaveTime", "4.0");
        form.put("reason", "看牙医");
        form.put("state", "1");
        String id = apply(l -> new AssetsServicingModel().saveOrUpdateStuLeaveApply(l, false, form, 1));
        ApprovalDetailActivity screen = asHandler(id);
        assertEquals("看牙医", text(screen, R.id.tv_reason));
        submit(screen, "准假");
        assertEquals("finished", application(id).get("state"));
        assertEquals("看牙医", text(open(id), R.id.tv_reason));
        // The handler's comment is stored on the application's task row.
        assertEquals("准假", TestSession.server().state().find("task", "applicationId", id).get("comment"));
    }
}
