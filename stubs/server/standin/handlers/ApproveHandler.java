/*
 * Stand-in server, Approve part (not the real server): the approval steps of the applications the
 * workflow core (OfficeWorkHandler, and StudentWorkHandler for student leave) stores.
 *
 * An application ("application" row) is on route[stepIndex], with a pending "task" for its handler.
 * The handler's screen asks for the current step (getCurrentTaskNode) and the links it can take
 * (getNextTaskNode): the next step of the route (condition "1"; isLastTask "1" when taking it ends
 * the process), or the branches that follow (each by its own condition; with a "result" condition
 * asked, only that one), "结束" (condition "1", isLastTask "1") after the last step, and "驳回"
 * (condition "0", isLastTask "1"). Completing the task (completeActiviti and its item-collar and
 * repair variants) closes it with the comment and the link's condition as its result, then either
 * gives the next step's task to the picked handler, or ends the process ("finished"), or, for
 * "0", rejects it ("rejected": the applicant gets a 重新提交 task, isRepeat "1", that the form's
 * resubmission closes); the handler or the applicant gets a message. steps() is the
 * process monitor's list (taskDetailVOList) the info replies carry.
 * Seed (data/approve.json): "codeColumn" rows {column, code, name}: the code lists of
 * getListByCodecolumnCode.api; "articleStock" rows {id, schoolId, type ("1" consumable, "2" fixed
 * asset), categoryName, name, unitCodeName, stockAmount}: what an item collar's hand-out step
 * (处理人发放) picks from; handing out (provideJson) takes the numbers off the stock. State written: task {comment, result, endTime}, application
 * {state, step, handler, stepIndex, fields.assetClass(Name)/dealDate/dealResult/provideJson},
 * "processShare" rows {id, applicationId, taskId, userId, userName, state "0"|"1", comment, ...};
 * a lab booking's review (saveCheck: examineType/examineRemark, returnType/returnRemark) in its fields.
 */
package standin.handlers;

import static standin.State.str;
import static standin.State.now;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import standin.Call;
import standin.Reply;
import standin.Router;

public class ApproveHandler implements Router.Module {

