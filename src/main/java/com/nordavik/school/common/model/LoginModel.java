/*
 * Issues the login-related HTTP calls: fetching the selectable site list, logging in and out,
 * checking the token, and reading or updating the user's profile, password and formatted avatar.
 * Each method builds one NoHttp StringRequest and passes it to the inherited addRequest with the
 * caller's listener and what code, so outcomes arrive only through the listener. Most paths are
 * built from getBaseUrl(); the site list uses AppConfig.URL_ROOT1 instead, and login uses a URL
 * supplied by the caller.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.config.AppConfig;
import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class LoginModel extends BaseModel {


	public void QuerySiteSelectList(OnResponseListener listener, int what) {
		TLog.error("=====网址======" + AppConfig.URL_ROOT1 + "platform/site/querySiteSelectList.api");
		// Built from the fixed AppConfig.URL_ROOT1 with no token, so its target does not depend on
		// what getBaseUrl() returns.
		Request<String> request = new StringRequest(AppConfig.URL_ROOT1 + "platform/site/querySiteSelectList.api");
		addRequest(what, request, listener);
	}

	/**
	 * 登陆
	 */
	public void GetLogin(OnResponseListener listener, String password, String userName, int what) {
		// Credentials go as POST form fields, and unlike most calls here nothing is logged. The
		// parameter order is password before userName.
		Request<String> request = new StringRequest(getBaseUrl() + "login.api", RequestMethod.POST);
		request.add("userName", userName);
		request.add("password", password);
		addRequest(what, request, listener);
	}

	public void login(OnResponseListener listener, String siteUrl, String password, String userName, int what) {
		// siteUrl is joined directly to login.api, so it must end with a slash; for example, a
		// siteUrl ending in "/api/" gives ".../api/login.api".
		Request<String> request = new StringRequest(siteUrl + "login.api", RequestMethod.POST);
		request.add("userName", userName);
		request.add("password", password);
		addRequest(what, request, listener);
	}

	/**
	 * 退出登陆
	 */
	public void GetLoginOut(OnResponseListener listener, String token, int what) {
		TLog.error("----URL----" + getBaseUrl() + "logout.api");
		// Uses the token argument rather than getToken(), sent in the query string of a GET.
		Request<String> request = new StringRequest(getBaseUrl() + "logout.api?token=" + token);
		// The 2000 ms connect and 3000 ms read limits cap how long this request waits on the
		// server.
		request.setConnectTimeout(2000);
		request.setReadTimeout(3000);
		addRequest(what, request, listener);
	}

	/**
	 * 获取用户信息
	 */
	public void GetUserInfo(OnResponseListener listener, int what) {
		TLog.error("----URL----" + getBaseUrl() + "user/userInfo/getUserInfoByToken.api");
		Request<String> request = new StringRequest(getBaseUrl() + "user/userInfo/getUserInfoByToken.api?token=" + getToken());
		addRequest(what, request, listener);
	}

	/**
	 * 修改用户密码
	 */
	public void UpdateUserInfoPassword(OnResponseListener listener, String newPassword, String oldPassword, int what) {
		TLog.error("----URL----" + getBaseUrl() + "user/userInfo/updateUserInfoPassword.api");
		Request<String> request = new StringRequest(getBaseUrl() + "user/userInfo/updateUserInfoPassword.api", RequestMethod.POST);
		// Both passwords are posted as received from the caller.
		request.add("token", getToken());
		request.add("oldPassword", oldPassword);
		request.add("newPassword", newPassword);
		addRequest(what, request, listener);
	}

	/**
	 * 更新用户信息
	 */
	public void UpdateUserInfo(OnResponseListener listener, String attaObjectId, int what) {
		TLog.error("----URL----" + getBaseUrl() + "user/userInfo/updateUserInfo.api");
		Request<String> request = new StringRequest(getBaseUrl() + "user/userInfo/updateUserInfo.api", RequestMethod.POST);
		request.add("token", getToken());
		request.add("attaObjectId", attaObjectId);
		addRequest(what, request, listener);
	}

	/**
	 * 获取格式化头像
	 */
	public void getUserFormatImage(OnResponseListener listener, int what) {
		TLog.error("----URL----" + getBaseUrl() + "platform/user/getStudentImgById.api");
		Request<String> request = new StringRequest(getBaseUrl() + "platform/user/getStudentImgById.api", RequestMethod.POST);
		request.add("token", getToken());
		addRequest(what, request, listener);
	}

	/**
	 * 更新格式化头像url
	 */
	public void updateUserFormatImage(OnResponseListener listener, String attaObjectIdOne, String issunImageUrl, int what) {
		TLog.error("----URL----" + getBaseUrl() + "platform/user/saveOrUpd.api");
		Request<String> request = new StringRequest(getBaseUrl() + "platform/user/saveOrUpd.api", RequestMethod.POST);
		request.add("token", getToken());
		request.add("attaObjectIdOne", attaObjectIdOne);
		request.add("issunImageUrl", issunImageUrl);
		addRequest(what, request, listener);
	}

	/**
	 * 验证token
	 */
	public void ValidateToken(OnResponseListener listener, int what) {
		TLog.error("----ValidateToken----" + getBaseUrl() + "validateToken.api");
		// The token travels in the query string of a GET.
		Request<String> request = new StringRequest(getBaseUrl() + "validateToken.api?token=" + getToken());
		addRequest(what, request, listener);
	}
}
