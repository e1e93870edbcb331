/*
 * Shows the staff member's appraisal list for a chosen school year and term. On creation it first
 * asks for all years and the current year and term. It then uses that answer to request the
 * appraisal list for the current year's first term. Both replies arrive in one shared response
 * listener, which tells them apart by the HttpType field. Tapping the year label opens a two-wheel
 * picker whose choice sends a new list request, and tapping a list item marks it read and opens
 * its detail screen.
 */
package com.nordavik.school.teachWork.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.model.AppraiseModel;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.model.QuestionnaireModel;
import com.nordavik.school.common.myInterface.NoActionResponseListener;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.teachWork.adapter.AppraiseDetailListAdapter;
import com.nordavik.school.teachWork.bean.AppraiseListBean;
import com.nordavik.school.teachWork.bean.QuestionnaireYearMonthBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 描述：评价列表
 */

public class AppraiseListActivity extends TitleActivity {

    public static final String LOG = "AppraiseListActivity";

    @BindView(R.id.tv_monthyear)
    TextView tvMonthyear;//上放年、时间
    @BindView(R.id.tv_changeyear)
    TextView tvChangeyear;//切换时间，如2017-2018学年上学期
    @BindView(R.id.iv_changeyear)
    ImageView ivChangeyear;//切换时间图标
    @BindView(R.id.xrcv_appraiseList)
    XRecyclerView xrcvAppraiseList;

    private AppraiseDetailListAdapter appraiseDetailAdapter;
    /**
     * Left wheel entries, filled from the year/term reply with each year's list position as its
     * id, so wheel index left lines up with getAllList().get(left).
     */
    private ArrayList<TypeBean> yearList = new ArrayList<>();
    /**
     * Right wheel entries; the wheel index 0 or 1 is later used directly as an index into a year's
     * xqList.
     */
    private ArrayList<TypeBean> termList = new ArrayList<>();

    private OnResponseListener listener;
    private NoActionResponseListener noActionResponseListener;
    private AppraiseModel appraiseModel;//评价列表
    private QuestionnaireModel questionnaireModel;//学期学年信息
    private NotificationModel msgModel;//修改评价状态
    /**
     * Last parsed year/term reply; the picker callback reads years and their term ids from it.
     */
    private QuestionnaireYearMonthBean bean;
    private AppraiseListBean appraiseListBean;

    /**
     * Routes replies in the shared listener: it is set before each request so onSucceed parses the
     * reply as the matching type.
     */
    private int HttpType = 0;//0: 学年学期请求, 1: 评价列表请求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise_list);
        // Fills the @BindView fields and the click handler; it has to follow setContentView
        // because the views are looked up in the inflated layout.
        ButterKnife.bind(this);
        setTitle("我的评价");
        setStatusBar(true);