    @Override
    public void register(Router router) {
        router.on("oa/activiti/getCurrentTaskNode.api", this::currentNode);
        router.on("oa/activiti/getNextTaskNode.api", this::nextNodes);
        router.on("oa/activiti/completeActiviti.api", this::complete);
        router.on("oa/assetscollar/completeActivitiLeader.api", this::complete);
        router.on("oa/assetrevision/completeAssetRevisionActiviti.api", this::complete);
        router.on("oa/assetrevision/saveAssetRevisionResult.api", this::repairResult);
        router.on("oa/assetscollar/updateRejectAssets.api", this::releaseItems);
        router.on("oa/activiti/getListByCodecolumnCode.api", this::codes);
        router.on("oa/processShare/saveOrUpdateProcessShare.api", this::share);
        router.on("zw/assets/fixedassets/queryAssetsFixedAndCategoryList.api", this::articles);
        router.on("sys/sublaboratoryNew/saveCheck.api", this::labCheck);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> route(Map<String, Object> app) {
        return (List<Map<String, Object>>) app.get("route");
    }

    private static int stepIndex(Map<String, Object> app) {
        return (int) Double.parseDouble(str(app.get("stepIndex")).isEmpty() ? "0" : str(app.get("stepIndex")));
    }

    private static boolean branch(Map<String, Object> step) {
        return Boolean.TRUE.equals(step.get("branch"));
    }

    /**
     * The steps the application can go to from its current one: the next step of its route, or,
     * where "branch" steps follow, each of them (a taken branch skips the others). None at the end.
     */
    private static List<Map<String, Object>> nextSteps(Map<String, Object> app) {
        List<Map<String, Object>> route = route(app);
        List<Map<String, Object>> steps = new ArrayList<>();
        int next = stepIndex(app) + 1;
        while (route != null && next < route.size() && branch(route.get(stepIndex(app))) && branch(route.get(next))) {
            next++;
        }
        while (route != null && next < route.size() && (steps.isEmpty() || branch(steps.get(0)) && branch(route.get(next)))) {
            steps.add(route.get(next++));
        }
        return steps;
    }

    /** The condition of the link to a step: a branch's own, else "1". */
    private static String condition(Map<String, Object> step) {
        return branch(step) ? str(step.get("condition")) : "1";
    }

    /** The task with its application, if the caller's school holds it; else null. */
    private static Map<String, Object> appOf(Call call, Map<String, Object> task) {
        Map<String, Object> app = task == null ? null : call.state.find("application", "id", task.get("applicationId"));
        return app != null && str(call.user().get("schoolId")).equals(str(app.get("schoolId"))) ? app : null;
    }

    private Object currentNode(Call call) {
        Map<String, Object> task = call.state.find("task", "id", call.param("taskId", ""));
        if (appOf(call, task) == null) {
            return Reply.fail("任务不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", task.get("id"));
        data.put("name", task.get("step"));
        return Reply.ok(data);
    }

    private static Map<String, Object> fixedLink(String id, String name, String condition) {
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("id", id);
        link.put("name", name);
        link.put("condition", condition);
        link.put("isLastTask", "1");
        link.put("activitiNodeUserVOList", new ArrayList<>());
        return link;
    }

    /**
     * The links the task's handler can take: the next step (or the end), and rejecting. Of branches,
     * those of the asked condition (result), if any.
     */
    private Object nextNodes(Call call) {
        Map<String, Object> task = call.state.find("task", "id", call.param("taskId", ""));
        Map<String, Object> app = appOf(call, task);
        if (app == null || !"pending".equals(task.get("state")) || !"running".equals(app.get("state"))) {
            return Reply.fail("任务不存在或已处理");
        }
        List<Map<String, Object>> links = new ArrayList<>();
        List<Map<String, Object>> steps = nextSteps(app);
        for (Map<String, Object> next : steps) {
            if (!branch(next) || call.param("result", "").isEmpty() || call.param("result").equals(condition(next))) {
                Map<String, Object> link = OfficeWorkHandler.link(call, next);
                link.put("condition", condition(next));
                links.add(link);
            }
        }
        if (steps.isEmpty()) {
            links.add(fixedLink("end", "结束", "1"));
        }
        links.add(fixedLink("reject", "驳回", "0"));
        return Reply.ok(links);
    }

    /** A message for the user about the application, in the state the message centre reads. */
    private static void notify(Call call, Object userId, Map<String, Object> app, Object taskId, String title,
                               String content, String state) {
        OfficeWorkHandler.tell(call, userId, app, taskId, title, content);
        List<Map<String, Object>> messages = call.state.table("message");
        messages.get(messages.size() - 1).put("state", state);
    }

    private static Map<String, Object> newTask(Map<String, Object> app, String step, String assignee) {
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("applicationId", app.get("id"));
        task.put("processId", app.get("processId"));
        task.put("processName", app.get("processName"));
        task.put("step", step);
        task.put("assignee", assignee);
        task.put("state", "pending");
        task.put("createTime", now());
        return task;
    }

    /** Closes the caller's pending task with the comment, then moves the application on. */
    @SuppressWarnings("unchecked")
    private Object complete(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> task = call.state.find("task", "id", call.param("taskId", ""));
        Map<String, Object> app = appOf(call, task);
        if (app == null || !"pending".equals(task.get("state")) || !"running".equals(app.get("state"))
                || !str(user.get("id")).equals(str(task.get("assignee")))) {
            return Reply.fail("任务不存在或已处理");
        }
        String comment = call.param("comment", "").trim();
        if (comment.isEmpty()) {
            return Reply.fail("审批意见不能为空");
        }
        String result = call.param("result", "");
        boolean reject = "0".equals(result);
        Map<String, Object> next = null;
        List<Map<String, Object>> steps = nextSteps(app);
        for (Map<String, Object> step : steps) {
            next = !reject && result.equals(condition(step)) ? step : next;
        }
        if (!reject && next == null && !("1".equals(result) && steps.isEmpty())) {
            return Reply.fail("请选择下一环节");
        }
        boolean ends = reject || next == null || "1".equals(str(next.get("isLastTask")));
        String assignee = call.param("assignee", "");
        if (!ends && (assignee.isEmpty() || call.state.find("user", "id", assignee) == null)) {
            return Reply.fail("处理人不能为空");
        }
        List<Map<String, Object>> provided = reject ? new ArrayList<>() : provided(call);
        for (Map<String, Object> item : provided) {
            Map<String, Object> stock = call.state.find("articleStock", "id", item.get("id"));
            if (stock == null || number(item.get("assetsNum")) < 1 || number(item.get("assetsNum")) > number(stock.get("stockAmount"))) {
                return Reply.fail((stock == null ? "物品" : str(stock.get("name"))) + "库存不足");
            }
        }
        for (Map<String, Object> item : provided) {
            Map<String, Object> stock = call.state.find("articleStock", "id", item.get("id"));
            stock.put("stockAmount", String.valueOf(number(stock.get("stockAmount")) - number(item.get("assetsNum"))));
        }
        Map<String, Object> fields = (Map<String, Object>) app.get("fields");
        for (String field : new String[]{"assetClass", "provideJson"}) {
            if (!call.param(field, "").isEmpty()) {
                fields.put(field, call.param(field));
            }
        }
        // The repair's category (报修分类) by name too, as its detail shows it.
        for (Map<String, Object> c : call.state.select("codeColumn", c -> "assetRevisionType".equals(c.get("column"))
                && str(c.get("code")).equals(call.param("assetClass", "")))) {
            fields.put("assetClassName", c.get("name"));
        }
        task.put("state", "done");
        task.put("comment", comment);
        task.put("result", result);
        task.put("endTime", now());
        app.put("updateTime", now());
        String applicant = str(app.get("applicant"));
        if (reject) {
            // The applicant gets a task to submit it again (isRepeat "1": the form reopens it).
            app.put("state", "rejected");
            app.put("step", "");
            app.put("handler", applicant);
            Map<String, Object> again = newTask(app, "重新提交", applicant);
            again.put("isRepeat", "1");
            call.state.insert("task", again);
            notify(call, applicant, app, again.get("id"), "您的" + app.get("processName") + "已被驳回", comment, "6");
            return Reply.ok("审批成功", null);
        }
        if (ends) {
            app.put("state", "finished");
            app.put("step", "");
            app.put("handler", "");
            notify(call, applicant, app, task.get("id"), "您的" + app.get("processName") + "已审批通过", comment, "7");
            return Reply.ok("审批成功", null);
        }
        app.put("stepIndex", route(app).indexOf(next));
        app.put("step", next.get("name"));
        app.put("handler", assignee);
        Map<String, Object> nextTask = call.state.insert("task", newTask(app, str(next.get("name")), assignee));
        notify(call, assignee, app, nextTask.get("id"), app.get("applicantName") + "的" + app.get("processName") + "待您审批",
                str(next.get("name")), "2");
        return Reply.ok("审批成功", null);
    }

    private static long number(Object value) {
        try {
            return Long.parseLong(str(value).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The items a hand-out step gives (provideJson: [{id, assetsName, assetsNum, ...}]). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> provided(Call call) {
        String json = call.param("provideJson", "");
        return json.isEmpty() ? new ArrayList<>() : new Gson().fromJson(json, List.class);
    }

    /** The school's items of one type, grouped by category (name: one category only, "" all). */
    @SuppressWarnings("unchecked")
    private Object articles(Call call) {
        String schoolId = call.school == null ? "" : str(call.school.get("id"));
        String type = call.param("type", "");
        String category = call.param("name", "");
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> a : call.state.select("articleStock", a -> schoolId.equals(str(a.get("schoolId")))
                && type.equals(str(a.get("type"))) && (category.isEmpty() || category.equals(str(a.get("categoryName")))))) {
            Map<String, Object> group = groups.computeIfAbsent(str(a.get("categoryName")), name -> {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("name", name);
                g.put("detailList", new ArrayList<>());
                return g;
            });
            Map<String, Object> item = new LinkedHashMap<>(a);
            item.remove("schoolId");
            item.put("num", "");
            ((List<Object>) group.get("detailList")).add(item);
        }
        return Reply.ok(new ArrayList<>(groups.values()));
    }

    /** A lab booking's (or return's) review, saved by the one who just handled its step. */
    @SuppressWarnings("unchecked")
    private Object labCheck(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> app = call.state.find("application", "id", call.param("id", ""));
        String appId = str(call.param("id", ""));
        // The caller's own review task (after 驳回 the newest is the applicant's 重新提交 task).
        List<Map<String, Object>> tasks = call.state.select("task", t -> appId.equals(str(t.get("applicationId")))
                && str(user.get("id")).equals(str(t.get("assignee"))) && !"1".equals(str(t.get("isRepeat"))));
        if (app == null || tasks.isEmpty() || !str(app.get("processName")).startsWith("实验室")) {
            return Reply.fail("申请不存在");
        }
        Map<String, Object> fields = (Map<String, Object>) app.get("fields");
        for (String field : new String[]{"examineType", "examineRemark", "returnType", "returnRemark"}) {
            fields.put(field, call.param(field, ""));
        }
        return Reply.ok("保存成功", null);
    }

    /** The repair's handling date and result, saved before its last step is completed. */
    @SuppressWarnings("unchecked")
    private Object repairResult(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> app = call.state.find("application", "id", call.param("id", ""));
        if (app == null || !str(user.get("id")).equals(str(app.get("handler")))) {
            return Reply.fail("申请不存在");
        }
        Map<String, Object> fields = (Map<String, Object>) app.get("fields");
        fields.put("dealDate", call.param("dealDate", ""));
        fields.put("dealResult", call.param("dealResult", ""));
        return Reply.ok("保存成功", null);
    }

    /** A rejected item collar hands back what it held: its hand-out list is dropped. */
    @SuppressWarnings("unchecked")
    private Object releaseItems(Call call) {
        call.user();
        Map<String, Object> app = call.state.find("application", "id", call.param("id", ""));
        if (app == null || !"rejected".equals(app.get("state"))) {
            return Reply.fail("申请不存在");
        }
        ((Map<String, Object>) app.get("fields")).remove("provideJson");
        return Reply.ok("操作成功", null);
    }

    private Object codes(Call call) {
        String column = call.param("code", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : call.state.select("codeColumn", c -> column.equals(str(c.get("column"))))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("code", c.get("code"));
            row.put("name", c.get("name"));
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /** Copies a step to people (userId list), or, with an id, marks one copy read with its comment. */
    private Object share(Call call) {
        Map<String, Object> user = call.user();
        if (!call.param("id", "").isEmpty()) {
            Map<String, Object> share = call.state.find("processShare", "id", call.param("id"));
            if (share == null || !str(user.get("id")).equals(str(share.get("userId")))) {
                return Reply.fail("抄送不存在");
            }
            share.put("state", "1");
            share.put("comment", call.param("cmmt", ""));
            share.put("updateTime", now());
            for (Map<String, Object> m : call.state.select("message", m -> "16".equals(m.get("typeSecond"))
                    && str(share.get("id")).equals(str(m.get("businesskey"))))) {
                m.put("state", "3");
            }
            return Reply.ok("批阅成功", null);
        }
        Map<String, Object> task = call.state.find("task", "id", call.param("taskId", ""));
        Map<String, Object> app = appOf(call, task);
        if (app == null) {
            return Reply.fail("任务不存在");
        }
        for (String userId : call.param("userId", "").split(",")) {
            Map<String, Object> to = call.state.find("user", "id", userId.trim());
            if (to == null) {
                return Reply.fail("抄送人不存在");
            }
        }
        for (String userId : call.param("userId", "").split(",")) {
            Map<String, Object> to = call.state.find("user", "id", userId.trim());
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("applicationId", app.get("id"));
            share.put("processId", app.get("processId"));
            share.put("taskId", task.get("id"));
            share.put("userId", to.get("id"));
            share.put("userName", to.get("usrName"));
            share.put("processName", app.get("processName"));
            share.put("title", call.param("title", ""));
            share.put("creatorName", call.param("creatorName", ""));
            share.put("state", "0");
            share.put("createTime", now());
            share.put("updateTime", "");
            call.state.insert("processShare", share);
            // The copy's message (typeSecond 16): businesskey and optionId (the copy lists mark it read by
            // it) are the copy, businesskeyShare the application.
            notify(call, to.get("id"), app, task.get("id"), call.param("title", ""), str(app.get("processName")), "2");
            Map<String, Object> message = call.state.table("message").get(call.state.table("message").size() - 1);
            message.put("optionId", share.get("id"));
            message.put("typeSecond", "16");
            message.put("businesskey", share.get("id"));
            message.put("businesskeyShare", app.get("id"));
        }
        return Reply.ok("抄送成功", null);
    }

    /**
     * The process monitor's rows of an application: its start (row 0, carrying the pending task's
     * id, which withdrawing takes), then each task with its handler, comment, result and copies;
     * the last row has processState "2" once the process has ended.
     */
    static List<Map<String, Object>> steps(Call call, Map<String, Object> app) {
        String appId = str(app.get("id"));
        List<Map<String, Object>> tasks = call.state.select("task", t -> appId.equals(str(t.get("applicationId"))));
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> start = new LinkedHashMap<>();
        String startTask = "";
        for (Map<String, Object> t : tasks) {
            if ("pending".equals(t.get("state")) || startTask.isEmpty()) {
                startTask = str(t.get("id"));
            }
        }
        start.put("taskId", startTask);
        start.put("name", app.get("processName"));
        start.put("assigneeId", app.get("applicant"));
        start.put("assigneeName", app.get("applicantName"));
        start.put("startTime", app.get("createTime"));
        start.put("result", "1");
        rows.add(start);
        for (Map<String, Object> t : tasks) {
            Map<String, Object> handler = call.state.find("user", "id", t.get("assignee"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("taskId", t.get("id"));
            row.put("name", t.get("step"));
            row.put("assigneeId", t.get("assignee"));
            row.put("assigneeName", handler == null ? "" : handler.get("usrName"));
            row.put("comment", str(t.get("comment")));
            row.put("result", str(t.get("result")));
            row.put("startTime", t.get("createTime"));
            row.put("deleteReason", "withdrawn".equals(t.get("state")) ? "withdrawn" : "");
            row.put("processShareVoList", call.state.select("processShare", s -> str(t.get("id")).equals(str(s.get("taskId")))));
            rows.add(row);
        }
        if ("finished".equals(app.get("state")) || "rejected".equals(app.get("state"))) {
            rows.get(rows.size() - 1).put("processState", "2");
        }
        return rows;
    }
}
