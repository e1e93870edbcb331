/*
 * Gathers the app's shared constants in one static class: string codes for message kinds and
 * states, text labels for approval flows and their steps, paired request and result codes, and
 * string keys for passing values between screens. Three static predicates test a string against
 * fixed subsets of these constants by exact String.equals, and each returns false for null or
 * empty input. inApproveType builds on inWorkFlowApproveType by adding the two document-handling
 * labels, while inMsgSecondTypeApprove works on numeric message codes rather than labels. No state
 * is held and no call order is needed; every field is a static final constant and every method
 * depends only on its argument.
 */
package com.nordavik.school.common.config;

import android.text.TextUtils;

/**
 * Has only static members, so callers use the class name directly and never need an instance.
 */
public class Constant {

    /**
     * These match String.valueOf(true) and String.valueOf(false) exactly, so a boolean turned into
     * text compares equal to them with equals.
     */
    public static final String FLAG_TRUE = "true";
    public static final String FLAG_FALSE = "false";
    /**
     * An int limit of 5. APPROVEL_FILE_MAX_SIZE has the same value but is a separate constant, so
     * either can change without moving the other.
     */
    public static final int ACCOUNT_MAX_SIZE = 5;
    /**
     * 消息类型
     */
    //关闭
    public static final String MSG_TYPE_OFF = "0";
    //开启
    public static final String MSG_TYPE_ON = "1";
    //通知
    public static final String MSG_TYPE_NOTIFICATION = "1";
    //消息
    public static final String MSG_TYPE_NEWS = "2";
    //待审批
    public static final String MSG_TYPE_APPROVE = "3";
    //待关注
    public static final String MSG_TYPE_ATTENTION = "4";
    //系统消息
    public static final String MSG_TYPE_SYSTEM = "5";
    //消息二级类型
    //校级圈
    public static final String MSG_SECOND_TYPE_SCHOOL = "1";
    /**
     * Each second-level code comes with a display name. Code values repeat across groups: "1" is
     * the value for school circle, trip reimbursement, notification and version upgrade. A code on
     * its own therefore only has meaning once the first-level message type is known.
     */
    public static final String MSG_SECOND_TYPE_SCHOOL_NAME = "校级圈";
    //班级圈
    public static final String MSG_SECOND_TYPE_CLASS = "2";
    public static final String MSG_SECOND_TYPE_CLASS_NAME = "班级圈";
    //出差报销
    public static final String MSG_SECOND_TYPE_TRIPREIMBUSER = "1";
    /**
     * This name is the same text as APPROVAL_TYPE_TRIP_REIMBURSE. So
     * inApproveType(MSG_SECOND_TYPE_TRIPREIMBUSER_NAME) returns true through
     * inWorkFlowApproveType.
     */
    public static final String MSG_SECOND_TYPE_TRIPREIMBUSER_NAME = "出差报销";
    //加班工作餐报销
    public static final String MSG_SECOND_TYPE_OVERTIMEREIMBUSER = "2";
    public static final String MSG_SECOND_TYPE_OVERTIMEREIMBUSER_NAME = "加班工作餐报销";
    //公务活动接待报销
    public static final String MSG_SECOND_TYPE_RECEPTIONREIMBUSER = "3";
    public static final String MSG_SECOND_TYPE_RECEPTIONREIMBUSER_NAME = "公务活动接待报销";
    //请假申请
    public static final String MSG_SECOND_TYPE_PROCESSLEAVE = "4";
    /**
     * The same text as APPROVAL_TYPE_LEAVE. The name can therefore be passed straight to
     * inWorkFlowApproveType, which returns true.
     */
    public static final String MSG_SECOND_TYPE_PROCESSLEAVE_NAME = "请假申请";
    //出差申请
    public static final String MSG_SECOND_TYPE_PROCESSEVECTION = "5";
    public static final String MSG_SECOND_TYPE_PROCESSEVECTION_NAME = "出差申请";
    //报修申请
    public static final String MSG_SECOND_TYPE_ASSETREVISION = "6";
    /**
     * Code "6" is also the value of MSG_SECOND_TYPE_MEETING. The name text equals
     * APPROVAL_TYPE_ASSET, so only the name tells the two apart.
     */
    public static final String MSG_SECOND_TYPE_ASSETREVISION_NAME = "报修申请";
    //会议通知
    public static final String MSG_SECOND_TYPE_MEETING = "6";
    /**
     * inMsgSecondTypeApprove compares by value only. Because this code is "6", the same as
     * MSG_SECOND_TYPE_ASSETREVISION, a meeting code passed to it also returns true.
     */
    public static final String MSG_SECOND_TYPE_MEETING_NAME = "会议通知";
    //发文处理
    public static final String MSG_SECOND_TYPE_DOCREGISTEROUT = "7";
    /**
     * The name text equals APPROVAL_TYPE_SEND_FILE. That label is accepted by inApproveType but
     * not by inWorkFlowApproveType.
     */
    public static final String MSG_SECOND_TYPE_DOCREGISTEROUT_NAME = "发文处理";
    //综合评价通知
    public static final String MSG_SECOND_TYPE_APPRAISE = "9";
    /**
     * Value "9" is shared with MSG_SECOND_TYPE_LABRETURN, so inMsgSecondTypeApprove("9") returns
     * true whichever of the two is meant.
     */
    public static final String MSG_SECOND_TYPE_APPRAISE_NAME = "综合评价通知";
    //评价申诉
    public static final String MSG_SECOND_TYPE_APPRAISE_APPEAL = "18";
    /**
     * "18" is one of the values inMsgSecondTypeApprove accepts. It comes after the numbers 16 and
     * 17, which that check rejects.
     */
    public static final String MSG_SECOND_TYPE_APPRAISE_APPEAL_NAME = "评价申诉";
    //实验室预约
    public static final String MSG_SECOND_TYPE_LABRESERVE = "8";
    public static final String MSG_SECOND_TYPE_LABRESERVE_NAME = "实验室预约";
    //实验室退还
    public static final String MSG_SECOND_TYPE_LABRETURN = "9";
    /**
     * The name text equals APPROVAL_TYPE_EXPERIMENT_BACK, one of the thirteen labels that
     * inWorkFlowApproveType accepts.
     */
    public static final String MSG_SECOND_TYPE_LABRETURN_NAME = "实验室退还";
    //学生请假申请
    public static final String MSG_SECOND_TYPE_STULEAVE = "12";
    /**
     * The name text equals APPROVAL_TYPE_STU_LEAVE, the last label tested in
     * inWorkFlowApproveType.
     */
    public static final String MSG_SECOND_TYPE_STULEAVE_NAME = "学生请假";
    //组织考勤
    public static final String MSG_SECOND_TYPE_ORGN_ATTENDANCE = "8";
    /**
     * The name here does not equal any APPROVAL_TYPE_ label, so inApproveType returns false for
     * it. Its code "8" is shared with MSG_SECOND_TYPE_LABRESERVE.
     */
    public static final String MSG_SECOND_TYPE_ORGN_ATTENDANCE_NAME = "考勤通知";
    //教工考勤
    public static final String MSG_SECOND_TYPE_TEACHER_ATTENDANCE = "20";
    /**
     * "20" is accepted by inMsgSecondTypeApprove and is the last value it tests.
     */
    public static final String MSG_SECOND_TYPE_TEACHER_ATTENDANCE_NAME = "教工考勤";
    //日程安排
    public static final String MSG_SECOND_TYPE_PERSON_SCHEDULE = "10";
    public static final String MSG_SECOND_TYPE_PERSON_SCHEDULE_NAME = "日程通知";
    //考试成绩
    public static final String MSG_SECOND_TYPE_RECORD = "12";
    /**
     * Shares "12" with MSG_SECOND_TYPE_STULEAVE, so this code also passes inMsgSecondTypeApprove.
     */
    public static final String MSG_SECOND_TYPE_RECORD_NAME = "考试成绩";
    //校级通知
    public static final String MSG_SECOND_TYPE_NOTIFICATION = "1";
    public static final String MSG_SECOND_TYPE_NOTIFICATION_NAME = "通知公告";
    //一寸照片审核
    public static final String MSG_SECOND_TYPE_PHOTO = "15";
    public static final String MSG_SECOND_TYPE_PHOTO_NAME = "一寸照片审核";
    //问卷调查
    public static final String MSG_SECOND_TYPE_QUESTIONNAIRE = "15";
    /**
     * Shares "15" with MSG_SECOND_TYPE_PHOTO, so inMsgSecondTypeApprove("15") returns true for
     * either.
     */
    public static final String MSG_SECOND_TYPE_QUESTIONNAIRE_NAME = "问卷调查";
    //版本升级
    public static final String MSG_SECOND_TYPE_VERSION = "1";
    public static final String MSG_SECOND_TYPE_VERSION_NAME = "版本升级";
    //微课学习
    public static final String MSG_SECOND_TYPE_MICRO_COURSE = "16";
    /**
     * "16" is not in the set that inMsgSecondTypeApprove tests, so it returns false. The same
     * holds for MSG_SECOND_TYPE_READ, which also uses "16".
     */
    public static final String MSG_SECOND_TYPE_MICRO_COURSE_NAME = "微课学习";
    //课表通知
    public static final String MSG_SECOND_TYPE_COURSE_SECDULE = "13";
    /**
     * Shares "13" with MSG_SECOND_TYPE_PROCESSCARAPPLY, so this code passes inMsgSecondTypeApprove
     * too.
     */
    public static final String MSG_SECOND_TYPE_COURSE_SECDULE_NAME = "课表通知";
    //致家长的一封信
    public static final String MSG_SECOND_TYPE_HOME_MESSAGE = "11";
    public static final String MSG_SECOND_TYPE_HOME_MESSAGE_NAME = "致家长的一封信";
    //考试通知
    public static final String MSG_SECOND_TYPE_TEST = "7";
    /**
     * Shares "7" with MSG_SECOND_TYPE_DOCREGISTEROUT.
     */
    public static final String MSG_SECOND_TYPE_TEST_NAME = "考试通知";
    //多功能室审核
    public static final String MSG_SECOND_TYPE_MULTIFUNCTION_ROOM = "30";
    public static final String MSG_SECOND_TYPE_MULTIFUNCTION_ROOM_NAME = "多功能室审核";
    //会议室审批
    public static final String MSG_SECOND_TYPE_MEETING_ROOM = "31";
    /**
     * "31" is the highest code that inMsgSecondTypeApprove accepts.
     * MSG_SECOND_TYPE_MULTIFUNCTION_ROOM is "30", the only other code in the thirties.
     */
    public static final String MSG_SECOND_TYPE_MEETING_ROOM_NAME = "会议室审核";
    //分班通知
    public static final String MSG_SECOND_TYPE_GROUP_CLASS = "14";
    /**
     * Shares "14" with MSG_SECOND_TYPE_PROCESSMEALAPPLY, whose name text equals
     * APPROVAL_TYPE_MEAL.
     */
    public static final String MSG_SECOND_TYPE_GROUP_CLASS_NAME = "分班通知";
    //物品领用
    public static final String MSG_SECOND_TYPE_ASSETSCOLLAR = "10";
    public static final String MSG_SECOND_TYPE_ASSETSCOLLAR_NAME = "物品领用";
    //收文处理
    public static final String MSG_SECOND_TYPE_DOCREGISTERIN = "0";
    /**
     * "0" is the lowest code in the approval set. Its name text equals APPROVAL_TYPE_RECEIVE_FILE,
     * which only inApproveType accepts.
     */
    public static final String MSG_SECOND_TYPE_DOCREGISTERIN_NAME = "收文处理";
    //用餐申请
    public static final String MSG_SECOND_TYPE_PROCESSMEALAPPLY = "14";
    public static final String MSG_SECOND_TYPE_PROCESSMEALAPPLY_NAME = "用餐申请";
    //校党工发文
    public static final String MSG_SECOND_TYPE_PROCESSREGISTEROUT = "11";
    /**
     * The name text equals APPROVAL_TYPE_SCHOOL_SEND_FILE. Its code "11" is shared with
     * MSG_SECOND_TYPE_HOME_MESSAGE.
     */
    public static final String MSG_SECOND_TYPE_PROCESSREGISTEROUT_NAME = "校党工发文";
    //抄送阅知
    public static final String MSG_SECOND_TYPE_READ = "16";
    public static final String MSG_SECOND_TYPE_READ_NAME = "抄送阅知";
    //用车申请
    public static final String MSG_SECOND_TYPE_PROCESSCARAPPLY = "13";
    /**
     * The name text equals APPROVAL_TYPE_CAR.
     */
    public static final String MSG_SECOND_TYPE_PROCESSCARAPPLY_NAME = "用车申请";
    //奖励通知
    public static final String MSG_SECOND_TYPE_REWARD = "19";
    /**
     * "19" is in the set that inMsgSecondTypeApprove accepts.
     */
    public static final String MSG_SECOND_TYPE_REWARD_NAME = "奖励通知";

