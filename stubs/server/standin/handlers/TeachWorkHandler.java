/*
 * Stand-in server, TeachWork part: the endpoints of the app's TeachWork screens.
 * Seed: data/teachWork.json. School years, staff appraisal and appeals, class appraisal, class
 * patrol, timetable, rewards and exam analysis are registered by the register*
 * methods below, each reply computed from the state and the request.
 */
package standin.handlers;

import static standin.State.now;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.Call;
import standin.Reply;
import standin.Router;

public class TeachWorkHandler implements Router.Module {
    @Override
    public void register(Router router) {
        registerSchoolYears(router);
        registerStaffAppraisal(router);
        registerAppraisalAppeal(router);
        registerClassAppraisal(router);
        registerClassPatrol(router);
        registerTimetable(router);
        registerReward(router);
        registerExamAnalysis(router);
    }

    // ---- shared helpers ----

    private static String str(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : String.valueOf(value);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    private static double num(Object value) {
        try {
            return Double.parseDouble(str(value).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String fmt(double value) {
        return new java.math.BigDecimal(value).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** The files stored under one attachment group (base/attachment/saveFilesToLocalByObjectId.api). */
    private static List<Map<String, Object>> files(Call call, Object objectId) {
        String id = str(objectId);
        return id.isEmpty() ? new ArrayList<>() : call.state.select("attachment", a -> id.equals(str(a.get("objectId"))));
    }

    private static void message(Call call, Object userId, String typeSecond, Object key, String name, String text, String state, Map<String, Object> from) {
        call.state.insert("message", map("userId", userId, "typeFirst", "3", "typeSecond", typeSecond, "businesskey", key,
                "optionId", key, "name", name, "message", text, "content", text, "readState", "0", "state", state,
                "creatorName", from.get("usrName"), "createTime", now(), "updateTime", now()));
    }

    // ---- school years and terms ----

    private void registerSchoolYears(Router router) {
        router.on("api/base/xnxq/getAllAndCurrentXnXq.api", this::schoolYears);
    }

    private Object schoolYears(Call call) {
        Object schoolId = call.user().get("schoolId");
        Map<String, Object> current = null;
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> xn : call.state.select("schoolYear", y -> schoolId.equals(y.get("schoolId")))) {
            List<Map<String, Object>> terms = new ArrayList<>();
            for (Map<String, Object> xq : call.state.select("schoolTerm", t -> xn.get("id").equals(t.get("xnId")))) {
                terms.add(map("id", xq.get("id"), "name", xq.get("name")));
            }
            Map<String, Object> year = map("id", xn.get("id"), "name", xn.get("name"), "xqList", terms);
            all.add(year);
            if ("1".equals(xn.get("current"))) {
                current = year;
            }
        }
        if (current == null) {
            return Reply.fail("未设置当前学年");
        }
        return Reply.ok(map("currentXn", current, "allList", all));
    }

    // ---- staff appraisal ----

    private void registerStaffAppraisal(Router router) {
        router.on("pj/staffappraised/staffAppraisedList.api", this::staffEvalList);
        router.on("pj/staffappraiser/getClassesByEvalId.api", this::staffEvalClasses);
        router.on("pj/staffappraiser/queryStaffEvalIndexAndCategoryRowsListByEvalId.api", this::staffEvalItems);
        router.on("pj/staffAppraised/getScoreForStaffByEvalId.api", this::staffEvalScore);
        router.on("pj/staffAppraised/saveOrUpdateSupportMaterialApp.api", this::saveEvidence);
        router.on("platform/attachment/deleteFile.api", this::deleteFile);
        router.on("api/attence/rs/findAttenceRsByStaffId.api", this::monthAttendance);
    }

    private Object staffEvalList(Call call) {
        String userId = str(call.user().get("id"));
        String xnId = call.param("xnId", "");
        String xqId = call.param("xqId", "");
        String status = call.param("status", "");
        return Reply.ok(call.state.select("staffEval", e -> ("," + e.get("staffIds") + ",").contains("," + userId + ",")
                && xnId.equals(e.get("xnId")) && xqId.equals(e.get("xqId")) && (status.isEmpty() || status.equals(e.get("status")))));
    }

    /** The classes the caller is appraised for in the evaluation asked for (the classes of the caller's items). */
    private Object staffEvalClasses(Call call) {
        Set<String> classIds = new LinkedHashSet<>();
        for (Map<String, Object> item : myItems(call, call.user().get("id"), call.param("evalId", ""), "")) {
            classIds.add(str(item.get("classId")));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : call.state.select("class", c -> classIds.contains(str(c.get("id"))))) {
            rows.add(map("nowClassId", c.get("id"), "nowOrgName", c.get("name")));
        }
        return Reply.ok(rows);
    }

    /** The caller's items of one evaluation: for the chosen class, or all when no class is chosen. */
    private static List<Map<String, Object>> myItems(Call call, Object staffId, String evalId, String classId) {
        return call.state.select("staffEvalItem", i -> staffId.equals(i.get("staffId")) && evalId.equals(i.get("evalId"))
                && (classId.isEmpty() || str(i.get("classId")).isEmpty() || classId.equals(i.get("classId"))));
    }

    private Object staffEvalItems(Call call) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : myItems(call, call.user().get("id"), call.param("evalId", ""), call.param("classId", ""))) {
            Map<String, Object> row = new LinkedHashMap<>(item);
            row.put("files", files(call, item.get("attaObjectId")));
            items.add(row);
        }
        return Reply.ok(map("assessMentList", items));
    }

    /** Total of the caller's items, with the highest and average totals and the caller's rank among the evaluation's staff. */
    private Object staffEvalScore(Call call) {
        String evalId = call.param("evalId", "");
        String classId = call.param("classId", "");
        Object userId = call.user().get("id");
        Map<String, Object> eval = call.state.find("staffEval", "id", evalId);
        if (eval == null) {
            return Reply.fail("评价不存在");
        }
        List<Double> totals = new ArrayList<>();
        double mine = 0;
        for (String staffId : str(eval.get("staffIds")).split(",")) {
            double total = 0;
            for (Map<String, Object> item : myItems(call, staffId, evalId, staffId.equals(userId) ? classId : "")) {
                total += num(item.get("score"));
            }
            totals.add(total);
            if (staffId.equals(userId)) {
                mine = total;
            }
        }
        int rank = 1;
        double max = 0;
        double sum = 0;
        for (double t : totals) {
            rank += t > mine ? 1 : 0;
            max = Math.max(max, t);
            sum += t;
        }
        return Reply.ok(map("totalScore", fmt(mine), "maxScore", fmt(max), "averageScore", fmt(sum / totals.size()),
                "gradeRank", String.valueOf(rank)));
    }

    private Object saveEvidence(Call call) {
        Object userId = call.user().get("id");
        String objectId = call.param("objectId", "");
        Map<String, Object> item = null;
        for (Map<String, Object> i : myItems(call, userId, call.param("evalId", ""), call.param("classId", ""))) {
            if (call.param("indexId", "").equals(i.get("indexId")) && call.param("categoryId", "").equals(i.get("categoryId"))) {
                item = i;
            }
        }
        if (item == null) {
            return Reply.fail("评价项目不存在");
        }
        if (files(call, objectId).isEmpty()) {
            return Reply.fail("请上传佐证材料");
        }
        item.put("attaObjectId", objectId);
        return Reply.ok("提交成功", null);
    }

    private Object deleteFile(Call call) {
        call.user();
        return call.state.remove("attachment", call.param("id", "")) ? Reply.ok("删除成功", null) : Reply.fail("附件不存在");
    }

    /** The caller's attendance of one month (monthOfYear yyyy-MM), one entry per kind with its count and minutes. */
    private Object monthAttendance(Call call) {
        Object userId = call.user().get("id");
        String month = call.param("monthOfYear", "");
        Map<String, Map<String, Object>> kinds = new LinkedHashMap<>();
        for (Map<String, Object> a : call.state.select("attendance", a -> userId.equals(a.get("staffId")) && !month.isEmpty()
                && str(a.get("date")).startsWith(month))) {
            Map<String, Object> kind = kinds.computeIfAbsent(str(a.get("type")), t -> map("type", t, "sum", 0, "attenceRsItemVOS", new ArrayList<>()));
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) kind.get("attenceRsItemVOS");
            list.add(map("date", a.get("date"), "timeStr", a.get("timeStr"), "beginTime", a.get("beginTime"), "endTime", a.get("endTime")));
            kind.put("sum", (int) kind.get("sum") + (int) num(a.get("minutes")));
        }
        if (kinds.isEmpty()) {
            return Reply.fail("本月无考勤记录");
        }
        for (Map<String, Object> kind : kinds.values()) {
            kind.put("countStr", ((List<?>) kind.get("attenceRsItemVOS")).size() + "次");
            kind.put("sumStr", kind.get("sum") + "分钟");
        }
        return Reply.ok(new ArrayList<>(kinds.values()));
    }

    // ---- appraisal appeals ----
    // An appeal ("1") goes to the item's evaluator, who agrees with a new score ("2") or rejects it
    // ("3", the appellant may appeal again). An agreed score goes to the reviewer (complainPerson),
    // who confirms it ("4": the item takes the new score) or sends it back to the evaluator ("5").

    private void registerAppraisalAppeal(Router router) {
        router.on("pj/staffevalcomplain/acceptStaffEvalComplainApp.api", this::fileAppeal);
        router.on("api/pj/staffevalcomplain/saveOrUpdateStaffEvalComplain.api", this::refileAppeal);
        router.on("api/pj/staffevalcomplain/getStaffStaffEvalComplainById.api", call -> appealInfo(call,
                call.state.find("staffComplain", "id", call.param("complainId", ""))));
        router.on("api/pj/staffevalcomplain/getStaffStaffEvalComplainByItemId.api", this::appealOfItem);
        router.on("api/pj/staffevalcomplain/acceptStaffEvalComplain.api", this::decideAppeal);
    }

    private Object fileAppeal(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> item = call.state.find("staffEvalItem", "id", call.param("id", ""));
        if (item == null || !user.get("id").equals(item.get("staffId"))) {
            return Reply.fail("评价项目不存在");
        }
        String content = call.param("content", "").trim();
        if (content.isEmpty()) {
            return Reply.fail("申诉内容不能为空");
        }
        if (!str(item.get("complainStatus")).isEmpty() && !"3".equals(item.get("complainStatus"))) {
            return Reply.fail("该项目正在申诉中");
        }
        Map<String, Object> appeal = call.state.insert("staffComplain", map("itemId", item.get("id"), "evalId", item.get("evalId"),
                "indexId", item.get("indexId"), "staffId", user.get("id"), "complainPerson", item.get("checkUserId"),
                "evaluaterId", item.get("evaluaterId"), "discription", content, "attaObjectId", call.param("attaObjectId", ""),
                "rawScore", str(item.get("score")), "itemScore", "", "maxScore", item.get("maxScore"), "status", "1", "createTime", now()));
        return startAppeal(call, user, item, appeal, content);
    }

    private Object startAppeal(Call call, Map<String, Object> user, Map<String, Object> item, Map<String, Object> appeal, String content) {
        if (!finishStep(call, appeal, user, content, "1")) {
            call.state.insert("staffComplainRecord", map("complainId", appeal.get("id"), "handleUserName", user.get("usrName"),
                    "createTime", now(), "notion", content, "typeCode", "1"));
        }
        nextStep(call, appeal, appeal.get("evaluaterId"), "");
        item.put("complainStatus", "1");
        message(call, item.get("evaluaterId"), "18", appeal.get("id"), "评价申诉", user.get("usrName") + "对" + item.get("name") + "的评价提出申诉", "2", user);
        return Reply.ok("提交成功", appeal.get("id"));
    }

    /** The flow's record of the step now waiting for its handler (the last record shows as pending). */
    private static void nextStep(Call call, Map<String, Object> appeal, Object handlerId, String typeCode) {
        call.state.insert("staffComplainRecord", map("complainId", appeal.get("id"), "handleUserName",
                call.state.find("user", "id", handlerId).get("usrName"), "createTime", now(), "notion", "", "typeCode", typeCode, "pending", true));
    }

    /** Completes the pending step with the handler's opinion; false when no step is pending. */
    private static boolean finishStep(Call call, Map<String, Object> appeal, Map<String, Object> user, String notion, String typeCode) {
        for (Map<String, Object> r : call.state.select("staffComplainRecord", r -> appeal.get("id").equals(r.get("complainId")) && Boolean.TRUE.equals(r.get("pending")))) {
            r.putAll(map("handleUserName", user.get("usrName"), "createTime", now(), "notion", notion, "typeCode", typeCode, "pending", false));
            return true;
        }
        return false;
    }

    private Object refileAppeal(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> appeal = call.state.find("staffComplain", "id", call.param("id", ""));
        if (appeal == null || !user.get("id").equals(appeal.get("staffId")) || !"3".equals(appeal.get("status"))) {
            return Reply.fail("该申诉不能重新发起");
        }
        String content = call.param("discription", "").trim();
        if (content.isEmpty()) {
            return Reply.fail("申诉内容不能为空");
        }
        appeal.put("discription", content);
        appeal.put("attaObjectId", call.param("attaObjectId", ""));
        appeal.put("status", "1");
        return startAppeal(call, user, call.state.find("staffEvalItem", "id", appeal.get("itemId")), appeal, content);
    }

    private Object appealOfItem(Call call) {
        call.user();
        String itemId = call.param("itemId", "");
        List<Map<String, Object>> appeals = call.state.select("staffComplain", a -> itemId.equals(a.get("itemId")));
        return appealInfo(call, appeals.isEmpty() ? null : appeals.get(appeals.size() - 1));
    }

    private Object appealInfo(Call call, Map<String, Object> appeal) {
        call.user();
        if (appeal == null) {
            return Reply.fail("申诉不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>(appeal);
        data.put("attaInfoList", files(call, appeal.get("attaObjectId")));
        data.put("evalFlowRecordList", call.state.select("staffComplainRecord", r -> appeal.get("id").equals(r.get("complainId"))));
        return Reply.ok(data);
    }

    private Object decideAppeal(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> appeal = call.state.find("staffComplain", "id", call.param("id", ""));
        if (appeal == null) {
            return Reply.fail("申诉不存在");
        }
        String now = str(appeal.get("status"));
        String status = call.param("status", "");
        boolean evaluatorStep = "1".equals(now) || "5".equals(now);
        Object handler = evaluatorStep ? appeal.get("evaluaterId") : "2".equals(now) ? appeal.get("complainPerson") : null;
        if (handler == null || !handler.equals(user.get("id"))) {
            return Reply.fail("您不是该申诉的当前办理人");
        }
        if (evaluatorStep ? !"2".equals(status) && !"3".equals(status) : !"4".equals(status) && !"5".equals(status)) {
            return Reply.fail("审批结果有误");
        }
        String notion = call.param("notion", "").trim();
        if (notion.isEmpty()) {
            return Reply.fail("办理意见不能为空");
        }
        Map<String, Object> item = call.state.find("staffEvalItem", "id", appeal.get("itemId"));
        if ("2".equals(status)) {
            double score = num(call.param("score"));
            if (Double.isNaN(score) || score < 0 || score > num(appeal.get("maxScore"))) {
                return Reply.fail("评价分须在0到" + str(appeal.get("maxScore")) + "之间");
            }
            appeal.put("itemScore", fmt(score));
        }
        if ("4".equals(status)) {
            item.put("score", num(appeal.get("itemScore")));
        }
        appeal.put("status", status);
        item.put("complainStatus", status);
        finishStep(call, appeal, user, notion, status);
        String title = item.get("name") + "的评价申诉";
        if ("2".equals(status)) {
            nextStep(call, appeal, appeal.get("complainPerson"), "");
            message(call, appeal.get("complainPerson"), "18", appeal.get("id"), "评价申诉", title + "待您审核", "2", user);
        } else if ("5".equals(status)) {
            nextStep(call, appeal, appeal.get("evaluaterId"), "");
            message(call, appeal.get("evaluaterId"), "18", appeal.get("id"), "评价申诉", title + "被退回，请重新评分", "2", user);
        } else {
            if ("3".equals(status)) {
                nextStep(call, appeal, appeal.get("staffId"), "1");
            }
            message(call, appeal.get("staffId"), "18", appeal.get("id"), "评价申诉", title + ("3".equals(status) ? "被驳回" : "已办结"),
                    "3".equals(status) ? "6" : "4", user);
        }
        return Reply.ok("提交成功", null);
    }

    // ---- class appraisal ----

    private void registerClassAppraisal(Router router) {
        router.on("api/pjnew/evalinfo/findEvalItemNewApiPage.api", this::classEvalList);
        router.on("api/pjnew/evalmember/queryBeEvaluatedList.api", this::classEvalClasses);
        router.on("api/pjnew/evalindex/queryEvalCategoryList.api", this::classEvalCategories);
        router.on("api/pjnew/evalindex/queryEvalItemIndexList.api", this::classEvalIndexes);
        router.on("api/pjnew/evalitem/saveOrUpdateEvalItem.api", this::saveClassScores);
    }

    private static List<Map<String, Object>> indexes(Call call, String evalId, String categoryId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : call.state.select("classEvalCategory", c -> evalId.equals(c.get("evalId"))
                && (categoryId == null || categoryId.equals(c.get("id"))))) {
            rows.addAll(call.state.select("classEvalIndex", i -> c.get("id").equals(i.get("categoryId"))));
        }
        return rows;
    }

    /** Percent of the indexes scored for the classes on the date. */
    private static String progress(Call call, String evalId, List<String> classIds, String categoryId, String date) {
        List<Map<String, Object>> all = indexes(call, evalId, categoryId);
        if (all.isEmpty() || classIds.isEmpty()) {
            return "0";
        }
        int done = 0;
        for (String classId : classIds) {
            for (Map<String, Object> index : all) {
                Map<String, Object> score = scoreRow(call, evalId, classId, str(index.get("id")), date, false);
                done += score != null && !str(score.get("indexScore")).isEmpty() ? 1 : 0;
            }
        }
        return String.valueOf(done * 100 / (all.size() * classIds.size()));
    }

    private static Map<String, Object> scoreRow(Call call, String evalId, String classId, String indexId, String date, boolean create) {
        for (Map<String, Object> s : call.state.select("classEvalScore", s -> evalId.equals(s.get("evalId")) && classId.equals(s.get("classId"))
                && indexId.equals(s.get("indexId")) && date.equals(s.get("date")))) {
            return s;
        }
        return create ? call.state.insert("classEvalScore", map("evalId", evalId, "classId", classId, "indexId", indexId, "date", date,
                "indexScore", "", "attaObjectId", "", "status", "")) : null;
    }

    private static List<String> classIds(Map<String, Object> eval) {
        List<String> ids = new ArrayList<>();
        for (String id : str(eval.get("classIds")).split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static Map<String, Object> evalOf(Call call, String userId) {
        Map<String, Object> eval = call.state.find("classEval", "id", call.param("evalId", ""));
        return eval != null && ("," + eval.get("evaluatorIds") + ",").contains("," + userId + ",") ? eval : null;
    }

    private Object classEvalList(Call call) {
        String userId = str(call.user().get("id"));
        String today = LocalDate.now().toString();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> e : call.state.select("classEval", e -> ("," + e.get("evaluatorIds") + ",").contains("," + userId + ",")
                && call.param("xnId", "").equals(e.get("xnId")) && call.param("xqId", "").equals(e.get("xqId")))) {
            Map<String, Object> row = new LinkedHashMap<>(e);
            row.put("progress", progress(call, str(e.get("id")), classIds(e), null, today));
            rows.add(row);
        }
        int pageNo = Math.max(1, call.intParam("currentPageNo", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", 10));
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        return Reply.ok(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize))));
    }

    private Object classEvalClasses(Call call) {
        Map<String, Object> eval = evalOf(call, str(call.user().get("id")));
        if (eval == null) {
            return Reply.fail("评价不存在");
        }
        String date = call.param("latestDate", "");
        Map<Object, Map<String, Object>> grades = new LinkedHashMap<>();
        for (String classId : classIds(eval)) {
            Map<String, Object> c = call.state.find("class", "id", classId);
            Map<String, Object> grade = grades.computeIfAbsent(c.get("gradeId"), g -> map("gradeName",
                    call.state.find("grade", "id", g).get("name"), "memberClassList", new ArrayList<>()));
            @SuppressWarnings("unchecked")
            List<Object> members = (List<Object>) grade.get("memberClassList");
            members.add(map("classId", classId, "className", c.get("name"),
                    "progress", progress(call, str(eval.get("id")), java.util.Collections.singletonList(classId), null, date)));
        }
        return Reply.ok(new ArrayList<>(grades.values()));
    }

    private Object classEvalCategories(Call call) {
        Map<String, Object> eval = evalOf(call, str(call.user().get("id")));
        String classId = call.param("beEvaluatedId", "");
        if (eval == null || !classIds(eval).contains(classId)) {
            return Reply.fail("评价不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : call.state.select("classEvalCategory", c -> eval.get("id").equals(c.get("evalId")))) {
            rows.add(map("categoryId", c.get("id"), "categoryName", c.get("name"), "progress", progress(call, str(eval.get("id")),
                    java.util.Collections.singletonList(classId), str(c.get("id")), call.param("latestDate", ""))));
        }
        return Reply.ok(rows);
    }

    private Object classEvalIndexes(Call call) {
        Map<String, Object> eval = evalOf(call, str(call.user().get("id")));
        String classId = call.param("beEvaluatedId", "");
        if (eval == null || !classIds(eval).contains(classId)) {
            return Reply.fail("评价不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> index : indexes(call, str(eval.get("id")), call.param("categoryId", ""))) {
            Map<String, Object> score = scoreRow(call, str(eval.get("id")), classId, str(index.get("id")), call.param("latestDate", ""), true);
            rows.add(map("itemId", score.get("id"), "indexName", index.get("name"), "maxScore", index.get("maxScore"),
                    "indexScore", score.get("indexScore"), "status", score.get("status"), "attaObjectId", score.get("attaObjectId"),
                    "sysAttaInfoList", files(call, score.get("attaObjectId"))));
        }
        return Reply.ok(rows);
    }

    private Object saveClassScores(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> eval = evalOf(call, str(user.get("id")));
        if (eval == null) {
            return Reply.fail("评价不存在");
        }
        List<Map<String, String>> scores;
        try {
            scores = new Gson().fromJson(call.param("evalItemScoreJson", ""), new TypeToken<List<Map<String, String>>>() { }.getType());
        } catch (RuntimeException e) {
            scores = null;
        }
        if (scores == null || scores.isEmpty()) {
            return Reply.fail("没有评分");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> s : scores) {
            Map<String, Object> row = call.state.find("classEvalScore", "id", s.get("itemId"));
            if (row == null || !eval.get("id").equals(row.get("evalId"))) {
                return Reply.fail("评价指标不存在");
            }
            Map<String, Object> index = call.state.find("classEvalIndex", "id", row.get("indexId"));
            double score = num(s.get("indexScore"));
            if (Double.isNaN(score) || score < 0 || score > num(index.get("maxScore"))) {
                return Reply.fail(index.get("name") + "分数超出范围");
            }
            rows.add(row);
        }
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("indexScore", fmt(num(scores.get(i).get("indexScore"))));
            rows.get(i).put("attaObjectId", str(scores.get(i).get("attaObjectId")));
            rows.get(i).put("status", "2");
            rows.get(i).put("scorerId", user.get("id"));
        }
        return Reply.ok("提交成功", null);
    }

    // ---- class patrol ----

    private void registerClassPatrol(Router router) {
        router.on("api/base/gradeclass/queryGradeAndClassSelectList.api", this::grades);
        router.on("api/base/queryCourseTypeList.api", call -> Reply.ok(call.state.table("courseType")));
        router.on("api/jw/tourclass/courceSchedule.api", this::patrolCourses);
        router.on("jw/tourclass/saveOrUpdateTourClass.api", this::savePatrol);
    }

    private Object grades(Call call) {
        Object schoolId = call.user().get("schoolId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : call.state.select("grade", g -> schoolId.equals(g.get("schoolId")))) {
            rows.add(map("id", g.get("id"), "name", g.get("name")));
        }
        return Reply.ok(rows);
    }

    private static String courseName(Call call, Object code) {
        Map<String, Object> type = call.state.find("courseType", "code", code);
        return type == null ? "" : str(type.get("name"));
    }

    /** For each chosen grade, the course each class has today in the given lesson. */
    private Object patrolCourses(Call call) {
        call.user();
        String period = call.param("start_period", "");
        String day = String.valueOf(LocalDate.now().getDayOfWeek().getValue());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String gradeId : call.param("gradeId", "").split(",")) {
            Map<String, Object> grade = call.state.find("grade", "id", gradeId);
            if (grade == null) {
                continue;
            }
            List<Map<String, Object>> classes = new ArrayList<>();
            for (Map<String, Object> c : call.state.select("class", c -> gradeId.equals(c.get("gradeId")))) {
                for (Map<String, Object> l : call.state.select("lesson", l -> c.get("id").equals(l.get("classId"))
                        && day.equals(l.get("day")) && period.equals(l.get("period")))) {
                    classes.add(map("id", c.get("id"), "bj", c.get("name"), "courseCode", l.get("courseCode"), "kcmc", courseName(call, l.get("courseCode"))));
                }
            }
            rows.add(map("gradeId", gradeId, "gradeName", grade.get("name"), "classCourseList", classes));
        }
        return Reply.ok(rows);
    }

    private Object savePatrol(Call call) {
        Map<String, Object> user = call.user();
        if (call.param("tourNum", "").isEmpty() || call.param("gradeId", "").isEmpty()) {
            return Reply.fail("请选择节次和年级");
        }
        List<Map<String, String>> details;
        try {
            details = new Gson().fromJson(call.param("tourClassDetails", ""), new TypeToken<List<Map<String, String>>>() { }.getType());
        } catch (RuntimeException e) {
            details = null;
        }
        if (details == null || details.isEmpty()) {
            return Reply.fail("没有巡课班级");
        }
        int irregular = 0;
        for (Map<String, String> d : details) {
            if (call.state.find("class", "id", d.get("classId")) == null || courseName(call, d.get("class_course_id_e")).isEmpty()) {
                return Reply.fail("巡课班级或课程有误");
            }
            irregular += d.get("class_course_id_r").equals(d.get("class_course_id_e")) ? 0 : 1;
        }
        Map<String, Object> row = call.state.insert("tourClass", map("name", call.param("name", ""), "tourNum", call.param("tourNum", ""),
                "tourTime", call.param("tourTime", ""), "gradeId", call.param("gradeId", ""), "attaObjectId", call.param("attaObjectId", ""),
                "recordMessage", call.param("recordMessage", ""), "details", details, "irregularCount", irregular,
                "patrollerId", user.get("id"), "schoolId", user.get("schoolId")));
        return Reply.ok("巡课记录保存成功", row.get("id"));
    }

    // ---- timetable ----

    private void registerTimetable(Router router) {
        router.on("jw/jx/courseschedule/queryCourseScheduleList.api", call -> timetable(call, true));
        router.on("jw/jx/courseschedule/queryCourseScheduleByStudentList.api", call -> timetable(call, false));
    }

    private Object timetable(Call call, boolean teacher) {
        Map<String, Object> user = call.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        int maxDay = 0;
        int maxPeriod = 0;
        for (Map<String, Object> l : call.state.select("lesson", l -> teacher ? user.get("id").equals(l.get("teacherId"))
                : l.get("classId").equals(user.get("classId")))) {
            Map<String, Object> c = call.state.find("class", "id", l.get("classId"));
            String gradeName = str(call.state.find("grade", "id", c.get("gradeId")).get("name"));
            rows.add(map("day", l.get("day"), "startPeriod", l.get("period"), "kcmc", courseName(call, l.get("courseCode")),
                    "teacherId", gradeName + "年级", "classCourseId", str(c.get("name")).replace(gradeName, "")));
            maxDay = Math.max(maxDay, (int) num(l.get("day")));
            maxPeriod = Math.max(maxPeriod, (int) num(l.get("period")));
        }
        return Reply.ok(map("maxWeekDay", String.valueOf(maxDay), "maxPeriodDay", String.valueOf(maxPeriod), "courseScheduleList", rows));
    }

    // ---- rewards ----

    private void registerReward(Router router) {
        router.on("xz/reward/getRewardVoById.api", this::rewardInfo);
        router.on("xz/reward/saveOrUpdateReward.api", this::approveReward);
    }

    private Object rewardInfo(Call call) {
        Object schoolId = call.user().get("schoolId");
        Map<String, Object> reward = call.state.find("rewardApply", "id", call.param("id", ""));
        if (reward == null || !schoolId.equals(reward.get("schoolId"))) {
            return Reply.fail("奖励不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>(reward);
        data.put("rewardStudentVoList", call.state.select("rewardStudent", s -> reward.get("id").equals(s.get("rewardId"))));
        data.put("sysAttaInfoList", files(call, reward.get("attaObjectId")));
        return Reply.ok(data);
    }

    private Object approveReward(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> reward = call.state.find("rewardApply", "id", call.param("id", ""));
        if (reward == null || !user.get("id").equals(reward.get("approverId"))) {
            return Reply.fail("您不是该奖励的审批人");
        }
        if (!"1".equals(reward.get("status"))) {
            return Reply.fail("该奖励已审批");
        }
        String status = call.param("status", "");
        if (!"2".equals(status) && !"3".equals(status)) {
            return Reply.fail("审批结果有误");
        }
        if (call.param("remark", "").trim().isEmpty()) {
            return Reply.fail("请输入审批意见");
        }
        reward.put("status", status);
        reward.put("remark", call.param("remark").trim());
        reward.put("approveTime", now());
        message(call, reward.get("creatorId"), "19", reward.get("id"), "奖励通知", reward.get("name") + ("2".equals(status) ? "已通过" : "被驳回"),
                "2".equals(status) ? "4" : "6", user);
        return Reply.ok("审批成功", null);
    }

    // ---- exam analysis ----

    private void registerExamAnalysis(Router router) {
        router.on("api/base/gradeclass/checkHeadTeacher.api", this::examClasses);
        router.on("api/base/gradeclass/appGetCountcode.api", this::examAnalysis);
    }

    /** The exam's classes the caller teaches a course of (all courses for the class's head teacher). */
    private Object examClasses(Call call) {
        Object userId = call.user().get("id");
        String testId = call.param("testId", "");
        Map<Object, Map<String, Object>> classes = new LinkedHashMap<>();
        for (Map<String, Object> ec : call.state.select("examCourse", ec -> testId.equals(ec.get("testId")))) {
            Map<String, Object> c = call.state.find("class", "id", ec.get("classId"));
            if (userId.equals(ec.get("teacherId")) || userId.equals(c.get("headTeacherId"))) {
                Map<String, Object> row = classes.computeIfAbsent(c.get("id"), k -> map("classId", k, "className", c.get("name"), "list", new ArrayList<>()));
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) row.get("list");
                list.add(map("courseCode", ec.get("courseCode"), "courseName", ec.get("courseName")));
            }
        }
        if (classes.isEmpty()) {
            return Reply.fail("您没有参加该考试的班级");
        }
        return Reply.ok(new ArrayList<>(classes.values()));
    }

    private static Map<String, Object> counts(List<Map<String, Object>> rows) {
        List<Double> taken = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (!Double.isNaN(num(r.get("score")))) {
                taken.add(num(r.get("score")));
            }
        }
        double max = 0;
        double min = taken.isEmpty() ? 0 : Double.MAX_VALUE;
        double sum = 0;
        int good = 0;
        int pass = 0;
        for (double s : taken) {
            max = Math.max(max, s);
            min = Math.min(min, s);
            sum += s;
            good += s >= 85 ? 1 : 0;
            pass += s >= 60 ? 1 : 0;
        }
        int n = taken.size();
        return map("allStudentNum", String.valueOf(rows.size()), "cjStudentNum", String.valueOf(n), "maxStudentScore", fmt(max),
                "minStudentScore", fmt(min), "avgStudentScore", n == 0 ? "0" : fmt(sum / n),
                "goodStudentRatio", (n == 0 ? "0" : fmt(good * 100.0 / n)) + "%", "passStudentRatio", (n == 0 ? "0" : fmt(pass * 100.0 / n)) + "%");
    }

    private Object examAnalysis(Call call) {
        call.user();
        String testId = call.param("testId", "");
        String classId = call.param("classId", "");
        String course = call.param("course", "");
        Map<String, Object> exam = call.state.find("scoreExam", "id", testId);
        if (exam == null) {
            return Reply.fail("考试不存在");
        }
        String gradeName = str(call.state.find("grade", "id", exam.get("gradeId")).get("name"));
        List<Map<String, Object>> scores = call.state.select("classExamScore", s -> testId.equals(s.get("testId")));
        List<Map<String, Object>> ofCourse = new ArrayList<>();
        List<Map<String, Object>> ofClassCourse = new ArrayList<>();
        Set<Object> classIds = new LinkedHashSet<>();
        Map<Object, String> courses = new LinkedHashMap<>();
        for (Map<String, Object> s : scores) {
            classIds.add(s.get("classId"));
            courses.put(s.get("courseCode"), courseName(call, s.get("courseCode")));
            if (course.equals(s.get("courseCode"))) {
                ofCourse.add(s);
                if (classId.equals(s.get("classId"))) {
                    ofClassCourse.add(s);
                }
            }
        }
        if (ofClassCourse.isEmpty()) {
            return Reply.fail("暂无成绩");
        }
        Map<String, Object> count = counts(ofCourse);
        count.put("classCount", counts(ofClassCourse));
        List<Object> basic = new ArrayList<>();
        List<Object> classCourses = new ArrayList<>();
        List<Object> comparison = new ArrayList<>();
        for (Object id : classIds) {
            String className = str(call.state.find("class", "id", id).get("name")).replace(gradeName, "");
            basic.add(map("classId", id, "gradeName", gradeName, "className", className));
            for (Map.Entry<Object, String> c : courses.entrySet()) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> s : scores) {
                    if (id.equals(s.get("classId")) && c.getKey().equals(s.get("courseCode"))) {
                        rows.add(s);
                    }
                }
                Map<String, Object> k = counts(rows);
                classCourses.add(map("classId", id, "courseCode", c.getKey(), "courseName", c.getValue(), "courseAvgScore", k.get("avgStudentScore")));
                if (course.equals(c.getKey())) {
                    comparison.add(map("gradeName", gradeName, "className", className, "avgClassScore", k.get("avgStudentScore"),
                            "maxClassScore", k.get("maxStudentScore"), "minClassScore", k.get("minStudentScore")));
                }
            }
        }
        List<Object> gradeAverage = new ArrayList<>();
        for (Map.Entry<Object, String> c : courses.entrySet()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> s : scores) {
                if (c.getKey().equals(s.get("courseCode"))) {
                    rows.add(s);
                }
            }
            gradeAverage.add(map("text", c.getValue(), "value", counts(rows).get("avgStudentScore")));
        }
        int[] bands = new int[5];
        for (Map<String, Object> s : ofClassCourse) {
            double v = num(s.get("score"));
            if (!Double.isNaN(v)) {
                bands[v >= 90 ? 0 : v >= 80 ? 1 : v >= 70 ? 2 : v >= 60 ? 3 : 4]++;
            }
        }
        List<Object> section = new ArrayList<>();
        section.add(map("wellStudentNum", String.valueOf(bands[0]), "goodStudentNum", String.valueOf(bands[1]),
                "mediumStudentNum", String.valueOf(bands[2]), "passStudentNum", String.valueOf(bands[3]), "failStudentNum", String.valueOf(bands[4])));
        return Reply.ok(map("cjCountDTO", count, "classBasicList", basic, "classCourseList", classCourses, "gradeAverage", gradeAverage,
                "gradeComparison", comparison, "resultsSection", section));
    }
}
