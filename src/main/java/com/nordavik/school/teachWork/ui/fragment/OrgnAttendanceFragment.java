/*
 * Shows a paged list of attendance records for one association and a button that opens the
 * attendance screen. onCreateView sets up the list, reads both ids from the arguments, and
 * registers pull-refresh and load-more callbacks along with one response listener shared by both
 * requests. That listener tells the list reply from the permission-check reply by the request
 * code. Refresh and load-more only adjust the page number and call loadData. The listener then
 * replaces or appends rows, marks the end of data, or restores the page on failure. onResume
 * starts a refresh every time the fragment comes back.
 */
package com.nordavik.school.teachWork.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.OrganizationModel;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.teachWork.adapter.OrgnAttendanceListAdapter;
import com.nordavik.school.teachWork.bean.OrgnAttendanceListBean;
import com.nordavik.school.teachWork.ui.OrgnAttendanceActivity;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrgnAttendanceFragment extends BaseFragment implements OrgnAttendanceListAdapter.OnItemClickListener{
    public static final String LOG = "OrgnAttendanceFragment";
    /**
     * Request codes are passed to the model and come back in every listener callback, so the one
     * listener can tell the two replies apart.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;//获取数据
    private static final int HTTP_TYPE_CHECK = 2;//检查考勤权限

    @BindView(R.id.xrcv_list)
    XRecyclerView xrcvList;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.tv_attendance)
    TextView tvAttendance;
    Unbinder unbinder;
    private OrganizationModel organizationModel;
    private List<OrgnAttendanceListBean.DataBean.ResultBean> dataList;
    private OrgnAttendanceListAdapter adapter;
    private String associationId = "";
    private String associationNewId = "";
    private int currentPageNo = 1;
    /**
     * onRefresh sets this just before it resets currentPageNo to 1.
     */
    private int pageNoBeforeRefresh = 1;// 刷新前的页码
    /**
     * A reply with fewer rows than this marks the end of data. For example, 13 rows on page 3
     * turns load-more off.
     */
    private final int PAGE_SIZE = 20;
    /**
     * This is true from onStart to onFinish of a list request. loadData and onRefresh do nothing
     * while it is set.
     */
    private boolean isLoading = false;
    /**
     * Decides, when a list reply arrives, whether its rows replace the list or are appended, and
     * which indicator onFinish closes.
     */
    private boolean isLoadMore = false;
    private OnResponseListener listener;

    public static OrgnAttendanceFragment newInstance(String associationId, String associationNewId) {
        OrgnAttendanceFragment fragment = new OrgnAttendanceFragment();
        Bundle args = new Bundle();
        args.putString("associationId", associationId);
        args.putString("associationNewId", associationNewId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle sis) {
        View view = inflater.inflate(R.layout.fragment_orgn_attendance,null);
        unbinder = ButterKnife.bind(this, view);
        rcvSet();
        // initData must run before initListener, because the permission check sent at the end of
        // initListener uses organizationModel and the ids read there.
        initData();
        initListener();
        return view;
    }

    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        xrcvList.setLayoutManager(manager);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if(bundle != null){
            // Bundle.getString returns null for a key that was not supplied, and that null
            // replaces the empty default.
            associationId = bundle.getString("associationId");
            associationNewId = bundle.getString("associationNewId");
        }
        organizationModel = new OrganizationModel();
        dataList = new ArrayList<>();
        adapter = new OrgnAttendanceListAdapter(getActivity(),dataList);
        adapter.setOnItemClickListener(this);
        xrcvList.setAdapter(adapter);
    }

    private void initListener() {
        xrcvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Dropped while a list request runs; that request's end closes its own indicator.
                if (isLoading) {
                    // A load-more request is in flight, and its onFinish closes only the load-more
                    // indicator. The pull indicator is closed here so that it does not keep
                    // spinning.
                    if (isLoadMore) {
                        xrcvList.refreshComplete();
                    }
                    return;
                }
                // Clears the end-of-data mark so load-more works again on the fresh list.
                xrcvList.setNoMore(false);
                // Example: after three pages have loaded, pageNoBeforeRefresh becomes 3 and the
                // new request asks for page 1.
                pageNoBeforeRefresh = currentPageNo;
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Advances first so the request asks for the next page. showLoadFail steps it back
                // if the request fails.
                currentPageNo++;
                isLoadMore = true;
                loadData();
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                if (HTTP_TYPE_LOAD_DATA == what) {
                    // For a list request, this sets the busy flag and hides any empty or failure
                    // tip before rows arrive.
                    isLoading = true;
                    hideTip();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String jsonstr = (String) response.get();
                    TLog.error(LOG + "==" + what + "==" + response.get());
                    JSONObject jsonObject = new JSONObject(jsonstr);
                    // getString throws if data or flag is missing. The catch below then treats a
                    // list reply as a failed load.
                    String data = jsonObject.getString("data");
                    String flag = jsonObject.getString("flag");
                    if (HTTP_TYPE_LOAD_DATA == what) {
                        if ("true".equals(flag)) {
                            Gson gson = new Gson();
                            OrgnAttendanceListBean orgnAttendanceListBean = gson.fromJson(jsonstr, OrgnAttendanceListBean.class);
                            // A refresh replaces every row, while a load-more keeps the rows and
                            // appends the new page.
                            if(!isLoadMore) dataList.clear();
                            dataList.addAll(orgnAttendanceListBean.getData().getResult());
                            adapter.notifyDataSetChanged();
                            if(orgnAttendanceListBean.getData().getResult().size()<PAGE_SIZE) xrcvList.setNoMore(true);
                            // The no-data tip appears only when no rows remain at all after the
                            // reply is applied.
                            if(dataList.size() == 0){
                                showNoDataTip();
                            }
                        } else {
                            showLoadFail();
                        }
                    }else if (HTTP_TYPE_CHECK ==what) {
                        // The check reply either enables the attendance button with the normal
                        // background or disables it with the grey one.
                        if ("true".equals(flag)) {
                            //权限验证通过
                            tvAttendance.setEnabled(true);
                            tvAttendance.setBackgroundResource(R.drawable.shape_corner_button);
                        }else {
                            tvAttendance.setEnabled(false);
                            tvAttendance.setBackgroundResource(R.drawable.shape_corner_buttonhui);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A permission reply that fails to parse leaves the button as it was. Only
                    // list replies reset paging and show the failure toast.
                    if(HTTP_TYPE_LOAD_DATA == what) {
                        showLoadFail();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                if(HTTP_TYPE_LOAD_DATA == what) {
                    showLoadFail();
                }
            }

            @Override
            public void onFinish(int what) {
                if(HTTP_TYPE_LOAD_DATA == what) {
                    isLoading = false;
                    // onFinish can arrive after onDestroyView has nulled the list. isLoading is
                    // still reset, but the indicator calls are skipped.
                    if(xrcvList==null)return;
                    if(isLoadMore){
                        xrcvList.loadMoreComplete();
                    }else{
                        xrcvList.refreshComplete();
                    }
                }
            }
        };
        // The permission check is sent once per view creation, right after the listener exists.
        organizationModel.checkOrgnAttendanceState(listener,associationId,associationNewId,HTTP_TYPE_CHECK);
    }

    private void loadData() {
        // Drops the call while a list request is running, so at most one page request is in
        // flight.
        if(isLoading)return;
        organizationModel.getOrgnAttendanceList(listener,associationId,associationNewId,currentPageNo,PAGE_SIZE,HTTP_TYPE_LOAD_DATA);
    }




    public void onResume() {
        super.onResume();
        // Starts a pull refresh that reaches onRefresh above, so the list reloads from page 1 on
        // every resume.
        xrcvList.refresh();
    }

    @OnClick({R.id.tv_attendance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_attendance:
                //考勤
                Intent intent = new Intent(getActivity(), OrgnAttendanceActivity.class);
                // The button passes both ids. An item tap passes associationId and the row id
                // instead.
                intent.putExtra("associationId", associationId);
                intent.putExtra("associationNewId", associationNewId);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(int position,String id) {
        Intent intent = new Intent(getActivity(), OrgnAttendanceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("associationId",associationId);
        bundle.putString("id",id);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }


    /**
     * Example: if load-more of page 4 fails, currentPageNo goes back to 3. If a refresh fails with
     * 60 rows kept and three pages had loaded, it goes back to 3. If it fails with an empty list,
     * it goes back to 1.
     */
    private void showLoadFail() {
        // Undoes the page advance from onLoadMore, so the next load-more asks for the same page
        // again. A failed refresh restores the page of the rows it kept.
        if(!isLoadMore) currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
        else if(currentPageNo>1) currentPageNo--;
        if(dataList.size() == 0){
            showNoDataTip();
        }else{
            hideTip();
        }
        Toast.makeText(getActivity(),R.string.load_fail,Toast.LENGTH_SHORT).show();
    }
    protected void showNoDataTip() {
        llTip.setVisibility(View.VISIBLE);
        tvTip.setText("暂时没有数据~");
        ivTip.setImageResource(R.mipmap.img_nodata);
    }

    protected void showNoNetTip() {
        llTip.setVisibility(View.VISIBLE);
        tvTip.setText("网络连接异常~");
        ivTip.setImageResource(R.mipmap.img_nointernet);
    }

    protected void hideTip() {
        llTip.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The model is released and nulled once the views go away. The next onCreateView makes a
        // fresh one in initData.
        unbinder.unbind();
        if(organizationModel != null){
            organizationModel.release();
            organizationModel = null;
        }
        if(xrcvList != null) {
            // The list is destroyed and nulled, and onFinish checks for that null before touching
            // indicators.
            xrcvList.destroy();
            xrcvList = null;
        }
    }
}
