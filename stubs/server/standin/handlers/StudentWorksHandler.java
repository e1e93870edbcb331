/*
 * Stand-in server, StudentWorks part (not the real server): the clubs' student works.
 *
 * Clubs are StudentWorkHandler's: "association" (a club, staffId its teacher), "associationNew"
 * (its recruitment of a year and term, by names: xnName = schoolYear.name, xqName =
 * schoolTerm.xqType) and "associationSign" (a student signed to a recruitment, a member).
 * Seed (data/studentWorks.json): "studentWork" rows {id, schoolId, name, xnId, xnName, xqId, xqName,
 * associationId, associationName, teacherId, teacherName, authorId, authorName, participantId,
 * participantName, introduce, coverObjectId, photoObjectId, audioObjectId, createTime}.
 * State written here: new "studentWork" rows (teachers only; the authors must be members of the
 * chosen clubs), "studentWorkThumbUp" / "studentWorkCollect" {id, workId, userId}.
 */
package standin.handlers;

import static standin.handlers.ClassCircleHandler.files;
import static standin.handlers.ClassCircleHandler.firstPath;
import static standin.handlers.ClassCircleHandler.map;
import static standin.handlers.ClassCircleHandler.now;
import static standin.handlers.ClassCircleHandler.page;
import static standin.handlers.ClassCircleHandler.str;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Call;
import standin.Reply;
import standin.Router;

public class StudentWorksHandler implements Router.Module {
    @Override
    public void register(Router router) {
        router.on("stbm/studentwork/findStudentWorkImagePage.api", this::works);
        router.on("stbm/studentwork/getStudentWorkVoById.api", this::work);
        router.on("stbm/studentwork/saveOrUpdateThumbUpAndCollect.api", this::likeOrCollect);
        router.on("stbm/studentwork/saveOrUpdateStudentWork.api", this::save);
        router.on("stbm/association/associationSelector.api", this::clubs);
        router.on("stbm/association/associationTeacherSelector.api", this::teachers);
        router.on("stbm/association/associationStudentSelector.api", this::students);
    }

