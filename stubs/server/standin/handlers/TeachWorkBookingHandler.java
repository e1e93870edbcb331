/*
 * Stand-in server, TeachWork part (not the real server): a teacher's clubs and their
 * attendance, the head teacher's view of it, questionnaires for teachers (course evaluations and
 * questionnaires opened by QR code), and room, lab, meeting and multi-function room bookings.
 *
 * Seed (data/teachWorkBooking.json): rooms by use code (121 lab, 211 computer room, 212 multi-function,
 * 213 meeting) and the use names, teaching weeks, the lessons of a day, the classes each teacher
 * teaches, experiments and lab equipment, course questionnaires with the students' answers,
 * questionnaires opened by QR code, and the 实验室预约 process (its reviewer).
 * Clubs, members and recruitments are StudentWorkHandler's ("association", "associationNew",
 * "associationSign").
 *
 * State written here:
 *  - "clubAttendance" {id, associationId, associationNewId, signTime (day), signName, staffId} and
 *    "clubAttendanceRow" {attendanceId, studentId, attenceType (0 absent, 1 late, 2 present)};
 *    an absence gives the student's head teacher a message (typeFirst 1, typeSecond 8, optionId the
 *    attendance id).
 *  - "scanQuestionnaireScore" {tableId, staffId, answers, totalScore, createTime}.
 *  - "roomBooking" {roomId, weekNum, weekDay, startPeriod, endPeriod, creator, ...} (空间预约).
 *  - a lab booking: an "application" of process 实验室预约 with its "task" and "message" for the
 *    reviewer, in the shapes of OfficeWorkHandler's workflow core (fields: the posted form).
 *  - "conference" (会议室预约) and "functionBooking" (多功能室预约).
 */
package standin.handlers;

import static standin.State.now;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.Call;
import standin.Reply;
import standin.Router;

public class TeachWorkBookingHandler implements Router.Module {
    private static final String LAB = "实验室预约";

    @Override
    public void register(Router router) {
        router.on("api/stbm/sign/findAssTeacherNewDeatilViewPage.api", this::teacherClubs);
        router.on("stbm/sign/getAssciationSignState.api", this::canTakeAttendance);
        router.on("stbm/sign/AssociationSignListByAssociationId.api", this::attendances);
        router.on("stbm/sign/SearchAssociationStudentList.api", this::clubStudents);
        router.on("stbm/sign/AssociationSignStudent.api", this::takeAttendance);
        router.on("stbm/sign/AssociationSignDetailById.api", this::attendance);
        router.on("stbm/sign/changeStudentSignStatus.api", this::markLate);
        router.on("stbm/sign/AssociationSignByHeadTeacherId.api", this::classAttendance);
        router.on("api/pj/wj/questionnaire/findQuestionnaireByTeacherPage.api", this::teacherQuestionnaires);
        router.on("api/pj/wj/questionnairecount/teacherCheckQuestionnaire.api", this::checkQuestionnaire);
        router.on("api/pj/wj/questionnairecount/teacherWatchQuestionnairePage.api", this::questionnaireSummary);
        router.on("api/pj/wj/questionnairescore/teacherQuestionnaireScore.api", this::questionnaireResults);
        router.on("api/pj/wj/questionnairescore/getQrcodeQuestionnaire.api", this::scanQuestionnaire);
        router.on("api/pj/wj/questionnairescore/saveQrcodeQuestionnaireScore.api", this::saveScanQuestionnaire);
        router.on("sys/laboratory/getLaboratoryRoom.api", this::rooms);
        router.on("sys/functionNew/functionRoomTree.api", this::roomTree);
        router.on("sys/functionNew/getWeekNumInfoByXqId.api", this::weeks);
        router.on("sys/baseTimeTable/getBaseTimeTableList.api", call -> Reply.ok(lessons(call, true)));
        router.on("jw/jx/daytime/queryJxDayTimeList.api", call -> Reply.ok(lessons(call, false)));
        router.on("sys/laboratory/findClassGradeByStaffId.api", this::teacherClasses);
        router.on("sys/subfuncition/findGradeByStaffId.api", this::teacherGrades);
        router.on("sys/functionNew/checkAppointmentDateTime.api", call -> bookRoom(call, false));
        router.on("sys/functionNew/saveFunctionNew.api", call -> bookRoom(call, true));
        router.on("sys/laboratory/findLaboratoryMouldList.api", this::experiments);
        router.on("sys/laboratory/findSubEquipmentPage.api", this::equipmentPage);
        router.on("sys/laboratory/findSubEquipmentList.api", this::experimentEquipment);
        router.on("sys/laboratory/saveOrUpdateSubLaboratory.api", this::bookLab);
        router.on("sys/sublaboratoryNew/start.api", this::bookLab);
        router.on("sys/laboratory/getSubLaboratoryInfo.api", this::labBooking);
        router.on("sys/laboratory/saveOrUpdateSubConference.api", this::bookMeeting);
        router.on("sys/laboratory/saveOrUpdateSubFuncition.api", this::bookMultifunction);
    }

    private static String str(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : String.valueOf(value);
    }

