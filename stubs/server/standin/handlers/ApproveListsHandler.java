/*
 * Stand-in server, the approval lists (not the real server): 我发起的, 抄送我的, the lab reviewer's
 * task list, and the meeting / multi-function room bookings with their confirmation.
 *
 * Reads the workflow core's state (OfficeWorkHandler: "application", "task"; ApproveHandler:
 * "processShare") and the bookings TeachWorkBookingHandler stores ("conference",
 * "functionBooking"). The to-do lists (findMyTaskPage) are MainHandler's, the drafts and
 * withdrawing OfficeWorkHandler's.
 * A booking's row state as the lists show it: "4" cancelled, "3" over, "2" going on, else its own
 * state ("1" booked, "0" confirmed). The 待使用 lists (state "1") hold the bookings not over and
 * not cancelled, the 已使用 lists (state "2") the others. Confirming (operationType "0") sets the
 * booking's state "0"; cancelling (operationType "") needs a reason and sets "4" with it.
 * Written: conference/functionBooking {state, cancelReason, checker, checkTime}.
 */
package standin.handlers;

import static standin.State.str;
import static standin.State.now;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Call;
import standin.Reply;
import standin.Router;

public class ApproveListsHandler implements Router.Module {

    @Override
    public void register(Router router) {
        router.on("oa/processwork/findMyProcessPage.api", this::myApplications);
        router.on("oa/processShare/findProcessShareVoPage.api", this::copies);
        router.on("oa/processwork/findMyTaskPageNew.api", this::labTasks);
        router.on("sys/subconferenceNew/findPersonConferencePage.api", call -> bookings(call, "conference"));
        router.on("sys/subfuncitionNew/findSubFuncitionPage.api", call -> bookings(call, "functionBooking"));
        router.on("sys/subconferenceNew/getSubConferenceById.api", call -> booking(call, "conference"));
        router.on("sys/subfuncitionNew/getSubFuncitionNew.api", call -> booking(call, "functionBooking"));
    }

