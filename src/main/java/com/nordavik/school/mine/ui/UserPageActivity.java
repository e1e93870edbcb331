/*
 * Loads the user manual from the server and shows it as an expandable grouped list with a pinned
 * header. Tapping a child opens its detail screen. The order in onCreate matters: initData must
 * create mineModel, dataList and the adapter before initListener builds the response listener and
 * starts the load, because that listener fills dataList and refreshes the adapter.
 */
package com.nordavik.school.mine.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.MineModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.widget.PinnedHeaderExpandableListView;
import com.nordavik.school.mine.adapter.UserPageAdapter;
import com.nordavik.school.mine.bean.UserPageListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserPageActivity extends TitleActivity implements UserPageAdapter.OnItemClickListener {
    public static final String LOG = "UserPageActivity";
    private UserPageAdapter adapter;
    private OnResponseListener listener;
    private MineModel mineModel;
    @BindView(R.id.elv_list)
    PinnedHeaderExpandableListView elvList;
    /**
     * Shared with the adapter. It starts empty and is filled in place by onSucceed.
     */
    private ArrayList<UserPageListBean.DataBean> dataList;
    private static final int HTTP_TYPE_LOAD_DATA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_page);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("用户手册");
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        // Inflated with elvList as the parent for layout params but not attached to it, since the
        // list places the header itself.
        elvList.setHeaderView(getLayoutInflater().inflate(R.layout.item_user_page_group_head, elvList, false));
        // Paints the dividers in the background color.
        elvList.setDivider(new ColorDrawable(getResources().getColor(R.color.colorBackGround)));

    }

    private void initData() {
        mineModel = new MineModel();
        dataList = new ArrayList<>();
        adapter = new UserPageAdapter(this, dataList, elvList);
        adapter.setOnItemClickListener(this);
        elvList.setAdapter(adapter);
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Hides any tip left from before the request starts.
                hideTip();
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String ret = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + ret);
                    JSONObject jsonObject = new JSONObject(ret);
                    String msg = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    if ("true".equals(flag)) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_DATA == what) {
                            // The whole response body is parsed again into UserPageListBean to get
                            // the grouped data.
                            UserPageListBean userPageListBean = gson.fromJson(ret, UserPageListBean.class);
                            if (userPageListBean.getData() != null && userPageListBean.getData().size() > 0) {
                                // Appends to the list the adapter already holds, then refreshes
                                // it.
                                dataList.addAll(userPageListBean.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                // Null or empty data shows the empty-data tip instead of an empty
                                // list.
                                showNoDataTip();
                            }
                        }
                    } else {
                        showToast(msg);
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

            }
        };

        // The single load request, sent once the listener exists.
        mineModel.getUserPage(listener, HTTP_TYPE_LOAD_DATA);
    }

    @Override
    public void onItemClick(int groupPosition, int childPosition, String id) {
        Intent intent = new Intent(this, UserPageDetailActivity.class);
        Bundle bundle = new Bundle();
        // groupPosition picks the group in dataList, and childPosition picks the entry within that
        // group's getTypeList().
        bundle.putString("user_page_detail",
                dataList.get(groupPosition).getTypeList().get(childPosition).getDescription());
        bundle.putSerializable("user_page_file",
                dataList.get(groupPosition).getTypeList().get(childPosition).getSysAttaInfoList());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // The model is released after super.onDestroy and the field is nulled.
        super.onDestroy();
        if (mineModel != null) {
            mineModel.release();
            mineModel = null;
        }
    }
}
