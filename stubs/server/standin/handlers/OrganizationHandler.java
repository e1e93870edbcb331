/*
 * Stand-in server, Organization part: the endpoints of the app's Organization screens: the
 * school's departments with their people (the person pickers, the address book), the search
 * by name, a class's people, the teacher's classes with their students, and the caller's
 * 常用联系人 (collected users).
 */
package standin.handlers;

import static standin.State.str;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.Call;
import standin.Reply;
import standin.Router;

public class OrganizationHandler implements Router.Module {
    @Override
    public void register(Router router) {
        router.on("platform/organization/getOrganizationUser.api", this::organization);
        router.on("platform/organization/getOrganizationUserForSearch.api", this::search);
        router.on("jw/jx/classcircle/queryStudentStaffByClassIdList.api", this::classUsers);
        router.on("family/school/microlessontaskrelease/getMicroLessonTaskReleaseStudentSelector.api", this::teacherClassStudents);
        router.on("platform/classteacher/appGetCommentContastList.api", this::collectList);
        router.on("platform/classteacher/appAddCommentContast.api", this::addCollect);
        router.on("platform/classteacher/appDelectCommentContast.api", this::deleteCollect);
    }

    /** A staff member as the app's OrganizationUserBean reads it, marked if the caller collected them. */
    private static Map<String, Object> person(Call call, Map<String, Object> me, Map<String, Object> user) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("staffId", user.get("id"));
        p.put("name", user.get("usrName"));
        Map<String, Object> position = call.state.find("orgPosition", "userId", user.get("id"));
        p.put("position", position == null ? "" : position.get("position"));
        p.put("mobile", user.get("phone"));
        p.put("phone", user.get("phone"));
        Map<String, Object> collected = null;
        for (Map<String, Object> c : call.state.select("commentContact",
                c -> str(me.get("id")).equals(str(c.get("ownerId"))) && str(user.get("id")).equals(str(c.get("staffId"))))) {
            collected = c;
        }
        p.put("contactType", collected == null ? "" : collected.get("contactType"));
        p.put("contactId", collected == null ? "" : collected.get("id"));
        return p;
    }

    private static List<Map<String, Object>> staff(Call call, Map<String, Object> me) {
        return call.state.select("user", u -> str(me.get("schoolId")).equals(str(u.get("schoolId")))
                && !str(u.get("departmentId")).isEmpty());
    }

    private Object organization(Call call) {
        Map<String, Object> me = call.user();
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> dept : call.state.select("department", d -> str(me.get("schoolId")).equals(str(d.get("schoolId"))))) {
            List<Map<String, Object>> people = new ArrayList<>();
            for (Map<String, Object> u : staff(call, me)) {
                if (str(dept.get("id")).equals(str(u.get("departmentId")))) {
                    people.add(person(call, me, u));
                }
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("id", dept.get("id"));
            group.put("name", dept.get("name"));
            group.put("organizationUser", people);
            groups.add(group);
        }
        Map<String, Object> school = call.state.find("school", "id", me.get("schoolId"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", school == null ? "" : school.get("xxmc"));
        data.put("organization", groups);
        return Reply.ok(data);
    }

    private Object search(Call call) {
        Map<String, Object> me = call.user();
        String text = call.param("searchDTO", "").trim();
        if (text.isEmpty()) {
            return Reply.fail("请输入查询内容");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> u : staff(call, me)) {
            if (str(u.get("usrName")).contains(text)) {
                found.add(person(call, me, u));
            }
        }
        return Reply.ok(found);
    }

    /** The class's head teacher (type "2") and students (type "1"), of the caller's school. */
    private Object classUsers(Call call) {
        Map<String, Object> me = call.user();
        Map<String, Object> cls = call.state.find("class", "id", call.param("classId"));
        if (cls == null || !str(me.get("schoolId")).equals(str(cls.get("schoolId")))) {
            return Reply.fail("班级不存在");
        }
        List<Map<String, Object>> users = new ArrayList<>();
        Map<String, Object> head = call.state.find("user", "id", cls.get("headTeacherId"));
        if (head != null) {
            users.add(classUser(head, "2"));
        }
        for (Map<String, Object> u : call.state.select("user", u -> str(cls.get("id")).equals(str(u.get("classId"))))) {
            users.add(classUser(u, "1"));
        }
        return Reply.ok(users);
    }

    private static Map<String, Object> classUser(Map<String, Object> user, String type) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", user.get("id"));
        row.put("name", user.get("usrName"));
        row.put("type", type);
        return row;
    }

    /** The classes the caller teaches (teacherClass), each with its students. */
    private Object teacherClassStudents(Call call) {
        Map<String, Object> me = call.user();
        Set<String> taught = new HashSet<>();
        for (Map<String, Object> t : call.state.select("teacherClass", t -> str(me.get("id")).equals(str(t.get("staffId"))))) {
            taught.add(str(t.get("classId")));
        }
        List<Map<String, Object>> classes = new ArrayList<>();
        for (Map<String, Object> cls : call.state.select("class", c -> taught.contains(str(c.get("id"))))) {
            List<Map<String, Object>> students = new ArrayList<>();
            for (Map<String, Object> u : call.state.select("user", u -> str(cls.get("id")).equals(str(u.get("classId"))))) {
                Map<String, Object> student = new LinkedHashMap<>();
                student.put("id", u.get("id"));
                student.put("xm", u.get("usrName"));
                students.add(student);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("gradeClassName", cls.get("name"));
            row.put("studentList", students);
            classes.add(row);
        }
        return Reply.ok(classes);
    }

    private Object collectList(Call call) {
        Map<String, Object> me = call.user();
        String type = call.param("contactType", "");
        return Reply.ok(call.state.select("commentContact", c -> str(me.get("id")).equals(str(c.get("ownerId")))
                && (type.isEmpty() || type.equals(str(c.get("contactType"))))));
    }

    private Object addCollect(Call call) {
        Map<String, Object> me = call.user();
        String staffId = call.param("staffId", "");
        if (staffId.isEmpty()) {
            return Reply.fail("联系人不能为空");
        }
        for (Map<String, Object> c : call.state.table("commentContact")) {
            if (str(me.get("id")).equals(str(c.get("ownerId"))) && staffId.equals(str(c.get("staffId")))) {
                return Reply.fail("该联系人已是常用联系人");
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ownerId", me.get("id"));
        for (String field : new String[]{"staffId", "name", "phone", "position", "subject", "contactType"}) {
            row.put(field, call.param(field, ""));
        }
        call.state.insert("commentContact", row);
        return Reply.ok("收藏成功", row);
    }

    private Object deleteCollect(Call call) {
        Map<String, Object> me = call.user();
        Map<String, Object> row = call.state.find("commentContact", "id", call.param("id"));
        if (row == null || !str(me.get("id")).equals(str(row.get("ownerId")))) {
            return Reply.fail("常用联系人不存在");
        }
        call.state.remove("commentContact", str(row.get("id")));
        return Reply.ok("取消收藏成功", null);
    }
}