    //全部消息
    public static final String MSG_SECOND_TYPE_ALL = "";
    //消息状态
    //拒绝
    public static final String MSG_STATE_REFUSE = "0";
    //通过
    public static final String MSG_STATE_PASS = "1";
    //审批
    public static final String MSG_STATE_APPROVE = "2";
    //已处理
    public static final String MSG_STATE_HANDLED = "3";
    //审批或已处理
    public static final String MSG_STATE_OR_HANDLE = "4";
    //撤回
    public static final String MSG_STATE_WITHDRAW = "5";
    //重申
    public static final String MSG_STATE_REPEAT = "6";
    //结束
    public static final String MSG_STATE_OVER = "7";
    //消息已读
    public static final String MSG_STATE_READ = "1";
    //消息-未读
    public static final String MSG_STATE_UNREAD = "0";
    //是否点赞
    //是
    public static final String LIKE_STATE_LIKE = "1";
    //否
    public static final String LIKE_STATE_UNLIKE = "0";
    //审批管理
    public static final String APPROVE_TYPE_ON = "1";//待审批
    /**
     * The two approve-list tabs use the codes "1" (pending) and "2" (done).
     */
    public static final String APPROVE_TYPE_OVER = "2";//已审批
    /**
     * An int limit of 5, the same value as ACCOUNT_MAX_SIZE.
     */
    public static final int APPROVEL_FILE_MAX_SIZE = 5;
    public static final String TYPE_REIMBURSEMENT = "1";
    /**
     * These labels are what inWorkFlowApproveType and inApproveType compare against. The match is
     * exact String.equals, so text with extra spaces or other characters does not match.
     */
    public static final String APPROVAL_TYPE_ASSET = "报修申请";//报修流程
    public static final String APPROVAL_TYPE_ARTICLE = "物品领用";//物品领用流程
    public static final String APPROVAL_TYPE_LEAVE = "请假申请";//请假申请流程
    public static final String APPROVAL_TYPE_BUSINESS_TRAVEL = "出差申请";//出差审批
    public static final String APPROVAL_TYPE_TRIP_REIMBURSE = "出差报销";//出差报销
    public static final String APPROVAL_TYPE_RECEPTION_REIMBURSE = "公务活动接待报销";//公务活动接待
    public static final String APPROVAL_TYPE_WORK_MEAL_REIMBURSE = "加班工作餐报销";//加班工作餐报销
    public static final String APPROVAL_TYPE_SCHOOL_SEND_FILE = "校党工发文";//校党工发文
    public static final String APPROVAL_TYPE_MEAL = "用餐申请";//用餐申请
    public static final String APPROVAL_TYPE_CAR = "用车申请";//用车申请
    public static final String APPROVAL_TYPE_EXPERIMENT = "实验室预约";//实验室预约申请
    public static final String APPROVAL_TYPE_STU_LEAVE = "学生请假";//学生请假
    public static final String APPROVAL_TYPE_EXPERIMENT_BACK = "实验室退还";//实验室退还

