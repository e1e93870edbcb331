/*
 * Shows a list of school news notices fetched through NotificationModel, with an overlay
 * (llContent with an icon and a text) for no network, no data or a refused request. onCreate binds
 * the views, checks the network once, sets up the list and builds the model and adapter. onResume
 * then installs the loading and response listeners and sends the first request, so initData must
 * have run before any request is made. Replies are read with org.json for the flag and with Gson
 * into NotificationAllListBean, and tapping an item opens SchoolNewsModelDetailActivity with that
 * item's id.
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

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseActivity;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.myInterface.NoActionResponseListener;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DeviceUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.information.adapter.NewsAdapter;
import com.nordavik.school.information.bean.NotificationAllListBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校新闻
 */
public class SchoolNewsActivity extends TitleActivity {

    @BindView(R.id.xrcv_newslist) XRecyclerView xrcvNewslist;
    @BindView(R.id.iv_content) ImageView ivContent;
    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.ll_content) LinearLayout llContent;

    /**
     * Latest parsed reply; it is replaced on every reply whose flag is "true".
     */
    private NotificationAllListBean bean;
    private NewsAdapter newsAdapter;

    private NotificationModel notificationModel;
    /**
     * Response callback used by the first request and by pull-to-refresh; it is rebuilt on each
     * onResume.
     */
    private OnResponseListener listener;
    private NoActionResponseListener noActionResponseListener;

    /**
     * Page number sent with each request; 1 takes the replace-the-list branch in onSucceed and
     * larger values take the append branch.
     */
    private int page=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news);
        ButterKnife.bind(this);
        setStatusBar(true);

        setTitle("学校新闻");
        // Only sets the overlay; the request is still sent from onResume, and a later non-empty
        // successful reply hides the overlay again.
        judgeInternet();
        showBackwardView(true);

        rcvSet();
        initData();
    }

    /**
     * Shows the no-network icon and text when DeviceUtils reports no connection, and otherwise
     * hides the overlay.
     */
    private void judgeInternet() {
        if (!DeviceUtils.isNetworkAvailable(SchoolNewsActivity.this)){
            llContent.setVisibility(View.VISIBLE);
            tvContent.setText("网络连接异常~");
            ivContent.setImageResource(R.mipmap.img_nointernet);
        }else{
            llContent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen builds fresh listeners and requests
        // the current page again.
        initListener();
    }
    private void initListener() {
        xrcvNewslist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                notificationModel.GetMessageByToken(listener,"2","1",page,10,22);
                xrcvNewslist.refreshComplete();
            }

            @Override
            public void onLoadMore() {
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
                String str=(String)response.get();
                try {
                    JSONObject jb=new JSONObject(str);
                    String result=jb.getString("result");
                    String flag=jb.getString("flag");
                    if(flag.equals("true")){
                        TLog.error("====通知消息总列表===="+str);
                        Gson gson=new Gson();
                        bean=gson.fromJson(str,NotificationAllListBean.class);
                        // On page 1 a non-empty list replaces the adapter's data and hides the
                        // overlay, while a list of size 0 shows the no-data tip instead.
                        if(page==1){
                            if(bean.getData().size()>0){
                                newsAdapter.setDatas(bean.getData());
                                llContent.setVisibility(View.GONE);
                            }else{
                                tvContent.setText("暂时没有数据~");
                                ivContent.setImageResource(R.mipmap.img_nodata);
                                llContent.setVisibility(View.VISIBLE);
                            }
                        }else if(page>1){
                            newsAdapter.addDatas(bean.getData());
                            xrcvNewslist.loadMoreComplete();
                        }
                    }else if(flag.equals("false")){
                        Toast.makeText(SchoolNewsActivity.this,result,Toast.LENGTH_SHORT).show();
                        TLog.error("===========通知消息总列表请求失败=========="+str);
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
                Toast.makeText(SchoolNewsActivity.this,R.string.load_fail,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {

            }
        };

        // Sent only after listener has been assigned, because the request is handed that
        // reference.
        notificationModel.GetMessageByToken(listener,"2","1",page,10,22);
    }

    private void rcvSet() {
        xrcvNewslist.setNestedScrollingEnabled(false);
        xrcvNewslist.setFocusable(false);
        LinearLayoutManager manager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        xrcvNewslist.addItemDecoration(new BaseActivity.SpacesItemDecoration(0));
        xrcvNewslist.setLayoutManager(manager);
    }

    /**
     * Must run before onResume: it creates notificationModel, which initListener calls, and sets
     * the adapter that the response handler fills.
     */
    private void initData() {
        bean = new NotificationAllListBean();
        notificationModel = new NotificationModel();
        newsAdapter=new NewsAdapter(this);
        xrcvNewslist.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
                Intent intent = new Intent(SchoolNewsActivity.this, SchoolNewsModelDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep release from being called twice on the same model.
        if( notificationModel != null ){
            notificationModel.release();
            notificationModel = null;
        }
    }
}
