/*
 * Stand-in server, OfficeWork part (not the real server): the workflow core the application forms
 * (leave, trip, reimbursements, car, meal, repair, items) and the approval screens share.
 *
 * Seed (data/officeWork.json): "processDef" rows {processName, typeSecond, infoPath, savePath,
 * steps: [{id, name, condition, isLastTask?, start?, branch?, flags?, users?}]}: the ordered approval
 * steps of a process. An application starts on one of the steps marked "start" (the form picks it
 * as its next link; none marked: the first step) and goes on through the unmarked ones. Steps
 * marked "branch" that follow each other are the ways out of the step before them, one taken by
 * its condition (ApproveHandler). A step with "flags" is on the route only for those flags (the
 * form's person-type flag); "users" are staff ids preset as the step's handlers (none: the form
 * picks one in the organization).
 * "appType" rows {type, text, value}: the dictionaries of GetAllAppType.api.
 *
 * State written here:
 *  - "application": {id, processId, processName (its kind), typeSecond, applicant (user id),
 *    applicantName, schoolId, state ("draft" | "running"), route: [step...] (the steps on its way),
 *    stepIndex, step (name of the current step), handler (staff id of the current step's
 *    handler), fields: {every posted form field}, createTime, updateTime}.
 *  - "task": {id, applicationId, processId, processName, step, assignee, state ("pending" | "done"),
 *    createTime}: the current step's work item of its handler.
 *  - "message": a row for the handler in the message centre's shape (typeFirst "3", typeSecond of
 *    the process, optionId = the task id).
 *  - "attachment": {id, objectId, fileName, path}: an uploaded file (bytes in State.uploads).
 * A submit (state/status "1") puts the application on the first step of its route with the picked
 * assignee; state/status "0" stores it as a draft. A resubmit (id + taskId) closes that task first.
 * Withdrawing (deleteTask) marks the pending task and its application "withdrawn" and tells the
 * handler; the app then saves the form again as a new draft. Drafts are listed as
 * {externalId, processId (both the application id), taskId "", processName, title, processCreator,
 * processCreateTime} and deleted by "applicationId:processName".
 */
package standin.handlers;

import static standin.State.str;
import static standin.State.now;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;

import standin.Call;
import standin.Reply;
import standin.Router;
import standin.State;

public class OfficeWorkHandler implements Router.Module {

    @Override
    public void register(Router router) {
        router.on("oa/activiti/getUserInfoByStaffId.api", this::userInfo);
        router.on("common/GetAllAppType.api", this::appTypes);
        router.on("oa/processleave/countLeaveTime.api", this::countTime);
        router.on("oa/activiti/getStartTaskNode.api", this::startTaskNode);
        router.on("base/attachment/saveFilesToLocalByObjectId.api", this::upload);
        router.on("base/attachment/file.api", this::file);
        router.on("oa/processwork/findProcessWorkDraftPage.api", this::drafts);
        router.on("oa/processwork/deleteProcessWorkDraftById.api", this::deleteDrafts);
        router.on("oa/activiti/deleteTask.api", this::withdraw);
        // Each process saves and reads its applications on its own paths (seed: savePath, infoPath).
        router.on("oa/processleave/saveOrUpdateProcessLeave.api", call -> save(call, "请假申请"));
        router.on("oa/processevection/saveOrUpdateProcessEvection.api", call -> save(call, "出差申请"));
        router.on("oa/tripreimburse/saveOrUpdateTripReimburse.api", call -> save(call, "出差报销"));
        router.on("oa/overtimereimburse/saveOrUpdateOvertimeReimburse.api", call -> save(call, "加班工作餐报销"));
        router.on("oa/receptionreimburse/saveOrUpdateReceptionReimburse.api", call -> save(call, "公务活动接待报销"));
        router.on("oa/processcarapply/saveOrUpdateProcesscarApply.api", call -> save(call, "用车申请"));
        router.on("oa/processmealapply/saveOrUpdateProcessMealApply.api", call -> save(call, "用餐申请"));
        router.on("oa/assetrevision/saveOrUpdateAssetRevision.api", call -> save(call, "报修申请"));
        router.on("oa/assetscollar/saveOrUpdateAssetsCollar.api", call -> save(call, "物品领用"));
        router.on("oa/processleave/getProcessLeaveInfo.api", this::info);
        router.on("oa/processevection/getProcessEvectionInfo.api", this::info);
        router.on("oa/tripreimburse/getTripReimburseVoInfo.api", this::info);
        router.on("oa/overtimereimburse/getOvertimeReimburseInfo.api", this::info);
        router.on("oa/receptionreimburse/getReceptionReimburseInfo.api", this::info);
        router.on("oa/processcarapply/getProcessCarApplyInfo.api", this::info);
        router.on("oa/processmealapply/getProcessMealApplyInfo.api", this::info);
        router.on("oa/assetrevision/getAssetRevisionInfo.api", this::info);
        router.on("oa/assetscollar/getAssetsCollarInfo.api", this::info);
    }

