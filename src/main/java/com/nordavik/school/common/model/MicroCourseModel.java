/*
 * Builds POST form requests for a micro-lesson feature: listing and searching lessons, the
 * category tree, saving, deleting and reading a lesson, releasing it as a task, task lists and
 * counts, comments, and view counts and progress. Each method joins an endpoint path to
 * getBaseUrl(), passes that URL to TLog.error, creates a POST StringRequest, adds any form fields
 * and hands the request with the int type to the inherited addRequest. The methods keep no state
 * of their own, so they can be called in any order.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.Map;

/**
 * None of these requests adds a token field, unlike several in MineModel; only getBaseUrl and
 * addRequest are taken from BaseModel.
 */
public class MicroCourseModel extends BaseModel {
    /**
     * 获取微课课程列表
     *
     * @param listener
     * @param isSearch
     * @param name
     * @param courseType
     * @param classId
     * @param currentPageNo
     * @param pageSize
     */
    public void getMicCourseList(OnResponseListener listener, boolean isSearch, String name, String courseType, String classId, int currentPageNo, int pageSize, int type) {
        // The URL is built twice from the same literal, once for the log and once for the request,
        // so a path change has to be made in both places, here and in every method below.
        TLog.error("-----获取微课列表-----" + getBaseUrl() + "family/school/microlesson/findMicroLessonVoPage.api");
        Request<String> request = new StringRequest(getBaseUrl() + "family/school/microlesson/findMicroLessonVoPage.api", RequestMethod.POST);
        // name is always sent; when isSearch is false it is sent a second time as teacherName, so
        // for isSearch=false and name "Li" the form holds name=Li and teacherName=Li, while for
        // isSearch=true only name=Li goes out.
        request.add("name", name);
        if (!isSearch) {
            request.add("teacherName", name);
        }
        // classId goes out under gradeCode; currentPageNo and pageSize pass through unchanged, so
        // the page numbering is set by the caller.
        request.add("gradeCode", classId);
        request.add("courseType", courseType);
        request.add("currentPageNo", currentPageNo);
        request.add("pageSize", pageSize);
        // type only tags the request for addRequest and is not sent as a form field.
        addRequest(type, request, listener);
    }

    /**
     * 获取微课资源目录
     *
     * @param listener
     */
    public void getMicCourseResousePath(OnResponseListener listener, int type) {
        TLog.error("-----获取微课资源目录-----" + getBaseUrl() + "family/school/microlessoncategory/loadMicroLessonCategoryTreeData.api");
        // No form fields are added, so every call sends the same bare POST.
        Request<String> request = new StringRequest(getBaseUrl() + "family/school/microlessoncategory/loadMicroLessonCategoryTreeData.api", RequestMethod.POST);
        addRequest(type, request, listener);
    }

    /**
     * 保存（更新）微课
     *
     * @param listener
     */
    public void saveMicCourse(OnResponseListener listener, Map<String, String> params, int type) {
        TLog.error("-----获取微课列表-----" + getBaseUrl() + "family/school/microlesson/saveOrUpdateMicroLesson.api");
        Request<String> request = new StringRequest(getBaseUrl() + "family/school/microlesson/saveOrUpdateMicroLesson.api", RequestMethod.POST);
        // Each field is read from params by key; a key missing from the map yields null from get
        // and that null is passed to add as is, while a null params map throws
        // NullPointerException here before anything is sent.
        request.add("name", params.get("name"));
        request.add("categoryId", params.get("categoryId"));
        request.add("courseType", params.get("courseType"));
        request.add("gradeCode", params.get("gradeCode"));
        request.add("createTime", params.get("createTime"));
        request.add("remark", params.get("remark"));
        request.add("photoObjectId", params.get("photoObjectId"));
        request.add("videoObjectId", params.get("videoObjectId"));
        // Only these eight keys are copied; other entries in params are ignored.
        addRequest(type, request, listener);
    }

    /**
     * 删除微课
     *
     * @param listener
     * @param id
     * @param type
     */
    public void deleteMicroCourse(OnResponseListener listener, String id, int type) {
        TLog.error("-----删除微课-----" + getBaseUrl() + "family/school/microlesson/removeMicroLesson.api");
        Request<String> request = new StringRequest(getBaseUrl() + "family/school/microlesson/removeMicroLesson.api", RequestMethod.POST);
        request.add("id", id);
        addRequest(type, request, listener);
    }

    /**
     * 获取微课详情
     *
     * @param listener
     * @param id
     * @param type
     */
    public void getMicCourseDetail(OnResponseListener listener, String id, int type) {
        TLog.error("-----获取微课详情-----" + getBaseUrl() + "family/school/microlesson/getMicroLessonVoById.api");
        Request<String> request = new StringRequest(getBaseUrl() + "family/school/microlesson/getMicroLessonVoById.api", RequestMethod.POST);
        request.add("id", id);
        addRequest(type, request, listener);
    }

    /**
     * 任务下发
     *
     * @param listener
     * @param microLessonId
     * @param classId
     * @param endTime
     * @param type
     */
    public void releaseTask(OnResponseListener listener, String microLessonId, String classId, String endTime, int type) {
        TLog.error("-----任务下发-----" + getBaseUrl() + "family/school/microlessontaskrelease/saveOrUpdateMicroLessonTaskRelease.api");
        Request<String> request = new StringRequest(getBaseUrl() + "family/school/microlessontaskrelease/saveOrUpdateMicroLessonTaskRelease.api",
                RequestMethod.POST);
        // Field names differ from parameter names here: classId goes out as studentId and endTime
        // as createTime.
        request.add("microLessonId", microLessonId);
        request.add("studentId", classId);
        request.add("createTime", endTime);
        addRequest(type, request, listener);
    }