    /**
     * These two labels are accepted only by inApproveType. inWorkFlowApproveType returns false for
     * both of them.
     */
    public static final String APPROVAL_TYPE_RECEIVE_FILE = "收文处理";//收文处理
    public static final String APPROVAL_TYPE_SEND_FILE = "发文处理";//发文处理
    /**
     * These are text names of steps within a flow, not flow types. No predicate here tests them.
     */
    public static final String SCHOOL_SEND_FILE_OFFICE = "办公室主任审批";//校党工发文流程-办公室主任审批
    /**
     * The same text as ASSET_BRABCH_HEAD, so equals cannot tell these two steps apart. The flow
     * must be known from elsewhere.
     */
    public static final String SCHOOL_SEND_FILE_BRANCH_HEAD_MASTER = "分管领导审批";//校党工发文流程-分管领导审批

    /**
     * The same text as LEAVE_BRANCH_HEADMASTER and ASSET_BRABCH_HEAD_MASTER, so a step name alone
     * does not show which flow it belongs to.
     */
    public static final String BUSINESS_TRAVEL_BRANCH_HEADMASTER = "分管校长审批";//出差审批-分管校长审批
    public static final String BUSINESS_MORAL_TRAVEL_BRANCH_HEADMASTER = "教务、德育副校长审批";//教德副校长审批
    /**
     * The same text as LEAVE_OFFICE.
     */
    public static final String BUSINESS_TRAVEL_OFFICE = "办公室备案";//出差审批-办公室备案

