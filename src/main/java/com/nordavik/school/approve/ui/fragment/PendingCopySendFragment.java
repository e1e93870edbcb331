/*
 * Shows a paged, searchable list of copy-send entries, requested with a fixed status and the
 * current keyword, and opens the approval detail of a tapped entry after marking it read. onResume
 * and onSearchClick both trigger a refresh, which resets to page 1 and calls loadData, while
 * load-more advances the page and calls loadData. One response listener handles every page:
 * isLoading blocks overlapping requests and isLoadMore decides whether rows are replaced or
 * appended. currentPageNo and pageNoBeforeRefresh let a failed request put the page counter back.
 * onKeyChanged only stores the keyword, which the next request sends.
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
import com.nordavik.school.approve.adapter.CopySendAdapter;
import com.nordavik.school.approve.bean.CopySendListBean;
import com.nordavik.school.approve.listener.SearchListener;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.ApprovalMoel;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.myInterface.NoActionResponseListener;
import com.nordavik.school.common.utils.TLog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 文件描述：(抄送-待领取)
 */

public class PendingCopySendFragment extends BaseFragment implements CopySendAdapter.OnItemClickListener,SearchListener {

    public static final String LOG = "PendingFragment";

    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.xrcv_pending)
    XRecyclerView xrcvPending;

    Unbinder unbinder;
    private CopySendAdapter adapter;
    private ApprovalMoel approvalMoel;
    /**
     * Used only to mark tapped entries read; its responses go to noActionResponseListener.
     */
    private NotificationModel msgModel;

    private List<CopySendListBean.DataBean> dataList;

    private OnResponseListener listener;
    private NoActionResponseListener noActionResponseListener;

    /**
     * Sent with every page request, so a keyword change takes effect at the next refresh or
     * load-more.
     */
    private String searchKey = "";

    private int currentPageNo = 1;
    private int pageNoBeforeRefresh = 1;// 刷新前的页码
    /**
     * Also the end-of-list threshold: a page with fewer than 10 rows turns off load-more.
     */
    private final int PAGE_SIZE = 10;

    private boolean isLoading = false;
    private boolean isLoadMore = false;


    /**
     * Takes no arguments; all state is built in onCreateView.
     */
    public static PendingCopySendFragment newInstance() {
        PendingCopySendFragment fragment = new PendingCopySendFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pending, null);
        // Must run before rcvSet, initData and initListener, which use the bound views.
        unbinder = ButterKnife.bind(this, view);
        rcvSet();
        initData();
        initListener();
        return view;
    }


    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        xrcvPending.setLayoutManager(layoutManager);
    }

    private void initData() {
        msgModel = new NotificationModel();
        approvalMoel = new ApprovalMoel();
        dataList = new ArrayList<>();
        // The adapter shares dataList by reference, so rows are only cleared and appended in
        // place.
        adapter = new CopySendAdapter(getActivity(), dataList);
        adapter.setOnItemClickListener(this);
        xrcvPending.setAdapter(adapter);
    }

    private void initListener() {
        // Created here so it exists before the first tap calls readMsg.
        noActionResponseListener = new NoActionResponseListener();
        xrcvPending.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // While a request runs, a refresh or a load-more only closes its own indicator and
                // returns, leaving the page counter as it is.
                if(isLoading){
                    xrcvPending.refreshComplete();
                    return;
                }
                xrcvPending.setNoMore(false);
                // Kept so that a failed refresh can restore the page of the rows still shown.
                pageNoBeforeRefresh = currentPageNo;
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                if(isLoading){
                    xrcvPending.loadMoreComplete();
                    return;
                }
                // The counter moves before the request; showLoadFail steps it back if the page
                // fails.
                currentPageNo++;
                isLoadMore = true;
                loadData();
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                isLoading = true;
                hideTip();
            }

            @Override
            public void onSucceed(int what, Response response) {
                try{
                    String result = (String) response.get();
                    TLog.error(LOG+"==待处理===" + response.get());
                    JSONObject object = new JSONObject(result);
                    // The flag is compared as the string "true"; any other value, or a missing key
                    // that throws into the catch, counts as a failure.
                    if("true".equals(object.getString("flag"))){
                        CopySendListBean bean = new Gson().fromJson(result, CopySendListBean.class);
                        // A refresh replaces the rows, a load-more appends: a second page of 10
                        // after a first page of 10 leaves 20.
                        if(!isLoadMore){
                            dataList.clear();
                        }
                        dataList.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                        // A short page such as 4 rows marks the end; onRefresh turns load-more
                        // back on.
                        if(bean.getData().size() < PAGE_SIZE){
                            xrcvPending.setNoMore(true);
                        }
                        if(dataList.size()==0){
                            showNoDataTip();
                        }
                    }else{
                        showLoadFail();
                    }
                }catch (Exception e){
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
                // Returns once onDestroyView has nulled the list; onDestroyView has already reset
                // isLoading.
                if(xrcvPending==null){
                    return;
                }
                isLoading = false;
                if(isLoadMore){
                    xrcvPending.loadMoreComplete();
                }else{
                    xrcvPending.refreshComplete();
                }
            }
        };
    }

    /**
     * 调用接口 刷新或加载更多
     */
    private void loadData() {
        if(isLoading){
            return;
        }
        // Sends the listener, status "2", the current keyword, the page, the page size and request
        // id 1.
        approvalMoel.findCopyList(listener,"2",searchKey,currentPageNo,PAGE_SIZE,1);
    }

    @Override
    public void onResume() {
        super.onResume();
        xrcvPending.refresh();
    }


    @Override
    public void onKeyChanged(String keyword) {
        // Only stores the keyword; nothing is requested until onSearchClick or another refresh.
        searchKey = keyword;
    }

    @Override
    public void onSearchClick() {
        // A search during a request is ignored; otherwise refresh() goes through onRefresh, so
        // results start again from page 1 with the new keyword.
        if(isLoading){
            return;
        }
        //刷新数据
        xrcvPending.refresh();
    }

    /**
     * 列表项点击事件
     *
     * @param position
     * @param dataBean
     */
    @Override
    public void onItemClick(int position, CopySendListBean.DataBean dataBean) {
        //修改消息为已读状态
        msgModel.readMsg(noActionResponseListener,dataBean.getId(),1);

        // readMsg has already run, so every tapped entry is marked read, but only process names
        // accepted by Constant.inApproveType open the detail; the rest show a toast.
        if (Constant.inApproveType(dataBean.getProcessName())) {
            Intent intent = new Intent(getActivity(), ApprovalDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("taskId", dataBean.getTaskId());
            // The business key is sent under the key "externalId".
            bundle.putString("externalId", dataBean.getBussinessKey());
            bundle.putString("processId", dataBean.getProcessId());
            bundle.putString("processName", dataBean.getProcessName());
            bundle.putBoolean("isRead",true);
            bundle.putString("copySendId",dataBean.getId());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Toast.makeText(activity, "暂未开放", Toast.LENGTH_SHORT).show();
        }
    }

    private void showLoadFail(){
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again.
        // A failure on page 3 leaves currentPageNo at 2. A failed refresh restores the page of the
        // rows it kept.
        if(!isLoadMore){
            // Example: a refresh from page 2 fails with 20 rows still shown, so currentPageNo
            // returns to 2; with no rows it becomes 1.
            currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
        }else if(currentPageNo>1){
            currentPageNo--;
        }
        if(dataList.size()==0){
            showNoDataTip();
        }else{
            hideTip();
        }
        Toast.makeText(getActivity(), R.string.load_fail, Toast.LENGTH_SHORT).show();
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
        // Reset so a recreated view can load again, since onFinish returns early once the list is
        // null.
        isLoading = false;
        if (xrcvPending != null) {
            xrcvPending.destroy();
            xrcvPending = null;
        }
        unbinder.unbind();
        if (approvalMoel != null) {
            approvalMoel.release();
            approvalMoel = null;
        }
        if(msgModel!=null){
            // Both models are dropped here and initData creates new ones if the view is built
            // again.
            msgModel.release();
            msgModel = null;
        }
    }
}
