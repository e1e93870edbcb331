/*
 * Calls the meal-ordering endpoints: the menu for a date, placing an order, changing an order's
 * state, listing orders page by page, and the menu's valid time periods. None of these requests
 * names a method, so NoHttp sends each one as a GET, and every added parameter, including the
 * token, travels in the query string. Each request goes to the inherited addRequest with the
 * caller's listener and what code.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class MealOrderModel extends BaseModel {
	/**
	 * 根据订餐日期获取的菜单列表
	 */
	public void getMealList(OnResponseListener listener, String weekDate, int what) {
		TLog.error("----查询某天的菜单----" + getBaseUrl() + "api/dingingrelease/getDingingReleaseByDate.api");
		Request<String> request = new StringRequest(getBaseUrl() + "api/dingingrelease/getDingingReleaseByDate.api");
		request.add("weekDate", weekDate);
		addRequest(what, request, listener);
	}

	/**
	 * 提交订单
	 */
	public void submitOrder(OnResponseListener listener, String foodInfo, String orderDate, String orderPrice, String beginTime, String endTime, int what) {
		TLog.error("----提交订单----" + getBaseUrl() + "api/dingingorder/saveOrUpdateDingingOrder.api");
		// Although it creates or updates an order, this is a GET like the rest; orderPrice is sent
		// as the string passed in.
		Request<String> request = new StringRequest(getBaseUrl() + "api/dingingorder/saveOrUpdateDingingOrder.api");
		request.add("foodInfo", foodInfo);
		request.add("orderDate", orderDate);
		request.add("orderPrice", orderPrice);
		request.add("beginTime", beginTime);
		request.add("endTime", endTime);
		request.add("token", getToken());
		addRequest(what, request, listener);
	}

	/**
	 * 修改订单状态
	 */
	public void updateOrderState(OnResponseListener listener, String id, String orderState, int what) {
		TLog.error("----修改订单状态----" + getBaseUrl() + "api/dingingorder/saveOrUpdateDingingOrderState.api");
		Request<String> request = new StringRequest(getBaseUrl() + "api/dingingorder/saveOrUpdateDingingOrderState.api");
		request.add("id", id);
		request.add("orderState", orderState);
		request.add("token", getToken());
		addRequest(what, request, listener);
	}

	/**
	 * 获取订单的列表
	 */
	public void getOrderList(OnResponseListener listener, String orderDate, int currentPageNo, int pageSize, int what) {
		TLog.error("----获取订单列表----" + getBaseUrl() + "api/dingingorder/getDingingOrderVoList.api");
		// currentPageNo and pageSize are ints, sent alongside orderDate and the token.
		Request<String> request = new StringRequest(getBaseUrl() + "api/dingingorder/getDingingOrderVoList.api");
		request.add("orderDate", orderDate);
		request.add("currentPageNo", currentPageNo);
		request.add("pageSize", pageSize);
		request.add("token", getToken());
		addRequest(what, request, listener);
	}

	/**
	 * 获取食谱的有效时间段
	 */
	public void getOrderTimeList(OnResponseListener listener, int what) {
		TLog.error("----获取菜谱的有效时间段----" + getBaseUrl() + "api/dingingorder/getDingingOrderTimeList.api");
		// Like getMealList, this sends no token.
		Request<String> request = new StringRequest(getBaseUrl() + "api/dingingorder/getDingingOrderTimeList.api");
		addRequest(what, request, listener);
	}
}