    public static final String LEAVE_BRANCH_HEADMASTER = "分管校长审批";//请假申请-分管校长审批
    /**
     * The same text as BUSINESS_MORAL_TRAVEL_BRANCH_HEADMASTER.
     */
    public static final String LEAVE_MORAL_BRANCH_HEADMASTER = "教务、德育副校长审批";//教德副校长审批
    public static final String LEAVE_OFFICE = "办公室备案";//请假申请-办公室备案

    public static final String ASSET_BRABCH_HEAD = "分管领导审批";//报修申请
    public static final String ASSET_BRABCH_HEAD_MASTER = "分管校长审批";//报修申请
    public static final String ASSET_GENERAL_AFFAIRS_HEAD = "总务领导审批";//报修申请

    /**
     * Step names for the repair flow. The result-confirmation label is the closing step, as its
     * trailing comment says.
     */
    public static final String ASSET_SERVICE_CHARGE = "维修负责人处理";//报修流程
    public static final String ASSET_SERVICE_PERSON_APPROVE = "维修人员处理";
    public static final String ASSET_SERVICE_RESULT_CONFIRM = "维修结果确认";//报修流程结束

    public static final String ARTICLE_APPROVE_PERSON_GRANT = "处理人发放";//物品领用(处理人发放)
    /**
     * A reject label kept alongside the article-collection steps.
     */
    public static final String ARTICLE_REJECT = "驳回";//驳回操作

    /**
     * Here fixed items are "2". ASSET_TYPE_FIXED uses "0" for fixed, so the two type fields do not
     * share a coding.
     */
    public static final String ARTICLE_TYPE_CONSUMABLE = "1";
    public static final String ARTICLE_TYPE_FIXED = "2";

    public static final String SEND_FILE_CONDUCTOR = "处理人";//部门-发文
    /**
     * Each send-file step has a code next to its label: "2" for the handler and "3" for the end.
     */
    public static final String SEND_FILE_CONDUCTOR_CODE = "2";
    public static final String SEND_FILE_OVER = "结束";//部门-发文
    public static final String SEND_FILE_OVER_CODE = "3";

    /**
     * Three send-file categories coded "1" to "3".
     */
    public static final String SEND_FILE_TYPE_PARTY = "1";
    public static final String SEND_FILE_TYPE_SCHOOL = "2";
    public static final String SEND_FILE_TYPE_WORK = "3";

    public static final String SPEC_RECEIVE_FILE_CONDUCTOR = "办理人";//专用类-收文
    /**
     * Special receive-file codes run from "1" (office) to "6" (end), and every step has a distinct
     * code.
     */
    public static final String SPEC_RECEIVE_FILE_CONDUCTOR_CODE = "5";
    public static final String SPEC_RECEIVE_FILE_OFFICE = "办公室";
    public static final String SPEC_RECEIVE_FILE_OFFICE_CODE = "1";
    public static final String SPEC_RECEIVE_FILE_MAIN_HEADMASTER = "主管校长";
    public static final String SPEC_RECEIVE_FILE_MAIN_HEADMASTER_CODE = "2";
    public static final String SPEC_RECEIVE_FILE_BRANCH_HEADMASTER = "分管校长";
    public static final String SPEC_RECEIVE_FILE_BRANCH_HEADMASTER_CODE = "3";
    public static final String SPEC_RECEIVE_FILE_DEPARTMENTHEAD = "部门领导";
    public static final String SPEC_RECEIVE_FILE_DEPARTMENTHEAD_CODE = "4";
    public static final String SPEC_RECEIVE_FILE_OVER = "结束";
    public static final String SPEC_RECEIVE_FILE_OVER_CODE = "6";

