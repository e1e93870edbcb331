/*
 * Lists function-room booking messages in a row-removable list and keeps them in step with the
 * server. onCreate sets the layout, then builds the models, the shared dataList and its adapter,
 * then the click and reply listeners. Every onResume asks FunctionModel for the whole list again.
 * One OnResponseListener serves both requests and tells them apart by the what code: a load reply
 * replaces the rows, and a delete reply only shows a toast. A row tap opens one of two apply-info
 * screens with the row's id and a pending flag, and onDestroy releases both models.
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
import com.nordavik.school.approve.ui.MultiFunctionApplyInfoActivity;
import com.nordavik.school.common.model.FunctionModel;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.myInterface.NoActionResponseListener;
import com.nordavik.school.common.myInterface.OnItemClickListener;
import com.nordavik.school.common.ui.ItemRemoveRecyclerView;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.information.adapter.FunctionRoomMsgListAdapter;
import com.nordavik.school.information.bean.FunctionRoomMsgListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//功能室预约通知
public class FunctionRoomMsgActivity extends TitleActivity
{
    public static final String LOG = FunctionRoomMsgActivity.class.getSimpleName();

    /**
     * These what codes go out with each request and come back to listener, which branches on them,
     * so the two must stay distinct.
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
     * Set true in onStart and false in onFinish, for load requests only. loadData skips a new
     * request while it is true.
     */
    private boolean isLoading = false;//标记是否在加载数据
    private boolean isLoadMore = false;//标记当前是否是加载更多

    @BindView(R.id.xrcv_list)
    ItemRemoveRecyclerView xrcvList;

    private FunctionRoomMsgListAdapter adapterList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_room_msg);
        ButterKnife.bind(this);

        setTitle("预约通知");//设置标题
        setStatusBar(true);
        rcvSet();
        // initData must run before initListener, because the click handlers and the readTypeMsg
        // call use the functionModel, msgModel and dataList that it creates.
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

        // Loads on every resume, so coming back from a detail screen fetches the list again. The
        // first load also starts here, since onCreate sends none.
        loadData();
    }

    private void initData()
    {
        functionModel = new FunctionModel();
        msgModel = new NotificationModel();
        dataList = new ArrayList<>();//初始化数据
        // The adapter is given dataList itself. Later code fills, clears and removes from this
        // same list and then notifies the adapter, so dataList must not be swapped for a new list.
        adapterList = new FunctionRoomMsgListAdapter(this, dataList);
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
                // Type "1" opens the multi-function screen; any other type, null included, opens
                // the meeting screen.
                if("1".equals(type)){
                    intent.setClass(FunctionRoomMsgActivity.this, MultiFunctionApplyInfoActivity.class);
                } else {
                    intent.setClass(FunctionRoomMsgActivity.this, MeetingApplyInfoActivity.class);
                }
                intent.putExtra("id", id);
                // pending is true only when state is exactly "1"; null or any other state gives
                // false.
                intent.putExtra("pending", "1".equals(state));
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(int position)
            {
                // messageId is read before the row is removed. The row leaves the list at once
                // without waiting for the reply, and a failed delete only shows a toast.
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
                // Only load requests mark loading and hide the tip. A delete in flight leaves
                // isLoading alone, so a load can still start.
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

                    // A reply that is not JSON, or that lacks "result" or "flag", throws into the
                    // catch below and shows the load failure toast. flag must be the string
                    // "true", so a value such as "false" takes the else branch.
                    JSONObject ret = new JSONObject(result);
                    String resultText = ret.getString("result");
                    boolean rc = "true".equals(ret.getString("flag"));
                    if(rc){
                        Gson gson = new Gson();
                        if(HTTP_TYPE_LOAD_DATA == what)
                        {
                            FunctionRoomMsgListBean list = gson.fromJson(result,FunctionRoomMsgListBean.class);

                            // A null data list throws here and is caught. An empty list changes
                            // nothing, and new items replace those already shown.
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
                        // When flag is not "true", the server's result text is shown as is, for a
                        // load and a delete alike.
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
                // A network failure on either request shows the same toast and leaves the current
                // rows as they are.
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what)
            {
                // isLoading is cleared only here, so loadData stays blocked until the load request
                // finishes.
                if(HTTP_TYPE_LOAD_DATA == what)
                {
                    isLoading = false;
                }
            }
        };
        // Sent once per creation, after msgModel exists, with the shown "9" and 1. Its reply goes
        // to noActionResponseListener, never to the handlers above.
        msgModel.readTypeMsg(noActionResponseListener, "9", 1);
    }

    @Override
    protected void loadData()
    {
        super.loadData();

        // onResume can run again while a request is still out, and returning here avoids sending a
        // second load on top of it.
        if (isLoading)
        { // 当前正在加载，直接返回
            return;
        }
        functionModel.getFunctionRoomMsgList(listener,  HTTP_TYPE_LOAD_DATA);
    }

    //显示加载失败提示
    private void showLoadFail()
    {
        // Steps currentPageNo back by one when it is above 1, so 3 becomes 2. It then shows the
        // no-data tip for an empty list or hides the tip otherwise, and always shows the toast.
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
        // Each model is released once and then nulled. The null checks skip a model that was never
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
