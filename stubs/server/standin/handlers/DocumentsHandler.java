/*
 * Stand-in server, documents part (not the real server): incoming documents (收文处理, the general
 * step set and the "yizhong" set of the two schools in AppConfig.RECEIVE_FILE_SPEC_SCHOOL[_TWO]),
 * outgoing documents (发文处理) and the school/party outgoing document (校党工发文) with its number.
 *
 * Seed (data/documents.json): "docRegister" rows {id, processId, processName (收文处理 | 发文处理),
 * typeSecond, schoolId, state ("1" running, "2" ended), register values (title, applyName,
 * applyOrgName, toUnit, toNumber, ...), attaObjectOne / attaObjectTwo (files)}; their steps are
 * "task" rows as OfficeWorkHandler keeps them (step, assignee, state pending/done) plus documentId
 * (also as applicationId), comment and processState ("1" agreed, "2" rejected); the first one is
 * the web office's register step. A 校党工发文 is an OfficeWorkHandler "application" (processDef 校党工发文) whose fields
 * hold the register values and its number (year, sendNumber, printDate); "registerOutFile" rows
 * {applicationId, instName, attaObjectId} are the files a step added. "advice" rows {schoolId,
 * type, content} are the common opinions.
 *
 * A step is done by its handler: the task closes with the opinion, and the next step's handlers
 * (picked, or preset) each get a task and a message. A document whose tasks are all done ends.
 */
package standin.handlers;

import static standin.State.str;
import static standin.State.now;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Call;
import standin.Reply;
import standin.Router;

public class DocumentsHandler implements Router.Module {

    @Override
    public void register(Router router) {
        router.on("api/oa/docregisterin/goDoDocInPhoneShow.api", this::show);
        router.on("api/oa/docregisterout/goDoOutDocInPhoneShow.api", this::show);
        router.on("api/oa/docregisterin/saveOrUpdate.api", call -> step(call, false));
        router.on("api/oa/yizhong/docregisterin/saveOrUpdate.api", call -> step(call, true));
        router.on("api/oa/docregisterout/saveOrUpdate.api", call -> step(call, false));
        router.on("api/oa/docregisterin/goTaskListPhoneShow.api", this::monitor);
        router.on("api/oa/docregisterout/goTaskListPhoneShow.api", this::monitor);
        router.on("api/oa/adviceList.api", this::advice);
        router.on("oa/activiti/pushMessage.api", this::push);
        router.on("oa/processregisterout/getProcessRegisterOutInfo.api", this::registerOutInfo);
        router.on("oa/processregisterout/queryActivityAttachmentRegisterOutList.api", this::registerOutFiles);
        router.on("oa/processregisterout/saveActivityAttachmentRegisterOut.api", this::saveRegisterOutFile);
        router.on("oa/processregisterout/getMaxSendNumberByYear.api", this::maxNumber);
        router.on("oa/processregisterout/checkSendNumberByYear.api", this::checkNumber);
        router.on("oa/processregisterout/updateSendNumber.api", this::updateNumber);
    }

    /** The caller's document of this process id, or null. */
    private static Map<String, Object> document(Call call, Map<String, Object> user) {
        Map<String, Object> doc = call.state.find("docRegister", "processId", call.param("processId", ""));
        return doc != null && str(doc.get("schoolId")).equals(str(user.get("schoolId"))) ? doc : null;
    }

    private static List<Map<String, Object>> tasks(Call call, Object documentId) {
        return call.state.select("task", t -> str(documentId).equals(str(t.get("documentId"))));
    }

    private static String userName(Call call, Object userId) {
        Map<String, Object> user = call.state.find("user", "id", userId);
        return user == null ? "" : str(user.get("usrName"));
    }