        // initData runs before initListener because initListener uses the adapter and models it
        // creates.
        initData();
        initListener();
        rcvSet();
    }

    /**
     * 初始化recyclerivew
     */
    private void rcvSet() {
        xrcvAppraiseList.setPullRefreshEnabled(false);//禁止下拉刷新模式
        xrcvAppraiseList.setLoadingMoreEnabled(false);//禁止上拉加载模式

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        xrcvAppraiseList.setLayoutManager(layoutManager);
    }

    private void initData() {
        appraiseModel = new AppraiseModel();
        questionnaireModel = new QuestionnaireModel();
        msgModel = new NotificationModel();

        appraiseDetailAdapter = new AppraiseDetailListAdapter(this);

        // The adapter is attached here, before rcvSet adds the layout manager.
        xrcvAppraiseList.setAdapter(appraiseDetailAdapter);

        appraiseListBean = new AppraiseListBean();
        bean = new QuestionnaireYearMonthBean();

        termList.add(new TypeBean(0, "上学期"));
        termList.add(new TypeBean(0, "下学期"));
    }

    private void initListener() {
        //没有返回结果的请求监听
        noActionResponseListener = new NoActionResponseListener();

        //评价列表点击事件
        appraiseDetailAdapter.setOnItemClickListener(new AppraiseDetailListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
                //发送已读消息
                msgModel.readMsg(noActionResponseListener, id, 1);

                Intent intent = new Intent(AppraiseListActivity.this, AppraiseDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {
                String data = (String) response.get();
                try {
                    // The reply is JSON with string fields "result" and "flag"; if either is
                    // missing, getString throws and the parse-failure toast below is shown.
                    JSONObject object = new JSONObject(data);
                    String result = object.getString("result");
                    String flag = object.getString("flag");
                    if (flag.equals("true") && HttpType == 0) {
                        //学年学期返回结果
                        TLog.error("=======学年学期=========" + data);
                        Gson gson = new Gson();
                        // The whole reply is mapped onto the year/term bean, replacing the empty
                        // one made in initData.
                        bean = gson.fromJson(data, QuestionnaireYearMonthBean.class);

                        tvChangeyear.setText(bean.getData().getCurrentXn().getName());
                        // Each year becomes a wheel entry whose id is its position; for example, a
                        // reply with three years yields ids 0, 1 and 2.
                        for (int i = 0; i < bean.getData().getAllList().size(); i++) {
                            yearList.add(new TypeBean(i, "" + bean.getData().getAllList().get(i).getName()));
                        }

                        // Switched before the next request so its reply is parsed as the appraisal
                        // list; that request uses the current year id and its first term id,
                        // xqList.get(0).
                        HttpType = 1;
                        //评价列表
                        appraiseModel.StaffAppraisedList(1, listener, "", bean.getData().getCurrentXn().getId(), bean.getData().getCurrentXn().getXqList().get(0).getId(), "100");
                    } else if (flag.equals("true") && HttpType == 1) {
                        //评价列表
                        TLog.error("==========综合评价列表=========" + data);
                        Gson gson = new Gson();
                        appraiseListBean = gson.fromJson(data, AppraiseListBean.class);

                        // The parsed list replaces the adapter's data.
                        appraiseDetailAdapter.setDatas(appraiseListBean.getData());
                    } else if (flag.equals("false")) {
                        Toast.makeText(AppraiseListActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AppraiseListActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // A network failure shows the generic load-fail message; HttpType keeps its
                // current value.
                Toast.makeText(AppraiseListActivity.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {

            }
        };
        //获取学年学期
        HttpType = 0;
        questionnaireModel.GetAllAndCurrentXnXq(listener, 3);
    }

    @OnClick({R.id.tv_changeyear, R.id.iv_changeyear})
    public void onViewClicked(View view) {
        //切换学年学期
        switch (view.getId()) {
            case R.id.tv_changeyear:
            case R.id.iv_changeyear:
                initSet();
                break;
        }
    }

    /**
     * 弹出学年、学期滚轮
     */
    private void initSet() {
        // left is the chosen index in yearList and so in getAllList(); right is 0 for the first
        // term and 1 for the second.
        Util.alertDoubleBootonWheelOption(this, yearList, termList, new Util.OnWheelViewClickk() {
            @Override
            public void onClick(View view, int left, int right) {
                // The label changes whenever the chosen year has a name, even when no request is
                // sent below.
                if (!TextUtils.isEmpty(bean.getData().getAllList().get(left).getName())) {
                    tvChangeyear.setText(bean.getData().getAllList().get(left).getName());
                }

                HttpType = 1;
                //获取评价列表的数据
                if (bean.getData().getAllList().get(left).getXqList().size() == 1 && right == 0) {
                    appraiseModel.StaffAppraisedList(1, listener, "", bean.getData().getAllList().get(left).getId(), bean.getData().getAllList().get(left).getXqList().get(right).getId(), "100");
                } else if (bean.getData().getAllList().get(left).getXqList().size() > 1) {
                    appraiseModel.StaffAppraisedList(1, listener, "", bean.getData().getAllList().get(left).getId(), bean.getData().getAllList().get(left).getXqList().get(right).getId(), "100");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each model's release is called and its field cleared; the null checks skip any model
        // that is already cleared.
        if (appraiseModel != null) {
            appraiseModel.release();
            appraiseModel = null;
        }
        if (questionnaireModel != null) {
            questionnaireModel.release();
            questionnaireModel = null;
        }
        if (msgModel != null) {
            msgModel.release();
            msgModel = null;
        }
        // The recycler view is destroyed and dropped in the same way.
        if (xrcvAppraiseList != null) {
            xrcvAppraiseList.destroy();
            xrcvAppraiseList = null;
        }
    }

}
