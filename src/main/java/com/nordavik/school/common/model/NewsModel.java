/*
 * Requests a paged news list and one news item by id; both put every value, the token included,
 * into the URL query string, create the StringRequest without a RequestMethod, and pass it with
 * the int type to addRequest.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class NewsModel extends BaseModel {


    /**
     * 新闻列表
     *
     * @param listener
     * @param currentPage
     * @param pageSize
     */
    public void FindNewsPage(OnResponseListener listener, int currentPage, int pageSize, int type) {
        TLog.error("-----新闻列表-----" + getBaseUrl() + "platform/news/findNewsPage.api?currentPageNo=" + currentPage + "&pageSize=" + pageSize);
        // For currentPage 2 and pageSize 10 the URL ends
        // "findNewsPage.api?currentPageNo=2&pageSize=10&token=" followed by getToken(); the logged
        // URL stops before the token.
        Request<String> request = new StringRequest(getBaseUrl() + "platform/news/findNewsPage.api?currentPageNo=" + currentPage + "&pageSize=" + pageSize + "&token=" + getToken());
        addRequest(type, request, listener);
    }

    /**
     * 新闻详情
     *
     * @param listener
     * @param id
     * @param type
     */
    public void FindNewsPageDetail(OnResponseListener listener, String id, int type) {
        TLog.error("-----新闻html-----" + getBaseUrl() + "platform/news/getShowNewsApiDTOById.api?id=" + id);
        Request<String> request = new StringRequest(getBaseUrl() + "platform/news/getShowNewsApiDTOById.api?id=" + id + "&token=" + getToken());
        addRequest(type, request, listener);
    }

}