    private static String today() {
        return now().substring(0, 10);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    private static <T> List<T> pageOf(Call call, List<T> rows) {
        int pageNo = Math.max(1, call.intParam("currentPageNo", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", 10));
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    /** The school of the call: the caller's when it carries a token, else the school whose port took it. */
    private static String schoolOf(Call call) {
        return call.token() != null ? str(call.user().get("schoolId")) : call.school == null ? "" : str(call.school.get("id"));
    }

    private static boolean inSchool(Map<String, Object> row, String schoolId) {
        return row != null && schoolId.equals(str(row.get("schoolId")));
    }

    private static int number(Object value) {
        try {
            return Integer.parseInt(str(value).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A class's name without its grade's ("初一(1)班" of 初一 -> "(1)班"). */
    private static String classPart(Call call, Map<String, Object> cls) {
        Map<String, Object> grade = call.state.find("grade", "id", cls.get("gradeId"));
        String name = str(cls.get("name"));
        String gradeName = grade == null ? "" : str(grade.get("name"));
        return name.startsWith(gradeName) ? name.substring(gradeName.length()) : name;
    }

    private static String gradeName(Call call, Map<String, Object> cls) {
        Map<String, Object> grade = call.state.find("grade", "id", cls.get("gradeId"));
        return grade == null ? "" : str(grade.get("name"));
    }

    // ---- clubs

    private List<Map<String, Object>> members(Call call, Object newId) {
        return call.state.select("associationSign", s -> str(newId).equals(str(s.get("associationNewId"))));
    }

    /** The recruitments of the clubs the caller leads. */
    private Object teacherClubs(Call call) {
        Map<String, Object> user = call.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> club : call.state.select("association", a -> str(user.get("id")).equals(str(a.get("staffId"))))) {
            for (Map<String, Object> recruit : call.state.select("associationNew", n -> str(club.get("id")).equals(str(n.get("associationId"))))) {
                rows.add(map("associationId", club.get("id"), "associationNewId", recruit.get("id"), "title", club.get("title"),
                        "newsTitle", recruit.get("newTitle"), "staffName", club.get("staffName"),
                        "stuNumber", String.valueOf(members(call, recruit.get("id")).size()), "totalNumber", recruit.get("totalNumber"),
                        "thumbnailPath", str(club.get("thumbnailPath")), "xnName", recruit.get("xnName"), "xqType", recruit.get("xqName")));
            }
        }
        return Reply.ok(pageOf(call, rows));
    }

    private Map<String, Object> recruit(Call call, String clubId, String newId) {
        Map<String, Object> recruit = call.state.find("associationNew", "id", newId);
        return recruit != null && clubId.equals(str(recruit.get("associationId"))) ? recruit : null;
    }

    private Map<String, Object> sessionOn(Call call, Object newId, String day) {
        for (Map<String, Object> s : call.state.select("clubAttendance", s -> str(newId).equals(str(s.get("associationNewId"))))) {
            if (day.equals(str(s.get("signTime")))) {
                return s;
            }
        }
        return null;
    }

    /** Attendance can be taken once a day while the club runs. */
    private Object canTakeAttendance(Call call) {
        Map<String, Object> recruit = recruit(call, call.param("assciationId", ""), call.param("associationNewId", ""));
        if (recruit == null) {
            return Reply.fail("社团不存在");
        }
        if ("2".equals(str(recruit.get("status")))) {
            return Reply.fail("社团活动已结束");
        }
        return sessionOn(call, recruit.get("id"), today()) != null ? Reply.fail("今天已考勤") : Reply.ok(null);
    }

    private Object attendances(Call call) {
        String newId = call.param("associationNewId", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : call.state.select("clubAttendance", s -> newId.equals(str(s.get("associationNewId")))
                && call.param("associationId", "").equals(str(s.get("associationId"))))) {
            rows.add(map("id", s.get("id"), "signName", s.get("signName"), "signTime", s.get("signTime")));
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> str(r.get("signTime"))).reversed());
        return Reply.ok(map("result", pageOf(call, rows), "totalCount", rows.size()));
    }

    private Map<String, Object> student(Call call, Object studentId) {
        Map<String, Object> student = call.state.find("user", "id", studentId);
        Map<String, Object> cls = student == null ? null : call.state.find("class", "id", student.get("classId"));
        if (cls == null) {
            return null;
        }
        return map("studentId", student.get("id"), "xm", student.get("usrName"), "sexType", student.get("sex"),
                "nj", gradeName(call, cls), "bj", classPart(call, cls), "gradeName", gradeName(call, cls), "className", classPart(call, cls));
    }

    /** The members of a recruitment, to take attendance of. */
    private Object clubStudents(Call call) {
        Map<String, Object> recruit = recruit(call, call.param("associationId", ""), call.param("associationNewId", ""));
        if (recruit == null) {
            return Reply.fail("社团不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> sign : members(call, recruit.get("id"))) {
            Map<String, Object> row = student(call, sign.get("studentId"));
            if (row != null) {
                rows.add(row);
            }
        }
        return Reply.ok(rows);
    }

    /** Stores one session's attendance: every member with 2 (present) or 0 (absent). */
    @SuppressWarnings("unchecked")
    private Object takeAttendance(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> club = call.state.find("association", "id", call.param("associationId", ""));
        if (club == null || !str(user.get("id")).equals(str(club.get("staffId")))) {
            return Reply.fail("您不是该社团的指导老师");
        }
        List<Map<String, Object>> entries;
        try {
            entries = new Gson().fromJson(call.param("signMessage", ""), List.class);
        } catch (JsonSyntaxException e) {
            entries = null;
        }
        if (entries == null || entries.isEmpty()) {
            return Reply.fail("没有考勤的学生");
        }
        Object newId = entries.get(0).get("associationNewId");
        Map<String, Object> recruit = recruit(call, str(club.get("id")), str(newId));
        if (recruit == null) {
            return Reply.fail("社团不存在");
        }
        String day = call.param("signTime", today());
        if (sessionOn(call, newId, day) != null) {
            return Reply.fail("今天已考勤");
        }
        List<Object> memberIds = new ArrayList<>();
        for (Map<String, Object> sign : members(call, newId)) {
            memberIds.add(str(sign.get("studentId")));
        }
        for (Map<String, Object> e : entries) {
            if (!memberIds.contains(str(e.get("studentId"))) || !Arrays.asList("0", "2").contains(str(e.get("attenceType")))) {
                return Reply.fail("考勤学生不是社团成员");
            }
        }
        Map<String, Object> session = map("associationId", club.get("id"), "associationNewId", newId, "signTime", day,
                "signName", call.param("signName", day), "staffId", user.get("id"));
        call.state.insert("clubAttendance", session);
        for (Map<String, Object> e : entries) {
            call.state.insert("clubAttendanceRow", map("attendanceId", session.get("id"), "studentId", str(e.get("studentId")),
                    "attenceType", str(e.get("attenceType"))));
            Map<String, Object> student = call.state.find("user", "id", str(e.get("studentId")));
            Map<String, Object> cls = call.state.find("class", "id", student.get("classId"));
            if ("0".equals(str(e.get("attenceType"))) && cls != null && !str(cls.get("headTeacherId")).isEmpty()) {
                call.state.insert("message", map("userId", cls.get("headTeacherId"), "typeFirst", "1", "typeSecond", "8",
                        "optionId", session.get("id"), "name", "考勤通知", "message", "社团考勤通知",
                        "content", student.get("usrName") + "在" + club.get("title") + "缺勤", "readState", "0", "state", "",
                        "creatorName", user.get("usrName"), "createTime", now(), "updateTime", now()));
            }
        }
        return Reply.ok("考勤成功", session.get("id"));
    }

    /** One session's rows; an absence can be changed to late (补卡) on the session's day. */
    private Object attendance(Call call) {
        Map<String, Object> session = call.state.find("clubAttendance", "id", call.param("id", ""));
        if (session == null) {
            return Reply.fail("考勤记录不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : call.state.select("clubAttendanceRow", r -> str(session.get("id")).equals(str(r.get("attendanceId"))))) {
            Map<String, Object> row = student(call, r.get("studentId"));
            if (row != null) {
                row.put("id", r.get("id"));
                row.put("attenceType", r.get("attenceType"));
                row.put("isCard", today().equals(str(session.get("signTime"))) ? "1" : "0");
                rows.add(row);
            }
        }
        return Reply.ok(rows);
    }

    private Object markLate(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> row = call.state.find("clubAttendanceRow", "id", call.param("ids", ""));
        Map<String, Object> session = row == null ? null : call.state.find("clubAttendance", "id", row.get("attendanceId"));
        if (session == null || !str(user.get("id")).equals(str(session.get("staffId")))) {
            return Reply.fail("考勤记录不存在");
        }
        if (!"0".equals(str(row.get("attenceType"))) || !today().equals(str(session.get("signTime")))) {
            return Reply.fail("当前时间不能补卡");
        }
        row.put("attenceType", "1");
        return Reply.ok("补卡成功", null);
    }

    /** The club attendance of the head teacher's students on a day (keyWord), absences first. */
    private Object classAttendance(Call call) {
        Map<String, Object> user = call.user();
        List<Map<String, Object>> classes = call.state.select("class", c -> str(user.get("id")).equals(str(c.get("headTeacherId"))));
        if (classes.isEmpty()) {
            return Reply.fail("您不是班主任");
        }
        String day = call.param("keyWord", "");
        day = day.length() > 10 ? day.substring(0, 10) : day;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> cls : classes) {
            for (Map<String, Object> student : call.state.select("user", u -> str(cls.get("id")).equals(str(u.get("classId"))))) {
                for (Map<String, Object> r : call.state.select("clubAttendanceRow", r -> str(student.get("id")).equals(str(r.get("studentId"))))) {
                    Map<String, Object> session = call.state.find("clubAttendance", "id", r.get("attendanceId"));
                    Map<String, Object> club = call.state.find("association", "id", session.get("associationId"));
                    if (day.equals(str(session.get("signTime")))) {
                        rows.add(map("xm", student.get("usrName"), "associationName", club.get("title"), "attenceType", r.get("attenceType"),
                                "signTime", session.get("signTime"), "assciationMarkId", session.get("id")));
                    }
                }
            }
        }
        rows.sort(Comparator.comparing(r -> str(r.get("attenceType"))));
        return Reply.ok(map("result", pageOf(call, rows), "totalCount", rows.size()));
    }

    // ---- questionnaires

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> classCourses(Map<String, Object> q) {
        return (List<Map<String, Object>>) q.get("classCourses");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> subjects(Map<String, Object> q) {
        return (List<Map<String, Object>>) q.get("subjectList");
    }

    /** The caller's course of the questionnaire, or null. */
    private Map<String, Object> myCourse(Call call, Map<String, Object> user, Map<String, Object> q, String classCourseId) {
        if (!inSchool(q, str(user.get("schoolId")))) {
            return null;
        }
        for (Map<String, Object> cc : classCourses(q)) {
            if (classCourseId.equals(str(cc.get("classCourseId"))) && str(user.get("id")).equals(str(cc.get("staffId")))) {
                return cc;
            }
        }
        return null;
    }

    private Object teacherQuestionnaires(Call call) {
        Map<String, Object> user = call.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> q : call.state.table("courseQuestionnaire")) {
            if (!inSchool(q, str(user.get("schoolId"))) || !call.param("xnId", "").equals(str(q.get("xnId")))
                    || !call.param("xqId", "").equals(str(q.get("xqId")))) {
                continue;
            }
            for (Map<String, Object> cc : classCourses(q)) {
                Map<String, Object> cls = call.state.find("class", "id", cc.get("classId"));
                if (str(user.get("id")).equals(str(cc.get("staffId"))) && cls != null) {
                    rows.add(map("id", q.get("id"), "title", q.get("title"), "xnName", q.get("xnName"), "xqType", q.get("xqType"),
                            "gradeName", gradeName(call, cls), "bj", classPart(call, cls), "classId", cls.get("id"),
                            "classCourseId", cc.get("classCourseId")));
                }
            }
        }
        return Reply.ok(pageOf(call, rows));
    }

    private Map<String, Object> courseOf(Call call, Map<String, Object> user) {
        Map<String, Object> q = call.state.find("courseQuestionnaire", "id", call.param("tableId", ""));
        Map<String, Object> cc = q == null ? null : myCourse(call, user, q, call.param("classCourseId", ""));
        return cc != null && call.param("classId", "").equals(str(cc.get("classId"))) ? q : null;
    }

    private Object checkQuestionnaire(Call call) {
        return courseOf(call, call.user()) == null ? Reply.fail("无权查看该问卷") : Reply.ok(null);
    }

    private List<Map<String, Object>> answers(Call call, Object tableId, Object classCourseId) {
        return call.state.select("courseQuestionnaireScore", s -> str(tableId).equals(str(s.get("tableId")))
                && str(classCourseId).equals(str(s.get("classCourseId"))));
    }

    /** Score of one question in one answer sheet: the picked options' scores. */
    @SuppressWarnings("unchecked")
    private static double score(Map<String, Object> subject, Map<String, Object> sheet) {
        double sum = 0;
        for (Map<String, Object> a : (List<Map<String, Object>>) sheet.get("answers")) {
            if (!str(subject.get("id")).equals(str(a.get("subjectId"))) || "3".equals(str(subject.get("type")))) {
                continue;
            }
            for (String picked : str(a.get("selectId")).split(",")) {
                for (Map<String, Object> o : (List<Map<String, Object>>) subject.get("subjectSelectList")) {
                    sum += picked.trim().equals(str(o.get("id"))) ? ((Number) o.get("score")).doubleValue() : 0;
                }
            }
        }
        return sum;
    }

    private static double average(Map<String, Object> q, List<Map<String, Object>> sheets) {
        double sum = 0;
        for (Map<String, Object> sheet : sheets) {
            for (Map<String, Object> subject : subjects(q)) {
                sum += score(subject, sheet);
            }
        }
        return sheets.isEmpty() ? 0 : sum / sheets.size();
    }

    private static String fmt(double value) {
        return new java.math.BigDecimal(value).setScale(1, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Teachers evaluated, students who answered for the caller's course, its rank by average score. */
    private Object questionnaireSummary(Call call) {
        Map<String, Object> q = courseOf(call, call.user());
        if (q == null) {
            return Reply.fail("无权查看该问卷");
        }
        double mine = average(q, answers(call, q.get("id"), call.param("classCourseId", "")));
        int rank = 1;
        for (Map<String, Object> cc : classCourses(q)) {
            rank += average(q, answers(call, q.get("id"), cc.get("classCourseId"))) > mine ? 1 : 0;
        }
        return Reply.ok(map("teacherNum", String.valueOf(classCourses(q).size()),
                "studentNum", String.valueOf(answers(call, q.get("id"), call.param("classCourseId", "")).size()),
                "rank", String.valueOf(rank)));
    }

    /** Per question: the average score over the answers, or the written answers of a text question. */
    @SuppressWarnings("unchecked")
    private Object questionnaireResults(Call call) {
        Map<String, Object> q = courseOf(call, call.user());
        if (q == null) {
            return Reply.fail("无权查看该问卷");
        }
        List<Map<String, Object>> sheets = answers(call, q.get("id"), call.param("classCourseId", ""));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> subject : subjects(q)) {
            double sum = 0;
            List<String> texts = new ArrayList<>();
            for (Map<String, Object> sheet : sheets) {
                sum += score(subject, sheet);
                for (Map<String, Object> a : (List<Map<String, Object>>) sheet.get("answers")) {
                    if ("3".equals(str(subject.get("type"))) && str(subject.get("id")).equals(str(a.get("subjectId")))) {
                        texts.add(str(a.get("selectId")));
                    }
                }
            }
            rows.add(map("name", subject.get("name"), "type", subject.get("type"), "avgScore", fmt(sheets.isEmpty() ? 0 : sum / sheets.size()),
                    "answer", String.join("；", texts), "subjectSelectList", subject.get("subjectSelectList")));
        }
        return Reply.ok(map("sumScore", fmt(average(q, sheets)), "subjectList", pageOf(call, rows)));
    }

    private Map<String, Object> scanAnswer(Call call, Object tableId, Object staffId) {
        for (Map<String, Object> s : call.state.select("scanQuestionnaireScore", s -> str(tableId).equals(str(s.get("tableId"))))) {
            if (str(staffId).equals(str(s.get("staffId")))) {
                return s;
            }
        }
        return null;
    }

    /** The questionnaire a QR code names, unless it ended or the caller answered it. */
    private Map<String, Object> openScan(Call call, Map<String, Object> user, String tableId, String[] error) {
        Map<String, Object> q = call.state.find("scanQuestionnaire", "id", tableId);
        error[0] = !inSchool(q, str(user.get("schoolId"))) ? "问卷不存在"
                : str(q.get("endDate")).compareTo(today()) < 0 ? "问卷已结束"
                : scanAnswer(call, q.get("id"), user.get("id")) != null ? "您已提交过该问卷" : null;
        return error[0] == null ? q : null;
    }

    private Object scanQuestionnaire(Call call) {
        String[] error = new String[1];
        Map<String, Object> q = openScan(call, call.user(), call.param("tableId", ""), error);
        return q == null ? Reply.fail(error[0]) : Reply.ok(map("id", q.get("id"), "title", q.get("title"), "subjectList", q.get("subjectList")));
    }

    /** {tableId, subject: [{subjectId, type, selectId, score}]}: every question answered with its own options. */
    @SuppressWarnings("unchecked")
    private Object saveScanQuestionnaire(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> sheet;
        try {
            sheet = new Gson().fromJson(call.param("scoreJson", ""), Map.class);
        } catch (JsonSyntaxException e) {
            sheet = null;
        }
        if (sheet == null || !(sheet.get("subject") instanceof List)) {
            return Reply.fail("答卷内容不正确");
        }
        String[] error = new String[1];
        Map<String, Object> q = openScan(call, user, str(sheet.get("tableId")), error);
        if (q == null) {
            return Reply.fail(error[0]);
        }
        Map<String, Map<String, Object>> given = new LinkedHashMap<>();
        for (Map<String, Object> a : (List<Map<String, Object>>) sheet.get("subject")) {
            given.put(str(a.get("subjectId")), a);
        }
        double total = 0;
        List<Map<String, Object>> subjects = subjects(q);
        for (int i = 0; i < subjects.size(); i++) {
            Map<String, Object> subject = subjects.get(i);
            Map<String, Object> a = given.get(str(subject.get("id")));
            String picked = a == null ? "" : str(a.get("selectId")).trim();
            if (picked.isEmpty()) {
                return Reply.fail("第" + (i + 1) + "题没有作答");
            }
            if ("1".equals(str(subject.get("type"))) && picked.contains(",")) {
                return Reply.fail("第" + (i + 1) + "题只能选一项");
            }
            double points = score(subject, map("answers", Arrays.asList(map("subjectId", subject.get("id"), "selectId", picked))));
            if (!"3".equals(str(subject.get("type"))) && points == 0) {
                return Reply.fail("第" + (i + 1) + "题的选项不存在");
            }
            total += points;
        }
        call.state.insert("scanQuestionnaireScore", map("tableId", q.get("id"), "staffId", user.get("id"),
                "answers", new ArrayList<>(given.values()), "totalScore", fmt(total), "createTime", now()));
        return Reply.ok("提交成功", null);
    }

    // ---- rooms, weeks, lessons, the teacher's classes

    private List<Map<String, Object>> roomsOf(Call call, String useCode) {
        String school = schoolOf(call);
        return call.state.select("room", r -> inSchool(r, school) && useCode.equals(str(r.get("roomUseCode"))));
    }

    private Object rooms(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : roomsOf(call, call.param("roomUseCode", ""))) {
            rows.add(map("id", r.get("id"), "roomName", r.get("roomName"), "roomPlace", r.get("roomPlace")));
        }
        return Reply.ok(rows);
    }

    /** Room uses with their rooms (a use without rooms comes as an empty node). */
    private Object roomTree(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> use : call.state.table("roomUse")) {
            List<Map<String, Object>> nodes = new ArrayList<>();
            for (Map<String, Object> r : roomsOf(call, str(use.get("code")))) {
                nodes.add(map("id", r.get("id"), "name", r.get("roomName")));
            }
            rows.add(map("name", use.get("name"), "code", use.get("code"), "zTreeNodes", nodes));
        }
        return Reply.ok(rows);
    }

    private Map<String, Object> teachingWeeks(Call call) {
        String school = schoolOf(call);
        return call.state.select("teachingWeek", w -> inSchool(w, school)).stream().findFirst().orElse(null);
    }

    /** The current teaching week (1 before the term, the last one after it) and the term's weeks. */
    private Object weeks(Call call) {
        Map<String, Object> w = teachingWeeks(call);
        if (w == null) {
            return Reply.fail("未设置教学周");
        }
        int all = number(w.get("allWeekNum"));
        long days = (parse(today(), "yyyy-MM-dd").getTime() - parse(str(w.get("startDate")), "yyyy-MM-dd").getTime()) / 86400000L;
        int current = (int) Math.max(1, Math.min(all, days < 0 ? 1 : days / 7 + 1));
        return Reply.ok(map("weekNum", current, "allWeekNum", all));
    }

    private static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The day's times of the school; lessonsOnly: just the numbered lessons. */
    private List<Map<String, Object>> lessons(Call call, boolean lessonsOnly) {
        String school = schoolOf(call);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : call.state.select("dayTime", t -> inSchool(t, school))) {
            if (!lessonsOnly || !str(t.get("timeType")).isEmpty()) {
                rows.add(map("name", t.get("name"), "content", t.get("content"), "timeType", t.get("timeType"),
                        "startDateStr", t.get("startDateStr"), "endDateStr", t.get("endDateStr")));
            }
        }
        return rows;
    }

    private List<Map<String, Object>> classesOf(Call call, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> tc : call.state.select("teacherClass", t -> str(user.get("id")).equals(str(t.get("staffId"))))) {
            Map<String, Object> cls = call.state.find("class", "id", tc.get("classId"));
            if (cls != null) {
                String part = classPart(call, cls);
                rows.add(map("gradeId", cls.get("gradeId"), "gradeName", gradeName(call, cls), "classId", cls.get("id"),
                        "className", part.endsWith("班") ? part.substring(0, part.length() - 1) : part));
            }
        }
        return rows;
    }

    private Object teacherClasses(Call call) {
        return Reply.ok(classesOf(call, call.user()));
    }

    private Object teacherGrades(Call call) {
        Map<String, Map<String, Object>> grades = new LinkedHashMap<>();
        for (Map<String, Object> c : classesOf(call, call.user())) {
            grades.putIfAbsent(str(c.get("gradeId")), map("gradeId", c.get("gradeId"), "gradeName", c.get("gradeName")));
        }
        return Reply.ok(new ArrayList<>(grades.values()));
    }

    // ---- space booking (空间预约)

    /** Checks a booking (save: and stores it): its fields, then a clash with the room's bookings. */
    private Object bookRoom(Call call, boolean save) {
        Map<String, Object> fields = call.fields();
        for (String f : new String[]{"creator", "creatorMobile", "weekNum", "weekDay", "roomId", "startPeriod", "endPeriod", "classId", "courseType"}) {
            if (str(fields.get(f)).trim().isEmpty()) {
                return Reply.fail("请填写完整的预约信息");
            }
        }
        Map<String, Object> room = call.state.find("room", "id", fields.get("roomId"));
        if (!inSchool(room, schoolOf(call))) {
            return Reply.fail("功能室不存在");
        }
        int start = number(fields.get("startPeriod"));
        int end = number(fields.get("endPeriod"));
        if (start < 1 || end < start) {
            return Reply.fail("课节不正确");
        }
        for (Map<String, Object> b : call.state.select("roomBooking", b -> str(b.get("roomId")).equals(str(fields.get("roomId")))
                && str(b.get("weekNum")).equals(str(fields.get("weekNum"))) && str(b.get("weekDay")).equals(str(fields.get("weekDay"))))) {
            if (start <= number(b.get("endPeriod")) && number(b.get("startPeriod")) <= end) {
                return Reply.fail(room.get("roomName") + "第" + fields.get("weekNum") + "周该时段已被预约，请重新选择");
            }
        }
        if (!save) {
            return Reply.ok(null);
        }
        if (!str(call.user().get("id")).equals(str(fields.get("creator")))) {
            return Reply.fail("预约人不正确");
        }
        fields.put("schoolId", room.get("schoolId"));
        fields.put("createTime", now());
        call.state.insert("roomBooking", fields);
        return Reply.ok("预约成功", fields.get("id"));
    }

    // ---- lab booking (实验室预约)

    private Object experiments(Call call) {
        String school = schoolOf(call);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : call.state.select("labMould", m -> inSchool(m, school) && call.param("subject", "").equals(str(m.get("subject"))))) {
            rows.add(map("id", m.get("id"), "name", m.get("name")));
        }
        return Reply.ok(rows);
    }

    private Object equipmentPage(Call call) {
        String school = schoolOf(call);
        String name = call.param("labName", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> e : call.state.select("labEquipment", e -> inSchool(e, school) && str(e.get("labName")).contains(name))) {
            rows.add(map("id", e.get("id"), "labName", e.get("labName"), "type", e.get("type"), "unti", e.get("unti")));
        }
        return Reply.ok(map("result", pageOf(call, rows), "totalCount", rows.size()));
    }

    /** The equipment an experiment needs, with its quantity filled in. */
    private Object experimentEquipment(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> me : call.state.select("labMouldEquipment", m -> call.param("mouldId", "").equals(str(m.get("mouldId"))))) {
            Map<String, Object> e = call.state.find("labEquipment", "id", me.get("equipId"));
            rows.add(map("id", e.get("id"), "labName", e.get("labName"), "type", e.get("type"), "unti", e.get("unti"),
                    "equipnum", me.get("num"), "isCheck", true));
        }
        return Reply.ok(rows);
    }

    private static boolean overlaps(Object start, Object end, Object otherStart, Object otherEnd) {
        return str(start).compareTo(str(otherEnd)) < 0 && str(otherStart).compareTo(str(end)) < 0;
    }

    /**
     * A new lab booking (or, with businessKey, a resubmitted one) goes to the reviewer of the
     * 实验室预约 process. Refused: missing fields, a time that is past or reversed, a class the
     * teacher does not teach, unknown equipment or more than the stock, a lab already booked then.
     */
    @SuppressWarnings("unchecked")
    private Object bookLab(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> fields = call.fields();
        for (String f : new String[]{"mobile", "subject", "subId", "xnId", "xqId", "startTime", "endTime", "modelName", "peoNum", "gradeId", "classId"}) {
            if (str(fields.get(f)).trim().isEmpty()) {
                return Reply.fail("请填写完整的预约信息");
            }
        }
        Map<String, Object> room = call.state.find("room", "id", fields.get("subId"));
        if (!inSchool(room, str(user.get("schoolId"))) || !"121".equals(str(room.get("roomUseCode")))) {
            return Reply.fail("实验室不存在");
        }
        Date start = parse(str(fields.get("startTime")), "yyyy-MM-dd HH:mm:ss");
        Date end = parse(str(fields.get("endTime")), "yyyy-MM-dd HH:mm:ss");
        if (start == null || end == null || !start.before(end) || start.before(new Date())) {
            return Reply.fail("预约时间不正确");
        }
        if (number(fields.get("peoNum")) < 1) {
            return Reply.fail("人数不正确");
        }
        boolean teaches = false;
        for (Map<String, Object> c : classesOf(call, user)) {
            teaches |= str(c.get("classId")).equals(str(fields.get("classId"))) && str(c.get("gradeId")).equals(str(fields.get("gradeId")));
        }
        if (!teaches) {
            return Reply.fail("只能为所带班级预约");
        }
        for (String item : str(fields.get("equipIds")).isEmpty() ? new String[0] : str(fields.get("equipIds")).split(",")) {
            String[] idNum = item.split(":");
            Map<String, Object> e = call.state.find("labEquipment", "id", idNum[0]);
            if (e == null || idNum.length < 2 || number(idNum[1]) < 1) {
                return Reply.fail("器材不正确");
            }
            if (number(idNum[1]) > number(e.get("stock"))) {
                return Reply.fail(e.get("labName") + "库存不足");
            }
        }
        String key = call.param("businessKey", "");
        Map<String, Object> app = key.isEmpty() ? null : call.state.find("application", "id", key);
        if (!key.isEmpty() && (app == null || !str(user.get("id")).equals(str(app.get("applicant"))))) {
            return Reply.fail("申请不存在");
        }
        for (Map<String, Object> other : call.state.select("application", a -> LAB.equals(a.get("processName")) && "running".equals(a.get("state")))) {
            Map<String, Object> f = (Map<String, Object>) other.get("fields");
            if (other != app && str(f.get("subId")).equals(str(fields.get("subId")))
                    && overlaps(fields.get("startTime"), fields.get("endTime"), f.get("startTime"), f.get("endTime"))) {
                return Reply.fail(room.get("roomName") + "该时段已被预约");
            }
        }
        Map<String, Object> def = call.state.find("processDef", "processName", LAB);
        Map<String, Object> step = ((List<Map<String, Object>>) def.get("steps")).get(0);
        if (app == null) {
            app = map("processName", LAB, "typeSecond", def.get("typeSecond"), "applicant", user.get("id"),
                    "applicantName", user.get("usrName"), "schoolId", user.get("schoolId"), "createTime", now());
            call.state.insert("application", app);
            app.put("processId", "p" + app.get("id"));
        }
        String appId = str(app.get("id"));
        for (Map<String, Object> task : call.state.select("task", t -> "pending".equals(t.get("state")) && appId.equals(str(t.get("applicationId"))))) {
            task.put("state", "done");
        }
        for (String f : new String[]{"businessKey", "processId", "taskId", "id"}) {
            fields.remove(f);
        }
        String handler = str(((List<Object>) step.get("users")).get(0));
        app.putAll(map("fields", fields, "route", def.get("steps"), "stepIndex", 0, "state", "running", "step", step.get("name"),
                "handler", handler, "updateTime", now()));
        Map<String, Object> task = map("applicationId", appId, "processId", app.get("processId"), "processName", LAB,
                "step", step.get("name"), "assignee", handler, "state", "pending", "createTime", now());
        call.state.insert("task", task);
        OfficeWorkHandler.tell(call, handler, app, task.get("id"), user.get("usrName") + "的" + LAB + "待您审核", str(room.get("roomName")));
        return Reply.ok("预约成功", appId);
    }

    /** A lab booking as the form and the review screens read it (by businessKey or processId). */
    @SuppressWarnings("unchecked")
    private Object labBooking(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> app = null;
        for (Map<String, Object> a : call.state.select("application", a -> LAB.equals(a.get("processName")))) {
            boolean named = str(a.get("id")).equals(call.param("businessKey", "")) || str(a.get("processId")).equals(call.param("processId", ""));
            app = named && inSchool(a, str(user.get("schoolId"))) ? a : app;
        }
        if (app == null) {
            return Reply.fail("申请不存在");
        }
        Map<String, Object> f = (Map<String, Object>) app.get("fields");
        Map<String, Object> room = call.state.find("room", "id", f.get("subId"));
        Map<String, Object> cls = call.state.find("class", "id", f.get("classId"));
        Map<String, Object> term = call.state.find("schoolTerm", "id", f.get("xqId"));
        Map<String, Object> year = call.state.find("schoolYear", "id", f.get("xnId"));
        List<Map<String, Object>> equipment = new ArrayList<>();
        for (String item : str(f.get("equipIds")).isEmpty() ? new String[0] : str(f.get("equipIds")).split(",")) {
            Map<String, Object> e = call.state.find("labEquipment", "id", item.split(":")[0]);
            equipment.add(map("id", e.get("id"), "labName", e.get("labName"), "type", e.get("type"), "unit", e.get("unti"),
                    "num", item.split(":")[1], "equipnum", item.split(":")[1]));
        }
        Map<String, Object> data = new LinkedHashMap<>(f);
        data.putAll(map("id", app.get("id"), "creator", app.get("applicant"), "creatorName", app.get("applicantName"),
                "phoneNum", f.get("mobile"), "subName", room == null ? "" : room.get("roomName"), "roomId", f.get("subId"),
                "grade", f.get("gradeId"), "gradeName", cls == null ? "" : gradeName(call, cls),
                "className", cls == null ? "" : classPart(call, cls), "xnName", year == null ? "" : year.get("name"),
                "xqType", term == null ? "" : term.get("xqType"), "examineType", str(f.get("examineType")),
                "subLaboratoryEquipVOList", equipment, "taskDetailVOList", ApproveHandler.steps(call, app)));
        return Reply.ok(data);
    }

    // ---- meeting and multi-function rooms

    private Object bookMeeting(Call call) {
        if (!call.param("id", "").isEmpty()) return ApproveListsHandler.decide(call, "conference"); // the manager confirms or cancels
        Map<String, Object> user = call.user();
        Map<String, Object> fields = call.fields();
        for (String f : new String[]{"mobile", "roomId", "startTime", "endTime", "subject", "content", "userIds"}) {
            if (str(fields.get(f)).trim().isEmpty()) {
                return Reply.fail("请填写完整的预约信息");
            }
        }
        Map<String, Object> room = call.state.find("room", "id", fields.get("roomId"));
        if (!inSchool(room, str(user.get("schoolId"))) || !"213".equals(str(room.get("roomUseCode")))) {
            return Reply.fail("会议室不存在");
        }
        if (str(fields.get("startTime")).compareTo(str(fields.get("endTime"))) >= 0) {
            return Reply.fail("结束时间必须大于开始时间");
        }
        for (String id : str(fields.get("userIds")).split(",")) {
            if (!inSchool(call.state.find("user", "id", id), str(user.get("schoolId")))) {
                return Reply.fail("参会人员不存在");
            }
        }
        for (Map<String, Object> c : call.state.select("conference", c -> str(c.get("roomId")).equals(str(fields.get("roomId"))))) {
            if (overlaps(fields.get("startTime"), fields.get("endTime"), c.get("startTime"), c.get("endTime"))) {
                return Reply.fail(room.get("roomName") + "该时段已被预约");
            }
        }
        fields.put("creator", user.get("id"));
        fields.put("schoolId", user.get("schoolId"));
        fields.put("createTime", now());
        call.state.insert("conference", fields);
        return Reply.ok("预约成功", fields.get("id"));
    }

    private Object bookMultifunction(Call call) {
        if (!call.param("id", "").isEmpty()) return ApproveListsHandler.decide(call, "functionBooking"); // the manager confirms or cancels
        Map<String, Object> user = call.user();
        Map<String, Object> fields = call.fields();
        for (String f : new String[]{"creator", "classId", "subId", "startTimeStr", "endTimeStr", "content"}) {
            if (str(fields.get(f)).trim().isEmpty()) {
                return Reply.fail("请填写完整的预约信息");
            }
        }
        if (!str(user.get("id")).equals(str(fields.get("creator")))) {
            return Reply.fail("预约人不正确");
        }
        Map<String, Object> room = call.state.find("room", "id", fields.get("subId"));
        if (!inSchool(room, str(user.get("schoolId"))) || !"212".equals(str(room.get("roomUseCode")))) {
            return Reply.fail("多功能室不存在");
        }
        for (Map<String, Object> b : call.state.select("functionBooking", b -> str(b.get("subId")).equals(str(fields.get("subId"))))) {
            if (overlaps(fields.get("startTimeStr"), fields.get("endTimeStr"), b.get("startTimeStr"), b.get("endTimeStr"))) {
                return Reply.fail(room.get("roomName") + "该时段已被预约");
            }
        }
        fields.put("schoolId", user.get("schoolId"));
        fields.put("createTime", now());
        call.state.insert("functionBooking", fields);
        return Reply.ok("预约成功", fields.get("id"));
    }
}
