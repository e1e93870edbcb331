/*
 * Stand-in server, ClassCircle part (not the real server): class circles and the school circle.
 *
 * Seed (data/classCircle.json):
 *  - "classCircle": {id, gradeClassId, userId, description, attaObjectId, thumbnail, forwardId,
 *    createTime}: a class post; a forward has forwardId (the original) and the forwarder's words
 *    as description, and lands in the original's class.
 *  - "classCircleStar": {id, circleId, userId}; "classCircleComment": {id, circleId, fromMember,
 *    toMember, toMemberName, content}.
 *  - "schoolCircle": {id, schoolId, userId, description, attaObjectId, thumbnail, isZf ("1" a post,
 *    "2" a forward), zfId, createTime}; "schoolCircleLike": {id, circleId, userId};
 *    "schoolCircleCmmt": {id, circleId, userId, cmmt, toUser, toName}.
 * A student sees the circle of their own class, staff every class of their school. Files
 * (attaObjectId, thumbnail) are the groups uploaded through base/attachment/saveFilesToLocalByObjectId.api.
 * People reminded (operatorIds) get a "message" row of type 4 (2 class, 1 school) whose optionId
 * is the post. Only the author deletes a post; its likes and comments go with it.
 */
package standin.handlers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.Call;
import standin.Reply;
import standin.Router;

public class ClassCircleHandler implements Router.Module {
    private static final List<String> IMAGE_EXT = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    @Override
    public void register(Router router) {
        router.on("jw/jx/classcircle/gradeClassList.api", this::classes);
        router.on("jw/jx/classcircle/findClassCircleContentPage.api", this::classPosts);
        router.on("jw/jx/classcircle/saveOrUpdateClassCircleContent.api", this::addClassPost);
        router.on("jw/jx/classcircle/forwardClassCircleContent.api", this::forwardClassPost);
        router.on("jw/jx/classcircle/saveOrUpdateClassCircleStar.api", this::classStar);
        router.on("jw/jx/classcircle/saveOrUpdateClassCircleComment.api", this::classComment);
        router.on("jw/jx/classcircle/deleteClassCircleById.api", call -> delete(call, "classCircle"));
        router.on("jw/jx/schoolCircle/getAllSchoolCircleListPhone.api", this::schoolPosts);
        router.on("jw/jx/schoolCircle/getOnlySchoolCirclePhone.api", this::schoolPost);
        router.on("jw/jx/schoolCircle/saveOrUpdateSchoolCirclePhone.api", this::addSchoolPost);
        router.on("jw/jx/schoolCircle/saveOrUpdateSchoolCircleLikePhone.api", this::schoolLike);
        router.on("jw/jx/schoolCircle/saveOrUpdateSchoolCircleCmmtPhone.api", this::schoolComment);
        router.on("jw/jx/schoolCircle/deleteSchoolCircleByIdPhone.api", call -> delete(call, "schoolCircle"));
    }

    // ---- class circle ----

    /** The classes whose circle the user sees. */
    private static List<Map<String, Object>> myClasses(Call call, Map<String, Object> me) {
        if ("2".equals(str(me.get("userType")))) {
            return call.state.select("class", c -> str(c.get("id")).equals(str(me.get("classId"))));
        }
        return call.state.select("class", c -> str(c.get("schoolId")).equals(str(me.get("schoolId"))));
    }

    private static boolean sees(Call call, Map<String, Object> me, Object classId) {
        for (Map<String, Object> c : myClasses(call, me)) {
            if (str(c.get("id")).equals(str(classId))) {
                return true;
            }
        }
        return false;
    }

