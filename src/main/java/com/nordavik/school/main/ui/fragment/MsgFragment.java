/*
 * Runs the message list screen. onCreateView binds the views, shows the stored school name, sets
 * up the XRecyclerView with a MsgAdapter, and builds the shared response listener. Each onResume
 * checks the network, then either asks NotificationModel for messages or shows the no-network tip.
 * The listener parses the JSON reply and either fills the adapter or shows the no-data tip, and it
 * always clears the loading flag and ends the refresh animation. initListener must run before any
 * loadData, because loadData passes the listener field to the request; onDestroyView releases the
 * model and the list before unbinding.
 */
package com.nordavik.school.main.ui.fragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.utils.DeviceUtils;
import com.nordavik.school.common.utils.SpUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.information.bean.NotificationAllListBean;
import com.nordavik.school.information.ui.MsgActivity;
import com.nordavik.school.main.adapter.MsgAdapter;
import com.nordavik.school.main.ui.MainActivity;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * 消息页面
 *
 */
public class MsgFragment extends BaseFragment implements MainActivity.RefreshInterface, MsgAdapter.OnItemClickListener {

    public static final String LOG ="MsgFragment";

    @BindView(R.id.xrcv_msg)
    XRecyclerView xrcvMsg;
    /**
     * Holds the binding returned by ButterKnife.bind; onDestroyView calls unbind on it, which
     * nulls the bound view fields.
     */
    Unbinder unbinder;

    private View mView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_content)
    ImageView ivContent;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    private NotificationModel notificationModel;
    private MsgAdapter msgAdapter;

    /**
     * Keeps the last parsed message list response.
     */
    private NotificationAllListBean bean;

    private final int TYPE_NO_NET = 1; // 没网络
    private final int TYPE_NO_DATA = 2; // 没数据


    /**
     * Request code passed to the model as "what"; onSucceed compares it before it parses the reply
     * as a message list.
     */
    private final int HTTP_TYPE_GET_MSG = 1; // 获取消息
    /**
     * Set in onStart and cleared in onFinish, so a pull-to-refresh or resume during a running
     * request sends no second one.
     */
    private boolean isLoading = false; // 正在加载数据

    /**
     * One listener shared by every request from this fragment; it is created in initListener.
     */
    private OnResponseListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_1, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // The school name is read from SpUtils under the "schoolName" key, using the application
        // context.
        tvName.setText(SpUtils.readStringValue(BaseApplication.getInstance().getBaseContext(),"schoolName"));
        rcvSet();
        initData();
        initListener();
        return mView;
    }

    // 设置列表
    private void rcvSet() {
        LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        xrcvMsg.setLayoutManager(lm);
        // Loading more is turned off, so onLoadMore has nothing to do and the list only offers
        // pull-to-refresh.
        xrcvMsg.setLoadingMoreEnabled(false);
    }

    private void initData() {
        notificationModel = new NotificationModel();
        // 初始化列表数据
        msgAdapter = new MsgAdapter(getContext());
        xrcvMsg.setAdapter(msgAdapter);
        // Item clicks come back to onItemClick in this fragment.
        msgAdapter.setOnItemClickListener(this);
    }


    @Override
    public void RefreshDataListener(@Nullable String flag) {
    }

    public void loadData() {
        if(isLoading) return;
        // Passes the fixed arguments and HTTP_TYPE_GET_MSG; the same code comes back as "what" in
        // the listener callbacks.
        notificationModel.GetMessageByToken(listener, "", "", 1, 100, HTTP_TYPE_GET_MSG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads when the user returns from MsgActivity.
        judgeInternet();
    }

    private void judgeInternet() {
        // With no network no request is sent, so the refresh animation is not ended here.
        if (DeviceUtils.isNetworkAvailable(getContext())) {
            loadData();
        } else {
            showTip(TYPE_NO_NET);
        }
    }

    private void initListener(){
        xrcvMsg.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                isLoading = true;
            }

            @Override
            public void onSucceed(int what, Response response) {

                try {
                    // The response body is cast to String before JSON parsing.
                    String data = (String) response.get();
                    TLog.error(LOG + "====通知消息总列表====" + data);
                    JSONObject jsonObject = new JSONObject(data);

                    // getString throws when "result" or "flag" is missing; the catch below then
                    // shows the no-data tip.
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");

                    // flag is compared as the text "true". Any other value, including "false",
                    // shows the no-data tip.
                    if("true".equals(flag)){
                        Gson gson = new Gson();
                        if (HTTP_TYPE_GET_MSG == what) {
                            bean = gson.fromJson(data, NotificationAllListBean.class);
                            // If getData returned null, size() would throw and the catch would
                            // show the no-data tip. An empty list shows the same tip.
                            if (bean.getData().size() > 0) {
                                hideTip();
                                // The tip panel is hidden first so the list is not covered once it
                                // has rows.
                                msgAdapter.setDatas(bean.getData());
                            } else {
                                showTip(TYPE_NO_DATA);
                            }
                        }
                    }else{
                        showTip(TYPE_NO_DATA);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or cast error ends in the no-data tip rather than a crash.
                    showTip(TYPE_NO_DATA);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // 请求失败
                showTip(TYPE_NO_DATA);
            }

            @Override
            public void onFinish(int what) {
                // onFinish runs after either success or failure, so the flag is always reset and
                // the pull-to-refresh spinner always stops.
                isLoading = false;
                xrcvMsg.refreshComplete();
            }
        };
    }

    @Override
    public void onItemClick(String id,String msgType) {
        // Only msgType is forwarded to MsgActivity, under the "msg_type" extra.
        Intent intent = new Intent();
        intent.setClass(getContext(), MsgActivity.class);
        intent.putExtra("msg_type",msgType);
        startActivity(intent);
    }

    /**
     *  显示提示信息
     * @param type 用于判断信息的类型
     */
    private void showTip(int type){
        // The tip panel is made visible. TYPE_NO_NET selects the network text and image; any other
        // type value selects the no-data text and image.
        llContent.setVisibility(View.VISIBLE);
        if(TYPE_NO_NET == type){
            tvContent.setText("网络连接异常~");
            ivContent.setImageResource(R.mipmap.img_nointernet);
        }else{
            tvContent.setText("暂时没有数据~");
            ivContent.setImageResource(R.mipmap.img_nodata);
        }
    }

    /**
     * 隐藏提示信息
     */
    private void hideTip(){
        llContent.setVisibility(View.GONE);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The model is released and nulled before the list is destroyed and the views are unbound.
        if (null != notificationModel) {
            notificationModel.release();
            notificationModel = null;
        }
        // The list is destroyed and nulled here. unbind then nulls the same field again, which
        // does no harm.
        if (null != xrcvMsg) {
            xrcvMsg.destroy();
            xrcvMsg = null;
        }
        // unbind throws IllegalStateException if it is called a second time on the same binding.
        unbinder.unbind();
    }

}