    public static final String COMM_RECEIVE_FILE_CONDUCTOR = "处理人";//通用类-收文
    /**
     * In the common receive flow, codes repeat. The handler and circulation steps are both "3",
     * and the office and headmaster steps are both "2", so the label is needed to tell them apart.
     */
    public static final String COMM_RECEIVE_FILE_CONDUCTOR_CODE = "3";
    public static final String COMM_RECEIVE_FILE_OFFICE = "办公室";
    public static final String COMM_RECEIVE_FILE_OFFICE_CODE = "2";
    public static final String COMM_RECEIVE_FILE_CRCULATION = "传阅";
    public static final String COMM_RECEIVE_FILE_CRCULATION_CODE = "3";
    public static final String COMM_RECEIVE_FILE_HEADMASTER = "校长批示";
    public static final String COMM_RECEIVE_FILE_HEADMASTER_CODE = "2";
    public static final String COMM_RECEIVE_FILE_DEPARTMENTHEAD = "分管领导";
    public static final String COMM_RECEIVE_FILE_DEPARTMENTHEAD_CODE = "4";

    //id编码类型
    public static final String CODE_TYPE_ASSET_SERVICE = "assetRevisionType";

    //报修申请
    public static final String ASSET_TYPE_CONSUMABLE = "1";
    /**
     * Fixed assets use "0" here, while ARTICLE_TYPE_FIXED uses "2". Consumables are "1" in both.
     */
    public static final String ASSET_TYPE_FIXED = "0";

    // requestCode
    public static final int REQUEST_CODE_PERSON = 1001;
    /**
     * Every result code equals its request code, and the pairs run without gaps from 1001 to 1020.
     * A new pair would take 1021 so it does not collide with an existing one.
     */
    public static final int RESULT_CODE_PERSON = 1001;
    public static final int REQUEST_CODE_SINGLE_PERSON = 1002;
    public static final int RESULT_CODE_SINGLE_PERSON = 1002;
    public static final int REQUEST_CODE_GOODSNAME = 1003;
    public static final int RESULT_CODE_GOODSNAME = 1003;
    public static final int REQUEST_CODE_GOODSNAME_CHOOSE = 1004;
    public static final int RESULT_CODE_GOODSNAME_CHOOSE = 1004;
    public static final int REQUEST_CODE_EQUIPMENT = 1005;
    public static final int RESULT_CODE_EQUIPMENT = 1005;
    public static final int REQUEST_CODE_CONSUMABLE = 1006;
    public static final int RESULT_CODE_CONSUMABLE = 1006;
    public static final int REQUEST_CODE_ARTICLE = 1007;
    public static final int RESULT_CODE_ARTICLE = 1007;
    public static final int REQUEST_CODE_REMIND = 1008;
    public static final int RESULT_CODE_REMIND = 1008;
    public static final int REQUEST_CODE_REPEAT = 1009;
    public static final int RESULT_CODE_REPEAT = 1009;
    public static final int REQUEST_CODE_COURSE_NUM = 1010;
    public static final int RESULT_CODE_COURSE_NUM = 1010;
    public static final int REQUEST_CODE_COURSE_NAME = 1011;
    public static final int RESULT_CODE_COURSE_NAME = 1011;
    public static final int REQUEST_CODE_EXPERIMENT = 1012;
    public static final int RESULT_CODE_EXPERIMENT = 1012;
    public static final int REQUEST_CODE_REFRESH = 1013;
    public static final int RESULT_CODE_REFRESH = 1013;
    public static final int REQUEST_CODE_ORGN = 1014;
    public static final int RESULT_CODE_ORGN = 1014;
    public static final int REQUEST_CODE_ORGN_TEACHER = 1015;
    public static final int RESULT_CODE_ORGN_TEACHER = 1015;
    public static final int REQUEST_CODE_ORGN_STUDENT = 1016;
    public static final int RESULT_CODE_ORGN_STUDENT = 1016;
    public static final int REQUEST_CODE_RESOUSE_PATH = 1017;
    public static final int RESULT_CODE_RESOUSE_PATH = 1017;
    public static final int REQUEST_CODE_TASK_USER = 1018;
    public static final int RESULT_CODE_TASK_USER = 1018;
    public static final int REQUEST_CODE_GRADE = 1019;
    public static final int RESULT_CODE_GRADE = 1019;
    public static final int REQUEST_CODE_MICRO_COURSE = 1020;
    public static final int RESULT_CODE_MICRO_COURSE = 1020;

