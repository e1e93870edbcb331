/*
 * Builds and queues POST requests for class-level and school-level circle posts: publishing,
 * forwarding, listing, viewing, deleting, commenting and liking. Each method logs the full
 * endpoint URL through TLog, creates a NoHttp StringRequest for getBaseUrl() plus a fixed path,
 * adds form fields, and hands the request to addRequest with the caller's what code and listener.
 * Delete, comment and like take an isClassCircle flag that chooses between the classcircle and
 * schoolCircle endpoints, which use different field names. Nothing is parsed here and no state is
 * kept beyond what BaseModel provides.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.Map;

/**
 * Methods return nothing; the response reaches the listener given to addRequest, and the what code
 * lets one listener tell several of these calls apart.
 */
public class ClassCircleModel extends BaseModel {
    /**
     * Reads userId, description, attaObjectId, thumbnail, isZf, zfId and operatorIds from the map;
     * a missing key makes Map.get return null, and that null is what goes to request.add.
     */
    public void addSchoolCircle(OnResponseListener listener, Map<String, String> map, int what) {
        TLog.error("==发布校级圈==" + getBaseUrl() + "jw/jx/schoolCircle/saveOrUpdateSchoolCirclePhone.api");
        Request<String> request = new StringRequest(getBaseUrl() + "jw/jx/schoolCircle/saveOrUpdateSchoolCirclePhone.api", RequestMethod.POST);
        request.add("userId", map.get("userId"));
        request.add("description", map.get("description"));
        request.add("attaObjectId", map.get("attaObjectId"));
        request.add("thumbnail", map.get("thumbnail"));
        request.add("isZf", map.get("isZf"));
        request.add("zfId", map.get("zfId"));
        request.add("operatorIds", map.get("operatorIds"));
        // The session token is added after the body fields, so each published post is tied to the
        // current login as well as the userId from the map.
        request.add("token", getToken());
        addRequest(what, request, listener);
    }
    /**
     * The class variant targets one class through gradeClassId and sends no userId, isZf or zfId,
     * unlike addSchoolCircle.
     */
    public void addClassCircle(OnResponseListener listener, Map<String, String> map, int what) {
        TLog.error("==发布班级圈==" + getBaseUrl() + "jw/jx/classcircle/saveOrUpdateClassCircleContent.api");
        Request<String> request = new StringRequest(getBaseUrl() + "jw/jx/classcircle/saveOrUpdateClassCircleContent.api", RequestMethod.POST);
        request.add("gradeClassId", map.get("gradeClassId"));
        request.add("description", map.get("description"));
        request.add("attaObjectId", map.get("attaObjectId"));
        request.add("thumbnail", map.get("thumbnail"));
        request.add("operatorIds", map.get("operatorIds"));
        request.add("token", getToken());
        addRequest(what, request, listener);
    }
    /**
     * Takes its three fields as separate strings instead of a map and posts them unchanged,
     * followed by the token.
     */
    public void forwardClassCircle(OnResponseListener listener, String forwardId,String forwardContent,String operatorIds,int what) {
        TLog.error("==转发班级圈==" + getBaseUrl() + "jw/jx/classcircle/forwardClassCircleContent.api");
        Request<String> request = new StringRequest(getBaseUrl() + "jw/jx/classcircle/forwardClassCircleContent.api", RequestMethod.POST);
        request.add("forwardId", forwardId);
        request.add("forwardContent", forwardContent);
        request.add("operatorIds", operatorIds);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }
    /**
     * The id argument is sent as gradeClassId, so the list covers one class; currentPageNo and
     * pageSize go out as numbers, for example page 2 with size 10 asks for the second block of ten
     * posts.
     */
    public void getClassCircleList(OnResponseListener listener, String id,int currentPageNo, int pageSize, int what) {
        TLog.error("==获取班级圈列表==" + getBaseUrl() + "jw/jx/classcircle/findClassCircleContentPage.api");
        Request<String> request = new StringRequest(getBaseUrl() + "jw/jx/classcircle/findClassCircleContentPage.api", RequestMethod.POST);
        request.add("gradeClassId", id);
        request.add("currentPageNo", currentPageNo);
        request.add("pageSize", pageSize);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }
    /**
     * Posts to the same findClassCircleContentPage endpoint as getClassCircleList, but sends id
     * and the token with no gradeClassId or paging fields, so the lookup rests on id alone.
     */
    public void getClassCircleDetail(OnResponseListener listener, String id, int what) {
        TLog.error("==获取班级圈详情==" + getBaseUrl() + "jw/jx/classcircle/findClassCircleContentPage.api");
        Request<String> request = new StringRequest(getBaseUrl() + "jw/jx/classcircle/findClassCircleContentPage.api", RequestMethod.POST);
        request.add("id", id);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }
    /**
     * Sends only the id; no token is added for this endpoint.
     */
    public void getSchoolCircleDetail(OnResponseListener listener, String id, int what) {
        TLog.error("==获取校级圈详情==" + getBaseUrl() + "jw/jx/schoolCircle/getOnlySchoolCirclePhone.api");
        Request<String> request = new StringRequest(getBaseUrl() + "jw/jx/schoolCircle/getOnlySchoolCirclePhone.api", RequestMethod.POST);
        request.add("id", id);
        addRequest(what, request, listener);
    }
    /**
     * Unlike the class list there is no class id, so paging runs over school circle posts without
     * a class filter.
     */
    public void getSchoolCircleList(OnResponseListener listener, int currentPageNo, int pageSize, int what) {
        TLog.error("==获取校级圈列表==" + getBaseUrl() + "jw/jx/schoolCircle/getAllSchoolCircleListPhone.api");
        Request<String> request = new StringRequest(getBaseUrl() + "jw/jx/schoolCircle/getAllSchoolCircleListPhone.api", RequestMethod.POST);
        request.add("currentPageNo", currentPageNo);
        request.add("pageSize", pageSize);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }
    /**
     * Sends nothing but the token.
     */
    public void getClassList(OnResponseListener listener, int what) {
        TLog.error("==获取班级列表==" + getBaseUrl() + "jw/jx/classcircle/gradeClassList.api");
        Request<String> request = new StringRequest(getBaseUrl() + "jw/jx/classcircle/gradeClassList.api", RequestMethod.POST);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }
    /**
     * Both branches send circleId under the same field name; only the class branch adds the token.
     */
    public void deleteCircle(OnResponseListener listener, String circleId, boolean isClassCircle, int what) {
        if (isClassCircle) {
            TLog.error("==删除==" + getBaseUrl() + "jw/jx/classcircle/deleteClassCircleById.api");
            Request<String> request = new StringRequest(getBaseUrl() + "jw/jx/classcircle/deleteClassCircleById.api", RequestMethod.POST);
            request.add("circleId", circleId);
            request.add("token", getToken());
            addRequest(what, request, listener);
        }
        else {
            TLog.error("==删除==" + getBaseUrl() + "jw/jx/schoolCircle/deleteSchoolCircleByIdPhone.api");
            Request<String> request = new StringRequest(getBaseUrl() + "jw/jx/schoolCircle/deleteSchoolCircleByIdPhone.api", RequestMethod.POST);
            request.add("circleId", circleId);
            addRequest(what, request, listener);
        }
    }

