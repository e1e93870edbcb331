/*
 * Shows a paged, pull-to-refresh list of consumable records for one status, requested through
 * ConsumableModel and parsed with Gson. Refresh and load-more set the page number and a load-more
 * flag, then call loadData. One shared response listener marks a request in flight from onStart to
 * onFinish, replaces or appends rows on success, and rolls the page number back on failure. A
 * refresh asked for while a request runs is parked in pendingRefresh and replayed from onFinish.
 * onDestroyView releases the model and clears the loading flag so a recreated view can load again.
 */
package com.nordavik.school.officeWork.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.ConsumableModel;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.officeWork.adapter.HaseNameConfirmAdapter;
import com.nordavik.school.officeWork.bean.ReceiveConsumableBean;
import com.nordavik.school.officeWork.ui.ConsumableDetailActivity;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 待我确认有名称
 **/
public class SignListFragment extends BaseFragment {
    public static final String LOG = "SignListFragment";

    @BindView(R.id.xrcv_list)
    XRecyclerView xrcvList;//列表
    @BindView(R.id.ll_no_data)
    LinearLayout llNodata;
    Unbinder unbinder;

    private OnResponseListener listener;
    /**
     * Passed as the request's what code; the listener ignores it, since loadData is the only place
     * that issues a request.
     */
    private static final int HTTP_TYPE_LOAD_INFO = 0;//加载页面信息

    private HaseNameConfirmAdapter adapterList;
    /**
     * Cleared or extended in place on each success and never reassigned, so the instance given to
     * the adapter in initData stays the one being changed.
     */
    private List<ReceiveConsumableBean.DataBean.ResultBean> dataList;

    private ConsumableModel model;
    /**
     * Read from the arguments in initData. It is sent with every request, given to the adapter and
     * passed to the detail screen as signStatus. It stays empty when the fragment has no
     * arguments.
     */
    private String status = "";
    private String searchKey="";
    /**
     * Starts at 1, is reset to 1 by every refresh, and is raised by one for each load-more.
     */
    private int currentPageNo = 1;
    /**
     * Saved by each refresh so a failed refresh that keeps its old rows can return to the page
     * those rows reached.
     */
    private int pageNoBeforeRefresh = 1;// 刷新前的页码
    private final int PAGE_SIZE = 15;
    /**
     * True from the listener's onStart until onFinish. It gates loadData, load-more and
     * refreshData.
     */
    private boolean isLoading = false;
    /**
     * Decides whether a successful page replaces or extends the rows. It also decides whether
     * onFinish completes the load-more or the refresh indicator.
     */
    private boolean isLoadMore = false;
    /**
     * Set when refreshData is called while a request is in flight. onFinish then runs the refresh.
     */
    private boolean pendingRefresh = false;

    /**
     * Status travels in the arguments Bundle under "status", so it survives fragment recreation
     * and initData can read it back.
     */
    public static SignListFragment newInstance(String status) {
        SignListFragment fragment = new SignListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 刷新方法
     *
     * @param searchKey 查询词
     */
    public void refreshData(String searchKey) {
        // Stored before the loading check so a deferred refresh replays with the newest key. For
        // example, two calls during one request leave a single pending refresh that uses the
        // second key.
        this.searchKey = searchKey;
        // Needs the bound list, so it must only be called once the view exists, unless a request
        // is in flight.
        if (isLoading) {
            pendingRefresh = true;
            return;
        }
        isLoadMore = false;
        pageNoBeforeRefresh = currentPageNo;
        currentPageNo = 1;
        xrcvList.setNoMore(false);
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_list, null);
        // Binding comes first because the next three steps use the bound list. initData must run
        // before initListener, which attaches the item click listener to the adapter that initData
        // creates.
        unbinder = ButterKnife.bind(this, view);
        rcvSet();  //设置recycle
        initData();//初始化数据
        initListener();//初始化事件
        return view;
    }