    /** A document as its step screens read it, with the caller's task and the files steps added. */
    private Object show(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> doc = document(call, user);
        if (doc == null) {
            return Reply.fail("公文不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>(doc);
        Map<String, Object> own = null;
        List<String> taskIds = new ArrayList<>();
        for (Map<String, Object> task : tasks(call, doc.get("id"))) {
            taskIds.add(str(task.get("id")));
            boolean mine = str(user.get("id")).equals(str(task.get("assignee")));
            if (str(task.get("id")).equals(call.param("taskId", "")) || (mine && own == null)) {
                own = task;
            }
        }
        Map<String, Object> startTask = new LinkedHashMap<>();
        startTask.put("id", own == null ? "" : own.get("id"));
        startTask.put("processResults", own == null ? "" : own.get("comment"));
        data.put("startTask", startTask);
        data.put("baseUrl", "http://" + call.school.get("gwdz") + ":" + call.school.get("gwdk") + "/");
        data.put("attaObjectList", call.state.select("attachment", a -> taskIds.contains(str(a.get("objectId")))));
        return Reply.ok(data);
    }

    /** The step a spec (yizhong) submit goes to, by its stepNum. */
    private static String specStep(String stepNum) {
        switch (stepNum) {
            case "2":
                return "主管校长";
            case "3":
                return "分管校长";
            case "4":
                return "部门领导";
            case "5":
                return "办理人";
            default:
                return null;
        }
    }

    /** The step a general 收文 submit goes to, from the current step and the chosen stepNum/type. */
    private static String generalStep(String step, String stepNum, String type) {
        switch (step) {
            case "办公室":
                return "1".equals(type) ? "校长批示" : "2".equals(type) ? "传阅" : null;
            case "校长批示":
                if ("2".equals(stepNum)) {
                    return "办公室";
                }
                return "1".equals(type) ? "分管领导" : "2".equals(type) ? "传阅" : null;
            case "分管领导":
                return "1".equals(type) ? "处理人" : null;
            default:
                return null;
        }
    }

    /** Who did the office step last (else who registered the document). */
    private static String officeHandler(List<Map<String, Object>> tasks) {
        String handler = tasks.isEmpty() ? "" : str(tasks.get(0).get("assignee"));
        for (Map<String, Object> task : tasks) {
            if ("办公室".equals(task.get("step"))) {
                handler = str(task.get("assignee"));
            }
        }
        return handler;
    }

    /** The caller's handler finishes the step of task "id" and sends the document on. */
    private Object step(Call call, boolean spec) {
        Map<String, Object> user = call.user();
        Map<String, Object> task = call.state.find("task", "id", call.param("id", ""));
        Map<String, Object> doc = task == null ? null : call.state.find("docRegister", "id", task.get("documentId"));
        if (doc == null || !"pending".equals(task.get("state")) || !str(user.get("id")).equals(str(task.get("assignee")))) {
            return Reply.fail("该任务已处理或不存在");
        }
        String opinion = call.param("processResults", "").trim();
        if (opinion.isEmpty()) {
            return Reply.fail("处理意见不能为空");
        }
        String processState = call.param("processState", "1");
        String stepNum = call.param("stepNum", "");
        List<Map<String, Object>> tasks = tasks(call, doc.get("id"));
        List<String> handlers = new ArrayList<>();
        for (String id : call.param("operatorIds", "").split(",")) {
            if (!id.trim().isEmpty()) {
                handlers.add(id.trim());
            }
        }
        String step = str(task.get("step"));
        String next;
        if ("2".equals(processState)) {
            // Rejected: back to the office, or, at the office itself, the document ends.
            next = "办公室".equals(step) || "发文处理".equals(doc.get("processName")) ? null : "办公室";
        } else if ("发文处理".equals(doc.get("processName"))) {
            next = "2".equals(stepNum) ? "审批" : null;
        } else if (spec) {
            next = specStep(stepNum);
        } else {
            next = generalStep(step, stepNum, call.param("type", ""));
        }
        if ("办公室".equals(next) && handlers.isEmpty()) {
            handlers.add(officeHandler(tasks));
        }
        if ("主管校长".equals(next) && handlers.isEmpty()) {
            for (Map<String, Object> u : call.state.select("user", u -> str(doc.get("schoolId")).equals(str(u.get("schoolId")))
                    && u.get("roles") instanceof List && ((List<?>) u.get("roles")).contains("headmaster"))) {
                handlers.add(str(u.get("id")));
            }
        }
        if (next != null && handlers.isEmpty()) {
            return Reply.fail("处理人不能为空");
        }
        for (String id : handlers) {
            Map<String, Object> handler = call.state.find("user", "id", id);
            if (handler == null || !str(doc.get("schoolId")).equals(str(handler.get("schoolId")))) {
                return Reply.fail("处理人不存在");
            }
        }
        task.put("state", "done");
        task.put("processState", processState);
        task.put("comment", opinion);
        task.put("updateTime", now());
        // The step's message is handled: the message centre now opens it read-only ("7" agreed, "3" rejected).
        for (Map<String, Object> m : call.state.select("message", m -> str(task.get("id")).equals(str(m.get("taskId"))))) {
            m.put("state", "2".equals(processState) ? "3" : "7");
        }
        if (next != null) {
            for (String id : handlers) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("documentId", doc.get("id"));
                // the process instance the message centre follows to the latest task
                t.put("applicationId", doc.get("id"));
                t.put("processId", doc.get("processId"));
                t.put("processName", doc.get("processName"));
                t.put("title", doc.get("title"));
                t.put("step", next);
                t.put("assignee", id);
                t.put("state", "pending");
                t.put("createTime", now());
                call.state.insert("task", t);
                Map<String, Object> about = new LinkedHashMap<>(doc);
                about.put("applicantName", user.get("usrName"));
                OfficeWorkHandler.tell(call, id, about, t.get("id"), doc.get("processName") + "：" + doc.get("title") + "待您" + next, opinion);
                // As the message centre opens it: the document, its process, the task and its step, pending.
                List<Map<String, Object>> messages = call.state.table("message");
                Map<String, Object> message = messages.get(messages.size() - 1);
                message.put("businesskey", doc.get("id"));
                message.put("processId", doc.get("processId"));
                message.put("taskId", t.get("id"));
                message.put("stepName", next);
                message.put("state", "2");
            }
        }
        boolean open = false;
        for (Map<String, Object> t : tasks(call, doc.get("id"))) {
            open |= "pending".equals(t.get("state"));
        }
        doc.put("state", open ? "1" : "2");
        return Reply.ok("处理成功", null);
    }

    /** The document's steps, first the register step, as the process monitor lists them. */
    private Object monitor(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> doc = document(call, user);
        if (doc == null) {
            return Reply.fail("公文不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> task : tasks(call, doc.get("id"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("operatorId", task.get("assignee"));
            row.put("staffName", userName(call, task.get("assignee")));
            row.put("stepName", task.get("step"));
            row.put("state", "pending".equals(task.get("state")) ? "2" : "1");
            row.put("processState", task.get("processState"));
            row.put("processResults", task.get("comment"));
            row.put("taskCreateTime", task.get("createTime"));
            row.put("taskUpdateTime", task.get("updateTime"));
            rows.add(row);
        }
        Map<String, Object> process = new LinkedHashMap<>();
        process.put("state", doc.get("state"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("收文处理".equals(doc.get("processName")) ? "docRegisterIn" : "docRegisterOut", doc);
        data.put("process", process);
        data.put("rows", rows);
        return Reply.ok(data);
    }

    /** The common opinions of the port's school for one kind of step (the call carries no token). */
    private Object advice(Call call) {
        String type = call.param("type", "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataList", call.state.select("advice", a -> type.equals(str(a.get("type")))
                && call.school != null && str(call.school.get("id")).equals(str(a.get("schoolId")))));
        return Reply.ok(data);
    }

    /** Reminds a step's handler (id) of a waiting document. */
    private Object push(Call call) {
        Map<String, Object> user = call.state.find("user", "id", call.param("id", ""));
        if (user == null || call.school == null || !str(call.school.get("id")).equals(str(user.get("schoolId")))) {
            return Reply.fail("处理人不存在");
        }
        Map<String, Object> about = new LinkedHashMap<>();
        about.put("typeSecond", "收文处理".equals(call.param("title")) ? "0" : "7");
        about.put("processName", call.param("title"));
        about.put("applicantName", call.param("applyName"));
        OfficeWorkHandler.tell(call, user.get("id"), about, "", "请尽快处理" + call.param("title", ""), "");
        return Reply.ok("推送成功", null);
    }

    // ---- 校党工发文 ----

    /** The caller's school's 校党工发文 application by businessKey / processId / id. */
    private static Map<String, Object> registerOut(Call call, Map<String, Object> user, String... keys) {
        for (Map<String, Object> app : call.state.select("application", a -> "校党工发文".equals(a.get("processName")))) {
            for (String key : keys) {
                if (key != null && !key.isEmpty() && (key.equals(str(app.get("id"))) || key.equals(str(app.get("processId"))))
                        && (user == null || str(user.get("schoolId")).equals(str(app.get("schoolId"))))) {
                    return app;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> fields(Map<String, Object> app) {
        return (Map<String, Object>) app.get("fields");
    }

    private static List<Map<String, Object>> files(Call call, Object objectId) {
        String id = str(objectId);
        return id.isEmpty() ? new ArrayList<>() : call.state.select("attachment", a -> id.equals(str(a.get("objectId"))));
    }

    private Object registerOutInfo(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> app = registerOut(call, user, call.param("businessKey"), call.param("processId"));
        if (app == null) {
            return Reply.fail("公文不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>(fields(app));
        data.put("id", app.get("id"));
        data.put("processId", app.get("processId"));
        data.put("sysAttaInfoOneList", files(call, data.get("mainObjectId")));
        data.put("sysAttaInfoTwoList", files(call, data.get("attaObjectId")));
        data.put("taskDetailVOList", ApproveHandler.steps(call, app));
        return Reply.ok(data);
    }

    /** The files each step added, one entry per step that added any. */
    private Object registerOutFiles(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> app = registerOut(call, user, call.param("registerOutId"), call.param("processId"));
        if (app == null) {
            return Reply.fail("公文不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> f : call.state.select("registerOutFile", f -> str(app.get("id")).equals(str(f.get("applicationId"))))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("instName", f.get("instName"));
            row.put("sysAttaInfoList", files(call, f.get("attaObjectId")));
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    private Object saveRegisterOutFile(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> app = registerOut(call, user, call.param("registerOutId"), call.param("processId"));
        if (app == null || files(call, call.param("attaObjectId")).isEmpty()) {
            return Reply.fail("保存失败");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("applicationId", app.get("id"));
        row.put("taskId", call.param("taskId"));
        row.put("instName", call.param("instName"));
        row.put("attaObjectId", call.param("attaObjectId"));
        call.state.insert("registerOutFile", row);
        return Reply.ok("保存成功", null);
    }

    /** Numbers already given in the port's school in a year (other than the application's own). */
    private static List<String> numbersOf(Call call, String year, Object exceptId) {
        List<String> numbers = new ArrayList<>();
        for (Map<String, Object> app : call.state.select("application", a -> "校党工发文".equals(a.get("processName"))
                && call.school != null && str(call.school.get("id")).equals(str(a.get("schoolId"))))) {
            Map<String, Object> f = fields(app);
            if (!str(app.get("id")).equals(str(exceptId)) && year.equals(str(f.get("year"))) && !str(f.get("sendNumber")).isEmpty()) {
                numbers.add(str(f.get("sendNumber")));
            }
        }
        return numbers;
    }

    /** The next free number of a year: one more than the highest given. */
    private Object maxNumber(Call call) {
        int max = 0;
        for (String number : numbersOf(call, call.param("year", ""), call.param("id"))) {
            try {
                max = Math.max(max, Integer.parseInt(number));
            } catch (NumberFormatException e) {
                // a number that is not a count takes no part
            }
        }
        return Reply.ok(String.valueOf(max + 1));
    }

    private Object checkNumber(Call call) {
        String number = call.param("sendNumber", "").trim();
        if (number.isEmpty() || numbersOf(call, call.param("year", ""), null).contains(number)) {
            return Reply.fail("文号已被使用");
        }
        return Reply.ok("文号可用", null);
    }

    private Object updateNumber(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> app = registerOut(call, user, call.param("id"));
        String number = call.param("sendNumber", "").trim();
        String year = call.param("year", "");
        if (app == null) {
            return Reply.fail("公文不存在");
        }
        if (number.isEmpty() || numbersOf(call, year, app.get("id")).contains(number)) {
            return Reply.fail("文号已被使用");
        }
        Map<String, Object> f = fields(app);
        f.put("sendNumber", number);
        f.put("year", year);
        f.put("printDate", call.param("printDate", ""));
        return Reply.ok("保存成功", null);
    }
}
