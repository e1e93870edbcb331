/*
 * Shows a paged, pull-to-refresh list of applications of one kind, chosen by the roomCode
 * argument, in either pending or processed mode, and opens a detail or resubmission screen when a
 * row is tapped. onCreateView binds the views, builds the adapter over a shared row list, and
 * creates one response listener that every page request reports to. onResume triggers a refresh,
 * which resets to page 1 and calls loadData; load-more advances the page and calls loadData too.
 * The flags isLoading and isLoadMore, set around each request, tell the listener whether to
 * replace or append rows and which loading indicator to close, while currentPageNo and
 * pageNoBeforeRefresh let a failed request put the page counter back.
 */
package com.nordavik.school.approve.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.nordavik.school.approve.adapter.FunctionRoomListAdapter;
import com.nordavik.school.approve.bean.FunctionRoomApplyListBean;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.approve.ui.MeetingApplyInfoActivity;
import com.nordavik.school.approve.ui.MultiFunctionApplyInfoActivity;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.ApprovalMoel;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.teachWork.ui.ExperimentActivity;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 文件描述：("待处理"- 多功能教室/会议室/实验报批  列表Fragment)
 */

public class FunctionRoomListFragment extends BaseFragment implements FunctionRoomListAdapter.OnItemClickListener
{

    public static final String LOG = "FunctionRoomListFragment";

    /**
     * Passed as the request id ("what") of every list request; the listener does not check it.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;

    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.xrcv_list)
    XRecyclerView xrcvList;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private FunctionRoomListAdapter adapter;
    private ApprovalMoel approvalMoel;

    /**
     * Shared by reference with the adapter, so it is only cleared and appended in place and the
     * adapter sees the change after notifyDataSetChanged.
     */
    private List<FunctionRoomApplyListBean.DataBean> dataList;

    private OnResponseListener listener;

    /**
     * Stays "" when no arguments are set; then no branch in loadData or onItemClick matches, so
     * nothing is requested or opened.
     */
    private String roomCode = "";
    private boolean pending = true;

    /**
     * 1-based page of the request in flight or last made.
     */
    private int currentPageNo = 1;
    private int pageNoBeforeRefresh = 1;// 刷新前的页码
    /**
     * Also the end-of-list threshold: a page with fewer than 10 rows turns off load-more.
     */
    private final int PAGE_SIZE = 10;

    /**
     * isLoading is true from onStart to onFinish of a request; isLoadMore records whether that
     * request appends rows.
     */
    private boolean isLoading = false;
    private boolean isLoadMore = false;

    public FunctionRoomListFragment()
    {
        // Required empty public constructor
    }

