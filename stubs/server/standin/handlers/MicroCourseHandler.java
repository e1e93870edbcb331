/*
 * Stand-in server, MicroCourse part: the endpoints of the app's MicroCourse screens: the
 * micro-course library (list, search, delete, save with its cover and video attachments), the
 * category tree, the teacher's courses, task release to students (with a message-centre entry,
 * type 1 / sub 16), the students' task records and watch records, view counts and comments.
 * Seed rows in data/microCourse.json; attachments come from base/attachment/saveFilesToLocalByObjectId.api.
 */
package standin.handlers;

import static standin.State.str;
import static standin.State.now;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Call;
import standin.Reply;
import standin.Router;
import standin.State;

/**
 * Registers twelve routes that read and write the shared State tables (microLesson,
 * microLessonCategory, microLessonTaskRelease, microLessonTaskRecord, message, microLessonComment,
 * attachment) on behalf of the user that call.user() resolves. Course and task lists keep only
 * rows that match the caller's school, or, for a caller whose userType is not "2", rows whose
 * staffId is the caller's id. They also filter by name and by comma-separated grade and course
 * codes, reverse table order by inserting each row at index 0, and are sliced by currentPageNo and
 * pageSize. release checks every course and student before inserting anything, then writes one
 * release per course and one task record and one message per student. watch updates the caller's
 * record for releaseId, and a record whose status is "2" keeps that status.
 */
