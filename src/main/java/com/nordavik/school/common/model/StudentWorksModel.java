/*
 * Wraps the student-works and association endpoints: each method logs a URL, builds a
 * StringRequest on getBaseUrl() plus a relative path, attaches form parameters and passes it to
 * addRequest with recCode and the listener that receives the response. The work list and the
 * teacher and student selectors send no token, the association list sends one only for
 * non-students, and the school-year lookup has no parameters and no method argument.
 * addStudentWorks unpacks a caller-built map into fixed field names, so the map's keys must match
 * those names exactly.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.Map;

public class StudentWorksModel extends BaseModel {
    //    获取学生作品列表 stbm/studentwork/findStudentWorkImagePage.api
    public void getStudentWorksList(OnResponseListener listener, String name, int currentPageNo, int pageSize, int recCode) {
        TLog.error("----获取学生作品列表----" + getBaseUrl() + "stbm/studentwork/findStudentWorkImagePage.api");
        // No token is added, so this request carries only the name filter and the paging values,
        // with name passed through unchecked.
        Request<String> request = new StringRequest(getBaseUrl() + "stbm/studentwork/findStudentWorkImagePage.api", RequestMethod.POST);
        request.add("name", name);
        request.add("currentPageNo", currentPageNo);
        request.add("pageSize", pageSize);
        addRequest(recCode, request, listener);
    }

    //    获取学生作品列表详情 /stbm/studentwork/getStudentWorkVoById.api
    public void getStudentWorksDetail(OnResponseListener listener, String id, int recCode) {
        TLog.error("----获取学生作品列表----" + getBaseUrl() + "stbm/studentwork/getStudentWorkVoById.api");
        Request<String> request = new StringRequest(getBaseUrl() + "stbm/studentwork/getStudentWorkVoById.api", RequestMethod.POST);
        request.add("id", id);
        request.add("token", getToken());
        addRequest(recCode, request, listener);
    }

    //    点赞收藏 /stbm/studentwork/saveOrUpdateThumbUpAndCollect.api
    public void collectOrLike(OnResponseListener listener, String workId, String thumbUp, String collect, int recCode) {
        TLog.error("----保存或取消点赞收藏----" + getBaseUrl() + "stbm/studentwork/saveOrUpdateThumbUpAndCollect.api");
        // Both flags are sent as the caller's strings with no conversion; this method does not
        // interpret them.
        Request<String> request = new StringRequest(getBaseUrl() + "stbm/studentwork/saveOrUpdateThumbUpAndCollect.api", RequestMethod.POST);
        request.add("workId", workId);
        request.add("thumbUp", thumbUp);
        request.add("collect", collect);
        request.add("token", getToken());
        addRequest(recCode, request, listener);
    }

    //api/base/xnxq/getAllAndCurrentXnXq.api
    //    获取学年学期
    public void getAllAndCurrentXnXq(OnResponseListener listener, int recCode) {
        TLog.error("-----学年学期-----" + getBaseUrl() + "api/base/xnxq/getAllAndCurrentXnXq.api");
        // Built without a RequestMethod and without any parameters, not even the token, so
        // NoHttp's StringRequest falls back to GET.
        Request<String> request = new StringRequest(getBaseUrl() + "api/base/xnxq/getAllAndCurrentXnXq.api");
        addRequest(recCode, request, listener);
    }

    //    社团列表----------------begin--------------------
    public void getOrgnList(OnResponseListener listener, String associationName, String xnId, String xqId, boolean isStudent, int recCode) {
        TLog.error("----获取社团列表----" + getBaseUrl() + "stbm/association/associationSelector.api");
        Request<String> request = new StringRequest(getBaseUrl() + "stbm/association/associationSelector.api", RequestMethod.POST);
        request.add("associationName", associationName);
        request.add("xnId", xnId);
        request.add("xqId", xqId);
        // The token is attached only for non-students: with isStudent true the request carries
        // just associationName, xnId and xqId, while with false the token is added as a fourth
        // field.
        if (!isStudent) {
            request.add("token", getToken());
        }
        addRequest(recCode, request, listener);
    }

    //    社团老师列表
    public void getOrgnTeacherList(OnResponseListener listener, String teacherName, String associationId, int recCode) {
        TLog.error("----获取社团老师列表----" + getBaseUrl() + "stbm/association/associationTeacherSelector.api");
        Request<String> request = new StringRequest(getBaseUrl() + "stbm/association/associationTeacherSelector.api", RequestMethod.POST);
        // No token and no school-year fields here; teachers are filtered only by name and
        // association id.
        request.add("teacherName", teacherName);
        request.add("associationId", associationId);
        addRequest(recCode, request, listener);
    }

    //    社团学生列表
    public void getOrgnStudentList(OnResponseListener listener, String studentName, String associationId, String xnId, String xqId, int recCode) {
        TLog.error("----获取社团学生列表----" + getBaseUrl() + "stbm/association/associationStudentSelector.api");
        Request<String> request = new StringRequest(getBaseUrl() + "stbm/association/associationStudentSelector.api", RequestMethod.POST);
        // Unlike the teacher selector, this one also sends the school-year and term ids beside the
        // association id.
        request.add("studentName", studentName);
        request.add("associationId", associationId);
        request.add("xnId", xnId);
        request.add("xqId", xqId);
        addRequest(recCode, request, listener);
    }
    //    社团列表-------end---------

    //    添加作品
       public void addStudentWorks(OnResponseListener listener, Map<String,String> map,int recCode) {
        TLog.error("----获取社团学生列表----" + getBaseUrl() + "stbm/studentwork/saveOrUpdateStudentWork.api");
        Request<String> request = new StringRequest(getBaseUrl() +  "stbm/studentwork/saveOrUpdateStudentWork.api", RequestMethod.POST);
           // Each value is read by its exact key; a key absent from the map gives null from
           // map.get and that null is what reaches request.add, so a misspelt key is not reported
           // by this method.
           request.add("name",map.get("name"));
           request.add("xnId", map.get("xnId"));
           request.add("xnName",map.get("xnName"));
           request.add("xqId",map.get("xqId"));
           request.add("xqName",map.get("xqName"));
           request.add("associationId",map.get("associationId"));
           request.add("associationName",map.get("associationName"));
           request.add("teacherId",map.get("teacherId"));
           request.add("teacherName",map.get("teacherName"));
           request.add("authorId",map.get("authorId"));
           request.add("authorName",map.get("authorName"));
           request.add("participantId",map.get("participantId"));
           request.add("participantName",map.get("participantName"));
           request.add("introduce",map.get("introduce"));
           // Cover, photo and audio are sent as ids only; this method attaches no file content.
           request.add("coverObjectId",map.get("coverObjectId"));
           request.add("photoObjectId",map.get("photoObjectId"));
           request.add("audioObjectId",map.get("audioObjectId"));
           // The token is added last, after every map field, and is the only value not taken from
           // the map.
           request.add("token", getToken());

    addRequest(recCode, request, listener);
    }
}
