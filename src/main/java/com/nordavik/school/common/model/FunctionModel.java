/*
 * Builds the booking-related HTTP calls: laboratory, function-room and conference reservations,
 * plus the lookups their forms need, such as rooms, experiment templates, equipment, terms, weeks,
 * class periods and grades. Each public method builds one NoHttp StringRequest against a path
 * under getBaseUrl(), attaches parameters and logs a URL through TLog.error. It then hands the
 * request to the inherited addRequest together with the caller's listener and what code. The class
 * has no fields, and the session token is read from getToken() each time a method needs it.
 * Results reach the caller only through the listener, since every method returns void.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.Map;

/**
 * Methods that build a StringRequest without a RequestMethod get NoHttp's default GET, so any
 * add() values go into the query string. Methods that pass RequestMethod.POST send add() values as
 * form fields.
 */
public class FunctionModel extends BaseModel {
	/**
	 * 获取预约人的具体信息
	 */
	public void GetUserInfoByToken(OnResponseListener listener, int what) {
		TLog.error("-----预约人电话-----" + getBaseUrl() + "oa/activiti/getUserInfoByStaffId.api");
		// The only parameter is the session token, posted as a form field; the caller supplies no
		// staff id.
		Request<String> request = new StringRequest(getBaseUrl() + "oa/activiti/getUserInfoByStaffId.api", RequestMethod.POST);
		request.add("token", getToken());
		addRequest(what, request, listener);
	}

	/**
	 * 获取实验房间
	 */
	public void GetLaboratoryRoom(OnResponseListener listener, String subject, int what) {
		TLog.error("-----实验室房间-----" + getBaseUrl() + "sys/laboratory/getLaboratoryRoom.api?roomUseCode=" + subject);
		// The subject argument is sent as the roomUseCode query value, appended to the URL exactly
		// as passed.
		Request<String> request = new StringRequest(getBaseUrl() + "sys/laboratory/getLaboratoryRoom.api?roomUseCode=" + subject);
		addRequest(what, request, listener);
	}

	/**
	 * 根据学科获取实验内容
	 */
	public void FindLaboratoryMouldList(OnResponseListener listener, String subject, int what) {
		TLog.error("-----根据学科获取实验内容-----" + getBaseUrl() + "sys/laboratory/findLaboratoryMouldList.api?subject=" + subject);
		// Unlike GetLaboratoryRoom, the subject value is sent here under the query key subject.
		Request<String> request = new StringRequest(getBaseUrl() + "sys/laboratory/findLaboratoryMouldList.api?subject=" + subject);
		addRequest(what, request, listener);
	}

	/**
	 * 学年学期
	 */
	public void GetAllAndCurrentXnXq(OnResponseListener listener, int what) {
		TLog.error("-----学年学期-----" + getBaseUrl() + "api/base/xnxq/getAllAndCurrentXnXq.api");
		// A plain GET with no parameters and no token.
		Request<String> request = new StringRequest(getBaseUrl() + "api/base/xnxq/getAllAndCurrentXnXq.api");
		addRequest(what, request, listener);
	}

	/**
	 * 实验室预约人所带班级
	 */
	public void FindClassGradeByStaffId(OnResponseListener listener, int what) {
		TLog.error("-----实验室预约人所带班级-----" + getBaseUrl() + "sys/laboratory/findClassGradeByStaffId.api");
		// Calls the same path as getGradeClassList, but this variant sends the token in the query
		// string of a GET, while getGradeClassList posts it as a form field. The URL logged above
		// leaves the token out.
		Request<String> request = new StringRequest(getBaseUrl() + "sys/laboratory/findClassGradeByStaffId.api?token=" + getToken());
		addRequest(what, request, listener);
	}

	/**
	 * 实验室预约人所带年级
	 */
	public void getGradeByStaffId(OnResponseListener listener, int what) {
		TLog.error("-----实验室预约人所带年级-----" + getBaseUrl() + "sys/subfuncition/findGradeByStaffId.api");
		// Posts only the token; this path sits under sys/subfuncition rather than sys/laboratory
		// like its neighbours.
		Request<String> request = new StringRequest(getBaseUrl() + "sys/subfuncition/findGradeByStaffId.api", RequestMethod.POST);
		request.add("token", getToken());
		addRequest(what, request, listener);
	}

	/**
	 * 器材分页查询
	 */
	public void FindSubEquipmentPage(OnResponseListener listener, int pageSize, int currentPageNo, String labName, int what) {
		// The logged URL shows pageSize, currentPageNo and labName as a query string, but the
		// request below sends them as POST form fields and includes no token.
		TLog.error("-----器材分页查询-----" + getBaseUrl() + "sys/laboratory/findSubEquipmentPage.api?pageSize=" + pageSize + "&currentPageNo=" + currentPageNo + "&labName=" + labName);
		Request<String> request = new StringRequest(getBaseUrl() + "sys/laboratory/findSubEquipmentPage.api", RequestMethod.POST);
		request.add("labName", labName);
		request.add("pageSize", pageSize);
		request.add("currentPageNo", currentPageNo);
		addRequest(what, request, listener);
	}