    /** The caller as the forms read it: staff id, department(s), name, phone. */
    private Object userInfo(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> dept = call.state.find("department", "id", user.get("departmentId"));
        List<Map<String, Object>> orgs = new ArrayList<>();
        if (dept != null) {
            Map<String, Object> org = new LinkedHashMap<>();
            org.put("organzationId", dept.get("id"));
            org.put("organzationName", dept.get("name"));
            orgs.add(org);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("staffId", user.get("id"));
        data.put("userid", user.get("id"));
        data.put("xm", user.get("usrName"));
        data.put("mobile", user.get("phone"));
        data.put("organIds", dept == null ? "" : dept.get("id"));
        data.put("organName", dept == null ? "" : dept.get("name"));
        data.put("newJobAndOrganzationVoList", orgs);
        return Reply.ok(data);
    }

    private Object appTypes(Call call) {
        String type = call.param("type", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : call.state.select("appType", t -> type.equals(str(t.get("type"))))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("text", t.get("text"));
            row.put("value", t.get("value"));
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    private static Date parseTime(String text) throws ParseException {
        String pattern = text.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.US).parse(text);
    }

    /**
     * Type 1 (leave): working hours in the range (Mon-Fri, 8:00-12:00 and 13:00-17:00).
     * Type 2 (trip): days, counted in half days and rounded up.
     */
    private Object countTime(Call call) {
        Date start;
        Date end;
        try {
            start = parseTime(call.param("startTime", ""));
            end = parseTime(call.param("endTime", ""));
        } catch (ParseException e) {
            return Reply.fail("时间格式不正确");
        }
        if (!end.after(start)) {
            return Reply.fail("结束时间必须大于开始时间");
        }
        if ("2".equals(call.param("type"))) {
            long halfDays = (end.getTime() - start.getTime() + 12 * 3600_000L - 1) / (12 * 3600_000L);
            return Reply.ok(String.format(Locale.US, "%.1f", halfDays / 2.0));
        }
        long minutes = 0;
        Calendar day = Calendar.getInstance();
        day.setTime(start);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        while (day.getTime().before(end)) {
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            if (weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY) {
                long base = day.getTimeInMillis();
                long[][] periods = {{8, 12}, {13, 17}};
                for (long[] p : periods) {
                    long from = Math.max(base + p[0] * 3600_000L, start.getTime());
                    long to = Math.min(base + p[1] * 3600_000L, end.getTime());
                    if (to > from) {
                        minutes += (to - from) / 60_000L;
                    }
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return Reply.ok(String.format(Locale.US, "%.1f", minutes / 60.0));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> steps(Map<String, Object> def) {
        return (List<Map<String, Object>>) def.get("steps");
    }

    /** The steps an application of this process takes, given the form's flag (may be null). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> route(Map<String, Object> def, String flag) {
        List<Map<String, Object>> route = new ArrayList<>();
        for (Map<String, Object> step : steps(def)) {
            List<Object> flags = (List<Object>) step.get("flags");
            if (flags == null || flag == null || flag.isEmpty() || flags.contains(flag)) {
                route.add(step);
            }
        }
        return route;
    }

    /** A step as the forms' ActivitiNextLinkBean reads it, with its preset handlers. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> link(Call call, Map<String, Object> step) {
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("id", step.get("id"));
        link.put("name", step.get("name"));
        link.put("condition", step.get("condition"));
        link.put("isLastTask", step.get("isLastTask") == null ? "0" : step.get("isLastTask"));
        List<Map<String, Object>> users = new ArrayList<>();
        if (step.get("users") != null) {
            for (Object staffId : (List<Object>) step.get("users")) {
                Map<String, Object> user = call.state.find("user", "id", staffId);
                if (user != null) {
                    Map<String, Object> u = new LinkedHashMap<>();
                    u.put("id", user.get("id"));
                    u.put("name", user.get("usrName"));
                    users.add(u);
                }
            }
        }
        link.put("activitiNodeUserVOList", users);
        return link;
    }

    /** The steps a new application may start on: those marked "start", else the first one. */
    private static List<Map<String, Object>> starts(List<Map<String, Object>> route) {
        List<Map<String, Object>> starts = new ArrayList<>();
        for (Map<String, Object> step : route) {
            if (Boolean.TRUE.equals(step.get("start"))) {
                starts.add(step);
            }
        }
        if (starts.isEmpty() && !route.isEmpty()) {
            starts.add(route.get(0));
        }
        return starts;
    }

    /** The steps a new application of the process can go to first (its "next link"). */
    private Object startTaskNode(Call call) {
        call.user();
        Map<String, Object> def = call.state.find("processDef", "processName", call.param("processName"));
        if (def == null) {
            return Reply.fail("流程未定义");
        }
        List<Map<String, Object>> links = new ArrayList<>();
        for (Map<String, Object> step : starts(route(def, call.param("flag")))) {
            links.add(link(call, step));
        }
        return Reply.ok(links);
    }

    /** Stores each uploaded file under the call's objectId (a new one if it has none). */
    private Object upload(Call call) {
        call.user();
        String objectId = call.param("objectId", "");
        if (objectId.isEmpty()) {
            objectId = call.state.newId();
        }
        String base = "http://" + call.school.get("gwdz") + ":" + call.school.get("gwdk") + "/";
        List<Map<String, Object>> stored = new ArrayList<>();
        for (Map.Entry<String, State.Upload> e : call.files.entrySet()) {
            String id = call.state.newId();
            call.state.uploads.put(id, e.getValue());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", id);
            row.put("objectId", objectId);
            row.put("fileName", e.getValue().name);
            row.put("path", base + "base/attachment/file.api?id=" + id);
            stored.add(call.state.insert("attachment", row));
        }
        if (stored.isEmpty()) {
            return Reply.fail("没有上传的文件");
        }
        return Reply.ok(stored);
    }

    private Object file(Call call) {
        State.Upload upload = call.state.uploads.get(call.param("id", ""));
        return upload == null ? Reply.fail("附件不存在") : upload;
    }

    /** Saves (or resubmits) an application of this process from the posted form. */
    private Object save(Call call, String processName) {
        Map<String, Object> user = call.user();
        Map<String, Object> def = call.state.find("processDef", "processName", processName);
        Map<String, Object> fields = call.fields();
        String state = call.param("state", call.param("status", "1"));
        boolean draft = "0".equals(state);
        String assignee = call.param("assignee", "");
        String id = call.param("id", "");
        Map<String, Object> app = id.isEmpty() ? null : call.state.find("application", "id", id);
        if (!id.isEmpty() && (app == null || !str(user.get("id")).equals(str(app.get("applicant"))))) {
            return Reply.fail("申请不存在");
        }
        // The chosen start step (by the link's id, else its condition), then the steps after it.
        List<Map<String, Object>> steps = route(def, str(fields.get("posictionType")).isEmpty() ? null : flagOf(fields));
        List<Map<String, Object>> starts = starts(steps);
        Map<String, Object> first = starts.get(0);
        for (Map<String, Object> step : starts) {
            if (call.param("flowId", "").equals(step.get("id"))) {
                first = step;
            }
        }
        for (Map<String, Object> step : starts) {
            if (call.param("flowId", "").isEmpty() && call.param("flag", "").equals(step.get("condition"))) {
                first = step;
            }
        }
        List<Map<String, Object>> route = new ArrayList<>();
        route.add(first);
        for (Map<String, Object> step : steps) {
            if (!starts.contains(step)) {
                route.add(step);
            }
        }
        boolean last = "1".equals(str(first.get("isLastTask")));
        if (!draft && !last && assignee.isEmpty()) {
            return Reply.fail("处理人不能为空");
        }
        if (!draft && !assignee.isEmpty() && call.state.find("user", "id", assignee) == null) {
            return Reply.fail("处理人不存在");
        }
        if (app == null) {
            app = new LinkedHashMap<>();
            app.put("processName", processName);
            app.put("typeSecond", def.get("typeSecond"));
            app.put("applicant", user.get("id"));
            app.put("applicantName", user.get("usrName"));
            app.put("schoolId", user.get("schoolId"));
            app.put("createTime", now());
            call.state.insert("application", app);
            app.put("processId", "p" + app.get("id"));
        }
        String taskId = call.param("taskId", "");
        String appId = str(app.get("id"));
        for (Map<String, Object> task : call.state.select("task", t -> "pending".equals(t.get("state"))
                && (appId.equals(str(t.get("applicationId"))) || taskId.equals(str(t.get("id")))))) {
            task.put("state", "done");
        }
        fields.remove("id");
        fields.remove("taskId");
        app.put("fields", fields);
        app.put("route", route);
        app.put("stepIndex", 0);
        app.put("updateTime", now());
        if (draft) {
            app.put("state", "draft");
            app.put("step", "");
            app.put("handler", "");
            return Reply.ok("保存成功", app.get("id"));
        }
        app.put("state", "running");
        app.put("step", first.get("name"));
        app.put("handler", assignee);
        if (!assignee.isEmpty()) {
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("applicationId", app.get("id"));
            task.put("processId", app.get("processId"));
            task.put("processName", processName);
            task.put("step", first.get("name"));
            task.put("assignee", assignee);
            task.put("state", "pending");
            task.put("createTime", now());
            call.state.insert("task", task);
            tell(call, assignee, app, task.get("id"), user.get("usrName") + "的" + processName + "待您审批",
                    str(first.get("name")));
        }
        return Reply.ok("提交成功", app.get("id"));
    }

    /** The route flag of a leave or trip form: its person type mapped as the forms map it. */
    private static String flagOf(Map<String, Object> fields) {
        switch (str(fields.get("posictionType"))) {
            case "6":
            case "7":
                return "1";
            case "8":
                return "2";
            case "1":
            case "2":
                return "3";
            case "5":
                return "4";
            default:
                return "0";
        }
    }

    /** An application's fields as the forms and approval screens read them, with its files. */
    @SuppressWarnings("unchecked")
    private Object info(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> app = null;
        for (String key : new String[]{call.param("businessKey", ""), call.param("processId", "")}) {
            for (Map<String, Object> a : call.state.table("application")) {
                if (app == null && !key.isEmpty() && (key.equals(str(a.get("id"))) || key.equals(str(a.get("processId"))))) {
                    app = a;
                }
            }
        }
        if (app == null || !str(user.get("schoolId")).equals(str(app.get("schoolId")))) {
            return Reply.fail("申请不存在");
        }
        Map<String, Object> applicant = call.state.find("user", "id", app.get("applicant"));
        Map<String, Object> dept = applicant == null ? null : call.state.find("department", "id", applicant.get("departmentId"));
        Map<String, Object> data = new LinkedHashMap<>((Map<String, Object>) app.get("fields"));
        data.put("id", app.get("id"));
        data.put("processId", app.get("processId"));
        data.put("creator", app.get("applicant"));
        data.put("creatorName", app.get("applicantName"));
        data.put("staffIdName", app.get("applicantName"));
        data.put("departmentName", dept == null ? "" : dept.get("name"));
        data.put("createTime", app.get("createTime"));
        data.put("state", app.get("state"));
        data.put("stepName", app.get("step"));
        data.put("assignee", app.get("handler"));
        data.put("taskDetailVOList", ApproveHandler.steps(call, app));
        // Line items travel as a JSON text field; they come back as a list.
        putLines(data, "jsonTripReimburseDetailDTO", "tripReimburseDetailList");
        putLines(data, "detailJson", "assetsCollarDetailList");
        // A trip's times as its form and its withdrawal read them: yyyy-MM-dd HH:mm (they add ":00").
        if ("出差申请".equals(app.get("processName"))) {
            for (String time : new String[]{"startTime", "endTime"}) {
                data.put(time, str(data.get(time)).length() > 16 ? str(data.get(time)).substring(0, 16) : data.get(time));
            }
        }
        String objectId = str(data.get("attaObjectId")).isEmpty() ? str(data.get("objectId")) : str(data.get("attaObjectId"));
        data.put("sysAttaInfoList", objectId.isEmpty() ? new ArrayList<>()
                : call.state.select("attachment", a -> objectId.equals(str(a.get("objectId")))));
        return Reply.ok(data);
    }

    private static void putLines(Map<String, Object> data, String field, String listName) {
        String json = str(data.get(field));
        if (!json.isEmpty()) {
            data.put(listName, new Gson().fromJson(json, List.class));
        }
    }

    /** The caller's drafts, newest first, filtered by title, one page (currentPageNo from 1). */
    private Object drafts(Call call) {
        Map<String, Object> user = call.user();
        String title = call.param("title", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> app : call.state.select("application",
                a -> "draft".equals(a.get("state")) && str(user.get("id")).equals(str(a.get("applicant"))))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("externalId", app.get("id"));
            row.put("processId", app.get("id"));
            row.put("taskId", "");
            row.put("processName", app.get("processName"));
            row.put("title", app.get("applicantName") + "的" + app.get("processName"));
            row.put("processCreator", app.get("applicantName"));
            row.put("processCreateTime", app.get("updateTime"));
            if (str(row.get("title")).contains(title)) {
                rows.add(0, row);
            }
        }
        int size = Math.max(1, call.intParam("pageSize", 10));
        int from = Math.min(rows.size(), (Math.max(1, call.intParam("currentPageNo", 1)) - 1) * size);
        return Reply.ok(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
    }

    private Object deleteDrafts(Call call) {
        Map<String, Object> user = call.user();
        int removed = 0;
        for (String code : call.param("ids", "").split(",")) {
            String id = code.split(":")[0];
            Map<String, Object> app = call.state.find("application", "id", id);
            if (app != null && "draft".equals(app.get("state")) && str(user.get("id")).equals(str(app.get("applicant")))) {
                call.state.remove("application", id);
                removed++;
            }
        }
        return removed == 0 ? Reply.fail("草稿不存在") : Reply.ok("删除成功", null);
    }

    /** The applicant takes back an application whose step is still pending. */
    private Object withdraw(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> task = call.state.find("task", "id", call.param("taskId"));
        Map<String, Object> app = task == null ? null : call.state.find("application", "id", task.get("applicationId"));
        if (app == null || !"pending".equals(task.get("state")) || !str(user.get("id")).equals(str(app.get("applicant")))) {
            return Reply.fail("该申请不能撤回");
        }
        task.put("state", "withdrawn");
        app.put("state", "withdrawn");
        app.put("step", "");
        app.put("handler", "");
        app.put("updateTime", now());
        tell(call, task.get("assignee"), app, task.get("id"),
                call.param("title", user.get("usrName") + "撤回了" + app.get("processName")), call.param("content", ""));
        return Reply.ok("撤回成功", null);
    }

    /** A message-centre row (approvals, typeFirst "3") for a handler about an application's task. */
    static void tell(Call call, Object userId, Map<String, Object> app, Object taskId, String title, String content) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("userId", userId);
        message.put("typeFirst", "3");
        message.put("typeSecond", app.get("typeSecond"));
        message.put("optionId", taskId);
        message.put("name", app.get("processName"));
        message.put("message", title);
        message.put("content", content);
        message.put("readState", "0");
        // As MsgActivity opens an approval message: its task, application and step, and the
        // state ("2" waiting on the handler, "5" withdrawn).
        message.put("taskId", taskId);
        message.put("businesskey", app.get("id"));
        message.put("processId", app.get("processId"));
        message.put("stepName", app.get("step"));
        message.put("state", "running".equals(app.get("state")) ? "2" : "withdrawn".equals(app.get("state")) ? "5" : "");
        message.put("creatorName", app.get("applicantName"));
        message.put("createTime", now());
        message.put("updateTime", now());
        call.state.insert("message", message);
    }
}
