/*
 * Stand-in server, office services part (not the real server): consumables and their signed
 * receipts, staff attendance with correction requests and their approval, personal schedules,
 * salary and class-fee slips, canteen ordering, and the inspection records behind a scanned QR code.
 *
 * Seed (data/officeServices.json): "consume" {id, schoolId, name, unitCodeName, price, stock};
 * "attenceSetting" {schoolId, ssDate, sxDate, xsDate, xxDate (HH:mm), examiner (user id)} - the
 * shift, also the one a leave's approval weighs the leave against (getAttenceSettingByDate);
 * "attenceRecord" {id, staffId, date (yyyy-MM-dd), ss, sx, xs, xx (punch HH:mm, "" none)} - the
 * card machine's punches; "staff" {userId, jgh}; "wage" / "classfee" {userId, year, month,
 * items: [{name, money}]}; "mealKind" {schoolId, kindName, sort, limitstartTime, limitendTime};
 * "dish" {id, schoolId, kindName, foodName, description, foodPrice, preferential, foodNumber};
 * "inspectAsset" {code, schoolId, name}; "inspection" {code, inspectTime, inspectorName, result}.
 *
 * State written here: "consumeApply" {id, schoolId, applicant, applicantName, applyTime, remark,
 * attaObjectId, items, signStatus ("1" to sign, "2" signed), signFileId}; "attenceCorrect" {id,
 * recordId, staffId, slot (1..4), applyType ("1" correction, "2" missing card), remark, status
 * (1 pending, 2 agreed, 4 rejected), examiner, examineRemark, applyTime} plus a message (type 3/20)
 * for the examiner; "schedule" {id, userId, scheduleContent, beginDateStr, endDateStr,
 * alertBeginDay, alertFrequency}; "dinnerOrder" {id, userId, orderDate, orderPrice, orderState
 * (1 booked, 2 taken, 3 cancelled), foods, createTime}.
 */
package standin.handlers;

import static standin.State.str;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.Call;
import standin.Reply;
import standin.Router;