    /**
     * Returns false for null or empty input through TextUtils.isEmpty. Otherwise it returns true
     * for the receive-file label, the send-file label, or any label accepted by
     * inWorkFlowApproveType. For example, "请假申请" fails the first two checks and then matches
     * APPROVAL_TYPE_LEAVE.
     */
    public static boolean inApproveType(String type) {
        if (TextUtils.isEmpty(type)) return false;
        return APPROVAL_TYPE_RECEIVE_FILE.equals(type) ||//大类查询
                APPROVAL_TYPE_SEND_FILE.equals(type) ||
                inWorkFlowApproveType(type);
    }

    /**
     * Accepts exactly thirteen APPROVAL_TYPE_ labels: the two document-handling labels are left
     * out. The early empty check keeps null away from equals, although equals would also return
     * false for null.
     */
    public static boolean inWorkFlowApproveType(String type) {
        if (TextUtils.isEmpty(type)) return false;
        return APPROVAL_TYPE_ASSET.equals(type) ||//大类查询
                APPROVAL_TYPE_ARTICLE.equals(type) ||
                APPROVAL_TYPE_LEAVE.equals(type) ||
                APPROVAL_TYPE_BUSINESS_TRAVEL.equals(type) ||
                APPROVAL_TYPE_TRIP_REIMBURSE.equals(type) ||
                APPROVAL_TYPE_RECEPTION_REIMBURSE.equals(type) ||
                APPROVAL_TYPE_WORK_MEAL_REIMBURSE.equals(type) ||
                APPROVAL_TYPE_SCHOOL_SEND_FILE.equals(type) ||
                APPROVAL_TYPE_CAR.equals(type) ||
                APPROVAL_TYPE_MEAL.equals(type) ||
                APPROVAL_TYPE_EXPERIMENT.equals(type) ||
                APPROVAL_TYPE_EXPERIMENT_BACK.equals(type) ||
                APPROVAL_TYPE_STU_LEAVE.equals(type);
    }

    //审批类消息的二级类型
    public static boolean inMsgSecondTypeApprove(String type) {
        // Null or empty input returns false before any comparison is made.
        if (TextUtils.isEmpty(type)) return false;
        // The accepted values are "0" to "15", "18", "19", "20", "30" and "31". Any other code
        // returns false, for example "16", "17" or "21". Each constant's value is compared, not
        // its name, so every constant that shares one of these values passes as well.
        return MSG_SECOND_TYPE_DOCREGISTERIN.equals(type) ||
                MSG_SECOND_TYPE_TRIPREIMBUSER.equals(type) ||
                MSG_SECOND_TYPE_OVERTIMEREIMBUSER.equals(type) ||
                MSG_SECOND_TYPE_RECEPTIONREIMBUSER.equals(type) ||
                MSG_SECOND_TYPE_PROCESSLEAVE.equals(type) ||
                MSG_SECOND_TYPE_PROCESSEVECTION.equals(type) ||
                MSG_SECOND_TYPE_ASSETREVISION.equals(type) ||
                MSG_SECOND_TYPE_DOCREGISTEROUT.equals(type) ||
                MSG_SECOND_TYPE_LABRESERVE.equals(type) ||
                MSG_SECOND_TYPE_LABRETURN.equals(type) ||
                MSG_SECOND_TYPE_ASSETSCOLLAR.equals(type) ||
                MSG_SECOND_TYPE_PROCESSREGISTEROUT.equals(type) ||
                MSG_SECOND_TYPE_STULEAVE.equals(type) ||
                MSG_SECOND_TYPE_PROCESSCARAPPLY.equals(type) ||
                MSG_SECOND_TYPE_PROCESSMEALAPPLY.equals(type) ||
                MSG_SECOND_TYPE_PHOTO.equals(type) ||
                MSG_SECOND_TYPE_MULTIFUNCTION_ROOM.equals(type) ||
                MSG_SECOND_TYPE_MEETING_ROOM.equals(type) ||
                MSG_SECOND_TYPE_APPRAISE_APPEAL.equals(type) ||
                MSG_SECOND_TYPE_REWARD.equals(type) ||
                MSG_SECOND_TYPE_TEACHER_ATTENDANCE.equals(type);
    }

    /**
     * The int page modes are new (0), repeat (1) and draft (2). The key under which the mode is
     * carried is the string just below.
     */
    public static final int APPROVAL_PAGE_TYPE_NEW = 0;
    public static final int APPROVAL_PAGE_TYPE_REPEAT = 1;
    public static final int APPROVAL_PAGE_TYPE_DRAFT = 2;
    public static final String APPROVAL_PAGE_TYPE = "page_type";
    /**
     * Flow progress uses "1" for finished and "2" for in progress.
     */
    public static final String STATE_PROCESSED = "1";//流程处理完成
    public static final String STATE_PENDING = "2";//流程处理中

    /**
     * A key string under which a message type value is carried.
     */
    public static final String MSG_TYPE = "msg_type";


    public static final String CIRCLE_ADD_PATH = "circle_add_path";
    public static final String IMAGE_POSITION = "image_position";
    public static final String CIRCLE_CLASS_ID = "circle_class_id";
    public static final String CIRCLE_CLASS_NAME = "circle_class_name";
    /**
     * The key whose value is one of the next two strings, which tell a class circle from a school
     * circle.
     */
    public static final String CIRCLE_PAGE_TYPE = "circle_page_type";
    public static final String CIRCLE_PAGE_TYPE_CLASS = "circle_page_type_class";
    public static final String CIRCLE_PAGE_TYPE_SCHOOL = "circle_page_type_school";
    public static final String CIRCLE_ID = "circle_id";