	/**
	 * 实验模板自带器材
	 */
	public void FindSubEquipmentList(OnResponseListener listener, String mouldId, int what) {
		TLog.error("-----实验模板自带器材-----" + getBaseUrl() + "sys/laboratory/findSubEquipmentList.api?mouldId=" + mouldId);
		// mouldId is appended to the URL as passed and sent as a GET query value.
		Request<String> request = new StringRequest(getBaseUrl() + "sys/laboratory/findSubEquipmentList.api?mouldId=" + mouldId);
		addRequest(what, request, listener);
	}

	/**
	 * 功能室预约提交
	 */
	public void SaveOrUpdateSubFuncition(OnResponseListener listener, Map<String, String> hashMap, int what) {
		TLog.error("-----功能室预约提交-----" + getBaseUrl() + "sys/laboratory/saveOrUpdateSubFuncition.api");
		// Sends the token plus fifteen values read from hashMap by fixed key, so callers must use
		// these exact spellings, including startTimeStr and isWechar. A key missing from the map
		// gives null from Map.get.
		Request<String> request = new StringRequest(getBaseUrl() + "sys/laboratory/saveOrUpdateSubFuncition.api", RequestMethod.POST);
		request.add("token", getToken());
		request.add("creator", hashMap.get("creator"));
		request.add("classId", hashMap.get("classId"));
		request.add("subId", hashMap.get("subId"));
		request.add("startTimeStr", hashMap.get("startTimeStr"));
		request.add("endTimeStr", hashMap.get("endTimeStr"));
		request.add("content", hashMap.get("content"));
		request.add("remark", hashMap.get("remark"));
		request.add("isMessage", hashMap.get("isMessage"));
		request.add("isWechar", hashMap.get("isWechar"));
		request.add("isComputer", hashMap.get("isComputer"));
		request.add("isProjector", hashMap.get("isProjector"));
		request.add("isShowcase", hashMap.get("isShowcase"));
		request.add("numWiremicro", hashMap.get("numWiremicro"));
		request.add("numWireless", hashMap.get("numWireless"));
		request.add("state", hashMap.get("state"));
		addRequest(what, request, listener);
	}

	/**
	 * 会议室预约提交
	 */
	public void SaveOrUpdateSubConference(OnResponseListener listener, String mobile, String roomId, String startTime, String endTime, String subject, String content, String userIds, String isMessage,
	                                      String isWechar, String isComputer, String isProjector, String isShowcase, String numWiremicro, String numWireless, String remark, String state, int what) {
		TLog.error("-----会议室预约提交-----" + getBaseUrl() + "sys/laboratory/saveOrUpdateSubConference.api");
		// Takes the same flags as SaveOrUpdateSubFuncition (isMessage through numWireless), but as
		// sixteen positional String arguments, so callers must keep the signature's order. The
		// time keys are startTime and endTime, not the ...Str forms.
		Request<String> request = new StringRequest(getBaseUrl() + "sys/laboratory/saveOrUpdateSubConference.api", RequestMethod.POST);
		request.add("token", getToken());
		request.add("mobile", mobile);
		request.add("roomId", roomId);
		request.add("startTime", startTime);
		request.add("endTime", endTime);
		request.add("subject", subject);
		request.add("content", content);
		request.add("userIds", userIds);
		request.add("isMessage", isMessage);
		request.add("isWechar", isWechar);
		request.add("isComputer", isComputer);
		request.add("isProjector", isProjector);
		request.add("isShowcase", isShowcase);
		request.add("numWiremicro", numWiremicro);
		request.add("numWireless", numWireless);
		request.add("remark", remark);
		request.add("state", state);
		addRequest(what, request, listener);
	}

