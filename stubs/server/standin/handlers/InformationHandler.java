/*
 * Stand-in server, Information part (not the real server): school news, notices with their
 * attachments, the message centre's messages, exam notices and tickets, letters to parents.
 * Seeded from data/information.json; each reply is computed from those tables and the caller.
 */
package standin.handlers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Call;
import standin.Reply;
import standin.Router;
import standin.State;

public class InformationHandler implements Router.Module {
    @Override
    public void register(Router router) {
        router.on("platform/news/findNewsPage.api", this::newsPage);
        router.on("platform/news/getShowNewsApiDTOById.api", this::newsDetail);
        router.on("base/notice/findNoticePage.api", this::noticePage);
        router.on("base/notice/getNoticeById.api", this::noticeDetail);
        router.on("base/notice/attachment.api", this::attachment);
        router.on("base/message/getMessageByToken.api", this::messagesByToken);
        router.on("base/message/getMessageListByFirstType.api", call -> messagePage(call, call.param("firstType"), null));
        router.on("base/message/getMessageListBySecondType.api",
                call -> messagePage(call, call.param("firstType"), call.param("secondType")));
        router.on("oa/activiti/oaGetBaseMessageList.api", call -> messagePage(call, "3", call.param("typeSecond")));
        router.on("oa/activiti/getNextTaskNodeNew.api", this::nextTask);
        router.on("base/message/ChangeMessAgeReadStute.api", this::readMessage);
        router.on("base/message/changeSystemNews.api", this::readSystemMessage);
        router.on("base/message/deleteBatchMessage.api", this::deleteMessages);
        router.on("jw/cj/kwmanagement/findTeacherKwManagementVoPage.api", call -> examPage(call, "examTeacherRow", "teacherId"));
        router.on("jw/cj/kwmanagement/findStudentKwManagementVoPage.api", call -> examPage(call, "examTicket", "studentId"));
        router.on("jw/cj/kwmanagement/removeKwManagementById.api", this::removeExams);
        router.on("jw/cj/kwteachermessage/findKwTeacherMessageVoDetailPage.api", this::examTeacherRows);
        router.on("jw/cj/kwstudentmessage/getAdmissionTicket.api", this::admissionTicket);
        router.on("jw/jx/letter/getLetterVoById.api", this::letter);
        router.on("sys/subconferenceNew/findMyConferenceList.api", call -> conferenceMessages(call, "applicant"));
        router.on("sys/subconferenceNew/findMyConferenceAdminList.api", call -> conferenceMessages(call, "admin"));
        router.on("sys/subconferenceNew/deleteMyConferenceById.api", this::deleteConferenceMessage);
        router.on("sys/subconferenceNew/updateMyConferenceList.api", this::readMessagesOfType);
    }

