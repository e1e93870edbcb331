/*
 * Builds the HTTP requests for saved contacts and the organization address book. Each method makes
 * one NoHttp StringRequest and passes it to BaseModel's addRequest with the caller's what code and
 * listener, so results come back only through that listener, matched by what. Every URL is a fixed
 * path appended to getBaseUrl(). Most methods add the token from getToken(), either as a POST
 * field or in the query string. Each call logs its URL through TLog.error before sending.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 功能:组织架构与通讯录相关接口
 */
public class AddressBookModel extends BaseModel {


  /**
   * 常用联系人
   *
   * @param listener
   * @param what
   */
  public void getCollectList(OnResponseListener listener, String type, int what) {

    TLog.error("----获取收藏联系人列表----" + getBaseUrl() + "platform/classteacher/appGetCommentContastList.api");

    // POST request; type is sent unchanged as contactType alongside the token.
    Request<String> request = new StringRequest(getBaseUrl() + "platform/classteacher/appGetCommentContastList.api", RequestMethod.POST);
    request.set("contactType", type);
    request.set("token", getToken());
    addRequest(what, request, listener);
  }

  /**
   * 收藏常用联系人
   */
  public void addCollect(OnResponseListener listener, String staffId , String phone, String contactType, String position,String subject,String name,int what) {

    TLog.error("----收藏联系人----" + getBaseUrl() + "platform/classteacher/appAddCommentContast.api");

    // Each argument goes out as a POST field with the same name as the parameter, followed by the
    // token.
    Request<String> request = new StringRequest(getBaseUrl() + "platform/classteacher/appAddCommentContast.api", RequestMethod.POST);
    request.set("staffId", staffId);
    request.set("phone", phone);
    request.set("contactType", contactType);
    request.set("position", position);
    request.set("subject", subject);
    request.set("name", name);
    request.set("token", getToken());

    addRequest(what, request, listener);
  }


  /**
   * 取消收藏常用联系人
   */
  public void deleteCollect(OnResponseListener listener, String id, int what) {

    TLog.error("---取消收藏联系人----" + getBaseUrl() + "platform/classteacher/appDelectCommentContast.api");

    Request<String> request = new StringRequest(getBaseUrl() + "platform/classteacher/appDelectCommentContast.api", RequestMethod.POST);
    // Removal is by the id argument alone, not by staffId or phone.
    request.set("id", id);
    request.set("token", getToken());
    addRequest(what, request, listener);
  }


  /**
   * 组织架构通讯录接口
   *
   * @param listener
   * @param what
   */
  public void GetClassTeacher(OnResponseListener listener, int what) {

    TLog.error("----组织架构通讯录接口----" + getBaseUrl() + "platform/organization/getOrganizationUser.api");

    // The single-argument StringRequest carries no body parameters here, so the token travels in
    // the query string.
    addRequest(what, new StringRequest(
        getBaseUrl() + "platform/organization/getOrganizationUser.api?token=" + getToken()),
        listener);
  }

  /**
   * 班级通讯录
   *
   * @param listener
   * @param what
   */
  public void getClassUser(OnResponseListener listener, String classId, int what) {

    TLog.error("----组织架构通讯录接口----" + getBaseUrl() + "jw/jx/classcircle/queryStudentStaffByClassIdList.api");
    // Sends only classId; no token parameter is added in this method.
    Request<String> request = new StringRequest(
        getBaseUrl() + "jw/jx/classcircle/queryStudentStaffByClassIdList.api", RequestMethod.POST);
    request.set("classId", classId);
    addRequest(what, request, listener);
  }

  /**
   * 教师查看人员
   *
   * @param listener
   * @param what
   */
  public void getTeacherClassStudent(OnResponseListener listener, int what) {

    TLog.error("----组织架构通讯录接口----" + getBaseUrl()
        + "family/school/microlessontaskrelease/getMicroLessonTaskReleaseStudentSelector.api");

    // Posts with no parameters at all, neither a token nor body fields.
    addRequest(what, new StringRequest(
        getBaseUrl()
            + "family/school/microlessontaskrelease/getMicroLessonTaskReleaseStudentSelector.api",
        RequestMethod.POST), listener);
  }


  /**
   * 教师学生通讯录接口
   *
   * @param listener
   * @param what
   */
  public void GetClassTeacherAndStudent(OnResponseListener listener, int what) {

    TLog.error("----教师学生通讯录接口----" + getBaseUrl()
        + "platform/classteacher/getClassTeacherAndStudent.api");

    // Same pattern as GetClassTeacher: the token goes in the URL query.
    addRequest(what, new StringRequest(
        getBaseUrl() + "platform/classteacher/getClassTeacherAndStudent.api?token=" + getToken()),
        listener);
  }

  /**
   * 模糊查询人员
   *
   * @param listener
   * @param what
   * @param searchText
   */
  public void GetOrganizationUserForSearch(int what, OnResponseListener listener, String searchText) {

    // The logged URL includes searchText but leaves out the token that the request below carries.
    TLog.error("----模糊查询人员----" + getBaseUrl()
        + "platform/organization/getOrganizationUserForSearch.api?searchDTO=" + searchText);

    // what comes first in this method's parameters, unlike the others; searchText is concatenated
    // into the query as searchDTO after the token.
    addRequest(what, new StringRequest(
        getBaseUrl() + "platform/organization/getOrganizationUserForSearch.api?token=" + getToken()
            + "&searchDTO=" + searchText),
        listener);
  }

}
