/*
 * Stand-in server, Main part (not the real server): what the main screen and the start read.
 *  - the role's work menu: "menu" rows {oldId, parentId, name, menuCode, roles}, handed out flat
 *    (root, groups, entries) with those whose roles meet the user's;
 *  - the school's banner: "banner" rows {id, schoolId, name, color}, each served as a small picture;
 *  - the user's work items for the work badge and the to-do lists: the workflow's "task" rows
 *    (OfficeWorkHandler) joined with their "application", or with their document ("docRegister",
 *    DocumentsHandler: 收文处理, 发文处理);
 *  - the class address book: per class of the user (head teacher, "classTeacher" rows
 *    {classId, staffId, courseName}, or a student's own class) its teachers and its students,
 *    marked with the caller's common contacts ("commentContact", OrganizationHandler);
 *  - the central platform's version list: "appVersion" rows, newest first, the file served by
 *    the asking school's port;
 *  - a student's self-registration: the login name check and the registration, kept as a
 *    "studentRegistration" row.
 * Seed: data/main.json.
 */
package standin.handlers;

import static standin.State.str;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.Call;
import standin.Reply;
import standin.Router;
import standin.State;

public class MainHandler implements Router.Module {
    @Override
    public void register(Router router) {
        router.on("api/mobile/getResourceByRoleId.api", this::menu);
        router.on("base/baner/queryBaseBanerSelectList.api", this::banners);
        router.on("base/baner/image.api", this::bannerImage);
        router.on("oa/processwork/findMyTaskPage.api", this::myTasks);
        router.on("platform/classteacher/getClassTeacherAndStudent.api", this::classBook);
        router.on("platform/version/queryVersionSelectList.api", this::versions);
        router.on("platform/version/file.api", this::versionFile);
        router.on("platform/studentmessage/checkRepeatUserLoginName.api", this::checkLoginName);
        router.on("platform/studentmessage/studentMessageRegistered.api", this::register);
    }

    private static String base(Call call) {
        return "http://" + call.school.get("gwdz") + ":" + call.school.get("gwdk") + "/";
    }