public class MicroCourseHandler implements Router.Module {
    @Override
    public void register(Router router) {
        router.on("family/school/microlesson/findMicroLessonVoPage.api", this::list);
        router.on("family/school/microlesson/getMicroLessonVoById.api", this::detail);
        router.on("family/school/microlesson/saveOrUpdateMicroLesson.api", this::save);
        router.on("family/school/microlesson/removeMicroLesson.api", this::remove);
        router.on("family/school/microlesson/updateMicroLessonReadNum.api", this::readNum);
        router.on("family/school/microlessoncategory/loadMicroLessonCategoryTreeData.api", this::categories);
        router.on("family/school/microlessontaskrelease/saveOrUpdateMicroLessonTaskRelease.api", this::release);
        router.on("family/school/microlessontaskrecord/findMicroLessonTaskRecordVoPage.api", this::taskList);
        router.on("family/school/microlessontaskrecord/getMicroLessonTaskRecordNum.api", this::taskNum);
        router.on("family/school/microlessontaskrecord/updateMicroLessonTaskRecord.api", this::watch);
        router.on("family/school/microlessoncomment/findMicroLessonCommentVoPage.api", this::comments);
        router.on("family/school/microlessoncomment/saveOrUpdateMicroLessonComment.api", this::comment);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    private static List<String> split(String codes) {
        List<String> list = new ArrayList<>();
        for (String c : codes.split(",")) {
            if (!c.trim().isEmpty()) {
                list.add(c.trim());
            }
        }
        return list;
    }

    /** True when the filter is empty or shares a code with the value (both comma lists). */
    private static boolean matches(String filter, Object value) {
        List<String> wanted = split(filter);
        if (wanted.isEmpty()) {
            return true;
        }
        for (String v : split(str(value))) {
            if (wanted.contains(v)) {
                return true;
            }
        }
        return false;
    }

    /** The files stored under an attachment object id, as AttaObjectBean reads them. */
    private static List<Map<String, Object>> files(Call call, Object objectId) {
        List<Map<String, Object>> files = new ArrayList<>();
        if (str(objectId).isEmpty()) {
            return files;
        }
        for (Map<String, Object> a : call.state.select("attachment", a -> str(objectId).equals(str(a.get("objectId"))))) {
            State.Upload upload = call.state.uploads.get(str(a.get("id")));
            String name = str(a.get("fileName"));
            files.add(map("id", a.get("id"), "fileName", name,
                    "extendName", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "",
                    "path", "base/attachment/file.api?id=" + a.get("id"),
                    "fileSize", upload == null ? a.get("fileSize") : upload.bytes.length));
        }
        return files;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Call call) {
        int pageNo = Math.max(1, call.intParam("currentPageNo", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", 10));
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    private static boolean isStudent(Map<String, Object> user) {
        return "2".equals(str(user.get("userType")));
    }

    private static Map<String, Object> lesson(Call call, Object id) {
        return str(id).isEmpty() ? null : call.state.find("microLesson", "id", id);
    }

    /** Students see their school's courses; teachers their own library. Newest first. */
    private Object list(Call call) {
        Map<String, Object> me = call.user();
        String name = call.param("name", "").trim();
        boolean byTeacher = call.param("teacherName") != null;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> l : call.state.select("microLesson", l -> str(me.get("schoolId")).equals(str(l.get("schoolId"))))) {
            if (!isStudent(me) && !str(me.get("id")).equals(str(l.get("staffId")))) {
                continue;
            }
            boolean named = str(l.get("name")).contains(name) || (byTeacher && str(l.get("teacherName")).contains(name));
            if (named && matches(call.param("gradeCode", ""), l.get("gradeCode")) && matches(call.param("courseType", ""), l.get("courseType"))) {
                rows.add(0, map("id", l.get("id"), "name", l.get("name"), "courseType", l.get("courseType"),
                        "gradeCode", l.get("gradeCode"), "createTime", l.get("createTime"), "teacherName", l.get("teacherName"),
                        "photoObjectFile", files(call, l.get("photoObjectId")), "videoObjectFile", files(call, l.get("videoObjectId"))));
            }
        }
        return Reply.ok(page(rows, call));
    }

    /** One course; with no id, the caller's courses (classCourseDTOList) and the time now. */
    private Object detail(Call call) {
        Map<String, Object> me = call.user();
        String id = call.param("id", "");
        if (id.isEmpty()) {
            List<Map<String, Object>> courses = new ArrayList<>();
            for (Map<String, Object> tc : call.state.select("teacherCourse", t -> str(me.get("id")).equals(str(t.get("staffId"))))) {
                Map<String, Object> course = call.state.find("courseType", "code", tc.get("courseCode"));
                courses.add(map("courseCode", tc.get("courseCode"), "kcmc", course == null ? "" : course.get("name")));
            }
            return Reply.ok(map("classCourseDTOList", courses, "createTime", now()));
        }
        Map<String, Object> l = lesson(call, id);
        if (l == null || !str(me.get("schoolId")).equals(str(l.get("schoolId")))) {
            return Reply.fail("微课不存在");
        }
        Map<String, Object> category = call.state.find("microLessonCategory", "id", l.get("categoryId"));
        Map<String, Object> data = map("id", l.get("id"), "name", l.get("name"), "gradeCode", l.get("gradeCode"),
                "courseType", l.get("courseType"), "teacherName", l.get("teacherName"),
                "categoryName", category == null ? "" : category.get("name"), "createTime", l.get("createTime"),
                "remark", l.get("remark"), "readNum", l.get("readNum"), "videoObjectId", l.get("videoObjectId"));
        List<Map<String, Object>> video = files(call, l.get("videoObjectId"));
        data.put("videoStatus", !video.isEmpty());
        data.put("videoObjectFile", video);
        Map<String, Object> record = null;
        for (Map<String, Object> r : call.state.select("microLessonTaskRecord",
                r -> str(me.get("id")).equals(str(r.get("studentId"))) && id.equals(str(r.get("microLessonId"))))) {
            record = r;
        }
        data.put("beginTime", record == null ? "" : record.get("beginTime"));
        data.put("endTime", record == null ? "" : record.get("endTime"));
        return Reply.ok(data);
    }

    /** Stores a new course of the caller; answers its id. */
    private Object save(Call call) {
        Map<String, Object> me = call.user();
        for (String field : Arrays.asList("name", "categoryId", "courseType", "gradeCode", "videoObjectId")) {
            if (call.param(field, "").trim().isEmpty()) {
                return Reply.fail("缺少" + field);
            }
        }
        if (call.state.find("microLessonCategory", "id", call.param("categoryId")) == null) {
            return Reply.fail("资源目录不存在");
        }
        if (files(call, call.param("videoObjectId")).isEmpty()) {
            return Reply.fail("视频未上传");
        }
        Map<String, Object> row = map("schoolId", me.get("schoolId"), "staffId", me.get("id"), "teacherName", me.get("usrName"),
                "name", call.param("name").trim(), "categoryId", call.param("categoryId"), "courseType", call.param("courseType"),
                "gradeCode", call.param("gradeCode"), "remark", call.param("remark", ""),
                "photoObjectId", call.param("photoObjectId", ""), "videoObjectId", call.param("videoObjectId"),
                "createTime", call.param("createTime", "").isEmpty() ? now() : call.param("createTime"), "readNum", 0);
        return Reply.ok(call.state.insert("microLesson", row).get("id"));
    }

    private Object remove(Call call) {
        Map<String, Object> me = call.user();
        Map<String, Object> l = lesson(call, call.param("id", ""));
        if (l == null || !str(me.get("id")).equals(str(l.get("staffId")))) {
            return Reply.fail("只能删除自己的微课");
        }
        call.state.remove("microLesson", str(l.get("id")));
        return Reply.ok(null);
    }

    private Object readNum(Call call) {
        call.user();
        Map<String, Object> l = lesson(call, call.param("id", ""));
        if (l == null) {
            return Reply.fail("微课不存在");
        }
        synchronized (l) {
            l.put("readNum", (int) Double.parseDouble(str(l.get("readNum")).isEmpty() ? "0" : str(l.get("readNum"))) + 1);
        }
        return Reply.ok(l.get("readNum"));
    }

    private Object categories(Call call) {
        Map<String, Object> me = call.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : call.state.select("microLessonCategory", c -> str(me.get("schoolId")).equals(str(c.get("schoolId"))))) {
            rows.add(map("id", c.get("id"), "pId", c.get("pId"), "name", c.get("name")));
        }
        return Reply.ok(rows);
    }

    /**
     * Releases each course (comma-joined microLessonId) to each student (comma-joined studentId):
     * one release per course, one task record and one message per student.
     */
    private Object release(Call call) {
        Map<String, Object> me = call.user();
        List<String> lessons = split(call.param("microLessonId", ""));
        List<String> students = split(call.param("studentId", ""));
        if (lessons.isEmpty()) {
            return Reply.fail("请选择微课");
        }
        if (students.isEmpty()) {
            return Reply.fail("请选择发布对象");
        }
        for (String id : lessons) {
            if (lesson(call, id) == null) {
                return Reply.fail("微课不存在");
            }
        }
        for (String id : students) {
            Map<String, Object> s = call.state.find("user", "id", id);
            if (s == null || !isStudent(s) || !str(me.get("schoolId")).equals(str(s.get("schoolId")))) {
                return Reply.fail("发布对象不存在");
            }
        }
        String begin = call.param("createTime", "").isEmpty() ? now() : call.param("createTime");
        List<Object> releases = new ArrayList<>();
        for (String id : lessons) {
            Map<String, Object> l = lesson(call, id);
            Map<String, Object> release = call.state.insert("microLessonTaskRelease", map("microLessonId", id, "staffId", me.get("id"),
                    "studentIds", String.join(",", students), "createTime", begin));
            releases.add(release.get("id"));
            for (String student : students) {
                call.state.insert("microLessonTaskRecord", map("releaseId", release.get("id"), "microLessonId", id,
                        "studentId", student, "status", "0", "videoReadTime", "", "beginTime", begin, "endTime", ""));
                call.state.insert("message", map("userId", student, "typeFirst", "1", "typeSecond", "16", "optionId", release.get("id"),
                        "businesskey", release.get("id"), "name", "微课任务", "message", l.get("name"), "content", "请学习微课：" + l.get("name"),
                        "readState", "0", "state", "", "creatorName", me.get("usrName"), "createTime", now(), "updateTime", now()));
            }
        }
        return Reply.ok(releases);
    }

    private List<Map<String, Object>> records(Call call, Map<String, Object> me) {
        return call.state.select("microLessonTaskRecord", r -> str(me.get("id")).equals(str(r.get("studentId"))));
    }

    private Object taskList(Call call) {
        Map<String, Object> me = call.user();
        String name = call.param("microLessonName", "").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : records(call, me)) {
            Map<String, Object> l = lesson(call, r.get("microLessonId"));
            if (l == null || !(str(l.get("name")).contains(name) || str(l.get("teacherName")).contains(name))
                    || !matches(call.param("gradeCode", ""), l.get("gradeCode")) || !matches(call.param("courseType", ""), l.get("courseType"))) {
                continue;
            }
            rows.add(0, map("releaseId", r.get("releaseId"), "microLessonId", l.get("id"), "microLessonName", l.get("name"),
                    "teacherName", l.get("teacherName"), "readNum", str(l.get("readNum")).replaceAll("\\.0$", ""),
                    "videoTotalTime", str(l.get("videoTotalTime")), "videoReadTime", r.get("videoReadTime"), "status", r.get("status"),
                    "photoObjectFile", files(call, l.get("photoObjectId"))));
        }
        return Reply.ok(page(rows, call));
    }

    /** The caller's tasks not yet watched to the end. */
    private Object taskNum(Call call) {
        Map<String, Object> me = call.user();
        int open = 0;
        for (Map<String, Object> r : records(call, me)) {
            if (!"2".equals(str(r.get("status")))) {
                open++;
            }
        }
        return Reply.ok(open);
    }

    private Object watch(Call call) {
        Map<String, Object> me = call.user();
        String releaseId = call.param("releaseId", "");
        for (Map<String, Object> r : records(call, me)) {
            if (releaseId.equals(str(r.get("releaseId")))) {
                if (!"2".equals(str(r.get("status")))) {
                    r.put("status", call.param("status", "1"));
                }
                r.put("videoReadTime", call.param("videoReadTime", ""));
                return Reply.ok(null);
            }
        }
        return Reply.fail("任务不存在");
    }

    private Object comments(Call call) {
        call.user();
        String id = call.param("microLessonId", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : call.state.select("microLessonComment", c -> id.equals(str(c.get("microLessonId"))))) {
            Map<String, Object> student = call.state.find("user", "id", c.get("studentId"));
            rows.add(map("id", c.get("id"), "comments", c.get("comments"), "createTime", c.get("createTime"),
                    "studentName", student == null ? "" : student.get("usrName"),
                    "studentHeadImage", student == null ? "" : str(student.get("headImageUrl"))));
        }
        return Reply.ok(page(rows, call));
    }

    private Object comment(Call call) {
        Map<String, Object> me = call.user();
        String text = call.param("comments", "").trim();
        if (text.isEmpty()) {
            return Reply.fail("请输入评论内容");
        }
        if (lesson(call, call.param("microLessonId", "")) == null) {
            return Reply.fail("微课不存在");
        }
        return Reply.ok(call.state.insert("microLessonComment", map("microLessonId", call.param("microLessonId"),
                "studentId", me.get("id"), "comments", text, "createTime", now())).get("id"));
    }
}