    /**
     * 设置recycle
     */
    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        xrcvList.setLayoutManager(manager);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }

        model = new ConsumableModel();

        dataList = new ArrayList<>();
        adapterList = new HaseNameConfirmAdapter(getContext(), dataList,status);
        xrcvList.setAdapter(adapterList);
    }

    /**
     * 初始化事件
     */
    private void initListener() {

        xrcvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Resets to page 1 like refreshData but without the pending-refresh deferral. If a
            // request is in flight, loadData drops this one.
            @Override
            public void onRefresh() {
                xrcvList.setNoMore(false);
                pageNoBeforeRefresh = currentPageNo;
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Returning before the increment leaves currentPageNo unchanged, and
                // loadMoreComplete takes the footer out of its loading state.
                if (isLoading) {
                    xrcvList.loadMoreComplete();
                    return;
                }
                currentPageNo++;
                isLoadMore = true;
                loadData();
            }
        });
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                isLoading = true;
                hideNoData();
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String responseStr = (String) response.get();
                    TLog.error("=====易耗品签字列表=====" + responseStr);
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // getString throws if the response has no "result" key. The catch below then
                    // treats the response as a failed load.
                    jsonObject.getString("result");
                    if ("true".equals(jsonObject.getString("flag"))) {
                        Gson gson=new Gson();
                        ReceiveConsumableBean bean=gson.fromJson(responseStr,ReceiveConsumableBean.class);
                        //刷新并且判空
                        if(!isLoadMore){
                            dataList.clear();
                        }
                        dataList.addAll(bean.getData().getResult());
                        // A page shorter than PAGE_SIZE is taken as the last. With 15 per page, 15
                        // rows still allow load-more, while 7 rows turn it off.
                        if(bean.getData().getResult().size()<PAGE_SIZE){
                            xrcvList.setNoMore(true);
                        }
                        adapterList.notifyDataSetChanged();

                        // Checked after the merge, so an empty refresh shows the empty view, but
                        // an empty load-more on top of existing rows does not.
                        if(dataList.size()==0){
                            showNoData();
                        }

                    } else {
                        showLoadFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadFail();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showLoadFail();
            }

            @Override
            public void onFinish(int what) {
                // After onDestroyView the unbinder has set xrcvList to null, so a late finish does
                // nothing.
                if (xrcvList == null) return;
                isLoading = false;

                if (isLoadMore) {
                    xrcvList.loadMoreComplete();
                } else {
                    xrcvList.refreshComplete();
                }
                // Runs after isLoading is cleared, so refreshData starts the request now instead
                // of deferring it again.
                if (pendingRefresh) {
                    pendingRefresh = false;
                    refreshData(searchKey);
                }
            }
        };

        adapterList.setOnItemClickListener(new HaseNameConfirmAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id,String name) {
                //跳转界面
                Intent intent=new Intent(getActivity(),ConsumableDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("id",id);
                bundle.putString("name",name);
                bundle.putString("signStatus",status);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Only the in-flight check happens here. isLoading is set by the listener's onStart, and
        // the caller must already have set the page and mode.
        if (isLoading) return;
        model.getConsumeApplyPage(listener, searchKey, status, currentPageNo, PAGE_SIZE, HTTP_TYPE_LOAD_INFO);
    }

    /**
     * 显示加载失败
     */
    private void showLoadFail() {
        // Undoes the onLoadMore increment so the next load retries the same page. Page 1 is never
        // lowered. A failed refresh restores the page of the rows it kept.
        if (!isLoadMore) {
            // For example, a load-more of page 3 that fails leaves page 2. A failed refresh
            // started from page 4 restores 4 if rows remain, or 1 if the list is empty.
            currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
        } else if (currentPageNo > 1) {
            currentPageNo--;
        }
        // onStart hid the empty view, so it is shown again only when no rows remain.
        if (dataList.size() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
        Toast.makeText(getActivity(), R.string.load_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示暂无数据
     **/
    private void showNoData() {
        llNodata.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏暂无数据
     **/
    private void hideNoData() {
        llNodata.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Takes the list's refresh path, so page 1 is reloaded each time the fragment resumes, the
        // first time included.
        xrcvList.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls xrcvList and llNodata, which is what lets onFinish's null check ignore late
        // callbacks.
        unbinder.unbind();
        //释放model
        if (model != null) {
            model.release();
            model = null;
        }
        // The released request never finishes, so a recreated view must be able to load again.
        isLoading = false;
        //释放list
        if (xrcvList != null) {
            xrcvList.destroy();
            xrcvList = null;
        }
    }
}
