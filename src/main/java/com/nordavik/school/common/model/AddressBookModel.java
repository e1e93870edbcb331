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
   * @param address
   * @param id
   */
  public void getCollectList(OnResponseListener address, String type, int id) {

    TLog.error("----获取收藏联系人列表----" + getBaseUrl() + "platform/classteacher/appGetCommentContastList.api");

    Request<String> request = new StringRequest(getBaseUrl() + "platform/classteacher/appGetCommentContastList.api", RequestMethod.POST);
    request.set("contactType", type);
    request.set("token", getToken());
    addRequest(id, request, address);
  }

  /**
   * 收藏常用联系人
   */
  public void addCollect(OnResponseListener address, String staffId , String phone, String contactType, String position,String subject,String name,int id) {

    TLog.error("----收藏联系人----" + getBaseUrl() + "platform/classteacher/appAddCommentContast.api");

    Request<String> request = new StringRequest(getBaseUrl() + "platform/classteacher/appAddCommentContast.api", RequestMethod.POST);
    request.set("staffId", staffId);
    request.set("phone", phone);
    request.set("contactType", contactType);
    request.set("position", position);
    request.set("subject", subject);
    request.set("name", name);
    request.set("token", getToken());

    addRequest(id, request, address);
  }


  /**
   * 取消收藏常用联系人
   */
  public void deleteCollect(OnResponseListener address, String Id, int id) {

    TLog.error("---取消收藏联系人----" + getBaseUrl() + "platform/classteacher/appDelectCommentContast.api");

    Request<String> request = new StringRequest(getBaseUrl() + "platform/classteacher/appDelectCommentContast.api", RequestMethod.POST);
    request.set("id", Id);
    request.set("token", getToken());
    addRequest(id, request, address);
  }


  /**
   * 组织架构通讯录接口
   *
   * @param address
   * @param id
   */
  public void GetClassTeacher(OnResponseListener address, int id) {

    TLog.error("----组织架构通讯录接口----" + getBaseUrl() + "platform/organization/getOrganizationUser.api");

    addRequest(id, new StringRequest(
        getBaseUrl() + "platform/organization/getOrganizationUser.api?token=" + getToken()),
        address);
  }

  /**
   * 班级通讯录
   *
   * @param address
   * @param id
   */
  public void getClassUser(OnResponseListener address, String classId, int id) {

    TLog.error("----组织架构通讯录接口----" + getBaseUrl() + "jw/jx/classcircle/queryStudentStaffByClassIdList.api");
    Request<String> request = new StringRequest(
        getBaseUrl() + "jw/jx/classcircle/queryStudentStaffByClassIdList.api", RequestMethod.POST);
    request.set("classId", classId);
    addRequest(id, request, address);
  }

  /**
   * 教师查看人员
   *
   * @param address
   * @param id
   */
  public void getTeacherClassStudent(OnResponseListener address, int id) {

    TLog.error("----组织架构通讯录接口----" + getBaseUrl()
        + "family/school/microlessontaskrelease/getMicroLessonTaskReleaseStudentSelector.api");

    addRequest(id, new StringRequest(
        getBaseUrl()
            + "family/school/microlessontaskrelease/getMicroLessonTaskReleaseStudentSelector.api",
        RequestMethod.POST), address);
  }


  /**
   * 教师学生通讯录接口
   *
   * @param address
   * @param id
   */
  public void GetClassTeacherAndStudent(OnResponseListener address, int id) {

    TLog.error("----教师学生通讯录接口----" + getBaseUrl()
        + "platform/classteacher/getClassTeacherAndStudent.api");

    addRequest(id, new StringRequest(
        getBaseUrl() + "platform/classteacher/getClassTeacherAndStudent.api?token=" + getToken()),
        address);
  }

  /**
   * 模糊查询人员
   *
   * @param address
   * @param id
   * @param con
   */
  public void GetOrganizationUserForSearch(int id, OnResponseListener address, String con) {

    TLog.error("----模糊查询人员----" + getBaseUrl()
        + "platform/organization/getOrganizationUserForSearch.api?searchDTO=" + con);

    addRequest(id, new StringRequest(
        getBaseUrl() + "platform/organization/getOrganizationUserForSearch.api?token=" + getToken()
            + "&searchDTO=" + con),
        address);
  }

}