    private Object menu(Call call) {
        Object roles = call.user().get("roles");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : call.state.table("menu")) {
            Object allowed = m.get("roles");
            boolean shown = false;
            if (allowed instanceof Collection && roles instanceof Collection) {
                for (Object r : (Collection<?>) allowed) {
                    shown |= ((Collection<?>) roles).contains(r);
                }
            }
            if (shown) {
                Map<String, Object> row = new LinkedHashMap<>(m);
                row.remove("roles");
                list.add(row);
            }
        }
        return Reply.ok(list);
    }

    private Object banners(Call call) {
        String schoolId = str(call.user().get("schoolId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : call.state.select("banner", b -> schoolId.equals(str(b.get("schoolId"))))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", b.get("id"));
            row.put("name", b.get("name"));
            row.put("path", base(call) + "base/baner/image.api?id=" + b.get("id"));
            list.add(row);
        }
        return Reply.ok(list);
    }

    /** The banner's picture: a plain block of its colour. */
    private Object bannerImage(Call call) throws IOException {
        Map<String, Object> b = call.state.find("banner", "id", call.param("id"));
        if (b == null) {
            return Reply.fail("图片不存在");
        }
        BufferedImage image = new BufferedImage(64, 24, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(str(b.get("color"))));
        g.fillRect(0, 0, 64, 24);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new State.Upload(b.get("id") + ".png", out.toByteArray());
    }

    /** The caller's tasks: state 2 the pending ones, 1 those done; title filters by kind or applicant. */
    private Object myTasks(Call call) {
        String me = str(call.user().get("id"));
        String wanted = "1".equals(call.param("state")) ? "done" : "pending";
        String title = call.param("title", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : call.state.select("task", t -> me.equals(str(t.get("assignee"))) && wanted.equals(t.get("state")))) {
            Map<String, Object> app = call.state.find("application", "id", t.get("applicationId"));
            Map<String, Object> doc = app == null ? call.state.find("docRegister", "id", t.get("documentId")) : null;
            if (doc != null) {
                app = new LinkedHashMap<>(doc);
                app.put("applicantName", doc.get("applyName"));
            }
            if (app == null) {
                continue;
            }
            String name = str(app.get("processName"));
            String creator = str(app.get("applicantName"));
            if (!title.isEmpty() && !name.contains(title) && !creator.contains(title)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("taskId", t.get("id"));
            row.put("externalId", app.get("id"));
            row.put("processId", app.get("processId"));
            row.put("processName", name);
            row.put("title", creator + "的" + name);
            row.put("stepName", t.get("step"));
            row.put("processCreator", creator);
            row.put("processCreateTime", app.get("createTime"));
            row.put("userId", app.get("applicant"));
            row.put("isRepeat", "1".equals(str(t.get("isRepeat"))) ? "1" : "0");
            row.put("createTime", t.get("createTime"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> str(r.get("createTime"))).reversed());
        int pageNo = Math.max(1, call.intParam("currentPageNo", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", 10));
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("result", rows.subList(from, Math.min(rows.size(), from + pageSize)));
        page.put("total", rows.size());
        return Reply.ok(page);
    }

    /** Per class of the caller a group of its teachers and one of its students. */
    private Object classBook(Call call) {
        Map<String, Object> me = call.user();
        String myId = str(me.get("id"));
        List<Map<String, Object>> classes = new ArrayList<>();
        for (Map<String, Object> c : call.state.table("class")) {
            String id = str(c.get("id"));
            boolean mine = id.equals(str(me.get("classId"))) || myId.equals(str(c.get("headTeacherId")))
                    || !call.state.select("classTeacher", t -> id.equals(str(t.get("classId"))) && myId.equals(str(t.get("staffId")))).isEmpty();
            if (mine) {
                classes.add(c);
            }
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> c : classes) {
            String classId = str(c.get("id"));
            Map<String, Object> grade = call.state.find("grade", "id", c.get("gradeId"));
            List<Map<String, Object>> teachers = new ArrayList<>();
            Map<String, Object> head = call.state.find("user", "id", c.get("headTeacherId"));
            if (head != null) {
                teachers.add(person(call, myId, head, "班主任"));
            }
            for (Map<String, Object> t : call.state.select("classTeacher", t -> classId.equals(str(t.get("classId"))))) {
                Map<String, Object> u = call.state.find("user", "id", t.get("staffId"));
                if (u != null && u != head) {
                    teachers.add(person(call, myId, u, str(t.get("courseName"))));
                }
            }
            List<Map<String, Object>> students = new ArrayList<>();
            for (Map<String, Object> u : call.state.select("user", u -> classId.equals(str(u.get("classId"))))) {
                students.add(person(call, myId, u, ""));
            }
            groups.add(group("teacher", grade, c, teachers));
            groups.add(group("student", grade, c, students));
        }
        return Reply.ok(groups);
    }

    private static Map<String, Object> group(String type, Map<String, Object> grade, Map<String, Object> c, List<Map<String, Object>> people) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("type", type);
        g.put("gradeName", grade == null ? "" : grade.get("name"));
        g.put("className", c.get("name"));
        g.put("dataList", people);
        return g;
    }

    private static Map<String, Object> person(Call call, String ownerId, Map<String, Object> user, String course) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("staffId", user.get("id"));
        p.put("name", user.get("usrName"));
        p.put("mobile", user.get("phone"));
        p.put("phone", user.get("phone"));
        p.put("courseName", course);
        Map<String, Object> collected = null;
        for (Map<String, Object> c : call.state.select("commentContact",
                c -> ownerId.equals(str(c.get("ownerId"))) && str(user.get("id")).equals(str(c.get("staffId"))))) {
            collected = c;
        }
        p.put("contactId", collected == null ? "" : collected.get("id"));
        p.put("contactType", collected == null ? "" : collected.get("contactType"));
        return p;
    }

    /** The platform's releases, newest first; each file is served by the asking school's port. */
    private Object versions(Call call) {
        Map<String, Object> school = call.state.find("school", "id", call.param("schoolId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : call.state.table("appVersion")) {
            Map<String, Object> row = new LinkedHashMap<>(v);
            row.remove("file");
            row.put("postAddress", school == null ? "" : "http://" + school.get("gwdz") + ":" + school.get("gwdk")
                    + "/platform/version/file.api?id=" + v.get("id"));
            list.add(row);
        }
        list.sort(Comparator.comparing((Map<String, Object> v) -> str(v.get("createTime"))).reversed());
        return Reply.ok(list);
    }

    private Object versionFile(Call call) {
        Map<String, Object> v = call.state.find("appVersion", "id", call.param("id"));
        if (v == null) {
            return Reply.fail("文件不存在");
        }
        return new State.Upload(str(v.get("file")), ("stand-in package " + v.get("versionNumber")).getBytes());
    }

    private boolean loginNameTaken(Call call, String loginName) {
        return LoginHandler.schoolUser(call, "loginName", loginName) != null
                || !call.state.select("studentRegistration", r -> loginName.equals(r.get("loginName"))
                && str(call.school.get("id")).equals(str(r.get("schoolId")))).isEmpty();
    }

    private Object checkLoginName(Call call) {
        String loginName = call.param("loginName", "").trim();
        if (loginName.isEmpty()) {
            return Reply.fail("手机号不能为空");
        }
        return loginNameTaken(call, loginName) ? Reply.fail("该手机号已注册") : Reply.ok("可以注册", null);
    }

    private Object register(Call call) {
        Map<String, Object> row = call.fields();
        String loginName = str(row.get("loginName"));
        if (loginName.isEmpty() || str(row.get("name")).isEmpty()) {
            return Reply.fail("注册信息不完整");
        }
        if (loginNameTaken(call, loginName)) {
            return Reply.fail("该手机号已注册");
        }
        row.put("schoolId", call.school.get("id"));
        call.state.insert("studentRegistration", row);
        return Reply.ok("注册成功", null);
    }
}