    /**
     * Field names differ by branch: the class branch sends toUser as toMember, circleId as sendId
     * and content as content, and leaves userId and toName unused; the school branch sends userId,
     * circleId, content as cmmt, toUser and toName, without a token.
     */
    public void addComment(OnResponseListener listener, boolean isClassCircle, String userId, String circleId, String content, String toUser, String toName, int what) {
        if (isClassCircle){
            TLog.error("添加评论==" + getBaseUrl() + "jw/jx/classcircle/saveOrUpdateClassCircleComment.api");
            Request<String> request = new StringRequest(getBaseUrl() + "jw/jx/classcircle/saveOrUpdateClassCircleComment.api", RequestMethod.POST);
            request.add("toMember", toUser);
            request.add("sendId", circleId);
            request.add("content", content);
            request.add("token", getToken());
            addRequest(what, request, listener);
        }
        else {
            TLog.error("添加评论==" + getBaseUrl() + "jw/jx/schoolCircle/saveOrUpdateSchoolCircleCmmtPhone.api");
            Request<String> request = new StringRequest(getBaseUrl() + "jw/jx/schoolCircle/saveOrUpdateSchoolCircleCmmtPhone.api", RequestMethod.POST);
            request.add("userId", userId);
            request.add("circleId", circleId);
            request.add("cmmt", content);
            request.add("toUser", toUser);
            request.add("toName", toName);
            addRequest(what, request, listener);
        }
    }
    /**
     * The star flag is used only by the class branch, where true is sent as 1 and false as 0; the
     * school branch sends just userId and circleId, so that request carries no on or off value.
     */
    public void addLike(OnResponseListener listener, boolean isClassCircle, boolean star, String userId, String circleId, int what) {
        if (isClassCircle) {
            TLog.error("==点赞==" + getBaseUrl() + "jw/jx/classcircle/saveOrUpdateClassCircleStar.api");
            Request<String> request = new StringRequest(getBaseUrl() + "jw/jx/classcircle/saveOrUpdateClassCircleStar.api", RequestMethod.POST);
            request.add("star", star ? 1 : 0);
            request.add("sendId", circleId);
            request.add("token", getToken());
            addRequest(what, request, listener);
        }
        else{
            TLog.error("==点赞==" + getBaseUrl() + "jw/jx/schoolCircle/saveOrUpdateSchoolCircleLikePhone.api");
            Request<String> request = new StringRequest(getBaseUrl() + "jw/jx/schoolCircle/saveOrUpdateSchoolCircleLikePhone.api", RequestMethod.POST);
            request.add("userId", userId);
            request.add("circleId", circleId);
            addRequest(what, request, listener);
        }
    }
}