    private Object classes(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : myClasses(call, call.user())) {
            Map<String, Object> grade = call.state.find("grade", "id", c.get("gradeId"));
            String gradeName = grade == null ? "" : str(grade.get("name"));
            rows.add(map("classId", c.get("id"), "gradeName", gradeName, "className", str(c.get("name")).replace(gradeName, "")));
        }
        return Reply.ok(rows);
    }

    /** A class's posts, newest first, or the one post of "id" (the detail screen). */
    private Object classPosts(Call call) {
        Map<String, Object> me = call.user();
        List<Map<String, Object>> rows;
        String id = call.param("id", "");
        if (!id.isEmpty()) {
            rows = call.state.select("classCircle", p -> id.equals(str(p.get("id"))) && sees(call, me, p.get("gradeClassId")));
            if (rows.isEmpty()) {
                return Reply.fail("该内容已被删除");
            }
        } else {
            String classId = call.param("gradeClassId", "");
            if (!sees(call, me, classId)) {
                return Reply.fail("无权查看该班级的班级圈");
            }
            rows = call.state.select("classCircle", p -> classId.equals(str(p.get("gradeClassId"))));
            Collections.reverse(rows);
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> post : page(rows, call)) {
            result.add(classView(call, post, me));
        }
        return Reply.ok(map("result", result, "total", rows.size()));
    }

    private static Map<String, Object> classView(Call call, Map<String, Object> post, Map<String, Object> me) {
        Map<String, Object> author = user(call, post.get("userId"));
        Map<String, Object> view = map("id", post.get("id"), "userId", post.get("userId"), "imageUrl", author.get("headImageUrl"),
                "createTimeStr", post.get("createTime"));
        Map<String, Object> shown = post;
        if (!str(post.get("forwardId")).isEmpty()) {
            shown = call.state.find("classCircle", "id", post.get("forwardId"));
            view.put("forwardStatus", "1");
            view.put("forwardId", post.get("forwardId"));
            view.put("forwardCreateName", author.get("usrName"));
            view.put("forwardContent", post.get("description"));
            view.put("userName", shown == null ? "" : user(call, shown.get("userId")).get("usrName"));
        } else {
            view.put("forwardStatus", "0");
            view.put("userName", author.get("usrName"));
        }
        if (shown != null) {
            view.put("description", shown.get("description"));
            view.put("attaInfoList", files(call, shown.get("attaObjectId")));
            view.put("thumbnail", firstPath(call, shown.get("thumbnail")));
        }
        String myId = str(me.get("id"));
        List<String> names = new ArrayList<>();
        String star = "0";
        for (Map<String, Object> s : call.state.select("classCircleStar", s -> str(post.get("id")).equals(str(s.get("circleId"))))) {
            names.add(str(user(call, s.get("userId")).get("usrName")));
            star = myId.equals(str(s.get("userId"))) ? "1" : star;
        }
        view.put("star", star);
        view.put("starName", String.join(",", names));
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : call.state.select("classCircleComment", c -> str(post.get("id")).equals(str(c.get("circleId"))))) {
            comments.add(map("fromMember", c.get("fromMember"), "fromMemberName", user(call, c.get("fromMember")).get("usrName"),
                    "toMember", c.get("toMember"), "toMemberName", c.get("toMemberName"), "content", c.get("content")));
        }
        view.put("cmmtList", comments);
        return view;
    }

    private Object addClassPost(Call call) {
        Map<String, Object> me = call.user();
        String classId = call.param("gradeClassId", "");
        if (!sees(call, me, classId)) {
            return Reply.fail("无权在该班级发布");
        }
        String text = call.param("description", "").trim();
        String files = call.param("attaObjectId", "");
        if (text.isEmpty() && files.isEmpty()) {
            return Reply.fail("发布内容不能为空");
        }
        Map<String, Object> post = call.state.insert("classCircle", map("gradeClassId", classId, "userId", me.get("id"),
                "description", text, "attaObjectId", files, "thumbnail", call.param("thumbnail", ""), "forwardId", "", "createTime", now()));
        remind(call, me, "2", post, text);
        return Reply.ok(post.get("id"));
    }

    private Object forwardClassPost(Call call) {
        Map<String, Object> me = call.user();
        Map<String, Object> original = call.state.find("classCircle", "id", call.param("forwardId", ""));
        if (original == null || !sees(call, me, original.get("gradeClassId"))) {
            return Reply.fail("原内容不存在");
        }
        String text = call.param("forwardContent", "").trim();
        Map<String, Object> post = call.state.insert("classCircle", map("gradeClassId", original.get("gradeClassId"), "userId", me.get("id"),
                "description", text, "attaObjectId", "", "thumbnail", "", "forwardId", original.get("id"), "createTime", now()));
        remind(call, me, "2", post, text);
        return Reply.ok(post.get("id"));
    }

    /** star 1 adds the caller's like, 0 takes it back; answers the likers' names. */
    private Object classStar(Call call) {
        Map<String, Object> me = call.user();
        String circleId = call.param("sendId", "");
        if (call.state.find("classCircle", "id", circleId) == null) {
            return Reply.fail("该内容已被删除");
        }
        call.state.table("classCircleStar").removeIf(s -> circleId.equals(str(s.get("circleId"))) && str(me.get("id")).equals(str(s.get("userId"))));
        if ("1".equals(call.param("star", "0"))) {
            call.state.insert("classCircleStar", map("circleId", circleId, "userId", me.get("id")));
        }
        List<String> names = new ArrayList<>();
        for (Map<String, Object> s : call.state.select("classCircleStar", s -> circleId.equals(str(s.get("circleId"))))) {
            names.add(str(user(call, s.get("userId")).get("usrName")));
        }
        return Reply.ok(map("starName", String.join(",", names)));
    }

    private Object classComment(Call call) {
        Map<String, Object> me = call.user();
        String circleId = call.param("sendId", "");
        if (call.state.find("classCircle", "id", circleId) == null) {
            return Reply.fail("该内容已被删除");
        }
        String content = call.param("content", "").trim();
        if (content.isEmpty()) {
            return Reply.fail("评论内容不能为空");
        }
        String to = call.param("toMember", "");
        Map<String, Object> c = call.state.insert("classCircleComment", map("circleId", circleId, "fromMember", me.get("id"),
                "toMember", to, "toMemberName", to.isEmpty() ? "" : user(call, to).get("usrName"), "content", content));
        return Reply.ok(c.get("id"));
    }

    // ---- school circle ----

    private Object schoolPosts(Call call) {
        Map<String, Object> me = call.user();
        List<Map<String, Object>> rows = call.state.select("schoolCircle", p -> str(me.get("schoolId")).equals(str(p.get("schoolId"))));
        Collections.reverse(rows);
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> post : page(rows, call)) {
            result.add(schoolView(call, post));
        }
        return Reply.ok(map("result", result, "total", rows.size()));
    }

    private Object schoolPost(Call call) {
        Map<String, Object> me = call.user();
        Map<String, Object> post = call.state.find("schoolCircle", "id", call.param("id", ""));
        if (post == null || !str(me.get("schoolId")).equals(str(post.get("schoolId")))) {
            return Reply.fail("该内容已被删除");
        }
        return Reply.ok(schoolView(call, post));
    }

    private static Map<String, Object> schoolView(Call call, Map<String, Object> post) {
        Map<String, Object> author = user(call, post.get("userId"));
        Map<String, Object> view = map("id", post.get("id"), "userId", post.get("userId"), "imageUrl", author.get("headImageUrl"),
                "createTimeStr", post.get("createTime"), "isZf", post.get("isZf"), "zfId", post.get("zfId"));
        Map<String, Object> shown = post;
        if ("2".equals(str(post.get("isZf")))) {
            shown = call.state.find("schoolCircle", "id", post.get("zfId"));
            if (shown == null) {
                // the original is gone: the forward shows as the forwarder's own words
                view.put("userName", author.get("usrName"));
                view.put("description", post.get("description"));
                view.put("forwardCreateName", "");
            } else {
                view.put("forwardCreateName", author.get("usrName"));
                view.put("forwardContent", post.get("description"));
                view.put("userName", user(call, shown.get("userId")).get("usrName"));
                view.put("description", shown.get("description"));
            }
        } else {
            view.put("userName", author.get("usrName"));
            view.put("description", post.get("description"));
        }
        if (shown != null) {
            view.put("attaInfoList", files(call, shown.get("attaObjectId")));
            view.put("thumbnail", firstPath(call, shown.get("thumbnail")));
        }
        List<Map<String, Object>> likes = new ArrayList<>();
        for (Map<String, Object> l : call.state.select("schoolCircleLike", l -> str(post.get("id")).equals(str(l.get("circleId"))))) {
            likes.add(map("dzId", l.get("userId"), "dzName", user(call, l.get("userId")).get("usrName")));
        }
        view.put("likeList", likes);
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : call.state.select("schoolCircleCmmt", c -> str(post.get("id")).equals(str(c.get("circleId"))))) {
            comments.add(map("userId", c.get("userId"), "userName", user(call, c.get("userId")).get("usrName"),
                    "toUser", c.get("toUser"), "toName", c.get("toName"), "cmmt", c.get("cmmt")));
        }
        view.put("cmmtList", comments);
        return view;
    }

    /** A post (isZf 1) or a forward (isZf 2 of zfId, always the original). */
    private Object addSchoolPost(Call call) {
        Map<String, Object> me = call.user();
        String text = call.param("description", "").trim();
        String files = call.param("attaObjectId", "");
        boolean forward = "2".equals(call.param("isZf", "1"));
        String zfId = call.param("zfId", "");
        if (forward) {
            Map<String, Object> original = call.state.find("schoolCircle", "id", zfId);
            if (original == null || !str(me.get("schoolId")).equals(str(original.get("schoolId")))) {
                return Reply.fail("原内容不存在");
            }
        } else if (text.isEmpty() && files.isEmpty()) {
            return Reply.fail("发布内容不能为空");
        }
        Map<String, Object> post = call.state.insert("schoolCircle", map("schoolId", me.get("schoolId"), "userId", me.get("id"),
                "description", text, "attaObjectId", forward ? "" : files, "thumbnail", forward ? "" : call.param("thumbnail", ""),
                "isZf", forward ? "2" : "1", "zfId", forward ? zfId : "", "createTime", now()));
        remind(call, me, "1", post, text);
        return Reply.ok(post.get("id"));
    }

    /** Turns the caller's like of the post on or off. */
    private Object schoolLike(Call call) {
        Map<String, Object> me = call.user();
        String circleId = call.param("circleId", "");
        if (call.state.find("schoolCircle", "id", circleId) == null) {
            return Reply.fail("该内容已被删除");
        }
        boolean had = call.state.table("schoolCircleLike").removeIf(l -> circleId.equals(str(l.get("circleId"))) && str(me.get("id")).equals(str(l.get("userId"))));
        if (!had) {
            call.state.insert("schoolCircleLike", map("circleId", circleId, "userId", me.get("id")));
        }
        return Reply.ok(!had);
    }

    private Object schoolComment(Call call) {
        Map<String, Object> me = call.user();
        String circleId = call.param("circleId", "");
        if (call.state.find("schoolCircle", "id", circleId) == null) {
            return Reply.fail("该内容已被删除");
        }
        String text = call.param("cmmt", "").trim();
        if (text.isEmpty()) {
            return Reply.fail("评论内容不能为空");
        }
        Map<String, Object> c = call.state.insert("schoolCircleCmmt", map("circleId", circleId, "userId", me.get("id"), "cmmt", text,
                "toUser", call.param("toUser", ""), "toName", call.param("toName", "")));
        return Reply.ok(c.get("id"));
    }

    // ---- both ----

    private Object delete(Call call, String table) {
        Map<String, Object> me = call.user();
        String id = call.param("circleId", "");
        Map<String, Object> post = call.state.find(table, "id", id);
        if (post == null) {
            return Reply.fail("该内容已被删除");
        }
        if (!str(me.get("id")).equals(str(post.get("userId")))) {
            return Reply.fail("只能删除自己发布的内容");
        }
        call.state.remove(table, id);
        for (String t : "classCircle".equals(table) ? new String[]{"classCircleStar", "classCircleComment"} : new String[]{"schoolCircleLike", "schoolCircleCmmt"}) {
            call.state.table(t).removeIf(r -> id.equals(str(r.get("circleId"))));
        }
        return Reply.ok(id);
    }

    private static void remind(Call call, Map<String, Object> me, String typeSecond, Map<String, Object> post, String text) {
        for (String to : call.param("operatorIds", "").split(",")) {
            if (!to.trim().isEmpty()) {
                call.state.insert("message", map("userId", to.trim(), "typeFirst", "4", "typeSecond", typeSecond, "businesskey", post.get("id"),
                        "optionId", post.get("id"), "name", "1".equals(typeSecond) ? "校级圈" : "班级圈", "message", me.get("usrName") + "提醒你看：" + text,
                        "content", text, "readState", "0", "state", "0", "creatorName", me.get("usrName"), "createTime", now(), "updateTime", now()));
            }
        }
    }

    /** The files of one upload group, as AttaObjectBean reads them. */
    static List<Map<String, Object>> files(Call call, Object objectId) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (str(objectId).isEmpty()) {
            return list;
        }
        for (Map<String, Object> a : call.state.select("attachment", a -> str(objectId).equals(str(a.get("objectId"))))) {
            String name = str(a.get("fileName"));
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            list.add(map("id", a.get("id"), "fileName", name, "extendName", ext, "path", a.get("path"), "image", IMAGE_EXT.contains(ext)));
        }
        return list;
    }

    static String firstPath(Call call, Object objectId) {
        List<Map<String, Object>> list = files(call, objectId);
        return list.isEmpty() ? "" : str(list.get(0).get("path"));
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> rows, Call call) {
        int size = Math.max(1, call.intParam("pageSize", 10));
        int from = Math.min(rows.size(), (Math.max(1, call.intParam("currentPageNo", 1)) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static Map<String, Object> user(Call call, Object id) {
        Map<String, Object> u = call.state.find("user", "id", id);
        return u == null ? new LinkedHashMap<>() : u;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }
}
