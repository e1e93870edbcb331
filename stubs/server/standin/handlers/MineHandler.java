/*
 * Stand-in server, Mine part: the endpoints of the app's Mine screens (profile and avatar, personal
 * details, password, phone binding, login devices, help and feedback, user manual, version notes,
 * new-student information). Seed rows are in data/mine.json.
 */
package standin.handlers;

import static standin.State.now;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

/**
 * Registers twenty-one routes for the Mine screens, backed by State tables and by the caller's own
 * user row. Several handlers change that row in place: sex, personSign, pushType, headImageUrl,
 * password, phone and formalImageUrl. upload stores the bytes in state.uploads under a new id and
 * inserts an attachment row whose objectId equals that id. The avatar and formal-photo handlers
 * require that id to be present in uploads, and build an http URL from the school's gwdz and gwdk
 * values. bindPhone needs an authCode row whose code matches, and removes that row on success.
 * saveLanguages checks every id and allows at most one language of kind first before it replaces
 * the caller's earlier choices.
 */
public class MineHandler implements Router.Module {
    /** Where stored files are served (OfficeWorkHandler's file route). */
    private static final String FILE_PATH = "base/attachment/file.api";

    @Override
    public void register(Router router) {
        router.on("sys/appPersonal/getHotProbleList.api", this::hotQuestions);
        router.on("sys/appPersonal/getAllProbleList.api", this::questionTypes);
        router.on("sys/appPersonal/GetPersonList.api", this::versionNotes);
        router.on("sys/appPersonal/userManual.api", this::userManual);
        router.on("sys/appPersonal/manualFile.api", this::manualFile);
        router.on("base/appPersonal/feedback.api", this::feedback);
        router.on("sys/appPersonal/lockPhoneNumber.api", this::bindPhone);
        router.on("sys/appPersonal/saveOrUpdateUserDevice.api", this::saveDevice);
        router.on("sys/appPersonal/findUserDeviceVoPage.api", this::devices);
        router.on("sys/appPersonal/removeUserDeviceById.api", this::removeDevices);
        router.on("sys/appPersonal/updatePersonDetail.api", this::updatePersonDetail);
        router.on("user/userInfo/updateUserInfoPassword.api", this::changePassword);
        router.on("user/userInfo/updateUserInfo.api", this::updateHeadImage);
        router.on("base/attachment/saveSigleFileToLocal.api", call -> upload(call, "file"));
        router.on("base/attachment/uploadStudentImg.api", call -> upload(call, "file"));
        router.on("platform/user/getStudentImgById.api", this::formalImage);
        router.on("platform/user/saveOrUpd.api", this::saveFormalImage);
        router.on("platform/studentmessage/getStudentMessageInfo.api", this::studentMessage);
        router.on("platform/studentmessage/saveOrUpdateStudentMessage.api", this::saveStudentMessage);
        router.on("platform/minoritylanguage/getMinorityLanguageVoList.api", this::languages);
        router.on("platform/minoritylanguage/saveOrUpdateMinorityLanguagePeo.api", this::saveLanguages);
    }

    /** Where an uploaded file is served, on the school's own address. */
    private static String fileUrl(Call call, String objectId) {
        return "http://" + call.school.get("gwdz") + ":" + call.school.get("gwdk") + "/" + FILE_PATH + "?id=" + objectId;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Hot questions (problemType 1), or those of one category (id); keyWord filters the titles. */
    private Object hotQuestions(Call call) {
        call.user();
        String type = call.param("problemType", "");
        String category = call.param("id", "");
        String keyWord = call.param("keyWord", "");
        return Reply.ok(call.state.select("helpQuestion", q ->
                (empty(category) ? !"1".equals(type) || "1".equals(q.get("hot")) : category.equals(q.get("categoryId")))
                        && String.valueOf(q.get("problemTitle")).contains(keyWord)));
    }

    /** Every category with its questions. */
    private Object questionTypes(Call call) {
        call.user();
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> type : call.state.table("helpCategory")) {
            Map<String, Object> row = new LinkedHashMap<>(type);
            row.put("appProblemVoList", call.state.select("helpQuestion", q -> type.get("id").equals(q.get("categoryId"))));
            data.add(row);
        }
        return Reply.ok(data);
    }