    /**
     * Sex codes: "1" is male and "2" is female.
     */
    public static final String SEX_TYPE_MAN = "1";
    public static final String SEX_TYPE_WOMEN = "2";

    /**
     * Attendance states use "0" to "3". "0" is defined last, after "1" to "3".
     */
    public static final String ORGN_ATTENDANCE_STATE_LATE = "1";
    public static final String ORGN_ATTENDANCE_STATE_TRUE = "2";
    public static final String ORGN_ATTENDANCE_STATE_NOT_ATTENDANCE = "3";
    public static final String ORGN_ATTENDANCE_STATE_FALSE = "0";

    /**
     * The key is used with "1" to bind a phone and "0" to change it.
     */
    public static final String BIND_PHONE_TYPE = "bind_phone_type";
    public static final String BIND_PHONE_TYPE_BIND = "1";
    public static final String BIND_PHONE_TYPE_CHANGE = "0";

    //验证码类型
    public static final String GET_CODE_TYPE_BIND = "0";
    /**
     * Verification-code purposes: "0" to bind and "1" for a password.
     */
    public static final String GET_CODE_TYPE_PASSWORD = "1";

    /**
     * "1" is the main head and "2" is a branch head.
     */
    public static final String HEAD_MASTER_TYPE_MAIN = "1";
    public static final String HEAD_MASTER_TYPE_BRANCH = "2";

    //订餐状态
    public static final String MEAL_ORDER_STATE_ORDER = "1";
    /**
     * Meal order states run "1" to "3": ordered, collected, cancelled.
     */
    public static final String MEAL_ORDER_STATE_GET = "2";
    public static final String MEAL_ORDER_STATE_CANCEL = "3";

    /**
     * Several TYPE_ values overlap: TYPE_HEAD_TEACHER and TYPE_NO_SIGN are both "1", so these
     * constants only mean something within their own field.
     */
    public static final String TYPE_LEAVE = "0";
    public static final String TYPE_HEAD_TEACHER = "1";
    public static final String TYPE_PERSON = "2";
    public static final String TYPE_MEAL = "3";
    public static final String TYPE_DEPARTMENT = "1001";
    public static final String TYPE_NO_SIGN = "1";
    public static final String TYPE_HAS_SIGN = "2";
    /**
     * Int values 0 and 1, separate from the 1001+ request codes.
     */
    public static final int TYPE_REMIND = 0;
    public static final int TYPE_REPEAT = 1;

    /**
     * A key string.
     */
    public static final String SP_KEY_SCHOOL_POS = "selectSchoolPos";

    /**
     * The key is used with the two salary kinds "1" and "2" below.
     */
    public static final String TYPE_SALARY = "type_salary";
    public static final String TYPE_SALARY_BASE = "1";
    public static final String TYPE_SALARY_CLASS = "2";


    public static final String LUNCH_KEY = "lunch_key";

    public static final String VERSION_DETAIL = "version_detail";

    public static final String PAGE_TITLE = "page_title";
    public static final String QUESTION_TYPE = "question_type";
    /*问卷*/
    public static final String QUESTION_TYPE_NORMAL = "0";
    public static final String QUESTION_TYPE_HOT = "1";
    public static final String QUESTION_TYPE_NAME = "question_type_name";
    public static final String QUESTION_TYPE_ID = "question_type_id";
    public static final String SCAN_TYPE = "scan_type";
    /**
     * Scan modes are the ints 0 and 1, carried under the key "scan_type". The scanned text travels
     * under "code".
     */
    public static final int SCAN_TYPE_CAR = 0;
    public static final int SCAN_TYPE_QUESTION = 1;
    public static final String SCAN_CODE = "code";
    public static final String USER_PAGE_DETAIL = "user_page_detail";
    public static final String USER_PAGE_FILE = "user_page_file";
    public static final String QUESTION_DETAIL = "question_detail";
    public static final String QUESTION_FILE = "question_file";
    public static final String QUESTION_LIST = "question_list";
    /**
     * Question kinds: "1" is single choice, "2" is multiple choice and "3" is written answer.
     */
    public static final String TYPE_QUESTION_SINGLE_SELECT = "1";
    public static final String TYPE_QUESTION_MORE_SELECT = "2";
    public static final String TYPE_QUESTION_ANSWER = "3";


    /**
     * "1" shows and "0" hides. The term codes are "1" and "2".
     */
    public static final String TRANSCRIPT_TYPE_SHOW = "1";
    public static final String TRANSCRIPT_TYPE_HIDE = "0";
    public static final String TERM_TYPE_UP = "1";
    public static final String TREM_TYPE_DOWM = "2";
    /**
     * Keys for the start and end number, time and name of a class period.
     */
    public static final String COURSE_NUM_START_NUM = "course_num_start_num";
    public static final String COURSE_NUM_END_NUM = "course_num_end_num";
    public static final String COURSE_NUM_START_TIME = "course_num_start_time";
    public static final String COURSE_NUM_END_TIME = "course_num_end_time";
    public static final String COURSE_NUM_NAME = "course_num_name";
    /**
     * Keys for the grade id and name and the period number and name.
     */
    public static final String TOUR_GRAGE_ID = "tour_grade_id";
    public static final String TOUR_GRAGE_NAME = "tour_grade_name";
    public static final String TOUR_COURSE_NUM = "tour_course_num";
    public static final String TOUR_COURSE_NUM_NAME = "tour_course_num_name";