    /** Rows of the caller's school, newest first by the given field. */
    private static List<Map<String, Object>> ofSchool(Call call, String table, Map<String, Object> user, String timeField) {
        List<Map<String, Object>> rows = call.state.select(table, r -> String.valueOf(user.get("schoolId")).equals(r.get("schoolId")));
        rows.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get(timeField))).reversed());
        return rows;
    }

    /** One page as the module's list screens read it: data.result (currentPageNo from 1). */
    private static Map<String, Object> resultPage(Call call, List<Map<String, Object>> rows) {
        List<Map<String, Object>> page = pageOf(call, rows);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", page);
        data.put("totalCount", rows.size());
        return Reply.ok(data);
    }

    private static List<Map<String, Object>> pageOf(Call call, List<Map<String, Object>> rows) {
        int pageNo = Math.max(1, call.intParam("currentPageNo", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", 10));
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    private static Map<String, Object> inSchool(Call call, String table, String id, Map<String, Object> user) {
        Map<String, Object> row = call.state.find(table, "id", id);
        return row != null && String.valueOf(user.get("schoolId")).equals(row.get("schoolId")) ? row : null;
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String f : fields) {
            out.put(f, row.get(f));
        }
        return out;
    }

    private static int count(Object n) {
        return n instanceof Number ? ((Number) n).intValue() : n == null ? 0 : Integer.parseInt(String.valueOf(n));
    }

    // ---- news

    private Object newsPage(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : ofSchool(call, "news", call.user(), "createTime")) {
            Map<String, Object> item = pick(n, "id", "title", "introduction", "imgArr");
            item.put("date", n.get("createTime"));
            item.put("readNum", count(n.get("readNum")));
            rows.add(item);
        }
        return resultPage(call, rows);
    }

    /** The news item; its read count is the one before this view, then counts this view. */
    private Object newsDetail(Call call) {
        Map<String, Object> news = inSchool(call, "news", call.param("id"), call.user());
        if (news == null) {
            return Reply.fail("新闻不存在");
        }
        Map<String, Object> data = pick(news, "id", "title", "createTime", "issuer", "content");
        synchronized (news) {
            data.put("readNum", count(news.get("readNum")));
            news.put("readNum", count(news.get("readNum")) + 1);
        }
        return Reply.ok(data);
    }

    // ---- notices

    private static int readCount(Call call, String noticeId) {
        return call.state.select("noticeRead", r -> noticeId.equals(r.get("noticeId"))).size();
    }

    private Object noticePage(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : ofSchool(call, "notice", call.user(), "updateTime")) {
            Map<String, Object> item = pick(n, "id", "title", "introduction", "updateTime");
            item.put("readNum", readCount(call, String.valueOf(n.get("id"))));
            rows.add(item);
        }
        return resultPage(call, rows);
    }

    /** The notice with its attachments; the caller has now read it (and its message). */
    @SuppressWarnings("unchecked")
    private Object noticeDetail(Call call) {
        Map<String, Object> user = call.user();
        String id = call.param("id");
        Map<String, Object> notice = inSchool(call, "notice", id, user);
        if (notice == null) {
            return Reply.fail("通知不存在");
        }
        Object userId = user.get("id");
        synchronized (call.state) {
            if (call.state.select("noticeRead", r -> id.equals(r.get("noticeId")) && userId.equals(r.get("userId"))).isEmpty()) {
                Map<String, Object> read = new LinkedHashMap<>();
                read.put("noticeId", id);
                read.put("userId", userId);
                call.state.insert("noticeRead", read);
            }
        }
        for (Map<String, Object> m : call.state.select("message",
                m -> userId.equals(m.get("userId")) && "1".equals(m.get("typeFirst")) && id.equals(m.get("optionId")))) {
            m.put("readState", "1");
        }
        Map<String, Object> data = pick(notice, "id", "title", "content", "updateTime");
        data.put("readNum", readCount(call, id));
        List<Map<String, Object>> files = new ArrayList<>();
        String base = "http://" + call.school.get("gwdz") + ":" + call.school.get("gwdk") + "/";
        for (Map<String, Object> a : (List<Map<String, Object>>) notice.get("attachments")) {
            Map<String, Object> file = pick(a, "fileName", "extendName");
            file.put("path", base + "base/notice/attachment.api?id=" + a.get("fileId"));
            files.add(file);
        }
        data.put("attaInfoList", files);
        return Reply.ok(data);
    }

    /** An attachment's bytes: an uploaded file of that id, else the seeded content. */
    private Object attachment(Call call) {
        String id = call.param("id", "");
        State.Upload upload = call.state.uploads.get(id);
        if (upload != null) {
            return upload;
        }
        Map<String, Object> file = call.state.find("noticeFile", "id", id);
        if (file == null) {
            return Reply.fail("附件不存在");
        }
        return new State.Upload(id, String.valueOf(file.get("content")).getBytes(StandardCharsets.UTF_8));
    }

    // ---- messages

    private static List<Map<String, Object>> messagesOf(Call call, Object userId, String typeFirst, String typeSecond) {
        List<Map<String, Object>> rows = call.state.select("message", m -> userId.equals(m.get("userId"))
                && (typeFirst == null || typeFirst.isEmpty() || typeFirst.equals(m.get("typeFirst")))
                && (typeSecond == null || typeSecond.isEmpty() || typeSecond.equals(m.get("typeSecond"))));
        rows.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("createTime"))).reversed());
        return rows;
    }

    /** No first type: one row per category (latest message, unread count); else that category's messages. */
    private Object messagesByToken(Call call) {
        Object userId = call.user().get("id");
        String firstType = call.param("firstType", "");
        List<Map<String, Object>> rows = messagesOf(call, userId, firstType, null);
        if (!firstType.isEmpty()) {
            return Reply.ok(pageOf(call, rows));
        }
        Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
        for (Map<String, Object> m : rows) {
            Map<String, Object> c = categories.get(String.valueOf(m.get("typeFirst")));
            if (c == null) {
                c = pick(m, "typeFirst", "optionId", "message", "content", "updateTime");
                c.put("num", "0");
                categories.put(String.valueOf(m.get("typeFirst")), c);
            }
            if (!"1".equals(m.get("readState"))) {
                c.put("num", String.valueOf(Integer.parseInt(String.valueOf(c.get("num"))) + 1));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>(categories.values());
        list.sort(Comparator.comparing(c -> String.valueOf(c.get("typeFirst"))));
        return Reply.ok(list);
    }

    private Object messagePage(Call call, String typeFirst, String typeSecond) {
        if (typeFirst == null || typeFirst.isEmpty()) {
            return Reply.fail("缺少消息类型");
        }
        List<Map<String, Object>> rows = pageOf(call, messagesOf(call, call.user().get("id"), typeFirst, typeSecond));
        rows.replaceAll(m -> { Map<String, Object> r = new LinkedHashMap<>(m); r.putIfAbsent("linkId", m.get("id")); return r; }); // approval rows are deleted by linkId
        return Reply.ok(rows);
    }

    private static Object markRead(List<Map<String, Object>> messages) {
        if (messages.isEmpty()) {
            return Reply.fail("消息不存在");
        }
        for (Map<String, Object> m : messages) {
            m.put("readState", "1");
        }
        return Reply.ok(null);
    }

    /** By message id when given, else every message of the caller with one of the comma-joined option ids. */
    private Object readMessage(Call call) {
        Object userId = call.user().get("id");
        List<String> optionIds = Arrays.asList(String.valueOf(call.param("optionId")).split(","));
        String messageId = call.param("messageId");
        return markRead(call.state.select("message", m -> userId.equals(m.get("userId"))
                && (messageId != null ? messageId.equals(m.get("id")) : optionIds.contains(m.get("optionId")))));
    }

    private Object readSystemMessage(Call call) {
        Object userId = call.user().get("id");
        String id = call.param("id");
        return markRead(call.state.select("message", m -> userId.equals(m.get("userId"))
                && "5".equals(m.get("typeFirst")) && String.valueOf(id).equals(m.get("optionId"))));
    }

    /** The app sends the user id, not a token: removes that user's listed messages of the category. */
    private Object deleteMessages(Call call) {
        String userId = call.param("userId");
        String typeFirst = call.param("typeFirst");
        List<String> ids = Arrays.asList(call.param("ids", "").split(","));
        boolean removed = call.state.table("message").removeIf(m -> String.valueOf(m.get("userId")).equals(userId)
                && String.valueOf(m.get("typeFirst")).equals(typeFirst) && ids.contains(String.valueOf(m.get("id"))));
        return removed ? Reply.ok("删除成功", null) : Reply.fail("没有可删除的消息");
    }

    /**
     * The task that now stands after a message's task (the workflow's "task" table, see
     * OfficeWorkHandler): the task itself while pending, else the newest later task of its application.
     */
    private Object nextTask(Call call) {
        Map<String, Object> task = call.state.find("task", "id", call.param("taskId"));
        if (task == null) {
            return Reply.fail("任务不存在");
        }
        Map<String, Object> next = task;
        for (Map<String, Object> t : call.state.select("task", t -> String.valueOf(task.get("applicationId")).equals(String.valueOf(t.get("applicationId"))))) {
            if (String.valueOf(t.get("createTime")).compareTo(String.valueOf(next.get("createTime"))) >= 0) {
                next = t;
            }
        }
        if (!"pending".equals(next.get("state"))) {
            return Reply.fail("该流程已办结");
        }
        return Reply.ok(String.valueOf(next.get("id")));
    }

    // ---- exams

    /** Exams of the caller's school that the caller has rows in (invigilation or ticket), by title. */
    private Object examPage(Call call, String table, String userField) {
        Map<String, Object> user = call.user();
        String title = call.param("title", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> exam : ofSchool(call, "exam", user, "startTime")) {
            boolean mine = !call.state.select(table, r -> exam.get("id").equals(r.get("examId"))
                    && user.get("id").equals(r.get(userField))).isEmpty();
            if (mine && String.valueOf(exam.get("title")).contains(title)) {
                rows.add(pick(exam, "id", "title", "xnName", "startTime", "endTime"));
            }
        }
        return resultPage(call, rows);
    }

    private Object removeExams(Call call) {
        Map<String, Object> user = call.user();
        if (!"1".equals(user.get("userType")) && !"3".equals(user.get("userType"))) {
            return Reply.fail("无权删除");
        }
        int removed = 0;
        for (String id : call.param("ids", "").split(",")) {
            if (inSchool(call, "exam", id, user) != null) {
                call.state.remove("exam", id);
                call.state.table("examTeacherRow").removeIf(r -> id.equals(r.get("examId")));
                call.state.table("examTicket").removeIf(r -> id.equals(r.get("examId")));
                removed++;
            }
        }
        return removed > 0 ? Reply.ok("删除成功", null) : Reply.fail("考试不存在");
    }

    private Object examTeacherRows(Call call) {
        Map<String, Object> user = call.user();
        String examId = call.param("KsId");
        if (inSchool(call, "exam", examId, user) == null) {
            return Reply.fail("考试不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : call.state.select("examTeacherRow",
                r -> examId.equals(r.get("examId")) && user.get("id").equals(r.get("teacherId")))) {
            rows.add(pick(r, "kmmc", "beginTime", "endTime", "kcNum", "kcPlace"));
        }
        rows.sort(Comparator.comparing(r -> String.valueOf(r.get("beginTime"))));
        return resultPage(call, rows);
    }

    private Object admissionTicket(Call call) {
        Map<String, Object> user = call.user();
        String examId = call.param("KsId");
        Map<String, Object> exam = inSchool(call, "exam", examId, user);
        List<Map<String, Object>> tickets = call.state.select("examTicket",
                r -> String.valueOf(examId).equals(r.get("examId")) && user.get("id").equals(r.get("studentId")));
        if (exam == null || tickets.isEmpty()) {
            return Reply.fail("没有该考试的准考证");
        }
        Map<String, Object> data = pick(tickets.get(0), "examNum", "seatNum", "stSeatNum", "kcNum", "kcPlace",
                "graduateSchool", "photoPath", "remark", "kwKmMessageList");
        data.put("title", exam.get("title"));
        data.put("name", user.get("usrName"));
        data.put("sex", user.get("sex"));
        return Reply.ok(data);
    }

    // ---- letters to parents

    /** The letter; the stand-in notes that the caller has opened it. */
    private Object letter(Call call) {
        Map<String, Object> user = call.user();
        String id = call.param("id");
        Map<String, Object> letter = inSchool(call, "letter", id, user);
        if (letter == null) {
            return Reply.fail("信件不存在");
        }
        if (call.state.select("letterRead", r -> id.equals(r.get("letterId")) && user.get("id").equals(r.get("userId"))).isEmpty()) {
            Map<String, Object> read = new LinkedHashMap<>();
            read.put("letterId", id);
            read.put("userId", user.get("id"));
            call.state.insert("letterRead", read);
        }
        return Reply.ok(pick(letter, "id", "title", "content", "createTime"));
    }

    // ---- booking notices (meetings the caller booked; bookings of rooms the caller looks after)

    private Object conferenceMessages(Call call, String role) {
        Object userId = call.user().get("id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : call.state.select("conferenceMsg", m -> userId.equals(m.get("userId")) && role.equals(m.get("role")))) {
            rows.add(pick(m, "id", "messageId", "type", "state", "subject", "content", "buildingName", "roomName",
                    "startTimeStr", "endTimeStr"));
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("startTimeStr"))).reversed());
        return Reply.ok(rows);
    }

    /** The id is the notice's messageId; only the caller's own notice goes. */
    private Object deleteConferenceMessage(Call call) {
        Object userId = call.user().get("id");
        String id = call.param("id", "");
        boolean removed = call.state.table("conferenceMsg").removeIf(m -> userId.equals(m.get("userId")) && id.equals(m.get("messageId")));
        return removed ? Reply.ok("删除成功", null) : Reply.fail("消息不存在");
    }

    /** Marks every message of the caller in that (first) type read. */
    private Object readMessagesOfType(Call call) {
        Object userId = call.user().get("id");
        String type = call.param("type", "");
        for (Map<String, Object> m : call.state.select("message", m -> userId.equals(m.get("userId")) && type.equals(m.get("typeFirst")))) {
            m.put("readState", "1");
        }
        return Reply.ok(null);
    }
}