	/**
	 * 实验室预约提交
	 */
	public void saveOrUpdateSubLaboratory(OnResponseListener listener, Map<String, String> hashMap, int what) {
		TLog.error("-----实验室预约提交-----" + getBaseUrl() + "sys/laboratory/saveOrUpdateSubLaboratory.api");
		// Reads fifteen keys from hashMap. restartSubLaboratory sends the same fifteen, plus four
		// workflow fields, to a different endpoint, so a key change here has to be repeated there.
		Request<String> request = new StringRequest(getBaseUrl() + "sys/laboratory/saveOrUpdateSubLaboratory.api", RequestMethod.POST);
		request.add("token", getToken());
		request.add("mobile", hashMap.get("mobile"));
		request.add("subject", hashMap.get("subject"));
		request.add("subId", hashMap.get("subId"));
		request.add("xnId", hashMap.get("xnId"));
		request.add("xqId", hashMap.get("xqId"));
		request.add("startTime", hashMap.get("startTime"));
		request.add("endTime", hashMap.get("endTime"));
		request.add("modelId", hashMap.get("modelId"));
		request.add("modelName", hashMap.get("modelName"));
		request.add("peoNum", hashMap.get("peoNum"));
		request.add("gradeId", hashMap.get("gradeId"));
		request.add("classId", hashMap.get("classId"));
		request.add("remark", hashMap.get("remark"));
		request.add("examineType", hashMap.get("examineType"));
		request.add("equipIds", hashMap.get("equipIds"));
		addRequest(what, request, listener);
	}

	/**
	 * 实验室预约重新发起提交
	 */
	public void restartSubLaboratory(OnResponseListener listener, Map<String, String> hashMap, int what) {
		TLog.error("-----实验室预约重新发起提交-----" + getBaseUrl() + "sys/sublaboratoryNew/start.api");
		// Posts to sys/sublaboratoryNew/start.api instead of the save endpoint used by
		// saveOrUpdateSubLaboratory.
		Request<String> request = new StringRequest(getBaseUrl() + "sys/sublaboratoryNew/start.api", RequestMethod.POST);
		request.add("token", getToken());
		request.add("mobile", hashMap.get("mobile"));
		request.add("subject", hashMap.get("subject"));
		request.add("subId", hashMap.get("subId"));
		request.add("xnId", hashMap.get("xnId"));
		request.add("xqId", hashMap.get("xqId"));
		request.add("startTime", hashMap.get("startTime"));
		request.add("endTime", hashMap.get("endTime"));
		request.add("modelId", hashMap.get("modelId"));
		request.add("modelName", hashMap.get("modelName"));
		request.add("peoNum", hashMap.get("peoNum"));
		request.add("gradeId", hashMap.get("gradeId"));
		request.add("classId", hashMap.get("classId"));
		request.add("remark", hashMap.get("remark"));
		request.add("examineType", hashMap.get("examineType"));
		request.add("equipIds", hashMap.get("equipIds"));
		// These four keys use set rather than add. In NoHttp, set replaces any existing value for
		// a key, while add appends another value. None of these keys was added earlier, so each
		// goes out with exactly one value either way.
		request.set("businessKey", hashMap.get("businessKey"));
		request.set("processId", hashMap.get("processId"));
		request.set("taskId", hashMap.get("taskId"));
		request.set("id", hashMap.get("id"));
		addRequest(what, request, listener);
	}

	/**
	 * 获取功能室列表
	 */
	public void getFunctionRoomList(OnResponseListener listener, int what) {
		TLog.error("-----获取功能室列表-----" + getBaseUrl() + "sys/functionNew/functionRoomTree.api");
		// Posts with no parameters at all, not even the token; getWeekList, getCourseNumList and
		// getCourseNameList below do the same.
		Request<String> request = new StringRequest(getBaseUrl() + "sys/functionNew/functionRoomTree.api", RequestMethod.POST);
		addRequest(what, request, listener);
	}

	/**
	 * 获取周次列表
	 */
	public void getWeekList(OnResponseListener listener, int what) {
		TLog.error("-----获取周次列表-----" + getBaseUrl() + "sys/functionNew/getWeekNumInfoByXqId.api");
		// No semester id or any other parameter is sent.
		Request<String> request = new StringRequest(getBaseUrl() + "sys/functionNew/getWeekNumInfoByXqId.api", RequestMethod.POST);
		addRequest(what, request, listener);
	}

	/**
	 * 获取课节数列表
	 */
	public void getCourseNumList(OnResponseListener listener, int what) {
		TLog.error("-----获取课节数列表-----" + getBaseUrl() + "sys/baseTimeTable/getBaseTimeTableList.api");
		Request<String> request = new StringRequest(getBaseUrl() + "sys/baseTimeTable/getBaseTimeTableList.api", RequestMethod.POST);
		addRequest(what, request, listener);
	}

	/**
	 * 获取课节数列表
	 */
	public void getCourseNameList(OnResponseListener listener, int what) {
		// Shares its log label with getCourseNumList but calls a different endpoint,
		// jw/jx/daytime/queryJxDayTimeList.api.
		TLog.error("-----获取课节数列表-----" + getBaseUrl() + "jw/jx/daytime/queryJxDayTimeList.api");
		Request<String> request = new StringRequest(getBaseUrl() + "jw/jx/daytime/queryJxDayTimeList.api", RequestMethod.POST);
		addRequest(what, request, listener);
	}

