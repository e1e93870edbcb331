/*
 * Shows a list of months for one year, filled from a request that starts as soon as the screen
 * opens. The intent extra "type_salary" decides which request runs and which detail screen a month
 * opens: "1" picks one pair, and any other value (including none) picks the other. A successful
 * response is parsed into bean. Its year entries also fill mList for the year picker, and the
 * first year's months are shown. The picker and item clicks both index into bean.getData(), so
 * mList and bean must stay in the same order. onDestroy releases the model.
 */
package com.nordavik.school.officeWork.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.nordavik.school.common.model.SalaryModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.officeWork.adapter.SalaryListAdapter;
import com.nordavik.school.officeWork.bean.SalaryListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SalaryActivity extends TitleActivity {

    @BindView(R.id.tv_changeyear)
    TextView tvChangeyear;
    @BindView(R.id.iv_changeyear)
    ImageView ivChangeyear;
    @BindView(R.id.xrcv_month)
    RecyclerView xrcvMonth;
    private SalaryListBean bean;
    private String year = "";
    /**
     * Replaced in initData by the intent extra. If the extra is absent, this becomes null, and
     * every "1".equals check takes the other branch.
     */
    private String salaryType = "1";
    private ArrayList<TypeBean> mList = new ArrayList<>();
    private SalaryListAdapter adapter;
    private SalaryModel salaryModel;
    private OnResponseListener listener;
    /**
     * Index into bean.getData() of the year being shown. It starts at 0 to match the first year
     * shown after loading, and the picker updates it.
     */
    private int yearPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary);
        ButterKnife.bind(this);
        setStatusBar(true);
        // initData must run before initListener, because initListener immediately calls
        // salaryModel, which initData creates, and the response fills the adapter.
        initData();
        initListener();
        rcvSet();
    }

    private void rcvSet(){
        xrcvMonth.setNestedScrollingEnabled(false);// 禁止列表自身嵌套滑动
        xrcvMonth.setFocusable(false);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        xrcvMonth.setLayoutManager(linearLayoutManager);
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {
                // The response body is treated as a String holding the whole JSON reply.
                String json = (String) response.get();
                TLog.error("----薪资列表----" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws when "flag" or "result" is missing. The catch below then
                    // shows the load-failure message.
                    String flag = jsonObject.getString("flag");
                    String result = jsonObject.getString("result");
                    // flag is compared as text. A value other than "true" or "false" leaves the
                    // screen unchanged.
                    if (!TextUtils.isEmpty(flag) && flag.equals("true")) {
                        Gson gson = new Gson();
                        bean = gson.fromJson(json, SalaryListBean.class);
                        //年份
                        for (int i = 0; i < bean.getData().size(); i++) {
                            // The TypeBean at index i carries year i, so an index chosen in the
                            // picker is also a valid index into bean.getData().
                            mList.add(new TypeBean(i, bean.getData().get(i).getYear() + ""));
                        }
                        // If the year list is empty, year stays "", nothing is shown, and the
                        // picker later reports that no years exist.
                        if (bean.getData().size() > 0) {
                            year = bean.getData().get(0).getYear();
                            tvChangeyear.setText(year + "年");
                            // Shows index 0, which matches yearPosition's starting value of 0.
                            adapter.setDatas(bean.getData().get(0).getMonth(), salaryType);
                        }
                    } else if (!TextUtils.isEmpty(flag) && flag.equals("false")) {
                        Toast.makeText(SalaryActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SalaryActivity.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(SalaryActivity.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {

            }
        };
        // The request starts as soon as the listener exists, and salaryType selects which model
        // call is made.
        if ("1".equals(salaryType)) {
            salaryModel.GetAllYearWithMonth(listener, 0);
        } else {
            salaryModel.getSalaryClassYearWithMonth(listener, 0);
        }
    }

    private void initData() {
        // Must run before the adapter click handler fires, because that handler uses salaryType to
        // choose the detail screen and passes it on.
        salaryType = getIntent().getStringExtra("type_salary");
        if ("1".equals(salaryType)) {
            setTitle("我的工资");
        } else {
            setTitle("我的课时费");
        }
        adapter = new SalaryListAdapter(this);
        salaryModel = new SalaryModel();
        bean = new SalaryListBean();
        xrcvMonth.setAdapter(adapter);
        adapter.setOnItemClickListener(new SalaryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                if ("1".equals(salaryType)) {
                    intent.setClass(SalaryActivity.this, SalaryDetailNewActivity.class);
                } else {
                    intent.setClass(SalaryActivity.this, SalaryDetailActivity.class);
                }
                Bundle bundle = new Bundle();
                // Takes the month from the selected year. For example, yearPosition 1 and position
                // 2 give the third month of the second year.
                bundle.putString("month", bean.getData().get(yearPosition).getMonth().get(position));
                bundle.putString("year", year);
                bundle.putString("type_salary", salaryType);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initSet() {
        // Opens the picker only when years were loaded; otherwise a short message is shown
        // instead.
        if (mList.size() > 0) {
            Util.alertBottomWheelOption(this, mList, new Util.OnWheelViewClick() {
                @Override
                public void onClick(View view, int which) {
                    // which indexes both mList and bean.getData(), because both lists were built
                    // in the same loop order.
                    year = mList.get(which).getName();
                    yearPosition = which;
                    tvChangeyear.setText(mList.get(which).getName() + "年");
                    adapter.setDatas(bean.getData().get(which).getMonth(), salaryType);
                }
            });
        } else {
            Toast.makeText(SalaryActivity.this, "暂无年份", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.tv_changeyear, R.id.iv_changeyear})
    public void onViewClicked(View view) {
        // The text and the arrow icon both open the same year picker.
        switch (view.getId()) {
            case R.id.tv_changeyear:
                initSet();
                break;
            case R.id.iv_changeyear:
                initSet();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep release from running twice on the same model.
        if (salaryModel != null) {
            salaryModel.release();
            salaryModel = null;
        }
    }
}
