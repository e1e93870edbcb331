/*
 * Builds and queues the HTTP requests behind the questionnaire screens: term lookup, teacher and
 * student questionnaire lists, access checks, score viewing and saving, head-teacher lookup and
 * QR-code questionnaires. All methods but StuQuestionnaireDetail follow one pattern. Each logs the
 * target URL, showing any token as ***. It then creates a NoHttp StringRequest from getBaseUrl()
 * plus an endpoint path and attaches its parameters, as POST form fields or in a GET query string.
 * Finally it hands the request to addRequest with the caller's listener and what code. Results
 * reach the caller only through that listener. StuQuestionnaireDetail queues nothing and only
 * returns an assembled URL string.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.JsonHelp;
import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class QuestionnaireModel extends BaseModel {

    /**
     * 获取学年学期
     */
    public void GetAllAndCurrentXnXq(OnResponseListener listener, int what) {
        // Sent as a GET, the NoHttp default when a StringRequest is built without a method, with
        // no token and no parameters.
        TLog.error("----URL学年学期----" + getBaseUrl() + "/api/base/xnxq/getAllAndCurrentXnXq.api");
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "/api/base/xnxq/getAllAndCurrentXnXq.api");//拿到根路径，以及路径以后的路径
        addRequest(what, stringRequest, listener);

    }

    /**
     * 教师问卷列表
     */
    public void getQuestionnaireByTeacherPage(OnResponseListener listener, String xnId, String xqId, int currentPage, int pageSize, int what) {
        // The log shows the token as *** and lists only xnId and xqId, while the request itself
        // posts the real token plus the two paging fields.
        TLog.error("----URL教师问卷列表----" + getBaseUrl() + "/api/pj/wj/questionnaire/findQuestionnaireByTeacherPage.api?token=***" + "&xnId=" + xnId + "&xqId=" + xqId);
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "/api/pj/wj/questionnaire/findQuestionnaireByTeacherPage.api", RequestMethod.POST);
        stringRequest.add("token", getToken());
        stringRequest.add("xnId", xnId);
        stringRequest.add("xqId", xqId);
        // The page number is posted under the name currentPageNo, not currentPage; pageSize sets
        // how many rows that page holds.
        stringRequest.add("currentPageNo", currentPage);
        stringRequest.add("pageSize", pageSize);
        addRequest(what, stringRequest, listener);

    }

    /**
     * 验证是否能看文君详情接口
     */
    public void TeacherCheckQuestionnaire(OnResponseListener listener, String tableId, String classId, String classCourseId, int what) {
        TLog.error("----验证是否能看文君详情接口----" + getBaseUrl() + "/api/pj/wj/questionnairecount/teacherCheckQuestionnaire.api?token=***"
                + "&tableId=" + tableId + "&classId=" + classId + "&classCourseId=" + classCourseId);
        // Unlike the list calls, this is a GET whose token and three ids are concatenated straight
        // into the query string, so each value appears in the URL exactly as passed in.
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "/api/pj/wj/questionnairecount/teacherCheckQuestionnaire.api?token=" + getToken()
                + "&tableId=" + tableId + "&classId=" + classId + "&classCourseId=" + classCourseId);
        addRequest(what, stringRequest, listener);

    }

    /**
     * 学生问卷列表
     */
    public void FindQuestionnaireByStudentPage(OnResponseListener listener, String studentStatus, int currentPage, int pageSize, int what) {
        TLog.error("----URL学生问卷列表----" + getBaseUrl() + "/api/pj/wj/questionnaire/findQuestionnaireByStudentPage.api?token=***" + "&studentStatus=" + studentStatus);
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "/api/pj/wj/questionnaire/findQuestionnaireByStudentPage.api", RequestMethod.POST);
        stringRequest.add("token", getToken());
        stringRequest.add("studentStatus", studentStatus);
        stringRequest.add("currentPageNo", currentPage);
        stringRequest.add("pageSize", pageSize);
        addRequest(what, stringRequest, listener);

    }

    /**
     * 学生问君详情
     */
    public void StudentQuestionnaireScore(OnResponseListener listener, String tableId, int what) {
        // This log line carries the same label as GetAllAndCurrentXnXq, so tell the two apart in
        // the logs by the URL printed after it; the request is a GET with token and tableId in the
        // query.
        TLog.error("----URL学年学期----" + getBaseUrl() + "/api/pj/wj/questionnairescore/studentQuestionnaireScore.api?token=***"
                + "&tableId=" + tableId);
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "/api/pj/wj/questionnairescore/studentQuestionnaireScore.api?token="
                + getToken() + "&tableId=" + tableId);
        addRequest(what, stringRequest, listener);
    }

    /**
     * 获取班主任信息
     */
    public void getHeadTeacherInfo(OnResponseListener listener, String classId, int what) {
        TLog.error("----获取班主任信息----" + getBaseUrl() + "/api/base/gradeclass/getHeadTeacherByClassId.api");
        // Only the classId form field is posted; no token is attached to this request.
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "/api/base/gradeclass/getHeadTeacherByClassId.api", RequestMethod.POST);
        stringRequest.add("classId", classId);
        addRequest(what, stringRequest, listener);

    }

    /**
     * 提交问卷
     */
    public void submitQuestion(OnResponseListener listener, String studentScoreJson, int what) {
        // studentScoreJson is posted as given; SaveQuestionnaireScore targets the same endpoint
        // but builds that JSON itself from a table id, a class id and a scores string.
        TLog.error("----提交问卷----" + getBaseUrl() + "/api/pj/wj/questionnairescore/saveQuestionnaireScore.api");
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "/api/pj/wj/questionnairescore/saveQuestionnaireScore.api", RequestMethod.POST);
        stringRequest.add("token", getToken());
        stringRequest.add("studentScoreJson", studentScoreJson);
        addRequest(what, stringRequest, listener);

    }

    /**
     * 学生问卷详情
     */
    public String StuQuestionnaireDetail(String num, String tableId) {
        TLog.error("-----学生问卷的详情Url-----" + getBaseUrl() + "/platform/wage/select.api?tableId=" + tableId + "&token=***"
                + "&num=" + num);
        // Nothing is queued here: the method returns the URL with tableId, the real token and num
        // in its query, and the caller decides how to load it, while the logged copy masks the
        // token.
        return getBaseUrl() + "/platform/wage/select.api?tableId=" + tableId + "&token="
                + getToken() + "&num=" + num;
    }

    /**
     * 提交学生的分数
     * <p>
     * http:  //相对路径/api/pj/wj/questionnairescore/saveQuestionnaireScore.api
     * <p>
     * studentScores: Json字符串
     */
    public void SaveQuestionnaireScore(OnResponseListener listener, String classId, String tableId, String studentScores, int what) {
        // makeQuesJson receives tableId first and classId second, the reverse of this method's own
        // parameter order, and its result is posted as the single studentScoreJson field.
        String json = JsonHelp.makeQuesJson(tableId, classId, studentScores);
        TLog.error("------重新编译之后的Json------" + json);
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "api/pj/wj/questionnairescore/saveQuestionnaireScore.api", RequestMethod.POST);
        stringRequest.add("token", getToken());
        stringRequest.add("studentScoreJson", json);
        addRequest(what, stringRequest, listener);
    }

    /**
     * 教师查询问卷排名得分
     */
    public void TeacherWatchQuestionnairePage(OnResponseListener listener, String tableId, String classId, String classCourseId, int what) {
        // Posts the token and three ids with no paging fields, to the questionnairecount endpoint.
        TLog.error("----教师查询问卷排名得分----" + getBaseUrl() + "api/pj/wj/questionnairecount/teacherWatchQuestionnairePage.api");
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "api/pj/wj/questionnairecount/teacherWatchQuestionnairePage.api", RequestMethod.POST);
        stringRequest.add("token", getToken());
        stringRequest.add("tableId", tableId);
        stringRequest.add("classId", classId);
        stringRequest.add("classCourseId", classCourseId);
        addRequest(what, stringRequest, listener);
    }

    /**
     * 教师查询问卷排名得分
     */
    public void TeacherQuestionnaireScore(OnResponseListener listener, String tableId, String classId, String classCourseId, int currentPage, int pageSize, int what) {
        // Same three ids as TeacherWatchQuestionnairePage, plus currentPageNo and pageSize, but
        // sent to the questionnairescore endpoint instead of questionnairecount.
        TLog.error("----教师查询问卷排名得分----" + getBaseUrl() + "api/pj/wj/questionnairescore/teacherQuestionnaireScore.api");
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "api/pj/wj/questionnairescore/teacherQuestionnaireScore.api", RequestMethod.POST);
        stringRequest.add("token", getToken());
        stringRequest.add("tableId", tableId);
        stringRequest.add("classId", classId);
        stringRequest.add("classCourseId", classCourseId);
        stringRequest.add("currentPageNo", currentPage);
        stringRequest.add("pageSize", pageSize);
        addRequest(what, stringRequest, listener);
    }

    /**
     * 扫码问卷
     */
    public void getScanQuestionaireInfo(OnResponseListener listener, String tableId, int what) {
        // Fetches a QR-code questionnaire by tableId; its save counterpart is submitScanQuestion,
        // which posts its payload under scoreJson.
        TLog.error("----扫码问卷----" + getBaseUrl() + "api/pj/wj/questionnairescore/getQrcodeQuestionnaire.api");
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "api/pj/wj/questionnairescore/getQrcodeQuestionnaire.api", RequestMethod.POST);
        stringRequest.add("token", getToken());
        stringRequest.add("tableId", tableId);
        addRequest(what, stringRequest, listener);
    }


    /**
     * 提交扫码问卷数据
     */
    public void submitScanQuestion(OnResponseListener listener, String scoreJson, int what) {
        TLog.error("----提交问卷----" + getBaseUrl() + "/api/pj/wj/questionnairescore/saveQrcodeQuestionnaireScore.api");
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "/api/pj/wj/questionnairescore/saveQrcodeQuestionnaireScore.api", RequestMethod.POST);
        stringRequest.add("token", getToken());
        // The field name here is scoreJson, not the studentScoreJson used by submitQuestion; the
        // JSON string is posted unchanged.
        stringRequest.add("scoreJson", scoreJson);
        addRequest(what, stringRequest, listener);
    }

}