    /** One page (currentPageNo from 1) of rows, newest first by the given field (then the later made). */
    private static List<Map<String, Object>> page(Call call, List<Map<String, Object>> rows, String by) {
        Collections.reverse(rows);
        rows.sort(Comparator.comparing((Map<String, Object> r) -> str(r.get(by))).reversed());
        int size = Math.max(1, call.intParam("pageSize", 10));
        int from = Math.min(rows.size(), (Math.max(1, call.intParam("currentPageNo", 1)) - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** The caller's applications (drafts aside), by process name, with where each one stands. */
    private Object myApplications(Call call) {
        String me = str(call.user().get("id"));
        String name = call.param("processName", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> app : call.state.select("application", a -> me.equals(str(a.get("applicant")))
                && !"draft".equals(a.get("state")) && str(a.get("processName")).contains(name))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", app.get("processId"));
            row.put("externalId", app.get("id"));
            row.put("name", app.get("processName"));
            row.put("xm", app.get("applicantName"));
            switch (str(app.get("state"))) {
                case "finished":
                    row.put("newTask", "已结束");
                    break;
                case "rejected":
                    row.put("newTask", "已驳回");
                    break;
                case "withdrawn":
                    row.put("newTask", "已撤回");
                    break;
                default:
                    row.put("newTask", app.get("step"));
            }
            row.put("createTime", app.get("createTime"));
            rows.add(row);
        }
        return Reply.ok(page(call, rows, "createTime"));
    }

    /** Copies sent to the caller: state "2" unread, "1" read; title filters. */
    private Object copies(Call call) {
        String me = str(call.user().get("id"));
        String wanted = "1".equals(call.param("state")) ? "1" : "0";
        String title = call.param("title", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> share : call.state.select("processShare", s -> me.equals(str(s.get("userId")))
                && wanted.equals(str(s.get("state"))))) {
            Map<String, Object> app = call.state.find("application", "id", share.get("applicationId"));
            if (app == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", share.get("id"));
            row.put("bussinessKey", app.get("id"));
            row.put("taskId", share.get("taskId"));
            row.put("processId", app.get("processId"));
            row.put("processName", app.get("processName"));
            row.put("title", app.get("applicantName") + "的" + app.get("processName"));
            row.put("creatorName", app.get("applicantName"));
            row.put("createTime", share.get("createTime"));
            if (str(row.get("title")).contains(title)) {
                rows.add(row);
            }
        }
        return Reply.ok(page(call, rows, "createTime"));
    }

    /** The lab bookings' review tasks of the caller: state "2" pending, "1" done. */
    @SuppressWarnings("unchecked")
    private Object labTasks(Call call) {
        String me = str(call.user().get("id"));
        String wanted = "1".equals(call.param("state")) ? "done" : "pending";
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> task : call.state.select("task", t -> me.equals(str(t.get("assignee")))
                && wanted.equals(t.get("state")) && "实验室预约".equals(t.get("processName")))) {
            Map<String, Object> app = call.state.find("application", "id", task.get("applicationId"));
            if (app == null) {
                continue;
            }
            Map<String, Object> fields = (Map<String, Object>) app.get("fields");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("taskId", task.get("id"));
            row.put("externalId", app.get("id"));
            row.put("processId", app.get("processId"));
            row.put("processName", app.get("processName"));
            row.put("stepName", task.get("step"));
            row.put("title", app.get("applicantName") + "的" + app.get("processName"));
            row.put("processCreator", app.get("applicantName"));
            row.put("processCreateTime", task.get("createTime"));
            row.put("isRepeat", "1".equals(str(task.get("isRepeat"))) ? "1" : "0");
            row.put("returnType", fields == null ? "" : str(fields.get("returnType")));
            rows.add(row);
        }
        return Reply.ok(page(call, rows, "processCreateTime"));
    }

    private static String start(Map<String, Object> b) {
        return str(b.containsKey("startTimeStr") ? b.get("startTimeStr") : b.get("startTime"));
    }

    private static String end(Map<String, Object> b) {
        return str(b.containsKey("endTimeStr") ? b.get("endTimeStr") : b.get("endTime"));
    }

    private static String state(Map<String, Object> b) {
        String now = now();
        if ("4".equals(str(b.get("state")))) {
            return "4";
        }
        if (end(b).compareTo(now) <= 0) {
            return "3";
        }
        return start(b).compareTo(now) <= 0 ? "2" : str(b.get("state"));
    }

    /** A booking with its room, booker and state, as the lists and the detail screens read it. */
    private static Map<String, Object> row(Call call, Map<String, Object> b) {
        Map<String, Object> room = call.state.find("room", "id", b.containsKey("roomId") ? b.get("roomId") : b.get("subId"));
        Map<String, Object> booker = call.state.find("user", "id", b.get("creator"));
        Map<String, Object> row = new LinkedHashMap<>(b);
        row.put("buildingName", room == null ? "" : room.get("roomPlace"));
        row.put("roomName", room == null ? "" : room.get("roomName"));
        row.put("userName", booker == null ? "" : booker.get("usrName"));
        row.put("creatorName", booker == null ? "" : booker.get("usrName"));
        row.put("userMobil", booker == null ? "" : booker.get("phone"));
        row.put("creatorMobile", b.get("mobile"));
        row.put("startTime", start(b));
        row.put("endTime", end(b));
        row.put("startTimeStr", start(b));
        row.put("endTimeStr", end(b));
        row.put("state", state(b));
        return row;
    }

    /** The school's bookings of one kind: state "1" those to come, "2" those over or cancelled. */
    private Object bookings(Call call, String table) {
        String school = str(call.user().get("schoolId"));
        boolean toCome = !"2".equals(call.param("state"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : call.state.select(table, b -> school.equals(str(b.get("schoolId"))))) {
            Map<String, Object> row = row(call, b);
            if (toCome == !("3".equals(row.get("state")) || "4".equals(row.get("state")))) {
                rows.add(row);
            }
        }
        return Reply.ok(page(call, rows, "startTime"));
    }

    private Object booking(Call call, String table) {
        Map<String, Object> user = call.user();
        Map<String, Object> b = call.state.find(table, "id", call.param("id", ""));
        if (b == null || !str(user.get("schoolId")).equals(str(b.get("schoolId")))) {
            return Reply.fail("预约不存在");
        }
        Map<String, Object> row = row(call, b);
        List<Map<String, Object>> people = new ArrayList<>();
        for (String id : str(b.get("userIds")).split(",")) {
            Map<String, Object> person = call.state.find("user", "id", id);
            if (person != null) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("perId", person.get("id"));
                p.put("perName", person.get("usrName"));
                people.add(p);
            }
        }
        row.put("subConferencePeoVOList", people);
        return Reply.ok(row);
    }

    /**
     * Confirms (operationType "0") or cancels (operationType "", with cancelReason) a booking to
     * come; the booking screens' save paths hand a call carrying an id here.
     */
    static Object decide(Call call, String table) {
        Map<String, Object> user = call.user();
        Map<String, Object> b = call.state.find(table, "id", call.param("id", ""));
        if (b == null || !str(user.get("schoolId")).equals(str(b.get("schoolId")))) {
            return Reply.fail("预约不存在");
        }
        String state = state(b);
        if ("3".equals(state) || "4".equals(state)) {
            return Reply.fail("该预约已结束或已取消");
        }
        boolean confirm = "0".equals(call.param("operationType", ""));
        String reason = call.param("cancelReason", "").trim();
        if (!confirm && reason.isEmpty()) {
            return Reply.fail("请输入取消原因");
        }
        b.put("state", confirm ? "0" : "4");
        b.put("cancelReason", reason);
        b.put("checker", user.get("id"));
        b.put("checkTime", now());
        return Reply.ok(confirm ? "确认成功" : "取消成功", b.get("id"));
    }
}
