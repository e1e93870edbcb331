/*
 * Issues NoHttp requests for the association (社团) listing, membership, sign-in and attendance
 * endpoints, each built from getBaseUrl() plus a path and queued through the inherited addRequest
 * with the caller's listener and what code. Three list methods ignore caller paging and always ask
 * for page 1 with a page size of 1000, so they fetch one large page: FindAssTeacherNew,
 * FindAssociationNewDeatilSignViewPage and StudentAssociationPage. Four methods use GET and the
 * rest POST form parameters, and SignAssociation and QuitAssociation put even the token in the
 * query string. Some paths start with a slash and some do not, so the exact joined URL depends on
 * how getBaseUrl() ends.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 组织机构 相关的 接口
 */
public class OrganizationModel extends BaseModel {

    /**
     * currentPageNo	//
     当前页
     pageSize	//页面大小

     */
    public void FindAssTeacherNew( OnResponseListener listener, int what ){

        // This path begins with a slash while most paths in this class do not.
        String url = getBaseUrl() + "/api/stbm/sign/findAssTeacherNewDeatilViewPage.api";
        TLog.error("--------" + url);
        Request<String> request = new StringRequest(url, RequestMethod.POST);
        // Paging is fixed at page 1 with 1000 rows, so callers cannot request any later page.
        request.add("currentPageNo", 1);
        request.add("pageSize", 1000);
        request.add("token", getToken());
        addRequest(what, request, listener);


    }


    /*
    associationId		社团id
     */
    public void AssociationDetail( OnResponseListener listener,String associationId, int what ){
        // A GET with associationId in the query string and no token.
        String url = getBaseUrl() + "/api/stbm/association/associationDetail.api?associationId="+associationId;
        TLog.error("--------" + url);
        Request<String> request = new StringRequest(url);
        addRequest(what, request, listener);
    }

    /*
    associationId		//社团id
associationNewId	//社团详情id
     */
    public void QueryAssociationStudentPage( OnResponseListener listener,String associationId,String associationNewId ,int currentPageNo, int pageSize,int what ){
        String url = getBaseUrl() + "api/stbm/sign/queryAssociationStudentListPage.api?associationId="+associationId+"&associationNewId="+associationNewId;
        TLog.error("--------" + url);

        // The url string built above is used only for the log; the request targets the bare path
        // instead, and because it is a GET, NoHttp appends the added values to the query. Those
        // values go out under the names id and newId, not associationId and associationNewId, and
        // no token is sent.
        Request<String> request = new StringRequest(getBaseUrl() + "api/stbm/sign/queryAssociationStudentListPage.api");
        request.add("id", associationId);
        request.add("newId", associationNewId);
        request.add("currentPageNo", currentPageNo);
        request.add("pageSize", pageSize);
        addRequest(what, request, listener);
    }

    /**
     *currentPageNo	//
     当前页
     pageSize	//页面大小
     */
    public void FindAssociationNewDeatilSignViewPage( OnResponseListener listener,int what ){
        String url = getBaseUrl() + "api/stbm/sign/findAssociationNewDeatilSignViewPage.api";
        TLog.error("--------" + url);

        Request<String> request = new StringRequest(url, RequestMethod.POST);
        // Same fixed page 1 with size 1000 as FindAssTeacherNew.
        request.add("currentPageNo", 1);
        request.add("pageSize", 1000);
        request.add("token", getToken());
        addRequest(what, request, listener);

    }

    /*
    token		//登录凭证
associationId	//社团id
associationNewId	//社团详情id
	singedNumber	//签到凭证
     */
    public void SignAssociation( OnResponseListener listener, String associationId,
                                 String associationNewId, String singedNumber,int what ){
        // Every value, the token included, is concatenated unencoded into the GET query;
        // singedNumber is the sign-in code and is passed through exactly as given.
        String url = getBaseUrl() + "api/stbm/sign/signAssociation.api?token="+getToken()
                +"&associationId="+associationId+"&associationNewId="+associationNewId+"&singedNumber="+singedNumber;
        // The log copy leaves out the token but otherwise matches the requested URL.
        TLog.error("--------" + getBaseUrl() + "api/stbm/sign/signAssociation.api?associationId=" + associationId
                + "&associationNewId=" + associationNewId + "&singedNumber=" + singedNumber);
        addRequest(what, new StringRequest(url), listener);
    }


