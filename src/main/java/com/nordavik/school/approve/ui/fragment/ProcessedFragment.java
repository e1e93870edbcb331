/*
 * Shows a paged, searchable list of processed approval tasks, fetched with
 * ApprovalMoel.findMyTaskPage in the processed state. The view, model, adapter and the shared
 * OnResponseListener are all created in onCreateView, and each later load reuses them. Pull-down
 * resets to page 1 and pull-up advances one page; both call loadData, and the reply either
 * replaces or extends the rows depending on isLoadMore. isLoading guards against overlapping
 * requests from its start until onFinish, and tapping a supported row opens
 * ApprovalDetailActivity.
 */
package com.nordavik.school.approve.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.ApproveAdapter;
import com.nordavik.school.approve.bean.ApproveListBean;
import com.nordavik.school.approve.listener.SearchListener;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.ApprovalMoel;
import com.nordavik.school.common.utils.TLog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProcessedFragment extends BaseFragment implements ApproveAdapter.OnItemClickListener, SearchListener {
    public final static String LOG = "ProcessedFragment";
    @BindView(R.id.xrcv_processed)
    XRecyclerView xrcvProcessed;
    private ApproveAdapter adapter;
    /**
     * This holds the result rows nested inside the response's data object. The adapter shares this
     * instance, so it is only cleared and added to, never reassigned.
     */
    private List<ApproveListBean.DataBean.ResultBean> dataList;
    private ApprovalMoel moel;
    Unbinder unbinder;
    private String searchKey = "";
    private int currentPageNo = 1;
    /**
     * Lets a failed refresh return to the page of the rows still on screen. For example, with
     * pages 1 to 2 shown a refresh fails, the page goes back to 2, and the next pull-up fetches 3.
     */
    private int pageNoBeforeRefresh = 1;// 刷新前的页码
    /**
     * Used both as the request size and to detect the last page: fewer than 10 rows in a reply
     * turns pull-up off.
     */
    private final int PAGE_SIZE = 10;
    private boolean isLoading = false;//是否正在加载
    private boolean isLoadMore = false;//是否是加载更多
    private OnResponseListener listener;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_tip)
    ImageView ivTip;

    public static ProcessedFragment newInstance() {
        ProcessedFragment fragment = new ProcessedFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_processed, null);
        unbinder = ButterKnife.bind(this, view);
        rcvSet();
        // The adapter and model must exist before initListener's callbacks can run; onResume
        // issues the first request.
        initData();
        initListener();
        return view;
    }

    private void rcvSet() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        xrcvProcessed.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        moel = new ApprovalMoel();
        dataList = new ArrayList<>();
        adapter = new ApproveAdapter(getActivity(), dataList);
        adapter.setOnItemClickListener(this);
        xrcvProcessed.setAdapter(adapter);
    }

    private void initListener() {
        xrcvProcessed.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh while a request runs is dropped. For a running pull-up the new header
                // is closed now, and for a running refresh onFinish closes it.
                if (isLoading) {
                    if (isLoadMore) {
                        xrcvProcessed.refreshComplete();
                    }
                    return;
                }
                //下拉刷新
                xrcvProcessed.setNoMore(false);
                // Keeps the current page for showLoadFail, then switches to page 1 in replace
                // mode.
                pageNoBeforeRefresh = currentPageNo;
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                //上拉加载
                currentPageNo++;
                // Append mode: the reply is added after the current rows and the load-more footer
                // is the indicator stopped.
                isLoadMore = true;
                loadData();
            }
        });
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Marks a request in flight for the guards in loadData, onRefresh and
                // onSearchClick, and hides any empty or error tip.
                isLoading = true;
                hideTip();
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String json = (String) response.get();
                    TLog.error(LOG + "==已处理===" + response.get());
                    // Success requires a top-level flag string "true". A missing flag or bad JSON
                    // throws, and the catch treats it as a failed load.
                    if ("true".equals(new JSONObject(json).getString("flag"))) {
                        ApproveListBean bean = new Gson().fromJson(json, ApproveListBean.class);
                        if (!isLoadMore) {
                            dataList.clear();
                        }
                        // The rows come from data.result of the parsed bean, not from data itself.
                        dataList.addAll(bean.getData().getResult());
                        adapter.notifyDataSetChanged();
                        // For example, 4 rows against a PAGE_SIZE of 10 marks the end, and pull-up
                        // stays off until a refresh re-enables it.
                        if (bean.getData().getResult().size() < PAGE_SIZE) {
                            xrcvProcessed.setNoMore(true);
                        }
                        // Shown only when the whole list is empty after this reply, such as a
                        // search with no matches.
                        if (dataList.size() == 0) {
                            showNoDataTip();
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

            // Runs after both success and failure, so isLoading is cleared here (onDestroyView
            // clears it for a request it cancels).
            // xrcvProcessed is null once onDestroyView has unbound the views.
            @Override
            public void onFinish(int what) {
                //若已销毁，不再往下执行
                if (xrcvProcessed == null) return;
                isLoading = false;
                // The spinner stopped matches the mode the request was sent in.
                if (isLoadMore) {
                    xrcvProcessed.loadMoreComplete();
                } else {
                    xrcvProcessed.refreshComplete();
                }
            }
        };
    }

    private void loadData() {
        // Skipped while loading. Sends the processed-state constant, the search key, the page,
        // PAGE_SIZE and a literal 1 to the model.
        if (isLoading) return;
        moel.findMyTaskPage(listener, Constant.STATE_PROCESSED, searchKey, currentPageNo, PAGE_SIZE, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so rows reflect changes made on the detail screen and
        // the current search key.
        xrcvProcessed.refresh();
    }

    @Override
    public void onKeyChanged(String searchKey) {
        // Stored for the next request only; onSearchClick or a refresh is what reloads.
        this.searchKey = searchKey;
    }

    @Override
    public void onSearchClick() {
        // A click during a running request is dropped, though the new key is kept.
        if (isLoading) return;
        xrcvProcessed.refresh();
    }

    /**
     * 加载失败展示
     */
    private void showLoadFail() {
        // Undoes the increment from onLoadMore, so the next pull-up asks for the same page again.
        // Page 1 is never decremented. A failed refresh restores the page of the rows it kept.
        if (!isLoadMore) {
            // For example, failing to load page 3 by pull-up returns the page to 2, while a failed
            // refresh with no rows goes to 1.
            currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
        } else if (currentPageNo > 1) {
            currentPageNo--;
        }
        // Existing rows stay on screen after a failure; the tip appears only over an empty list.
        if (dataList.size() == 0) {
            showNoDataTip();
        } else {
            hideTip();
        }
        Toast.makeText(getActivity(), R.string.load_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(int postion, ApproveListBean.DataBean.ResultBean itemData) {
        // Only process names that Constant.inApproveType accepts lead to the detail screen; others
        // get a toast.
        if (Constant.inApproveType(itemData.getProcessName())) {
            Intent intent = new Intent(getActivity(), ApprovalDetailActivity.class);
            Bundle bundle = new Bundle();
            // Unlike the copy-send list, externalId comes from the item's external id here, and a
            // staffName extra is filled from its step name.
            bundle.putString("externalId", itemData.getExternalId());
            bundle.putString("taskId", itemData.getTaskId());
            bundle.putString("processId", itemData.getProcessId());
            bundle.putString("staffName", itemData.getStepName());
            bundle.putString("processName", itemData.getProcessName());
            bundle.putString("detail", "22222");
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Toast.makeText(activity, "暂未开放", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 没数据展示提示
     */
    protected void showNoDataTip() {
        llTip.setVisibility(View.VISIBLE);
        tvTip.setText("暂时没有数据~");
        ivTip.setImageResource(R.mipmap.img_nodata);
    }

    /**
     * 没网络展示的提示
     */
    protected void showNoNetTip() {
        llTip.setVisibility(View.VISIBLE);
        tvTip.setText("网络连接异常~");
        ivTip.setImageResource(R.mipmap.img_nointernet);
    }

    /**
     * 隐藏提示
     */
    protected void hideTip() {
        llTip.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Destroying and nulling the recycler first makes any late onFinish return early. The
        // unbinder may unbind only once, and the model is released and dropped last.
        super.onDestroyView();
        isLoading = false;
        if (xrcvProcessed != null) {
            xrcvProcessed.destroy();
            xrcvProcessed = null;
        }
        unbinder.unbind();
        if (moel != null) {
            moel.release();
            moel = null;
        }
    }
}
