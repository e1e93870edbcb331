/*
 * Lists the devices that have logged in to this account and lets the user delete one by swiping.
 * onCreate binds views, sets up the list and adapter, builds one shared response listener, then
 * loads the list. The load and each delete both go through that listener and are told apart by the
 * what code. checkPos remembers which row a pending delete is for, blocks a second delete until
 * the first one finishes, and is reset in onFinish. The model is released in onDestroy.
 */
package com.nordavik.school.mine.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.MineModel;
import com.nordavik.school.common.myInterface.OnItemClickListener;
import com.nordavik.school.common.ui.ItemRemoveRecyclerView;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.mine.adapter.DeviceListAdapter;
import com.nordavik.school.mine.bean.DeviceListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 登录设备：列出登录过本帐号的设备，左滑删除
 */
public class LoginDeviceActivity extends TitleActivity {
    public static final String LOG = "LoginDeviceActivity";
    private final static int HTTP_TYPE_LOAD_DATA = 1; // 获取设备列表
    private final static int HTTP_TYPE_DELETE = 2;    // 删除设备

    /**
     * Bound by ButterKnife in onCreate and null before that, so nothing may touch it earlier.
     */
    @BindView(R.id.rcv_list)
    ItemRemoveRecyclerView rcvList;

    private List<DeviceListBean.DataBean> dataList;
    private DeviceListAdapter adapter;
    private MineModel mineModel;
    /**
     * Raw-typed OnResponseListener, so response.get() returns Object and is cast to String in
     * onSucceed.
     */
    private OnResponseListener listener;
    /**
     * -1 means no delete is pending. For example, deleting row 2 sets it to 2, a second
     * swipe-delete is then ignored, success removes row 2, and onFinish puts it back to -1.
     */
    private int checkPos = -1;  // 要删除的项的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_device);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("登录设备");
        // Order matters: initData creates mineModel and the list before the listener that uses
        // them, and initListener assigns listener before the load call below passes it.
        rcvSet();
        initData();
        initListener();
        mineModel.getDeviceList(listener, HTTP_TYPE_LOAD_DATA);
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvList.setLayoutManager(layoutManager);
    }

    private void initData() {
        mineModel = new MineModel();
        // Created once and later cleared and refilled in place, so the field keeps the same list
        // instance that was handed to the adapter.
        dataList = new ArrayList<>();
        adapter = new DeviceListAdapter(this, dataList);
        rcvList.setAdapter(adapter);
    }

    private void initListener() {
        rcvList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onDeleteClick(int position) {
                // Ignores further delete taps while one delete is still pending.
                if (checkPos != -1) {
                    return;
                }
                checkPos = position;
                // The device id is read from the row at its position at tap time.
                mineModel.deleteDevice(listener, dataList.get(position).getId(), HTTP_TYPE_DELETE);
            }

            @Override
            public void onNumChanged(int position, String num) {
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Hides any no-data tip before each request starts.
                hideTip();
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String json = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    // The flag must be the string "true"; otherwise the server's result text is
                    // shown and the list is left as it was.
                    if ("true".equals(jsonObject.getString("flag"))) {
                        if (HTTP_TYPE_LOAD_DATA == what) {
                            DeviceListBean bean = new Gson().fromJson(json, DeviceListBean.class);
                            // Cleared even when data is null, so a reply with no data key shows an
                            // empty list and then the no-data tip.
                            dataList.clear();
                            if (bean.getData() != null) {
                                dataList.addAll(bean.getData());
                            }
                            adapter.notifyDataSetChanged();
                        } else if (HTTP_TYPE_DELETE == what) {
                            // Uses the position saved at tap time; notifyItemRemoved updates just
                            // that row instead of redrawing the whole list.
                            dataList.remove(checkPos);
                            adapter.notifyItemRemoved(checkPos);
                            showToast(result);
                        }
                        // Runs after both loads and deletes, so deleting the last device also
                        // brings up the no-data tip.
                        if (dataList.size() == 0) {
                            showNoDataTip();
                        }
                    } else {
                        showToast(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
                // Reset after every finished delete, success or failure, so the user can try
                // again.
                if (HTTP_TYPE_DELETE == what) {
                    checkPos = -1;
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mineModel != null) {
            mineModel.release();
            mineModel = null;
        }
    }
}
