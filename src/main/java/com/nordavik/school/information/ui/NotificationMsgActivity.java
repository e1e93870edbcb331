/*
 * Shows a paged list of notices and opens a notice's detail screen when a row is tapped. onCreate
 * checks connectivity, sets up the list, and creates the model and adapter. On each resume,
 * onResume installs the pull listener and a fresh response listener, then requests the current
 * page, so returning to the screen reloads it. In replies, page 1 replaces the adapter's rows and
 * later pages append to them. The llContent panel, with its image and text, is shared by the
 * no-network, no-data and failed-reply states.
 */
package com.nordavik.school.information.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseActivity;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.myInterface.NoActionResponseListener;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DeviceUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.information.adapter.NotificationMsgAdapter;
import com.nordavik.school.information.bean.NotificationAllListBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知公告
 */

public class NotificationMsgActivity extends TitleActivity {
    @BindView(R.id.xrcv_newslist)
    XRecyclerView xrcvNewslist;
    @BindView(R.id.iv_content)
    ImageView ivContent;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    private RequestManager glide;
    private NotificationAllListBean bean;
    private OnResponseListener listener;
    /**
     * Page number sent with each request. Refresh sets it to 1, and the reply handler uses it to
     * choose between replacing and appending rows.
     */
    private int page = 1;
    private NotificationMsgAdapter newsAdapter;
    private NotificationModel notificationModel;
    private NoActionResponseListener noActionResponseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("通知公告");
        judgeInternet();
        showBackwardView(true);
        /**
         * 绑定适配器，设置管理器
         */
        rcvSet();
        initData();

    }

    /**
     * 判断是否连接网络
     */
    private void judgeInternet() {
        // With no network the shared panel shows the no-network text and image; otherwise the
        // panel is hidden. A later reply can show it again.
        if (!DeviceUtils.isNetworkAvailable(this)) {
            llContent.setVisibility(View.VISIBLE);
            tvContent.setText("网络连接异常~");
            ivContent.setImageResource(R.mipmap.img_nointernet);
        } else {
            llContent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the loading listener and response listener are replaced
        // and a new request is sent each time the screen returns.
        initListener();
    }

    private void initListener() {

        xrcvNewslist.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                page = 1;
                // Refresh resets to page 1 and requests again with the same fixed arguments as the
                // first load. refreshComplete is called right after the call returns, not when the
                // reply arrives.
                notificationModel.GetMessageByToken(listener, "1", "1", page, 10, 22);
                xrcvNewslist.refreshComplete();

            }

            @Override
            public void onLoadMore() {
                // Load more only closes the footer and sends no request, so page keeps its value.
                xrcvNewslist.loadMoreComplete();
            }
        });
        noActionResponseListener = new NoActionResponseListener();
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {
                String result = (String) response.get();
                try {
                    JSONObject object = new JSONObject(result);
                    // "result" is read before "flag", so a reply without it throws JSONException,
                    // which is only printed.
                    String content = object.getString("result");
                    String flag = object.getString("flag");
                    if (flag.equals("true")) {
                        TLog.error("====通知消息总列表====" + result);
                        Gson gson = new Gson();
                        bean = gson.fromJson(result, NotificationAllListBean.class);
                        // On page 1, a non-empty list replaces the rows and hides the panel; zero
                        // rows shows the no-data panel instead.
                        if (page == 1) {
                            if (bean.getData().size() > 0) {
                                newsAdapter.setDatas(bean.getData());
                                llContent.setVisibility(View.GONE);
                            } else {
                                tvContent.setText("暂时没有数据~");
                                ivContent.setImageResource(R.mipmap.img_nodata);
                                llContent.setVisibility(View.VISIBLE);
                            }
                        } else if (page > 1) {
                            newsAdapter.addDatas(bean.getData());
                            xrcvNewslist.loadMoreComplete();
                        }
                    } else if (flag.equals("false")) {
                        Toast.makeText(NotificationMsgActivity.this, content, Toast.LENGTH_SHORT).show();
                        TLog.error("===========通知消息总列表请求失败==========" + result);
                        tvContent.setText("暂时没有数据~");
                        ivContent.setImageResource(R.mipmap.img_nodata);
                        llContent.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(NotificationMsgActivity.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {

            }
        };
        // Initial request for the current page. It is issued after listener has been assigned, so
        // the reply reaches the callbacks just created.
        notificationModel.GetMessageByToken(listener, "1", "1", page, 10, 22);

    }

    /**
     * 绑定适配器，设置管理器
     */
    private void rcvSet() {
        // Nested scrolling and focus are turned off on the list, and the item decoration is built
        // with a spacing of 0.
        xrcvNewslist.setNestedScrollingEnabled(false);
        xrcvNewslist.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(NotificationMsgActivity.this, LinearLayoutManager.VERTICAL, false);
        xrcvNewslist.addItemDecoration(new BaseActivity.SpacesItemDecoration(0));
        xrcvNewslist.setLayoutManager(layoutManager);
    }

    private void initData() {
        glide = Glide.with(this);
        bean = new NotificationAllListBean();
        notificationModel = new NotificationModel();
        newsAdapter = new NotificationMsgAdapter(this, glide);
        xrcvNewslist.setAdapter(newsAdapter);
        // A tap opens NotificationDetailActivity with the row's id under the "id" extra, the same
        // key NotificationFileActivity reads.
        newsAdapter.setOnItemClickListener(new NotificationMsgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
                Intent intent = new Intent(NotificationMsgActivity.this, NotificationDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released and nulled when the screen is destroyed.
        if (notificationModel != null) {
            notificationModel.release();
            notificationModel = null;
        }
    }


}