    /**
     * 获取微课任务列表
     *
     * @param listener
     * @param name
     * @param courseType
     * @param classId
     * @param mCurrentPageNo
     * @param pageSize
     * @param type
     */
    public void getMicCourseTaskList(OnResponseListener listener, String name, String courseType, String classId, int mCurrentPageNo, int pageSize, int type) {
        TLog.error("-----获取微课任务列表-----" + getBaseUrl() + "family/school/microlessontaskrecord/findMicroLessonTaskRecordVoPage.api");
        Request<String> request = new StringRequest(getBaseUrl() + "family/school/microlessontaskrecord/findMicroLessonTaskRecordVoPage.api", RequestMethod.POST);
        // name is sent under both microLessonName and teacherName with no isSearch switch, unlike
        // getMicCourseList; classId again goes out as gradeCode.
        request.add("microLessonName", name);
        request.add("teacherName", name);
        request.add("courseType", courseType);
        request.add("gradeCode", classId);
        request.add("currentPageNo", mCurrentPageNo);
        request.add("pageSize", pageSize);
        addRequest(type, request, listener);
    }

    /**
     * 获取微课任务数量
     *
     * @param listener
     * @param type
     */
    public void getMicCourseTaskNum(OnResponseListener listener, int type) {
        TLog.error("-----获取微课任务数量-----" + getBaseUrl() + "family/school/microlessontaskrecord/getMicroLessonTaskRecordNum.api");
        Request<String> request = new StringRequest(getBaseUrl() + "family/school/microlessontaskrecord/getMicroLessonTaskRecordNum.api", RequestMethod.POST);
        addRequest(type, request, listener);
    }


    /**
     * 获取微课评论列表
     *
     * @param listener
     * @param microLessionId
     * @param mCurrentPageNo
     * @param pageSize
     * @param type
     */
    public void getMicCourseCommentList(OnResponseListener listener, String microLessionId, int mCurrentPageNo, int pageSize, int type) {
        TLog.error("-----获取微课评论列表-----" + getBaseUrl() + "family/school/microlessoncomment/findMicroLessonCommentVoPage.api");
        Request<String> request = new StringRequest(getBaseUrl() + "family/school/microlessoncomment/findMicroLessonCommentVoPage.api", RequestMethod.POST);
        // The parameter microLessionId is sent as microLessonId; paging values pass through
        // unchanged.
        request.add("microLessonId", microLessionId);
        request.add("currentPageNo", mCurrentPageNo);
        request.add("pageSize", pageSize);
        addRequest(type, request, listener);
    }

    /**
     * 发表微课评论
     *
     * @param listener
     * @param microLessonId
     * @param classId
     * @param comments
     * @param type
     */
    public void addMicCourseComment(OnResponseListener listener, String microLessonId, String classId, String comments, int type) {
        TLog.error("-----发表微课评论列表-----" + getBaseUrl() + "family/school/microlessoncomment/saveOrUpdateMicroLessonComment.api");
        Request<String> request = new StringRequest(getBaseUrl() + "family/school/microlessoncomment/saveOrUpdateMicroLessonComment.api", RequestMethod.POST);
        request.add("microLessonId", microLessonId);
        // classId is sent under studentId, the same mapping releaseTask uses; comments go out as
        // given, with no empty or length check here.
        request.add("studentId", classId);
        request.add("comments", comments);
        addRequest(type, request, listener);
    }

    /**
     * 更新观看数量
     *
     * @param listener
     * @param microLessonId
     * @param type
     */
    public void updateViewPerson(OnResponseListener listener, String microLessonId, int type) {
        TLog.error("-----获取微课任务数量-----" + getBaseUrl() + "family/school/microlesson/updateMicroLessonReadNum.api");
        // The lesson id goes out under id, as in deleteMicroCourse and getMicCourseDetail, rather
        // than the microLessonId field the task-release and comment requests use.
        Request<String> request = new StringRequest(getBaseUrl() + "family/school/microlesson/updateMicroLessonReadNum.api", RequestMethod.POST);
        request.add("id", microLessonId);
        addRequest(type, request, listener);
    }

    /**
     * 更新观看记录
     *
     * @param listener
     * @param id
     * @param recordId
     * @param recordTime
     * @param type
     */
    public void updateViewRecord(OnResponseListener listener, String id, String recordId, String recordTime, boolean isFinish, int type) {
        TLog.error("-----更新观看记录-----" + getBaseUrl() + "family/school/microlessontaskrecord/updateMicroLessonTaskRecord.api");
        Request<String> request = new StringRequest(getBaseUrl() + "family/school/microlessontaskrecord/updateMicroLessonTaskRecord.api", RequestMethod.POST);
        // id is sent as releaseId and recordId as videoObjectId; recordTime is a String and is
        // passed through without parsing.
        request.add("releaseId", id);
        request.add("videoObjectId", recordId);
        request.add("videoReadTime", recordTime);
        // status is derived from isFinish: true sends "2" and false sends "1", so isFinish=false
        // with recordTime "120" sends status=1 and videoReadTime=120.
        request.add("status", isFinish ? "2" : "1");
        addRequest(type, request, listener);
    }


}
