/*
 * Lists meeting messages in a row-removable list, refreshed from the server through FunctionModel
 * on each onResume. onCreate wires the layout manager, then the models, dataList and its adapter,
 * then the click and reply listeners, and finally sends a readTypeMsg request through
 * NotificationModel. One OnResponseListener handles the load (code 1) and delete (code 2) replies
 * by their what value: a load reply replaces the rows, and a delete reply shows a toast. Tapping a
 * row always opens MeetingApplyInfoActivity, and onDestroy releases both models.
 */
package com.nordavik.school.information.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.approve.ui.MeetingApplyInfoActivity;
import com.nordavik.school.common.model.FunctionModel;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.myInterface.NoActionResponseListener;
import com.nordavik.school.common.myInterface.OnItemClickListener;
import com.nordavik.school.common.ui.ItemRemoveRecyclerView;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.information.adapter.MeetingMsgListAdapter;
import com.nordavik.school.information.bean.FunctionRoomMsgListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//会议通知
public class MeetingMsgActivity extends TitleActivity
{
    public static final String LOG = MeetingMsgActivity.class.getSimpleName();

    /**
     * The listener tells load replies from delete replies by these codes, so they must differ.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;//加载数据
    private static final  int HTTP_TYPE_DELETE =2;

    private OnResponseListener listener;
    private FunctionModel functionModel;
    private NotificationModel msgModel;
    private List<FunctionRoomMsgListBean.DataBean> dataList;
    private NoActionResponseListener noActionResponseListener;
    private int currentPageNo = 1;//加载更多时的页码
    private final int PAGE_SIZE = 100;//每页加载的数量
    /**
     * True from a load's onStart to its onFinish, and loadData returns at once while it is set.
     */
    private boolean isLoading = false;//标记是否在加载数据
    private boolean isLoadMore = false;//标记当前是否是加载更多

    @BindView(R.id.xrcv_list)
    ItemRemoveRecyclerView xrcvList;

    private MeetingMsgListAdapter adapterList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_msg);
        ButterKnife.bind(this);

        setTitle("会议通知");//设置标题
        setStatusBar(true);
        rcvSet();
        // initData runs first because the listeners created next rely on functionModel, msgModel
        // and dataList.
        initData();
        initListener();
    }

    private void rcvSet()
    {
        LinearLayoutManager ms = new LinearLayoutManager(this);

        ms.setOrientation(LinearLayoutManager.VERTICAL);
        xrcvList.setLayoutManager(ms);


    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The first load and every later refresh start here, so returning from the meeting screen
        // reloads the list.
        loadData();
    }

    private void initData()
    {
        functionModel = new FunctionModel();
        msgModel = new NotificationModel();
        dataList = new ArrayList<>();//初始化数据
        // The adapter works over this very dataList, and rows change only by mutating it in place
        // and then notifying the adapter.
        adapterList = new MeetingMsgListAdapter(this, dataList);
        xrcvList.setAdapter(adapterList);
    }

    //初始化监听
    private void initListener()
    {
        noActionResponseListener = new NoActionResponseListener();
        xrcvList.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                Intent intent = new Intent();
                String type =  dataList.get(position).getType();
                String state = dataList.get(position).getState();
                String id = dataList.get(position).getId();
                // Every row opens the meeting screen with pending false, whatever its type or
                // state.
                intent.setClass(MeetingMsgActivity.this, MeetingApplyInfoActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("pending", false);
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(int position)
            {
                // Deletes go through deleteFunctionRoomMsg with the row's messageId, which is read
                // before the row is taken out. The row is removed at once, before the reply, and a
                // failed delete shows only a toast.
                functionModel.deleteFunctionRoomMsg(listener,dataList.get(position).getMessageId(),HTTP_TYPE_DELETE);
                dataList.remove(position);
                adapterList.notifyItemRemoved(position);
            }

            @Override
            public void onNumChanged(int position, String num)
            {

            }
        });

        listener = new OnResponseListener()
        {
            @Override
            public void onStart(int what)
            {
                // Delete requests skip this branch, so only loads set isLoading and hide the tip.
                if(HTTP_TYPE_LOAD_DATA == what)
                {
                    isLoading = true;//标记正在加载

                    hideTip();// 隐藏提示框
                }
            }

            @Override
            public void onSucceed(int what, Response response)
            {
                try
                {
                    String result = (String) response.get();
                    TLog.error(LOG + "====" + result);

                    // Parsing needs a JSON reply with "result" and "flag"; if either is missing,
                    // the code throws into the catch and shows the load failure toast.
                    JSONObject ret = new JSONObject(result);
                    String resultText = ret.getString("result");
                    // Only the exact string "true" counts as success. Any other value toasts the
                    // server's result text, for either request.
                    boolean rc = "true".equals(ret.getString("flag"));
                    if(rc){
                        Gson gson = new Gson();
                        if(HTTP_TYPE_LOAD_DATA == what)
                        {
                            // The meeting list reuses FunctionRoomMsgListBean, so its reply must
                            // have the same shape as the function-room list.
                            FunctionRoomMsgListBean list = gson.fromJson(result,FunctionRoomMsgListBean.class);

                            // A null data list throws and is caught. An empty one changes nothing,
                            // and new items replace the current rows.
                            if(list != null && list.getData().size() > 0){
                                dataList.clear();
                                dataList.addAll(list.getData());
                                adapterList.notifyDataSetChanged();
                            }
                        } else if(HTTP_TYPE_DELETE == what)
                        {
                            showToast("删除成功");
                        }
                    }else{
                        showToast(resultText);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int what, Response response)
            {
                // A network failure on either request shows the same toast and keeps the current
                // rows.
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what)
            {
                // isLoading is cleared only here, so loadData stays blocked until the load
                // finishes.
                if(HTTP_TYPE_LOAD_DATA == what)
                {
                    isLoading = false;//加载结束
                }
            }
        };
        // Sent once per creation with the shown "6" and 1. Its reply goes to
        // noActionResponseListener, not to listener.
        msgModel.readTypeMsg(noActionResponseListener, "6", 1);
    }

    @Override
    protected void loadData()
    {
        super.loadData();

        // onResume may fire while a load is still out, and this return avoids stacking a second
        // request.
        if (isLoading)
        { // 当前正在加载，直接返回
            return;
        }
        functionModel.getMeetingMsgList(listener,  HTTP_TYPE_LOAD_DATA);
    }

    //显示加载失败提示
    private void showLoadFail()
    {
        // Steps currentPageNo back by one when it is above 1, so 2 becomes 1. It then shows the
        // no-data tip if the list is empty, or hides the tip otherwise, and shows the toast.
        if (currentPageNo > 1)
        {
            currentPageNo--;

        }

        if (dataList.size() == 0)
        {
            showNoDataTip();
        }
        else
        {
            hideTip();
        }

        showToast(R.string.load_fail);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Each model is released and nulled once, and the null checks skip one that was never
        // built.
        if (functionModel != null)
        {
            functionModel.release();
            functionModel = null;
        }
        if(msgModel != null){
            msgModel.release();
            msgModel = null;
        }

    }
}