    /** The school's works whose name holds the search word, newest first. */
    private Object works(Call call) {
        Map<String, Object> me = call.user();
        String word = call.param("name", "").trim();
        List<Map<String, Object>> rows = call.state.select("studentWork",
                w -> str(me.get("schoolId")).equals(str(w.get("schoolId"))) && str(w.get("name")).contains(word));
        Collections.reverse(rows);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> w : page(rows, call)) {
            list.add(map("id", w.get("id"), "name", w.get("name"), "authorName", w.get("authorName"), "coverPath", firstPath(call, w.get("coverObjectId"))));
        }
        return Reply.ok(list);
    }

    private Object work(Call call) {
        Map<String, Object> me = call.user();
        Map<String, Object> w = call.state.find("studentWork", "id", call.param("id", ""));
        if (w == null || !str(me.get("schoolId")).equals(str(w.get("schoolId")))) {
            return Reply.fail("作品不存在");
        }
        Map<String, Object> view = new LinkedHashMap<>(w);
        view.put("thumbUp", mark(call, "studentWorkThumbUp", w, me) == null ? "0" : "1");
        view.put("collect", mark(call, "studentWorkCollect", w, me) == null ? "0" : "1");
        view.put("coverObjectFile", files(call, w.get("coverObjectId")));
        view.put("photoObjectFile", files(call, w.get("photoObjectId")));
        view.put("audioObjectFile", files(call, w.get("audioObjectId")));
        return Reply.ok(view);
    }

    private static Map<String, Object> mark(Call call, String table, Map<String, Object> work, Map<String, Object> me) {
        for (Map<String, Object> m : call.state.select(table, m -> str(work.get("id")).equals(str(m.get("workId"))) && str(me.get("id")).equals(str(m.get("userId"))))) {
            return m;
        }
        return null;
    }

    /** thumbUp / collect: "1" sets the caller's mark, "-1" takes it back, "0" leaves it. */
    private Object likeOrCollect(Call call) {
        Map<String, Object> me = call.user();
        Map<String, Object> w = call.state.find("studentWork", "id", call.param("workId", ""));
        if (w == null) {
            return Reply.fail("作品不存在");
        }
        for (String[] kind : new String[][]{{"thumbUp", "studentWorkThumbUp"}, {"collect", "studentWorkCollect"}}) {
            String action = call.param(kind[0], "0");
            Map<String, Object> had = mark(call, kind[1], w, me);
            if ("1".equals(action) && had == null) {
                call.state.insert(kind[1], map("workId", w.get("id"), "userId", me.get("id")));
            } else if ("-1".equals(action) && had != null) {
                call.state.remove(kind[1], str(had.get("id")));
            }
        }
        return Reply.ok(map("thumbUpCount", count(call, "studentWorkThumbUp", w), "collectCount", count(call, "studentWorkCollect", w)));
    }

    private static int count(Call call, String table, Map<String, Object> w) {
        return call.state.select(table, m -> str(w.get("id")).equals(str(m.get("workId")))).size();
    }

    private Object save(Call call) {
        Map<String, Object> me = call.user();
        if ("2".equals(str(me.get("userType")))) {
            return Reply.fail("只有老师可以上传作品");
        }
        Map<String, Object> fields = call.fields();
        for (String[] need : new String[][]{{"name", "请输入作品名称"}, {"associationId", "请选择社团"}, {"teacherId", "请选择指导老师"}, {"authorId", "请选择主要作者"}}) {
            if (str(fields.get(need[0])).trim().isEmpty()) {
                return Reply.fail(need[1]);
            }
        }
        List<String> members = new ArrayList<>();
        for (Map<String, Object> s : members(call, str(fields.get("associationId")), str(fields.get("xnId")), str(fields.get("xqId")))) {
            members.add(str(s.get("studentId")));
        }
        List<String> authors = new ArrayList<>(Arrays.asList(str(fields.get("authorId")).split(",")));
        if (!str(fields.get("participantId")).isEmpty()) {
            authors.addAll(Arrays.asList(str(fields.get("participantId")).split(",")));
        }
        if (!members.containsAll(authors)) {
            return Reply.fail("作者须是所选社团本学期的学生");
        }
        fields.put("schoolId", me.get("schoolId"));
        fields.put("creatorId", me.get("id"));
        fields.put("createTime", now());
        return Reply.ok(call.state.insert("studentWork", fields).get("id"));
    }

    /** The clubs of the school with a recruitment in the year and term, by name. */
    private Object clubs(Call call) {
        Map<String, Object> me = call.user();
        String word = call.param("associationName", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : call.state.select("association", a -> str(me.get("schoolId")).equals(str(a.get("schoolId")))
                && str(a.get("title")).contains(word))) {
            if (recruitment(call, a.get("id"), call.param("xnId", ""), call.param("xqId", "")) != null) {
                list.add(map("associationId", a.get("id"), "associationName", a.get("title")));
            }
        }
        return Reply.ok(list);
    }

    private Object teachers(Call call) {
        call.user();
        String word = call.param("teacherName", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : call.param("associationId", "").split(",")) {
            Map<String, Object> a = call.state.find("association", "id", id);
            Map<String, Object> t = a == null ? null : map("teacherId", a.get("staffId"), "teacherName", a.get("staffName"));
            if (t != null && !list.contains(t) && str(t.get("teacherName")).contains(word)) {
                list.add(t);
            }
        }
        return Reply.ok(list);
    }

    private Object students(Call call) {
        call.user();
        String word = call.param("studentName", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : members(call, call.param("associationId", ""), call.param("xnId", ""), call.param("xqId", ""))) {
            if (!list.contains(s) && str(s.get("studentName")).contains(word)) {
                list.add(s);
            }
        }
        return Reply.ok(list);
    }

    /** The students signed to the clubs' recruitments of the year and term. */
    private static List<Map<String, Object>> members(Call call, String clubIds, String xnId, String xqId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : clubIds.split(",")) {
            Map<String, Object> recruit = recruitment(call, id, xnId, xqId);
            if (recruit == null) {
                continue;
            }
            for (Map<String, Object> sign : call.state.select("associationSign", s -> str(recruit.get("id")).equals(str(s.get("associationNewId"))))) {
                Map<String, Object> u = call.state.find("user", "id", sign.get("studentId"));
                list.add(map("studentId", sign.get("studentId"), "studentName", u == null ? "" : u.get("usrName")));
            }
        }
        return list;
    }

    private static Map<String, Object> recruitment(Call call, Object clubId, String xnId, String xqId) {
        Map<String, Object> xn = call.state.find("schoolYear", "id", xnId);
        Map<String, Object> xq = call.state.find("schoolTerm", "id", xqId);
        if (xn == null || xq == null) {
            return null;
        }
        for (Map<String, Object> r : call.state.select("associationNew", r -> str(clubId).equals(str(r.get("associationId")))
                && str(xn.get("name")).equals(str(r.get("xnName"))) && str(xq.get("xqType")).equals(str(r.get("xqName"))))) {
            return r;
        }
        return null;
    }
}