    /**
     * The levels are the single digits "1" to "4". Because each has one digit, comparing them as
     * strings gives the same order as comparing them as numbers.
     */
    public static final String SECRET_LEVEL_COMMON = "1";
    public static final String SECRET_LEVEL_SECRET = "2";
    public static final String SECRET_LEVEL_CLASSIFIED = "3";
    public static final String SECRET_LEVEL_TOP_SECRET = "4";//机要

    /**
     * Urgency levels are the single digits "1" to "3".
     */
    public static final String URGENCY_LEVEL_COMMON = "1";
    public static final String URGENCY_LEVEL_URGENCY = "2";
    public static final String URGENCY_LEVEL_EXTRA_URGENCY = "3";

    /**
     * Key strings for a person picker: a type name, a type key, and the type itself, which takes
     * one of the three values below.
     */
    public static final String PERSON_SELECT_TYPE_NAME = "typeName";
    public static final String PERSON_SELECT_TYPE_KEY = "typeKey";
    //选择的人
    public static final String PERSON_SELECT_TYPE_SCHOOL = "school";
    // 选择的班级
    public static final String PERSON_SELECT_TYPE_CLASS = "class";
    //选择老师的班级的学生
    public static final String PERSON_SELECT_TYPE_TEACHER_CLASS_STUDENT = "teacher_class_student";
    public static final String PERSON_SELECT_TYPE = "type";

    public static final String ORGN_STUDENT_TYPE = "orgn_student_type";
    /**
     * Int modes 0 and 1 for the student picker, carried under the key above.
     */
    public static final int ORGN_STUDENT_TYPE_MAIN = 0;
    public static final int ORGN_STUDENT_TYPE_OTHER = 1;
    // 需要考勤的Id
    public static final String SELECCTED_ORGN_IDS = "selected_orgn_ids";
    //选择的班级
    public static final String SELECCTED_ORGN = "selected_orgn";
    //选择的老师
    public static final String SELECCTED_ORGN_TEACHER = "selected_orgn_teacher";
    //选择的学生
    public static final String SELECCTED_ORGN_STUDENT = "selected_orgn_student";
    //选择的文件夹
    public static final String SELECCTED_RESOUSE_PATH = "selected_resouse_path";
    /**
     * A key for the selected task user, following the same naming pattern as the other SELECCTED_
     * keys.
     */
    public static final String SELECCTED_TASK_USER = "selected_task_user";

    //物品领用相关
    public static final String SELECCTED_CONSUMABLE = "selected_consumeable";
    /**
     * Keys for chosen articles, experiments, year, term, grade and micro course.
     */
    public static final String SELECCTED_ARTICLE = "selected_article";
    public static final String SELECCTED_EXPERIMENT_TYPE = "selected_experiment_type";
    public static final String SELECCTED_EXPERIMENT = "selected_experiment";
    public static final String SELECCTED_STUDY_YEAR_ID = "selected_study_year_id";
    public static final String SELECCTED_TERM_ID = "selected_term_id";
    public static final String SELECCTED_GRADE = "selected_grade";
    public static final String SELECCTED_MICRO_COURSE = "selected_micro_course";

    /**
     * A key string for a video address.
     */
    public static final String VIDEO_URL = "video_url";


    /**
     * Each subject code "1" to "3" has a name constant below in the same order.
     */
    public static final String SUBJECT_BIOLOGY = "1";
    public static final String SUBJECT_PHYSICS = "2";
    public static final String SUBJECT_CHEMISTRY = "3";
    public static final String SUBJECT_BIOLOGY_NAME = "生物";
    public static final String SUBJECT_PHYSICS_NAME = "物理";
    public static final String SUBJECT_CHEMISTRY_NAME = "化学";

    public static final String ROOM_CODE = "room_code";
    /**
     * Room codes are fixed strings, set out as a key plus the three room types.
     */
    public static final String ROOM_CODE_EXPEIRMENT = "121";
    public static final String ROOM_CODE_MULTIFUNCTION = "212";
    public static final String ROOM_CODE_MEETING = "213";

    /**
     * Address-book scopes use "0" for school and "1" for class, while the collect scopes use "1"
     * and "2". The same word therefore maps to different codes in the two fields.
     */
    public static final String ADDRESS_BOOK_TYPE = "address_book_type";
    public static final String ADDRESS_BOOK_TYPE_SCHOOL = "0";
    public static final String ADDRESS_BOOK_TYPE_CLASS = "1";
    public static final String ADDRESS_BOOK_COLLECT_NAME = "常用联系人";
    public static final String ADDRESS_BOOK_COLLECT_SCHOOL = "1";
    public static final String ADDRESS_BOOK_COLLECT_CLASS = "2";
    /**
     * "1" and "0" flag whether an item is the last one.
     */
    public static final String LAST_FLAG_TRUE = "1";
    public static final String LAST_FLAG_FALSE = "0";

}