public class OfficeServicesHandler implements Router.Module {
    private static final String[] SLOTS = {"ss", "sx", "xs", "xx"};
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    @Override
    public void register(Router router) {
        router.on("api/zw/assets/consume/listConsumePage.api", this::consumePage);
        router.on("api/zw/assets/consumeapply/saveOrUpdConsumeApply.api", this::saveConsumeApply);
        router.on("api/zw/assets/consumeapply/findConsumeApplyPage.api", this::consumeApplyPage);
        router.on("api/zw/assets/consumeapply/getConsumeApplyById.api", this::consumeApply);
        router.on("api/zw/assets/consumeapply/updateSignStatusById.api", this::signConsumeApply);
        router.on("attence/rs/findAttenceSettingByMonthOfYear.api", this::attenceSetting);
        router.on("attence/rs/findAttenceCountSettingByMonthOfYear.api", this::attenceCount);
        router.on("attence/rs/findAttenceRecordDTOByStaffId.api", this::attenceMonth);
        router.on("api/attence/setting/getAttenceSettingByDate.api", this::attenceShift);
        router.on("attence/correct/sigleSaveCorrect.api", this::saveCorrect);
        router.on("attence/correct/getSignDetail.api", this::correctDetail);
        router.on("attence/correct/examineSigleCorrect.api", this::examineCorrect);
        router.on("base/calendartime/queryScheduleOfmoonList.api", this::monthSchedules);
        router.on("base/calendartime/saveOrUpdatePtlSchedule.api", this::saveSchedule);
        router.on("base/calendartime/deletePtlScheduleById.api", this::deleteSchedule);
        router.on("base/calendartime/findPtlScheduleById.api", this::schedule);
        router.on("platform/wage/getAllYearWithMonth.api", call -> slipMonths(call, "wage"));
        router.on("platform/classfee/getAllYearWithMonth.api", call -> slipMonths(call, "classfee"));
        router.on("platform/wage/getPersonWageContent.api", call -> slip(call, "wage", "实发工资"));
        router.on("platform/classfee/getPersonClassfeeContent.api", call -> slip(call, "classfee", "课时费合计"));
        router.on("api/dingingorder/getDingingOrderTimeList.api", this::orderDates);
        router.on("api/dingingrelease/getDingingReleaseByDate.api", this::menu);
        router.on("api/dingingorder/saveOrUpdateDingingOrder.api", this::saveOrder);
        router.on("api/dingingorder/getDingingOrderVoList.api", this::orders);
        router.on("api/dingingorder/saveOrUpdateDingingOrderState.api", this::orderState);
        router.on("jw/cj/asset/assetInspectionRecords.api", this::inspections);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static Date parse(String pattern, String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    /** One page of rows as {result: [...]}, by currentPageNo (from 1) and pageSize. */
    private static Map<String, Object> resultPage(Call call, List<Map<String, Object>> rows) {
        int size = Math.max(1, call.intParam("pageSize", 10));
        int from = Math.min(rows.size(), (Math.max(1, call.intParam("currentPageNo", 1)) - 1) * size);
        return row("result", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))), "total", rows.size());
    }

    private static boolean sameSchool(Map<String, Object> row, Map<String, Object> user) {
        return str(row.get("schoolId")).equals(str(user.get("schoolId")));
    }

    // ---- consumables

    private Object consumePage(Call call) {
        Map<String, Object> user = call.user();
        String name = call.param("name", "").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : call.state.select("consume", c -> sameSchool(c, user) && str(c.get("name")).contains(name))) {
            rows.add(row("id", c.get("id"), "name", c.get("name"), "unitCodeName", c.get("unitCodeName"),
                    "priceStr", str(c.get("price")), "stock", c.get("stock")));
        }
        return Reply.ok(resultPage(call, rows));
    }

    private Object saveConsumeApply(Call call) {
        Map<String, Object> user = call.user();
        List<Map<String, String>> wanted;
        try {
            wanted = new Gson().fromJson(call.param("consumeJson", ""), new TypeToken<List<Map<String, String>>>() { }.getType());
        } catch (RuntimeException e) {
            wanted = null;
        }
        if (wanted == null || wanted.isEmpty()) {
            return Reply.fail("请选择易耗品");
        }
        if (call.param("remark", "").trim().isEmpty()) {
            return Reply.fail("领用详情不能为空");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, String> w : wanted) {
            Map<String, Object> c = call.state.find("consume", "id", w.get("id"));
            if (c == null || !sameSchool(c, user)) {
                return Reply.fail("易耗品不存在");
            }
            int amount;
            try {
                amount = Integer.parseInt(str(w.get("amount")).trim());
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                return Reply.fail(c.get("name") + "的数量不正确");
            }
            if (amount > ((Number) c.get("stock")).intValue()) {
                return Reply.fail(c.get("name") + "库存不足");
            }
            items.add(row("consumeId", c.get("id"), "name", c.get("name"), "unitCodeName", c.get("unitCodeName"),
                    "amount", String.valueOf(amount), "price", str(c.get("price"))));
        }
        for (Map<String, Object> item : items) {
            Map<String, Object> c = call.state.find("consume", "id", item.get("consumeId"));
            c.put("stock", ((Number) c.get("stock")).intValue() - Integer.parseInt((String) item.get("amount")));
        }
        call.state.insert("consumeApply", row("schoolId", user.get("schoolId"), "applicant", user.get("id"),
                "applicantName", user.get("usrName"), "applyTime", format("yyyy-MM-dd HH:mm", new Date()),
                "remark", call.param("remark").trim(), "attaObjectId", call.param("attaObjectId", ""),
                "items", items, "signStatus", "1", "signFileId", ""));
        return Reply.ok("提交成功", null);
    }

    private Object consumeApplyPage(Call call) {
        Map<String, Object> user = call.user();
        String staffName = call.param("staffName", "").trim();
        String signStatus = call.param("signStatus", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : call.state.select("consumeApply", a -> sameSchool(a, user)
                && str(a.get("applicantName")).contains(staffName)
                && (signStatus.isEmpty() || signStatus.equals(a.get("signStatus"))))) {
            rows.add(0, row("id", a.get("id"), "applyerName", a.get("applicantName"), "applyTime", a.get("applyTime")));
        }
        return Reply.ok(resultPage(call, rows));
    }

    private Object consumeApply(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> a = call.state.find("consumeApply", "id", call.param("id", ""));
        if (a == null || !sameSchool(a, user)) {
            return Reply.fail("领用记录不存在");
        }
        String objectId = str(a.get("attaObjectId"));
        List<Map<String, Object>> images = new ArrayList<>();
        String signPath = "";
        for (Map<String, Object> f : call.state.select("attachment", f -> !objectId.isEmpty() && objectId.equals(f.get("objectId")))) {
            if (str(f.get("id")).equals(a.get("signFileId"))) {
                signPath = str(f.get("path"));
            } else {
                images.add(row("path", f.get("path")));
            }
        }
        List<Map<String, Object>> details = new ArrayList<>();
        for (Map<String, Object> item : (List<Map<String, Object>>) a.get("items")) {
            details.add(row("name", item.get("name"), "amount", item.get("amount"), "unitCodeName", item.get("unitCodeName")));
        }
        return Reply.ok(row("id", a.get("id"), "remark", a.get("remark"), "attaObjectId", objectId, "signPath", signPath,
                "recordDetailList", details, "attaObjectOne", images));
    }

    /** Signing binds the newest file uploaded under the receipt's object id as its signature. */
    private Object signConsumeApply(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> a = call.state.find("consumeApply", "id", call.param("id", ""));
        if (a == null || !sameSchool(a, user)) {
            return Reply.fail("领用记录不存在");
        }
        if (!"1".equals(a.get("signStatus"))) {
            return Reply.fail("该领用已签字");
        }
        String objectId = call.param("attaObjectId", "");
        List<Map<String, Object>> files = call.state.select("attachment", f -> !objectId.isEmpty() && objectId.equals(f.get("objectId")));
        if (files.isEmpty() || !"2".equals(call.param("signStatus"))) {
            return Reply.fail("签名图片不存在");
        }
        a.put("attaObjectId", objectId);
        a.put("signFileId", files.get(files.size() - 1).get("id"));
        a.put("signStatus", "2");
        a.put("signTime", format("yyyy-MM-dd HH:mm", new Date()));
        return Reply.ok("签字成功", null);
    }

    // ---- attendance

    private static Map<String, Object> setting(Call call, Map<String, Object> user) {
        for (Map<String, Object> s : call.state.table("attenceSetting")) {
            if (sameSchool(s, user)) {
                return s;
            }
        }
        return null;
    }

    private static Map<String, Object> correctOf(Call call, Object recordId, int slot) {
        Map<String, Object> last = null;
        for (Map<String, Object> c : call.state.select("attenceCorrect",
                c -> str(recordId).equals(c.get("recordId")) && Integer.valueOf(slot).equals(c.get("slot")))) {
            last = c;
        }
        return last;
    }

    /**
     * Status of one clock slot (1..4): a correction decides it when there is one (pending 5,
     * rejected 6, agreed 7 for a correction, 8 for a missing card); else no punch 3; a morning or
     * afternoon check-in after the shift time, or a check-out before it, 2; else 1.
     */
    private static String slotStatus(Call call, Map<String, Object> record, Map<String, Object> setting, int slot) {
        Map<String, Object> correct = correctOf(call, record.get("id"), slot);
        if (correct != null) {
            switch (str(correct.get("status"))) {
                case "1":
                    return "5";
                case "4":
                    return "6";
                default:
                    return "1".equals(correct.get("applyType")) ? "7" : "8";
            }
        }
        return punchStatus(record, setting, slot);
    }

    /** Status of one clock slot by its punch alone (3, 2 or 1, as in slotStatus). */
    private static String punchStatus(Map<String, Object> record, Map<String, Object> setting, int slot) {
        String punch = str(record.get(SLOTS[slot - 1]));
        if (punch.isEmpty()) {
            return "3";
        }
        int compare = punch.compareTo(str(setting.get(SLOTS[slot - 1] + "Date")));
        boolean checkIn = slot == 1 || slot == 3;
        return (checkIn ? compare > 0 : compare < 0) ? "2" : "1";
    }

    private static List<Map<String, Object>> recordsOf(Call call, Object staffId, String month) {
        List<Map<String, Object>> rows = call.state.select("attenceRecord",
                r -> str(staffId).equals(r.get("staffId")) && str(r.get("date")).startsWith(month + "-"));
        rows.sort(Comparator.comparing(r -> str(r.get("date"))));
        return rows;
    }

    private Object attenceSetting(Call call) {
        Map<String, Object> s = setting(call, call.user());
        if (s == null) {
            return Reply.fail("未设置考勤班次");
        }
        List<Map<String, Object>> data = new ArrayList<>();
        data.add(row("ssDate", s.get("ssDate"), "sxDate", s.get("sxDate"), "xsDate", s.get("xsDate"), "xxDate", s.get("xxDate")));
        return Reply.ok(data);
    }

    /** The shift of the day a leave starts (startTime), which the leave approval weighs it against. */
    private Object attenceShift(Call call) {
        Map<String, Object> s = setting(call, call.user());
        if (s == null) {
            return Reply.fail("未设置考勤班次");
        }
        return Reply.ok(row("ssDate", s.get("ssDate"), "sxDate", s.get("sxDate"), "xsDate", s.get("xsDate"), "xxDate", s.get("xxDate")));
    }

    private Object attenceCount(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> s = setting(call, user);
        if (s == null) {
            return Reply.fail("未设置考勤班次");
        }
        int late = 0;
        int leave = 0;
        int lack = 0;
        for (Map<String, Object> r : recordsOf(call, user.get("id"), call.param("monthOfYear", ""))) {
            for (int slot = 1; slot <= 4; slot++) {
                String status = slotStatus(call, r, s, slot);
                // A rejected correction leaves the punch as it was: it counts as what it asked to correct.
                status = "6".equals(status) ? punchStatus(r, s, slot) : status;
                if ("3".equals(status)) {
                    lack++;
                } else if ("2".equals(status) && (slot == 1 || slot == 3)) {
                    late++;
                } else if ("2".equals(status)) {
                    leave++;
                }
            }
        }
        return Reply.ok(row("lateCount", late, "leaveCount", leave, "lackCount", lack));
    }

    /** One row a day from the month's first to its last (to today in the current month). */
    private Object attenceMonth(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> s = setting(call, user);
        String month = call.param("monthOfYear", "");
        Date first = parse("yyyy-MM", month);
        if (s == null || first == null) {
            return Reply.fail("查询月份不正确");
        }
        Calendar day = Calendar.getInstance();
        day.setTime(first);
        String today = format("yyyy-MM-dd", new Date());
        List<Map<String, Object>> records = recordsOf(call, user.get("id"), month);
        List<Map<String, Object>> data = new ArrayList<>();
        while (format("yyyy-MM", day.getTime()).equals(month) && format("yyyy-MM-dd", day.getTime()).compareTo(today) <= 0) {
            String date = format("yyyy-MM-dd", day.getTime());
            Map<String, Object> out = row("dateTime", date, "attenceType", "2", "recordId", "");
            for (Map<String, Object> r : records) {
                if (date.equals(r.get("date"))) {
                    out.put("attenceType", "1");
                    out.put("recordId", r.get("id"));
                    for (int slot = 1; slot <= 4; slot++) {
                        out.put(SLOTS[slot - 1] + "date", r.get(SLOTS[slot - 1]));
                        out.put(SLOTS[slot - 1] + "status", slotStatus(call, r, s, slot));
                    }
                }
            }
            data.add(out);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return Reply.ok(data);
    }

    private Object saveCorrect(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> record = call.state.find("attenceRecord", "id", call.param("recordId", ""));
        int slot = call.intParam("type", 0);
        Map<String, Object> s = setting(call, user);
        if (record == null || !str(user.get("id")).equals(record.get("staffId")) || slot < 1 || slot > 4 || s == null) {
            return Reply.fail("考勤记录不存在");
        }
        if (call.param("remark", "").trim().isEmpty()) {
            return Reply.fail("请输入原因");
        }
        String status = slotStatus(call, record, s, slot);
        if (!"2".equals(status) && !"3".equals(status) && !"6".equals(status)) {
            return Reply.fail("该考勤无需申请");
        }
        String punch = str(record.get(SLOTS[slot - 1]));
        Map<String, Object> correct = call.state.insert("attenceCorrect", row("recordId", record.get("id"),
                "staffId", user.get("id"), "slot", slot, "applyType", punch.isEmpty() ? "2" : "1",
                "remark", call.param("remark").trim(), "status", "1", "examiner", s.get("examiner"), "examineRemark", "",
                "applyTime", format("yyyy-MM-dd HH:mm", new Date())));
        String now = format("yyyy-MM-dd HH:mm:ss", new Date());
        call.state.insert("message", row("userId", s.get("examiner"), "typeFirst", "3", "typeSecond", "20",
                "businesskey", correct.get("id"), "optionId", correct.get("id"), "name", "教工考勤",
                "message", user.get("usrName") + "的考勤" + (punch.isEmpty() ? "补卡" : "修正") + "申请待您审核",
                "content", record.get("date"), "readState", "0", "state", "2", "creatorName", user.get("usrName"),
                "createTime", now, "updateTime", now));
        return Reply.ok("提交成功", correct.get("id"));
    }

    private Object correctDetail(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> c = call.state.find("attenceCorrect", "id", call.param("id", ""));
        if (c == null || (!str(user.get("id")).equals(c.get("examiner")) && !str(user.get("id")).equals(c.get("staffId")))) {
            return Reply.fail("申请不存在");
        }
        Map<String, Object> record = call.state.find("attenceRecord", "id", c.get("recordId"));
        Map<String, Object> staff = call.state.find("user", "id", c.get("staffId"));
        Map<String, Object> dept = call.state.find("department", "id", staff.get("departmentId"));
        Map<String, Object> jgh = call.state.find("staff", "userId", c.get("staffId"));
        Map<String, Object> s = setting(call, staff);
        String slot = SLOTS[(Integer) c.get("slot") - 1];
        String date = str(record.get("date"));
        String punch = str(record.get(slot));
        return Reply.ok(row("month", date.substring(0, 7), "userName", staff.get("usrName"),
                "organName", dept == null ? "" : dept.get("name"), "jgh", jgh == null ? "" : jgh.get("jgh"),
                "attenceTime", punch.isEmpty() ? "" : date + " " + punch, "correctTime", date + " " + s.get(slot + "Date"),
                "applyTime", c.get("applyTime"),
                "attenceApply", row("applyRemark", c.get("remark"), "examineRemark", c.get("examineRemark"), "status", c.get("status"))));
    }

    private Object examineCorrect(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> c = call.state.find("attenceCorrect", "id", call.param("id", ""));
        if (c == null || !str(user.get("id")).equals(c.get("examiner"))) {
            return Reply.fail("申请不存在");
        }
        if (!"1".equals(c.get("status"))) {
            return Reply.fail("该申请已审核");
        }
        String status = call.param("status", "");
        if (!"2".equals(status) && !"4".equals(status)) {
            return Reply.fail("审核结果不正确");
        }
        if (call.param("remark", "").trim().isEmpty()) {
            return Reply.fail("请输入审批意见");
        }
        c.put("status", status);
        c.put("examineRemark", call.param("remark").trim());
        c.put("examineTime", format("yyyy-MM-dd HH:mm", new Date()));
        for (Map<String, Object> m : call.state.select("message", m -> "20".equals(m.get("typeSecond")) && c.get("id").equals(m.get("businesskey")))) {
            m.put("state", "1");
            m.put("readState", "1");
        }
        return Reply.ok("审核成功", null);
    }

    // ---- personal schedule

    private Object monthSchedules(Call call) {
        Map<String, Object> user = call.user();
        String month = call.param("time", "");
        List<Map<String, Object>> rows = call.state.select("schedule", r -> str(user.get("id")).equals(r.get("userId"))
                && str(r.get("beginDateStr")).substring(0, 7).compareTo(month) <= 0
                && str(r.get("endDateStr")).substring(0, 7).compareTo(month) >= 0);
        rows.sort(Comparator.comparing(r -> str(r.get("beginDateStr"))));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            data.add(row("id", r.get("id"), "scheduleId", r.get("id"), "scheduleContent", r.get("scheduleContent"),
                    "beginDateStr", r.get("beginDateStr"), "endDateStr", r.get("endDateStr"),
                    "alertBeginDay", r.get("alertBeginDay"), "alertFrequency", r.get("alertFrequency")));
        }
        return Reply.ok(data);
    }

    private Map<String, Object> ownSchedule(Call call, Map<String, Object> user) {
        Map<String, Object> r = call.state.find("schedule", "id", call.param("id", ""));
        return r != null && str(user.get("id")).equals(r.get("userId")) ? r : null;
    }

    private Object saveSchedule(Call call) {
        Map<String, Object> user = call.user();
        String content = call.param("scheduleContent", "").trim();
        String begin = call.param("startDateStr", "");
        String end = call.param("endDateStr", "");
        if (content.isEmpty()) {
            return Reply.fail("请输入日程内容");
        }
        Date from = parse("yyyy-MM-dd HH:mm", begin);
        Date to = parse("yyyy-MM-dd HH:mm", end);
        if (from == null || to == null) {
            return Reply.fail("时间格式不正确");
        }
        if (to.before(from)) {
            return Reply.fail("结束时间必须大于开始时间");
        }
        Map<String, Object> r;
        if (call.param("id", "").isEmpty()) {
            r = call.state.insert("schedule", row("userId", user.get("id")));
        } else if ((r = ownSchedule(call, user)) == null) {
            return Reply.fail("日程不存在");
        }
        r.put("scheduleContent", content);
        r.put("beginDateStr", begin);
        r.put("endDateStr", end);
        r.put("alertBeginDay", call.param("alertBeginDay", "1"));
        r.put("alertFrequency", call.param("alertFrequency", "1"));
        return Reply.ok("保存成功", r.get("id"));
    }

    private Object deleteSchedule(Call call) {
        Map<String, Object> r = ownSchedule(call, call.user());
        if (r == null) {
            return Reply.fail("日程不存在");
        }
        call.state.remove("schedule", str(r.get("id")));
        return Reply.ok("删除成功", null);
    }

    private Object schedule(Call call) {
        Map<String, Object> r = ownSchedule(call, call.user());
        if (r == null) {
            return Reply.fail("日程不存在");
        }
        return Reply.ok(row("id", r.get("id"), "scheduleContent", r.get("scheduleContent"), "beginDate", r.get("beginDateStr"),
                "endDate", r.get("endDateStr"), "alertFlag", r.get("alertBeginDay"), "alertFrequency", r.get("alertFrequency")));
    }

    // ---- salary and class fees

    private Object slipMonths(Call call, String table) {
        Map<String, Object> user = call.user();
        List<Map<String, Object>> slips = call.state.select(table, r -> str(user.get("id")).equals(r.get("userId")));
        slips.sort(Comparator.comparing((Map<String, Object> r) -> Integer.parseInt(str(r.get("year"))) * 100
                + Integer.parseInt(str(r.get("month")))).reversed());
        Map<String, List<String>> years = new LinkedHashMap<>();
        for (Map<String, Object> r : slips) {
            years.computeIfAbsent(str(r.get("year")), k -> new ArrayList<>()).add(str(r.get("month")));
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : years.entrySet()) {
            data.add(row("year", e.getKey(), "month", e.getValue()));
        }
        return Reply.ok(data);
    }

    /** The slip's items and, last, their sum under the given name. */
    private Object slip(Call call, String table, String totalName) {
        Map<String, Object> user = call.user();
        String year = call.param("year", "");
        String month = call.param("month", "");
        List<Map<String, Object>> slips = call.state.select(table, r -> str(user.get("id")).equals(r.get("userId"))
                && year.equals(str(r.get("year"))) && month.equals(str(r.get("month"))));
        if (slips.isEmpty()) {
            return Reply.fail("暂无该月明细");
        }
        List<Map<String, Object>> data = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> item : (List<Map<String, Object>>) slips.get(0).get("items")) {
            BigDecimal money = new BigDecimal(str(item.get("money")));
            total = total.add(money);
            data.add(row("name", item.get("name"), "money", money));
        }
        data.add(row("name", totalName, "money", total));
        return Reply.ok(data);
    }

    // ---- canteen ordering

    /** Orders are taken for the next three days. */
    private Object orderDates(Call call) {
        call.user();
        List<Map<String, Object>> data = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 3; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            data.add(row("oderTime", format("yyyy-MM-dd", day.getTime()), "oderWeek", WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]));
        }
        return Reply.ok(data);
    }

    private static int ordered(Call call, Object dishId, String date) {
        int n = 0;
        for (Map<String, Object> o : call.state.select("dinnerOrder", o -> date.equals(o.get("orderDate")) && !"3".equals(o.get("orderState")))) {
            for (Map<String, Object> f : (List<Map<String, Object>>) o.get("foods")) {
                if (str(dishId).equals(f.get("dishId"))) {
                    n += Integer.parseInt(str(f.get("orderFoodNumber")));
                }
            }
        }
        return n;
    }

    private static int remainder(Call call, Map<String, Object> dish, String date) {
        return ((Number) dish.get("foodNumber")).intValue() - ordered(call, dish.get("id"), date);
    }

    private Object menu(Call call) {
        Map<String, Object> user = call.user();
        String date = call.param("weekDate", "");
        if (parse("yyyy-MM-dd", date) == null) {
            return Reply.fail("请选择订餐日期");
        }
        List<Map<String, Object>> kinds = call.state.select("mealKind", k -> sameSchool(k, user));
        kinds.sort(Comparator.comparing(k -> ((Number) k.get("sort")).intValue()));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> k : kinds) {
            List<Map<String, Object>> foods = new ArrayList<>();
            for (Map<String, Object> d : call.state.select("dish", d -> sameSchool(d, user) && k.get("kindName").equals(d.get("kindName")))) {
                foods.add(row("id", d.get("id"), "foodName", d.get("foodName"), "foodKind", d.get("kindName"),
                        "description", d.get("description"), "foodPrice", d.get("foodPrice"), "preferential", d.get("preferential"),
                        "foodNumber", d.get("foodNumber"), "remainderNumber", remainder(call, d, date), "sysAttaInfoList", new ArrayList<>()));
            }
            data.add(row("kindName", k.get("kindName"), "limitstartTime", k.get("limitstartTime"),
                    "limitendTime", k.get("limitendTime"), "foodList", foods));
        }
        return Reply.ok(data);
    }

    private static BigDecimal salePrice(Map<String, Object> dish) {
        BigDecimal price = new BigDecimal(str(dish.get("foodPrice")));
        BigDecimal preferential = new BigDecimal(str(dish.get("preferential")));
        return preferential.compareTo(BigDecimal.ONE) < 0 ? price.multiply(preferential) : price;
    }

    /** foodInfo: "dishId:number:money" per dish, comma separated. */
    private Object saveOrder(Call call) {
        Map<String, Object> user = call.user();
        String date = call.param("orderDate", "");
        String now = format("HH:mm", new Date());
        if (parse("yyyy-MM-dd", date) == null || date.compareTo(format("yyyy-MM-dd", new Date())) <= 0) {
            return Reply.fail("订餐日期不正确");
        }
        if (now.compareTo(call.param("beginTime", "")) < 0 || now.compareTo(call.param("endTime", "")) > 0) {
            return Reply.fail("不在订餐时间内");
        }
        List<Map<String, Object>> foods = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (String part : call.param("foodInfo", "").split(",")) {
            String[] f = part.split(":");
            Map<String, Object> dish = f.length == 3 ? call.state.find("dish", "id", f[0]) : null;
            if (dish == null || !sameSchool(dish, user)) {
                return Reply.fail("菜品不存在");
            }
            int number;
            try {
                number = Integer.parseInt(f[1]);
            } catch (NumberFormatException e) {
                number = 0;
            }
            if (number <= 0 || number > remainder(call, dish, date)) {
                return Reply.fail(dish.get("foodName") + "余量不足");
            }
            BigDecimal money = salePrice(dish).multiply(new BigDecimal(number));
            total = total.add(money);
            foods.add(row("dishId", dish.get("id"), "foodName", dish.get("foodName"), "description", dish.get("description"),
                    "orderFoodNumber", String.valueOf(number), "orderFoodPrice", money.toPlainString()));
        }
        if (total.compareTo(new BigDecimal(call.param("orderPrice", "0"))) != 0) {
            return Reply.fail("订单金额不符");
        }
        call.state.insert("dinnerOrder", row("userId", user.get("id"), "orderDate", date, "orderPrice", total.toPlainString(),
                "orderState", "1", "foods", foods, "createTime", format("yyyy-MM-dd HH:mm:ss", new Date())));
        return Reply.ok("订单提交成功", null);
    }

    private Object orders(Call call) {
        Map<String, Object> user = call.user();
        String date = call.param("orderDate", "");
        List<Map<String, Object>> rows = call.state.select("dinnerOrder", o -> str(user.get("id")).equals(o.get("userId"))
                && (date.isEmpty() || date.equals(o.get("orderDate"))));
        rows.sort(Comparator.comparing((Map<String, Object> o) -> str(o.get("createTime"))).reversed());
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> o : (List<Map<String, Object>>) resultPage(call, rows).get("result")) {
            data.add(row("id", o.get("id"), "orderDate", o.get("orderDate"), "orderPrice", o.get("orderPrice"),
                    "orderState", o.get("orderState"), "foodList", o.get("foods")));
        }
        return Reply.ok(data);
    }

    /** 2 takes the meal (on its day), 3 cancels it (before its day); only a booked order moves. */
    private Object orderState(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> o = call.state.find("dinnerOrder", "id", call.param("id", ""));
        if (o == null || !str(user.get("id")).equals(o.get("userId"))) {
            return Reply.fail("订单不存在");
        }
        if (!"1".equals(o.get("orderState"))) {
            return Reply.fail("订单已处理");
        }
        String today = format("yyyy-MM-dd", new Date());
        String state = call.param("orderState", "");
        if ("3".equals(state) && str(o.get("orderDate")).compareTo(today) <= 0) {
            return Reply.fail("已过取消时间");
        }
        if ("2".equals(state) && !today.equals(o.get("orderDate"))) {
            return Reply.fail("不在取餐日期");
        }
        if (!"2".equals(state) && !"3".equals(state)) {
            return Reply.fail("订单状态不正确");
        }
        o.put("orderState", state);
        return Reply.ok("操作成功", null);
    }

    // ---- QR code of an inspected asset (vehicle)

    private Object inspections(Call call) {
        Map<String, Object> user = call.user();
        String code = call.param("code", "").trim();
        Map<String, Object> asset = call.state.find("inspectAsset", "code", code);
        if (asset == null || !sameSchool(asset, user)) {
            return Reply.fail("无效的二维码");
        }
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> r : call.state.select("inspection", r -> code.equals(r.get("code")))) {
            records.add(0, row("inspectTime", r.get("inspectTime"), "inspectorName", r.get("inspectorName"), "result", r.get("result")));
        }
        return Reply.ok(row("code", code, "name", asset.get("name"), "records", records));
    }
}