    /** The version notes of the caller's school (and those for every school), newest first, paged. */
    private Object versionNotes(Call call) {
        call.user();
        String schoolId = call.param("schoolId", "");
        List<Map<String, Object>> rows = call.state.select("versionNote",
                v -> empty((String) v.get("schoolId")) || schoolId.equals(v.get("schoolId")));
        rows.sort(Comparator.comparing((Map<String, Object> v) -> String.valueOf(v.get("releaseTime"))).reversed());
        int pageNo = Math.max(1, call.intParam("currentPageNo", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", 10));
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("result", rows.subList(from, Math.min(rows.size(), from + pageSize)));
        page.put("totalCount", rows.size());
        return Reply.ok(page);
    }

    /** Manual entries grouped by their type, in seed order; attachment paths on the school's address. */
    @SuppressWarnings("unchecked")
    private Object userManual(Call call) {
        call.user();
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        String base = "http://" + call.school.get("gwdz") + ":" + call.school.get("gwdk") + "/";
        for (Map<String, Object> entry : call.state.table("userManual")) {
            Map<String, Object> row = new LinkedHashMap<>(entry);
            row.remove("fileContent");
            List<Map<String, Object>> files = new ArrayList<>();
            for (Object file : (List<?>) entry.get("sysAttaInfoList")) {
                Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) file);
                copy.put("path", base + copy.get("path"));
                files.add(copy);
            }
            row.put("sysAttaInfoList", files);
            groups.computeIfAbsent(String.valueOf(entry.get("type")), k -> new ArrayList<>()).add(row);
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("type", e.getKey());
            group.put("typeList", e.getValue());
            data.add(group);
        }
        return Reply.ok(data);
    }

