/*
 * Stand-in server, StudentWork part (not the real server): the endpoints of the student screens.
 *
 * Seed (data/studentWork.json): the "学生请假" process, clubs ("association", their term
 * recruitments "associationNew" with places and sign-up state 0 not started / 1 open / 2 ended,
 * members "associationSign"), questionnaires (with their questions and options), exams and their
 * per-course scores, term transcripts and rewards, class-dividing results, and a class-dividing
 * message for a student.
 *
 * State written here:
 *  - student leave: an "application" with its "task" and "message" for the head teacher of the
 *    student's class, in the shapes OfficeWorkHandler's workflow core uses (processName 学生请假).
 *  - "associationSign": a student joins or quits a club's recruitment.
 *  - "questionnaireScore": {tableId, studentId, classId, staffId, answers, totalScore, createTime}.
 */
package standin.handlers;

import static standin.State.str;
import static standin.State.now;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import standin.Call;
import standin.Reply;
import standin.Router;
import standin.State;

public class StudentWorkHandler implements Router.Module {
    private static final String LEAVE = "学生请假";

    @Override
    public void register(Router router) {
        router.on("oa/activiti/getStudentByToken.api", this::studentInfo);
        router.on("oa/stuLeave/saveOrUpdateStuLeavePhone.api", this::saveLeave);
        router.on("oa/stuLeave/getStuLeavePhone.api", this::leaveInfo);
        router.on("api/stbm/sign/findAssociationNewDeatilSignViewPage.api", this::clubsToJoin);
        router.on("api/stbm/sign/queryStudentAssociationPage.api", this::myClubs);
        router.on("api/stbm/sign/signAssociation.api", this::joinClub);
        router.on("api/stbm/sign/quitAssociation.api", this::quitClub);
        router.on("api/stbm/association/associationDetail.api", this::clubDetail);
        router.on("api/stbm/sign/queryAssociationStudentListPage.api", this::clubMembers);
        router.on("api/pj/wj/questionnaire/findQuestionnaireByStudentPage.api", this::questionnaires);
        router.on("api/pj/wj/questionnairescore/studentQuestionnaireScore.api", this::questionnaire);
        router.on("api/pj/wj/questionnairescore/saveQuestionnaireScore.api", this::saveAnswers);
        router.on("api/base/gradeclass/getHeadTeacherByClassId.api", this::headTeacher);
        router.on("platform/wage/select.api", this::questionnairePage);
        router.on("api/jw/cj/count/findStudentTestCountPage.api", this::exams);
        router.on("api/jw/cj/count/getCountStudentBasic.api", this::examDetail);
        router.on("api/jw/cj/count/queryCountStudentBasicList.api", this::examHistory);
        router.on("api/base/gradeclass/getClassIdBystudentId.api", this::studentClass);
        router.on("api/jw/cj/queryStudentTestXnXqList.api", this::transcriptTerms);
        router.on("api/jw/cj/queryStudentScoreList.api", this::transcript);
        router.on("jw/jx/fbstudent/getClassDividingClassPage.api", this::classDividing);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** A number as the score screens read it: whole numbers without decimals, else one decimal. */
    private static String num(double value) {
        double rounded = Math.round(value * 10) / 10.0;
        return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }

    private static <T> List<T> pageOf(Call call, List<T> rows) {
        int pageNo = Math.max(1, call.intParam("currentPageNo", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", 10));
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    private static boolean sameSchool(Map<String, Object> row, Map<String, Object> user) {
        return row != null && str(user.get("schoolId")).equals(str(row.get("schoolId")));
    }

    // ---- student leave

    private Object studentInfo(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> cls = call.state.find("class", "id", user.get("classId"));
        if (!"2".equals(str(user.get("userType"))) || cls == null) {
            return Reply.fail("未找到学生信息");
        }
        Map<String, Object> grade = call.state.find("grade", "id", cls.get("gradeId"));
        String gradeName = grade == null ? "" : str(grade.get("name"));
        String className = str(cls.get("name"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", user.get("id"));
        data.put("name", user.get("usrName"));
        data.put("classId", cls.get("id"));
        data.put("gradeName", gradeName);
        data.put("className", className.startsWith(gradeName) ? className.substring(gradeName.length()) : className);
        return Reply.ok(data);
    }

    /**
     * Submits (state 1) or drafts (state 0) a student's leave; a submit goes to the head teacher
     * of the student's class. A resubmit (id + taskId) closes that task first.
     */
    @SuppressWarnings("unchecked")
    private Object saveLeave(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> cls = call.state.find("class", "id", user.get("classId"));
        if (cls == null) {
            return Reply.fail("未找到学生信息");
        }
        Map<String, Object> fields = call.fields();
        for (String field : new String[]{"startTime", "endTime", "reason"}) {
            if (str(fields.get(field)).trim().isEmpty()) {
                return Reply.fail("请填写完整的请假信息");
            }
        }
        if (str(fields.get("endTime")).compareTo(str(fields.get("startTime"))) <= 0) {
            return Reply.fail("结束时间必须大于开始时间");
        }
        boolean draft = "0".equals(call.param("state", "1"));
        String headTeacher = str(cls.get("headTeacherId"));
        if (!draft && call.state.find("user", "id", headTeacher) == null) {
            return Reply.fail("班级没有班主任，无法提交");
        }
        String id = call.param("id", "");
        Map<String, Object> app = id.isEmpty() ? null : call.state.find("application", "id", id);
        if (!id.isEmpty() && (app == null || !str(user.get("id")).equals(str(app.get("applicant"))))) {
            return Reply.fail("申请不存在");
        }
        Map<String, Object> def = call.state.find("processDef", "processName", LEAVE);
        if (app == null) {
            app = new LinkedHashMap<>();
            app.put("processName", LEAVE);
            app.put("typeSecond", def.get("typeSecond"));
            app.put("applicant", user.get("id"));
            app.put("applicantName", user.get("usrName"));
            app.put("schoolId", user.get("schoolId"));
            app.put("createTime", now());
            call.state.insert("application", app);
            app.put("processId", "p" + app.get("id"));
        }
        String appId = str(app.get("id"));
        String taskId = call.param("taskId", "");
        for (Map<String, Object> task : call.state.select("task", t -> "pending".equals(t.get("state"))
                && (appId.equals(str(t.get("applicationId"))) || taskId.equals(str(t.get("id")))))) {
            task.put("state", "done");
        }
        fields.remove("id");
        fields.remove("taskId");
        fields.put("classId", cls.get("id"));
        List<Map<String, Object>> route = (List<Map<String, Object>>) def.get("steps");
        app.put("fields", fields);
        app.put("route", route);
        app.put("stepIndex", 0);
        app.put("updateTime", now());
        if (draft) {
            app.put("state", "draft");
            app.put("step", "");
            app.put("handler", "");
            return Reply.ok("保存成功", appId);
        }
        Map<String, Object> first = route.get(0);
        app.put("state", "running");
        app.put("step", first.get("name"));
        app.put("handler", headTeacher);
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("applicationId", appId);
        task.put("processId", app.get("processId"));
        task.put("processName", LEAVE);
        task.put("step", first.get("name"));
        task.put("assignee", headTeacher);
        task.put("state", "pending");
        task.put("createTime", now());
        call.state.insert("task", task);
        OfficeWorkHandler.tell(call, headTeacher, app, task.get("id"), user.get("usrName") + "的" + LEAVE + "待您审批",
                str(first.get("name")));
        return Reply.ok("提交成功", appId);
    }

    /** A student leave as the form and the approval screens read it (by businessKey or processId). */
    @SuppressWarnings("unchecked")
    private Object leaveInfo(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> app = null;
        for (String key : new String[]{call.param("businessKey", ""), call.param("processId", "")}) {
            for (Map<String, Object> a : call.state.select("application", a -> LEAVE.equals(a.get("processName")))) {
                if (app == null && !key.isEmpty() && (key.equals(str(a.get("id"))) || key.equals(str(a.get("processId"))))) {
                    app = a;
                }
            }
        }
        if (app == null || !sameSchool(app, user)) {
            return Reply.fail("申请不存在");
        }
        Map<String, Object> fields = (Map<String, Object>) app.get("fields");
        Map<String, Object> cls = call.state.find("class", "id", fields.get("classId"));
        Map<String, Object> data = new LinkedHashMap<>(fields);
        data.put("id", app.get("id"));
        data.put("processId", app.get("processId"));
        data.put("creator", app.get("applicant"));
        data.put("creatorName", app.get("applicantName"));
        data.put("stuName", app.get("applicantName"));
        data.put("className", cls == null ? "" : cls.get("name"));
        data.put("createTime", app.get("createTime"));
        data.put("state", app.get("state"));
        data.put("stepName", app.get("step"));
        data.put("assignee", app.get("handler"));
        data.put("taskDetailVOList", ApproveHandler.steps(call, app));
        String objectId = str(fields.get("attaObjectId"));
        data.put("sysAttaInfoList", objectId.isEmpty() ? new ArrayList<>()
                : call.state.select("attachment", a -> objectId.equals(str(a.get("objectId")))));
        return Reply.ok(data);
    }

    // ---- clubs

    private List<Map<String, Object>> signsOf(Call call, Object newId) {
        return call.state.select("associationSign", s -> str(newId).equals(str(s.get("associationNewId"))));
    }

    private Map<String, Object> mySign(Call call, Object userId, Object newId) {
        for (Map<String, Object> s : signsOf(call, newId)) {
            if (str(userId).equals(str(s.get("studentId")))) {
                return s;
            }
        }
        return null;
    }

    /** The recruitments of the student's school, with places taken and the student's own sign-up. */
    private Object clubsToJoin(Call call) {
        Map<String, Object> user = call.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> recruit : call.state.table("associationNew")) {
            Map<String, Object> club = call.state.find("association", "id", recruit.get("associationId"));
            if (!sameSchool(club, user)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("associationId", club.get("id"));
            row.put("associationNewId", recruit.get("id"));
            row.put("title", club.get("title"));
            row.put("newTitle", recruit.get("newTitle"));
            row.put("staffName", club.get("staffName"));
            row.put("thumbnailPath", club.get("thumbnailPath"));
            row.put("totalNumber", recruit.get("totalNumber"));
            row.put("stuNumber", String.valueOf(signsOf(call, recruit.get("id")).size()));
            row.put("signStatus", mySign(call, user.get("id"), recruit.get("id")) == null ? "" : "1");
            row.put("status", recruit.get("status"));
            row.put("xnName", recruit.get("xnName"));
            row.put("xqName", recruit.get("xqName"));
            rows.add(row);
        }
        return Reply.ok(pageOf(call, rows));
    }

    private Object myClubs(Call call) {
        Map<String, Object> user = call.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> sign : call.state.select("associationSign", s -> str(user.get("id")).equals(str(s.get("studentId"))))) {
            Map<String, Object> club = call.state.find("association", "id", sign.get("associationId"));
            Map<String, Object> recruit = call.state.find("associationNew", "id", sign.get("associationNewId"));
            if (club == null || recruit == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", club.get("id"));
            row.put("associationId", club.get("id"));
            row.put("associationNewId", recruit.get("id"));
            row.put("title", club.get("title"));
            row.put("newsTitle", recruit.get("newTitle"));
            row.put("staffName", club.get("staffName"));
            row.put("thumbnailPath", club.get("thumbnailPath"));
            row.put("xnName", recruit.get("xnName"));
            row.put("xqName", recruit.get("xqName"));
            row.put("newStatus", recruit.get("status"));
            row.put("detailStatus", recruit.get("status"));
            row.put("signTime", sign.get("signTime"));
            rows.add(row);
        }
        return Reply.ok(pageOf(call, rows));
    }

    private Map<String, Object> recruitOf(Call call, Map<String, Object> user) {
        Map<String, Object> recruit = call.state.find("associationNew", "id", call.param("associationNewId", ""));
        if (recruit == null || !str(recruit.get("associationId")).equals(call.param("associationId", ""))) {
            return null;
        }
        return sameSchool(call.state.find("association", "id", recruit.get("associationId")), user) ? recruit : null;
    }

    private Object joinClub(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> recruit = recruitOf(call, user);
        if (recruit == null) {
            return Reply.fail("社团不存在");
        }
        if ("0".equals(str(recruit.get("status")))) {
            return Reply.fail("报名尚未开始");
        }
        if (!"1".equals(str(recruit.get("status")))) {
            return Reply.fail("报名已结束");
        }
        if (mySign(call, user.get("id"), recruit.get("id")) != null) {
            return Reply.fail("您已报名该社团");
        }
        if (signsOf(call, recruit.get("id")).size() >= Integer.parseInt(str(recruit.get("totalNumber")))) {
            return Reply.fail("名额已满");
        }
        Map<String, Object> sign = new LinkedHashMap<>();
        sign.put("associationId", recruit.get("associationId"));
        sign.put("associationNewId", recruit.get("id"));
        sign.put("studentId", user.get("id"));
        sign.put("signTime", now());
        call.state.insert("associationSign", sign);
        return Reply.ok("报名成功", null);
    }

    private Object quitClub(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> recruit = recruitOf(call, user);
        Map<String, Object> sign = recruit == null ? null : mySign(call, user.get("id"), recruit.get("id"));
        if (sign == null) {
            return Reply.fail("您未加入该社团");
        }
        if (!"1".equals(str(recruit.get("status")))) {
            return Reply.fail("社团活动已结束，不能退出");
        }
        call.state.remove("associationSign", str(sign.get("id")));
        return Reply.ok("退出成功", null);
    }

    private Object clubDetail(Call call) {
        Map<String, Object> club = call.state.find("association", "id", call.param("associationId", ""));
        if (!sameSchool(club, call.user())) {
            return Reply.fail("社团不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", club.get("id"));
        data.put("title", club.get("title"));
        data.put("introduction", club.get("introduction"));
        data.put("originalPath", club.get("originalPath"));
        return Reply.ok(data);
    }

    /** The members of a recruitment, in the code/msg envelope its screen reads. */
    private Object clubMembers(Call call) {
        call.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> sign : signsOf(call, call.param("newId", ""))) {
            Map<String, Object> student = call.state.find("user", "id", sign.get("studentId"));
            if (student == null || !str(sign.get("associationId")).equals(call.param("id", ""))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("xm", student.get("usrName"));
            row.put("xh", student.get("loginName"));
            row.put("avatarpath", str(student.get("headImageUrl")));
            row.put("signTime", sign.get("signTime"));
            rows.add(row);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", "0");
        reply.put("msg", "成功");
        reply.put("data", pageOf(call, rows));
        return reply;
    }

    // ---- questionnaires

    private Map<String, Object> answerOf(Call call, Object tableId, Object studentId) {
        for (Map<String, Object> s : call.state.select("questionnaireScore", s -> str(tableId).equals(str(s.get("tableId"))))) {
            if (str(studentId).equals(str(s.get("studentId")))) {
                return s;
            }
        }
        return null;
    }

    private static boolean ended(Map<String, Object> q) {
        return "4".equals(str(q.get("status"))) || str(q.get("endDate")).compareTo(today()) < 0;
    }

    @SuppressWarnings("unchecked")
    private static boolean forClass(Map<String, Object> q, Object classId) {
        List<Object> classes = (List<Object>) q.get("classIds");
        return classes != null && classes.contains(str(classId));
    }

    /** The questionnaire of the caller's school, or null. */
    private Map<String, Object> questionnaireOf(Call call, Map<String, Object> user, String id) {
        Map<String, Object> q = call.state.find("questionnaire", "id", id);
        return sameSchool(q, user) ? q : null;
    }

    /** The student's questionnaires; studentStatus "" all, "0" to do, "1" done, "4" ended. */
    private Object questionnaires(Call call) {
        Map<String, Object> user = call.user();
        String filter = call.param("studentStatus", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> q : call.state.table("questionnaire")) {
            if (!sameSchool(q, user) || !forClass(q, user.get("classId"))) {
                continue;
            }
            String status = ended(q) ? "4" : "1";
            String studentStatus = answerOf(call, q.get("id"), user.get("id")) == null ? "0" : "1";
            boolean keep = filter.isEmpty() || ("4".equals(filter) ? "4".equals(status)
                    : filter.equals(studentStatus) && !"4".equals(status));
            if (!keep) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", q.get("id"));
            row.put("title", q.get("title"));
            row.put("type", q.get("type"));
            row.put("classId", user.get("classId"));
            row.put("startDate", q.get("startDate"));
            row.put("endDate", q.get("endDate"));
            row.put("status", status);
            row.put("studentStatus", studentStatus);
            rows.add(row);
        }
        return Reply.ok(pageOf(call, rows));
    }

    /** A questionnaire to answer: refused once the caller answered it or it ended. */
    private Object questionnaire(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> q = questionnaireOf(call, user, call.param("tableId", ""));
        if (q == null) {
            return Reply.fail("问卷不存在");
        }
        if (answerOf(call, q.get("id"), user.get("id")) != null) {
            return Reply.fail("您已完成该问卷");
        }
        if (ended(q)) {
            return Reply.fail("问卷已结束");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", q.get("id"));
        data.put("title", q.get("title"));
        data.put("subjectList", q.get("subjectList"));
        return Reply.ok(data);
    }

    /**
     * Stores one answer sheet: {tableId, subject: [...]} from the head-teacher form or
     * {tableId, classId, studentScores: [...]} from the questionnaire page; each entry
     * {subjectId, selectId (option ids joined by commas, or the text of a short answer), staffId?}.
     * Every question must be answered; the score is the sum of the picked options' scores.
     */
    @SuppressWarnings("unchecked")
    private Object saveAnswers(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> sheet;
        try {
            sheet = new Gson().fromJson(call.param("studentScoreJson", ""), Map.class);
        } catch (JsonSyntaxException e) {
            sheet = null;
        }
        if (sheet == null) {
            return Reply.fail("答卷内容不正确");
        }
        Map<String, Object> q = questionnaireOf(call, user, str(sheet.get("tableId")));
        if (q == null) {
            return Reply.fail("问卷不存在");
        }
        if (ended(q)) {
            return Reply.fail("问卷已结束");
        }
        if (answerOf(call, q.get("id"), user.get("id")) != null) {
            return Reply.fail("您已提交过该问卷，不能重复提交");
        }
        Object entries = sheet.containsKey("subject") ? sheet.get("subject") : sheet.get("studentScores");
        if (!(entries instanceof List)) {
            return Reply.fail("答卷内容不正确");
        }
        Map<String, Map<String, Object>> answers = new LinkedHashMap<>();
        for (Object entry : (List<Object>) entries) {
            if (entry instanceof Map) {
                answers.put(str(((Map<String, Object>) entry).get("subjectId")), (Map<String, Object>) entry);
            }
        }
        List<Map<String, Object>> subjects = (List<Map<String, Object>>) q.get("subjectList");
        double total = 0;
        String staffId = "";
        for (int i = 0; i < subjects.size(); i++) {
            Map<String, Object> subject = subjects.get(i);
            Map<String, Object> answer = answers.get(str(subject.get("id")));
            String picked = answer == null ? "" : str(answer.get("selectId")).trim();
            if (picked.isEmpty()) {
                return Reply.fail("第" + (i + 1) + "题没有作答");
            }
            staffId = staffId.isEmpty() ? str(answer.get("staffId")) : staffId;
            if ("3".equals(str(subject.get("type")))) {
                continue;
            }
            String[] ids = picked.split(",");
            if ("1".equals(str(subject.get("type"))) && ids.length > 1) {
                return Reply.fail("第" + (i + 1) + "题只能选一项");
            }
            for (String id : ids) {
                Map<String, Object> option = null;
                for (Map<String, Object> o : (List<Map<String, Object>>) subject.get("subjectSelectList")) {
                    option = id.trim().equals(str(o.get("id"))) ? o : option;
                }
                if (option == null) {
                    return Reply.fail("第" + (i + 1) + "题的选项不存在");
                }
                total += ((Number) option.get("score")).doubleValue();
            }
        }
        Map<String, Object> classRow = call.state.find("class", "id", sheet.get("classId"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("tableId", q.get("id"));
        row.put("studentId", user.get("id"));
        row.put("classId", sameSchool(classRow, user) ? classRow.get("id") : user.get("classId"));
        row.put("staffId", staffId);
        row.put("answers", new ArrayList<>(answers.values()));
        row.put("totalScore", num(total));
        row.put("createTime", now());
        call.state.insert("questionnaireScore", row);
        return Reply.ok("提交成功", null);
    }

    private Object headTeacher(Call call) {
        call.user();
        Map<String, Object> cls = call.state.find("class", "id", call.param("classId", ""));
        Map<String, Object> teacher = cls == null ? null : call.state.find("user", "id", cls.get("headTeacherId"));
        if (teacher == null) {
            return Reply.fail("该班级没有班主任");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("staffId", teacher.get("id"));
        data.put("name", teacher.get("usrName"));
        data.put("classId", cls.get("id"));
        return Reply.ok(data);
    }

    private static String html(Object text) {
        return str(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The questionnaire page the student screen loads in its WebView: page num of the questions
     * (pageSize a page). Its button hands the page's answers to the app's Android.getDate(nub,
     * answers): nub is the next page's index, or "1024" on the last page.
     */
    @SuppressWarnings("unchecked")
    private Object questionnairePage(Call call) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>问卷调查</title></head><body>");
        Map<String, Object> q;
        try {
            q = questionnaireOf(call, call.user(), call.param("tableId", ""));
        } catch (Call.Unauthorized e) {
            return new State.Upload("questionnaire.html", (page + "<p>" + e.getMessage() + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        if (q == null) {
            return new State.Upload("questionnaire.html", (page + "<p>问卷不存在</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        List<Map<String, Object>> subjects = (List<Map<String, Object>>) q.get("subjectList");
        int size = Math.max(1, call.intParam("pageSize", 100));
        int num = Math.max(0, call.intParam("num", 0));
        int from = Math.min(subjects.size(), num * size);
        int to = Math.min(subjects.size(), from + size);
        boolean last = to >= subjects.size();
        page.append("<h3>").append(html(q.get("title"))).append("</h3><form id=\"f\">");
        for (int i = from; i < to; i++) {
            Map<String, Object> s = subjects.get(i);
            String type = str(s.get("type"));
            page.append("<div class=\"q\" data-id=\"").append(html(s.get("id"))).append("\" data-type=\"").append(type)
                    .append("\"><p>").append(i + 1).append("、").append(html(s.get("name"))).append("</p>");
            if ("3".equals(type)) {
                page.append("<textarea name=\"").append(html(s.get("id"))).append("\"></textarea>");
            } else {
                for (Map<String, Object> o : (List<Map<String, Object>>) s.get("subjectSelectList")) {
                    page.append("<label><input type=\"").append("1".equals(type) ? "radio" : "checkbox")
                            .append("\" name=\"").append(html(s.get("id"))).append("\" value=\"").append(html(o.get("id")))
                            .append("\" data-score=\"").append(num(((Number) o.get("score")).doubleValue())).append("\">")
                            .append(html(o.get("num"))).append("、").append(html(o.get("name"))).append("</label><br>");
                }
            }
            page.append("</div>");
        }
        page.append("</form><button onclick=\"send()\">").append(last ? "提交" : "下一页").append("</button><script>")
                .append("function send(){var list=[],qs=document.querySelectorAll('.q');")
                .append("for(var i=0;i<qs.length;i++){var q=qs[i],id=q.getAttribute('data-id'),sel=[],score=0;")
                .append("if(q.getAttribute('data-type')==='3'){var t=q.querySelector('textarea').value.trim();if(t)sel.push(t);}")
                .append("else{var c=q.querySelectorAll('input:checked');for(var j=0;j<c.length;j++){sel.push(c[j].value);")
                .append("score+=Number(c[j].getAttribute('data-score'));}}")
                .append("if(!sel.length){alert('第'+(").append(from).append("+i+1)+'题没有作答');return;}")
                .append("list.push({subjectId:id,type:q.getAttribute('data-type'),selectId:sel.join(','),score:String(score)});}")
                .append("window.Android.getDate('").append(last ? "1024" : String.valueOf(num)).append("',JSON.stringify(list));}")
                .append("</script></body></html>");
        return new State.Upload("questionnaire.html", page.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- exam scores

    @SuppressWarnings("unchecked")
    private static double total(Map<String, Object> score) {
        double sum = 0;
        for (Object value : ((Map<String, Object>) score.get("scores")).values()) {
            sum += ((Number) value).doubleValue();
        }
        return sum;
    }

    @SuppressWarnings("unchecked")
    private static double course(Map<String, Object> score, Object code) {
        Object value = ((Map<String, Object>) score.get("scores")).get(str(code));
        return value == null ? 0 : ((Number) value).doubleValue();
    }

    private List<Map<String, Object>> scoresOf(Call call, Object testId) {
        return call.state.select("examScore", s -> str(testId).equals(str(s.get("testId"))));
    }

    private static Map<String, Object> rowOf(List<Map<String, Object>> scores, Object studentId) {
        for (Map<String, Object> s : scores) {
            if (str(studentId).equals(str(s.get("studentId")))) {
                return s;
            }
        }
        return null;
    }

    /** The student's figures in one exam: total, class and grade rank, class average and tops. */
    private static Map<String, Object> basic(Map<String, Object> exam, List<Map<String, Object>> scores, Map<String, Object> mine) {
        double myTotal = total(mine);
        int classRank = 1;
        int gradeRank = 1;
        double classSum = 0;
        int classCount = 0;
        double classTop = 0;
        double gradeTop = 0;
        for (Map<String, Object> s : scores) {
            double t = total(s);
            boolean sameClass = str(mine.get("classId")).equals(str(s.get("classId")));
            gradeTop = Math.max(gradeTop, t);
            gradeRank += t > myTotal ? 1 : 0;
            if (sameClass) {
                classSum += t;
                classCount++;
                classTop = Math.max(classTop, t);
                classRank += t > myTotal ? 1 : 0;
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("testId", exam.get("id"));
        row.put("testName", exam.get("name"));
        row.put("classId", mine.get("classId"));
        row.put("validStartDate", exam.get("validStartDate"));
        row.put("studentScore", num(myTotal));
        row.put("classRank", String.valueOf(classRank));
        row.put("rank", String.valueOf(gradeRank));
        row.put("avgClassScore", num(classSum / classCount));
        row.put("maxClassScore", num(classTop));
        row.put("maxGradeScore", num(gradeTop));
        return row;
    }

    /** The exams the student took, oldest first. */
    private List<Map<String, Object>> examRows(Call call, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> exam : call.state.table("exam")) {
            List<Map<String, Object>> scores = scoresOf(call, exam.get("id"));
            Map<String, Object> mine = rowOf(scores, user.get("id"));
            if (sameSchool(exam, user) && mine != null) {
                rows.add(basic(exam, scores, mine));
            }
        }
        rows.sort(Comparator.comparing(r -> str(r.get("validStartDate"))));
        return rows;
    }

    private Object exams(Call call) {
        List<Map<String, Object>> rows = examRows(call, call.user());
        Collections.reverse(rows);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", pageOf(call, rows));
        data.put("totalCount", rows.size());
        return Reply.ok(data);
    }

    /** One exam of the student: the summary and, per course, the student's, class and grade figures. */
    private Object examDetail(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> exam = call.state.find("exam", "id", call.param("testId", ""));
        List<Map<String, Object>> scores = exam == null ? new ArrayList<>() : scoresOf(call, exam.get("id"));
        Map<String, Object> mine = rowOf(scores, user.get("id"));
        if (!sameSchool(exam, user) || mine == null || !str(mine.get("classId")).equals(call.param("classId", ""))) {
            return Reply.fail("没有该考试的成绩");
        }
        List<Map<String, Object>> codes = new ArrayList<>();
        List<Map<String, Object>> mineByCourse = new ArrayList<>();
        for (Map<String, Object> course : call.state.table("course")) {
            Object code = course.get("code");
            double gradeSum = 0;
            double classSum = 0;
            int classCount = 0;
            for (Map<String, Object> s : scores) {
                gradeSum += course(s, code);
                if (str(mine.get("classId")).equals(str(s.get("classId")))) {
                    classSum += course(s, code);
                    classCount++;
                }
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("courseCode", code);
            c.put("courseName", course.get("name"));
            c.put("schoolAvgScore", num(gradeSum / scores.size()));
            codes.add(c);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("courseCode", code);
            m.put("studentScore", num(course(mine, code)));
            m.put("avgClassScore", num(classSum / classCount));
            mineByCourse.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("baseCountStudent", basic(exam, scores, mine));
        data.put("courseCodeList", codes);
        data.put("courseStudentList", mineByCourse);
        return Reply.ok(data);
    }

    private Object examHistory(Call call) {
        Map<String, Object> user = call.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : examRows(call, user)) {
            if (str(row.get("classId")).equals(call.param("classId", ""))) {
                rows.add(row);
            }
        }
        return Reply.ok(rows);
    }

    private Object studentClass(Call call) {
        Map<String, Object> user = call.user();
        if (str(user.get("classId")).isEmpty()) {
            return Reply.fail("未找到学生班级");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("studentId", user.get("id"));
        data.put("classId", user.get("classId"));
        return Reply.ok(data);
    }

    // ---- transcripts

    /** The school years of the student's transcripts, each with its terms. */
    private Object transcriptTerms(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Map<String, Object>> years = new LinkedHashMap<>();
        List<Map<String, Object>> rows = call.state.select("transcript", t -> str(user.get("id")).equals(str(t.get("studentId"))));
        rows.sort(Comparator.comparing((Map<String, Object> t) -> str(t.get("xnId")) + str(t.get("xqId"))).reversed());
        for (Map<String, Object> t : rows) {
            Map<String, Object> year = years.computeIfAbsent(str(t.get("xnId")), k -> {
                Map<String, Object> y = new LinkedHashMap<>();
                y.put("xnId", t.get("xnId"));
                y.put("xnName", t.get("xnName"));
                y.put("dataDetial", new ArrayList<Map<String, Object>>());
                return y;
            });
            Map<String, Object> term = new LinkedHashMap<>();
            term.put("name", t.get("name"));
            term.put("xnId", t.get("xnId"));
            term.put("xqId", t.get("xqId"));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> terms = (List<Map<String, Object>>) year.get("dataDetial");
            terms.add(term);
        }
        return Reply.ok(new ArrayList<>(years.values()));
    }

    private Object transcript(Call call) {
        Map<String, Object> user = call.user();
        String xnId = call.param("xnId", "");
        String xqId = call.param("xqId", "");
        Map<String, Object> found = null;
        for (Map<String, Object> t : call.state.select("transcript", t -> str(user.get("id")).equals(str(t.get("studentId"))))) {
            found = xnId.equals(str(t.get("xnId"))) && xqId.equals(str(t.get("xqId"))) ? t : found;
        }
        if (found == null) {
            return Reply.fail("暂无该学期的成绩单");
        }
        Map<String, Object> data = new LinkedHashMap<>(found);
        data.put("studentName", user.get("usrName"));
        data.put("rewardList", call.state.select("reward", r -> str(user.get("id")).equals(str(r.get("studentId")))
                && xnId.equals(str(r.get("xnId"))) && xqId.equals(str(r.get("xqId")))));
        return Reply.ok(data);
    }

    // ---- class dividing

    /** The students placed in one class, filtered by a part of the name, paged. */
    private Object classDividing(Call call) {
        call.user();
        String classId = call.param("fbClassId", "");
        String name = call.param("name", "");
        List<Map<String, Object>> rows = call.state.select("classDividing", r -> classId.equals(str(r.get("fbClassId")))
                && str(r.get("name")).contains(name));
        return Reply.ok(pageOf(call, rows));
    }
}