    public void QuitAssociation( OnResponseListener listener, String associationId,
                                 String associationNewId, int what ){
        // Same shape as SignAssociation, without the sign-in code.
        String url = getBaseUrl() + "api/stbm/sign/quitAssociation.api?token="+getToken()
                +"&associationId="+associationId+"&associationNewId="+associationNewId;
        TLog.error("--------" + getBaseUrl() + "api/stbm/sign/quitAssociation.api?associationId=" + associationId
                + "&associationNewId=" + associationNewId);
        addRequest(what, new StringRequest(url), listener);
    }
    /*
    * currentPageNo	//
当前页
pageSize	//页面大小
     */
    public void StudentAssociationPage( OnResponseListener listener, int what ){
    String url = getBaseUrl() + "api/stbm/sign/queryStudentAssociationPage.api";
    TLog.error("--------" + url);

    Request<String> request = new StringRequest(url, RequestMethod.POST);
        // Same fixed paging of page 1 with 1000 rows.
        request.add("currentPageNo", 1);
        request.add("pageSize", 1000);
        request.add("token", getToken());
        addRequest(what, request, listener);
}


    /*
   token		//登录凭证
currentPageNo	//当前页面
pageSize	//页码
associationId	//社团id
associationNewId	//社团详情id
    */
    public void getOrgnAttendanceList( OnResponseListener listener, String associationId,String associationNewId,
                                                  int currentPageNo, int pageSize, int what ){

        // These stbm/sign paths have no api/ prefix, unlike the sign-up methods above, and this
        // list request carries no token.
        String url = getBaseUrl() + "stbm/sign/AssociationSignListByAssociationId.api";
        TLog.error("社团考勤列表==" + url );
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        request.add("associationId", associationId);
        request.add("associationNewId", associationNewId);
        request.add("currentPageNo", currentPageNo);
        request.add("pageSize", pageSize);
        addRequest(what, request, listener);
    }

    /*
    associationId	//社团id
     */
    public void getOrgnuserList( OnResponseListener listener, String associationId,String associationNewId,int what ){
        String url = getBaseUrl() + "stbm/sign/SearchAssociationStudentList.api";
        TLog.error("社团人员列表==" + url );
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        // Both ids are posted, but unlike most list calls no token is sent.
        request.add("associationId", associationId);
        request.add("associationNewId", associationNewId);
        addRequest(what, request, listener);
    }
    /*
   id		//社团签到编号
    */
    public void getOrgnAttendanceDetail( OnResponseListener listener,String id,int what ){
        String url = getBaseUrl() + "stbm/sign/AssociationSignDetailById.api";
        TLog.error("社团考勤详情==" + url );
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        // id is the number of a single sign record, not an association id.
        request.add("id", id);
        addRequest(what, request, listener);

    }

    /*社团附表id
   signTime	//签到时间
signName	//签到事由
signMessage	//签退事由
 */
    public void submitOrgnAttendance( OnResponseListener listener,String associationId,String signTime, String signName,String signMessage,int what ){
        String url = getBaseUrl() + "stbm/sign/AssociationSignStudent.api";
        TLog.error("社团考勤提交==" + url );
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        // Per the block comment, associationId here is the id of the association's attached
        // record; signTime and the two reasons are sent as strings without parsing, and the token
        // is added.
        request.add("associationId", associationId);
        request.add("signTime", signTime);
        request.add("signName", signName);
        request.add("signMessage", signMessage);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }
    /*
    token //登录凭证
keyWord//查询关键字
currentPageNo等	 //当前页码
pageSize //每页大小
     */

    public void getClassOrgnAttendanceDetail( OnResponseListener listener, String keyWord, int currentPageNo,
                                              int pageSize,int what ){

        String url = getBaseUrl() + "stbm/sign/AssociationSignByHeadTeacherId.api";
        TLog.error("班主任获取班级学生社团考勤详情==" + url );
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        // keyWord filters the head teacher's class attendance; both it and the paging values are
        // posted together with the token.
        request.add("keyWord", keyWord);
        request.add("currentPageNo", currentPageNo);
        request.add("pageSize", pageSize);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }
    /*
     ids //记录id
  token //登录凭证
 */
    public void updateOrgnAttendance( OnResponseListener listener,String ids,int what ){
        String url = getBaseUrl() + "stbm/sign/changeStudentSignStatus.api";
        TLog.error("更新考勤 迟到==" + url );
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        // ids is a single string forwarded as-is and posted with the token; any joining of several
        // record ids happens at the caller.
        request.add("ids", ids);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }

    /**
     *获取是否可以考勤
     */
    public void checkOrgnAttendanceState( OnResponseListener listener,String assciationId,String associationNewId,int what ){
        String url = getBaseUrl() + "stbm/sign/getAssciationSignState.api";
        TLog.error("是否可以考勤==" + url );
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        // The key is sent spelled assciationId, matching the argument name; changing the spelling
        // changes which parameter the server receives.
        request.add("assciationId", assciationId);
        request.add("associationNewId", associationNewId);
        addRequest(what, request, listener);
    }


}