	/**
	 * 获取年级班级列表
	 */
	public void getGradeClassList(OnResponseListener listener, int what) {
		TLog.error("-----获取年级班级列表-----" + getBaseUrl() + "sys/laboratory/findClassGradeByStaffId.api");
		// The POST form variant of the call FindClassGradeByStaffId makes to the same path.
		Request<String> request = new StringRequest(getBaseUrl() + "sys/laboratory/findClassGradeByStaffId.api", RequestMethod.POST);
		request.add("token", getToken());
		addRequest(what, request, listener);
	}

	/**
	 * 检验空间提交申请
	 */
	public void checkFunctionRoomApply(OnResponseListener listener, Map<String, String> hashMap, int what) {
		TLog.error("-----提交空间验证-----" + getBaseUrl() + "sys/functionNew/checkAppointmentDateTime.api");
		// Sends the same eleven fields, in the same order, as submitFunctionRoomApply, but without
		// the token.
		Request<String> request = new StringRequest(getBaseUrl() + "sys/functionNew/checkAppointmentDateTime.api", RequestMethod.POST);
		request.add("creator", hashMap.get("creator"));//创建人
		request.add("creatorMobile", hashMap.get("creatorMobile"));//手机号
		request.add("weekNum", hashMap.get("weekNum"));//周次
		request.add("weekDay", hashMap.get("weekDay"));//周几
		request.add("roomId", hashMap.get("roomId"));//房间id
		request.add("startPeriod", hashMap.get("startPeriod"));//开始节数
		request.add("endPeriod", hashMap.get("endPeriod"));//结束节数
		request.add("gradeId", hashMap.get("gradeId"));//年级id
		request.add("classId", hashMap.get("classId"));//班级id
		request.add("courseType", hashMap.get("courseType"));//课程名称
		request.add("remark", hashMap.get("remark"));//备注
		addRequest(what, request, listener);
	}

	/**
	 * 提交申请
	 */
	public void submitFunctionRoomApply(OnResponseListener listener, Map<String, String> hashMap, int what) {
		TLog.error("-----提交空间预约-----" + getBaseUrl() + "sys/functionNew/saveFunctionNew.api");
		Request<String> request = new StringRequest(getBaseUrl() + "sys/functionNew/saveFunctionNew.api", RequestMethod.POST);
		// Of the two calls, only this one adds the token. The other eleven keys match
		// checkFunctionRoomApply's, so the same map can be passed to both.
		request.add("token", getToken());
		request.add("creator", hashMap.get("creator"));//创建人
		request.add("creatorMobile", hashMap.get("creatorMobile"));//手机号
		request.add("weekNum", hashMap.get("weekNum"));//周次
		request.add("weekDay", hashMap.get("weekDay"));//周几
		request.add("roomId", hashMap.get("roomId"));//房间id
		request.add("startPeriod", hashMap.get("startPeriod"));//开始节数
		request.add("endPeriod", hashMap.get("endPeriod"));//结束节数
		request.add("gradeId", hashMap.get("gradeId"));//年级id
		request.add("classId", hashMap.get("classId"));//班级id
		request.add("courseType", hashMap.get("courseType"));//课程名称
		request.add("remark", hashMap.get("remark"));//备注
		addRequest(what, request, listener);
	}

	/**
	 * 获取功能室预约列表
	 */
	public void getFunctionRoomMsgList(OnResponseListener listener, int what) {
		TLog.error("====获取功能室预约列表====" + getBaseUrl() + "sys/subconferenceNew/findMyConferenceAdminList.api");
		// No method is given, so this is a GET and the token set here travels in the query string.
		// It targets the Admin list endpoint, while getMeetingMsgList targets the plain one.
		Request<String> request = new StringRequest(getBaseUrl() + "sys/subconferenceNew/findMyConferenceAdminList.api");
		request.set("token", getToken());
		addRequest(what, request, listener);
	}

	/**
	 * 获取会议预约列表
	 */
	public void getMeetingMsgList(OnResponseListener listener, int what) {
		TLog.error("====获取会议预约列表====" + getBaseUrl() + "sys/subconferenceNew/findMyConferenceList.api");
		Request<String> request = new StringRequest(getBaseUrl() + "sys/subconferenceNew/findMyConferenceList.api");
		request.set("token", getToken());
		addRequest(what, request, listener);
	}

	/**
	 * 删除功能室预约
	 */
	public void deleteFunctionRoomMsg(OnResponseListener listener, String id, int what) {
		TLog.error("====获取会议预约列表====" + getBaseUrl() + "sys/subconferenceNew/deleteMyConferenceById.api");
		// A GET carrying the booking id in the query string and no token.
		Request<String> request = new StringRequest(getBaseUrl() + "sys/subconferenceNew/deleteMyConferenceById.api");
		request.set("id", id);
		addRequest(what, request, listener);
	}
}