    /**
     * @param roomCode    类型
     * @param pending     是否是待处理
     */
    public static FunctionRoomListFragment newInstance(String roomCode, boolean pending)
    {
        FunctionRoomListFragment fragment = new FunctionRoomListFragment();
        // The values go into the argument bundle so they survive fragment recreation; initData
        // reads them back under the same keys.
        Bundle args = new Bundle();
        args.putString("roomCode",roomCode);
        args.putBoolean("pending",pending);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_experiment_pending, null);
        // Must run before rcvSet, initData and initListener, which all use the bound xrcvList.
        unbinder = ButterKnife.bind(this, view);
        rcvSet();
        initData();
        initListener();
        return view;
    }


    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        xrcvList.setLayoutManager(layoutManager);
    }

    private void initData() {
        // Without arguments, roomCode stays "" and pending stays true.
        if(getArguments()!=null){
            roomCode = getArguments().getString("roomCode");
            pending = getArguments().getBoolean("pending",true);
        }
        approvalMoel = new ApprovalMoel();
        dataList = new ArrayList<>();
        adapter = new FunctionRoomListAdapter(getActivity(),roomCode,dataList);
        adapter.setOnItemClickListener(this);
        xrcvList.setAdapter(adapter);
    }

    private void initListener() {
        xrcvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh during a running request is dropped; only a running load-more needs
                // the refresh indicator closed here, since onFinish then closes only the load-more
                // one.
                if(isLoading){
                    if(isLoadMore){
                        xrcvList.refreshComplete();
                    }
                    return;
                }
                // Re-enables load-more that a short page turned off.
                xrcvList.setNoMore(false);
                // Kept so that a failed refresh can restore the page of the rows still shown (see
                // showLoadFail).
                pageNoBeforeRefresh = currentPageNo;
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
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
                // loadData and onRefresh check this flag to drop requests that would overlap the
                // current one.
                isLoading = true;
                hideTip();
            }

            @Override
            public void onSucceed(int what, Response response) {
                try{
                    String result = (String) response.get();
                    TLog.error(LOG+"==待处理===" + response.get());
                    JSONObject object = new JSONObject(result);
                    // throws if the response has no "data" field
                    object.getString("data");
                    // The flag is compared as the string "true"; any other value is handled as a
                    // failure, and a missing key throws into the catch, which also reports a
                    // failure.
                    if("true".equals(object.getString("flag")) ){
                        FunctionRoomApplyListBean bean = new Gson().fromJson(result, FunctionRoomApplyListBean.class);
                        // A refresh replaces the rows, a load-more appends: page 2 with 10 rows
                        // after a first page of 10 leaves 20.
                        if(!isLoadMore){
                            dataList.clear();
                        }
                        dataList.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                        // A short page such as 7 rows marks the end; the next onRefresh turns
                        // load-more back on.
                        if(bean.getData().size() < PAGE_SIZE){
                            xrcvList.setNoMore(true);
                        }
                        // The empty tip shows only when the whole list is empty; onStart has
                        // already hidden any earlier tip.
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
                // onDestroyView nulls xrcvList, so a response after the view is gone stops here;
                // onDestroyView has already reset isLoading.
                if(xrcvList==null){
                    return;
                }
                isLoading = false;
                // Closes the indicator that matches the kind of request that just ended.
                if(isLoadMore){
                    xrcvList.loadMoreComplete();
                }else{
                    xrcvList.refreshComplete();
                }
            }
        };
    }

    /**
     * 调用接口 刷新或加载更多
     */
    private void loadData() {
        // Keeps a second request from starting while one is outstanding.
        if(isLoading){
            return;
        }

        // The status sent depends on the type: pending maps to "2" for experiment lists but to "1"
        // for multi-function and meeting lists, and the reverse when not pending.
        if(Constant.ROOM_CODE_EXPEIRMENT.equals(roomCode)){
            String status = pending ? "2" :"1";
            approvalMoel.getExperimentApplyList(listener,status,currentPageNo,PAGE_SIZE,HTTP_TYPE_LOAD_DATA);
        }else if(Constant.ROOM_CODE_MULTIFUNCTION.equals(roomCode)){
            String status = pending ? "1":"2";
            approvalMoel.getMultiFunctionApplyList(listener,status,currentPageNo,PAGE_SIZE,HTTP_TYPE_LOAD_DATA);
        }else if(Constant.ROOM_CODE_MEETING.equals(roomCode)){
            String status = pending ? "1":"2";
            approvalMoel.getMeetingApplyList(listener,status,currentPageNo,PAGE_SIZE,HTTP_TYPE_LOAD_DATA);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, refresh() goes through onRefresh and reloads page 1, so
        // the list is current after coming back from a detail screen.
        xrcvList.refresh();
    }

    private void showLoadFail(){
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again.
        // A failure on page 3 leaves currentPageNo at 2; a failed refresh restores the page of the
        // rows it kept.
        if(!isLoadMore){
            // Example: a refresh started on page 3 fails with 30 rows still shown, so
            // currentPageNo goes back to 3; with no rows left it becomes 1.
            currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
        }else if(currentPageNo>1){
            currentPageNo--;
        }
        // The empty tip shows only if no rows remain; otherwise the kept rows stay visible.
        if(dataList.size()==0){
            showNoDataTip();
        }else{
            hideTip();
        }
        Toast.makeText(getActivity(), R.string.load_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * 列表项点击事件
     *
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        // The row is looked up in the same dataList the adapter displays.
        FunctionRoomApplyListBean.DataBean dataBean = dataList.get(position);
        if(Constant.ROOM_CODE_EXPEIRMENT.equals(roomCode)){
            // Experiment rows with isRepeat "1" are resubmissions: returnType "3" only shows a
            // toast, any other opens ExperimentActivity in repeat mode with the task, process and
            // external ids.
            if (!TextUtils.isEmpty(dataBean.getIsRepeat()) && "1".equals(dataBean.getIsRepeat())) {
                if ("3".equals(dataBean.getReturnType())) {//打回
                    Toast.makeText(activity, "已被驳回,请前往PC端重新发起!", Toast.LENGTH_SHORT).show();
                } else {
                    //重新发起
                    Intent resubmitIntent = new Intent(getActivity(), ExperimentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("externalId", dataBean.getExternalId());
                    bundle.putString("taskId", dataBean.getTaskId());
                    bundle.putString("processId", dataBean.getProcessId());
                    bundle.putInt("page_type",Constant.APPROVAL_PAGE_TYPE_REPEAT);
                    resubmitIntent.putExtras(bundle);
                    startActivity(resubmitIntent);
                }
            } else {
                // Other experiment rows open the approval detail; the step name is sent under the
                // key "staffName".
                intent.setClass(getActivity(), ApprovalDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("taskId", dataBean.getTaskId());
                bundle.putString("externalId", dataBean.getExternalId());
                bundle.putString("processId", dataBean.getProcessId());
                bundle.putString("staffName", dataBean.getStepName());
                bundle.putString("processName", dataBean.getProcessName());
                // The "detail" extra is added only in non-pending mode.
                if(!pending){
                    bundle.putString("detail","22222");
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }else if(Constant.ROOM_CODE_MULTIFUNCTION.equals(roomCode)){
            // Multi-function and meeting rows pass only the row id and the pending mode.
            intent.setClass(getActivity(), MultiFunctionApplyInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", dataBean.getId());
            bundle.putBoolean("pending", pending);
            intent.putExtras(bundle);
            startActivity(intent);
        }else if(Constant.ROOM_CODE_MEETING.equals(roomCode)){
            intent.setClass(getActivity(), MeetingApplyInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", dataBean.getId());
            bundle.putBoolean("pending", pending);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }


    /**
     * Shares the tip container with showNoNetTip; only text and image differ, and hideTip removes
     * it when the next request starts.
     */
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
        // Reset so a recreated view can load again, since onFinish returns early once xrcvList is
        // null and would not clear the flag.
        isLoading = false;
        if (xrcvList != null) {
            xrcvList.destroy();
            xrcvList = null;
        }
        // The binding's unbind nulls all four view fields, so the view helpers must not run after
        // this point.
        unbinder.unbind();
        if (approvalMoel != null) {
            // The model is dropped here and initData makes a new one if the view is created again.
            approvalMoel.release();
            approvalMoel = null;
        }
    }
}