    /** The attached file of a manual entry (its text in the seed). */
    @SuppressWarnings("unchecked")
    private Object manualFile(Call call) {
        call.user();
        Map<String, Object> entry = call.state.find("userManual", "id", call.param("id", ""));
        if (entry == null || entry.get("fileContent") == null) {
            return Reply.fail("附件不存在");
        }
        Map<String, Object> file = (Map<String, Object>) ((List<?>) entry.get("sysAttaInfoList")).get(0);
        return new State.Upload(String.valueOf(file.get("fileName")),
                String.valueOf(entry.get("fileContent")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private Object feedback(Call call) {
        Map<String, Object> user = call.user();
        if (empty(call.param("title")) || empty(call.param("description"))) {
            return Reply.fail("请填写意见名称和内容");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", user.get("id"));
        row.put("title", call.param("title"));
        row.put("description", call.param("description"));
        row.put("attaObjectId", call.param("attaObjectId", ""));
        row.put("createTime", now());
        call.state.insert("feedback", row);
        return Reply.ok("提交成功", null);
    }

    /** Binds the phone the code was sent to (sendAuthCode, isLock 0) to the caller. */
    private Object bindPhone(Call call) {
        Map<String, Object> user = call.user();
        String phone = call.param("userPhone");
        Map<String, Object> sent = call.state.find("authCode", "phone", phone);
        if (sent == null || !String.valueOf(sent.get("code")).equals(call.param("code"))) {
            return Reply.fail("验证码错误");
        }
        Map<String, Object> other = LoginHandler.schoolUser(call, "phone", phone);
        if (other != null && other != user) {
            return Reply.fail("该手机号已绑定其他帐号");
        }
        call.state.table("authCode").remove(sent);
        user.put("phone", phone);
        return Reply.ok("绑定成功", null);
    }

    private Object saveDevice(Call call) {
        Map<String, Object> user = call.user();
        String name = call.param("deviceName", "");
        for (Map<String, Object> device : call.state.table("userDevice")) {
            if (user.get("id").equals(device.get("userId")) && name.equals(device.get("deviceName"))) {
                device.put("deviceIp", call.param("deviceIp", ""));
                device.put("createTime", now());
                return Reply.ok(device);
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", user.get("id"));
        row.put("deviceName", name);
        row.put("deviceIp", call.param("deviceIp", ""));
        row.put("createTime", now());
        return Reply.ok(call.state.insert("userDevice", row));
    }

    private Object devices(Call call) {
        Map<String, Object> user = call.user();
        return Reply.ok(call.state.select("userDevice", d -> user.get("id").equals(d.get("userId"))));
    }

    /** Removes the caller's devices among ids (comma-separated). */
    private Object removeDevices(Call call) {
        Map<String, Object> user = call.user();
        List<String> ids = Arrays.asList(call.param("ids", "").split(","));
        boolean removed = call.state.table("userDevice").removeIf(d -> user.get("id").equals(d.get("userId"))
                && ids.contains(String.valueOf(d.get("id"))));
        return removed ? Reply.ok("删除成功", null) : Reply.fail("设备不存在");
    }

    /** Sex, signature, push switch and avatar: each only when sent. */
    private Object updatePersonDetail(Call call) {
        Map<String, Object> user = call.user();
        String sex = call.param("sex");
        if (sex != null) {
            if (!sex.equals("1") && !sex.equals("2")) {
                return Reply.fail("性别错误");
            }
            user.put("sex", sex);
        }
        if (call.param("signString") != null) {
            user.put("personSign", call.param("signString"));
        }
        if (call.param("pushType") != null) {
            user.put("pushType", call.param("pushType"));
        }
        if (call.param("headObjectId") != null) {
            user.put("headImageUrl", fileUrl(call, call.param("headObjectId")));
        }
        return Reply.ok("修改成功", null);
    }

    /** Changes the password of the user row that login.api checks. */
    private Object changePassword(Call call) {
        Map<String, Object> user = call.user();
        if (!String.valueOf(user.get("password")).equals(call.param("oldPassword"))) {
            return Reply.fail("原密码错误");
        }
        if (empty(call.param("newPassword"))) {
            return Reply.fail("新密码不能为空");
        }
        user.put("password", call.param("newPassword"));
        return Reply.ok("密码修改成功", null);
    }

    private Object updateHeadImage(Call call) {
        Map<String, Object> user = call.user();
        String objectId = call.param("attaObjectId");
        if (objectId == null || !call.state.uploads.containsKey(objectId)) {
            return Reply.fail("头像不存在");
        }
        user.put("headImageUrl", fileUrl(call, objectId));
        return Reply.ok("头像修改成功", null);
    }

    /** Stores the uploaded file as an attachment; answers its objectId and the path it is served at. */
    private Object upload(Call call, String part) {
        call.user();
        State.Upload file = call.files.get(part);
        if (file == null || file.bytes.length == 0) {
            return Reply.fail("请选择文件");
        }
        String id = call.state.newId();
        call.state.uploads.put(id, file);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("objectId", id);
        row.put("fileName", file.name);
        row.put("path", FILE_PATH + "?id=" + id);
        return Reply.ok("上传成功", call.state.insert("attachment", row));
    }

    /** The student's formal photo and its review state (1 under review, 2 passed, 3 rejected). */
    private Object formalImage(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("examine", user.containsKey("formalImageUrl") ? user.get("formalExamine") : "");
        data.put("issunImageUrl", user.containsKey("formalImageUrl") ? user.get("formalImageUrl") : "");
        return Reply.ok(data);
    }

    private Object saveFormalImage(Call call) {
        Map<String, Object> user = call.user();
        if (!call.state.uploads.containsKey(call.param("attaObjectIdOne", ""))) {
            return Reply.fail("照片不存在");
        }
        user.put("formalImageUrl", fileUrl(call, call.param("attaObjectIdOne")));
        user.put("formalExamine", "1");
        return Reply.ok("已提交审核", null);
    }

    private Object studentMessage(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> row = call.state.find("studentMessage", "userId", user.get("id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", user.get("usrName"));
        data.put("sex", user.get("sex"));
        if (row != null) {
            data.putAll(row);
        }
        return Reply.ok(data);
    }

    private Object saveStudentMessage(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> fields = new Gson().fromJson(call.param("data", "{}"),
                new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        Map<String, Object> row = call.state.find("studentMessage", "userId", user.get("id"));
        if (row == null) {
            row = new LinkedHashMap<>();
            row.put("userId", user.get("id"));
            call.state.insert("studentMessage", row);
        }
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("userId")) {
                row.put(e.getKey(), e.getValue());
            }
        }
        return Reply.ok("保存成功", null);
    }

    /** The first (single choice) and second foreign languages, each marked with the caller's choice. */
    private Object languages(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> data = new LinkedHashMap<>();
        for (String kind : new String[]{"first", "second"}) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> language : call.state.select("minorityLanguage", l -> kind.equals(l.get("kind")))) {
                Map<String, Object> row = new LinkedHashMap<>(language);
                row.put("isSelect", call.state.select("minorityLanguagePeo", p -> user.get("id").equals(p.get("userId"))
                        && language.get("id").equals(p.get("languageId"))).isEmpty() ? "0" : "1");
                rows.add(row);
            }
            data.put(kind, rows);
        }
        return Reply.ok(data);
    }

    /** Replaces the caller's choice with ids (comma-separated): one first language at most. */
    private Object saveLanguages(Call call) {
        Map<String, Object> user = call.user();
        List<String> ids = Arrays.asList(call.param("ids", "").split(","));
        int first = 0;
        for (String id : ids) {
            Map<String, Object> language = call.state.find("minorityLanguage", "id", id);
            if (language == null) {
                return Reply.fail("小语种不存在");
            }
            first += "first".equals(language.get("kind")) ? 1 : 0;
        }
        if (first > 1) {
            return Reply.fail("第一外语只能选一种");
        }
        call.state.table("minorityLanguagePeo").removeIf(p -> user.get("id").equals(p.get("userId")));
        for (String id : ids) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", user.get("id"));
            row.put("languageId", id);
            call.state.insert("minorityLanguagePeo", row);
        }
        return Reply.ok("保存成功", null);
    }
}
