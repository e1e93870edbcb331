/*
 * Lists one month's pay items, either wages or class-hour fees, in a single vertical list.
 * onCreate sets the layout manager and reads the year, month and type. It then creates the model
 * and an empty list that is handed to the adapter, builds the listener and sends one request. When
 * the flag is true, the returned entries are appended to that list and the adapter is refreshed. A
 * false flag shows the reply's result text, and a parse error or a failed request shows the
 * load-failure message.
 */
package com.nordavik.school.officeWork.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.SalaryModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.officeWork.adapter.SalaryDetailListAdapter;
import com.nordavik.school.officeWork.bean.SalaryDetailBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SalaryDetailNewActivity extends TitleActivity {
    public static final String LOG = "SalaryDetailNewActivity";
    private SalaryModel salaryModel;
    private OnResponseListener listener;
    private static final int HTTP_TYPE_LOAD_DATA = 1;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;

    private SalaryDetailListAdapter adapter;

    private SalaryDetailBean salaryDetailBean;
    private String month;
    private String year;
    private String salaryType = "1";
    /**
     * Backing list given to the adapter in initData. Replies add to it rather than replacing it.
     */
    private List<SalaryDetailBean.DataBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_detail_new);
        ButterKnife.bind(this);
        setStatusBar(true);
        rcvSet();
        // initData must come before initListener, which sends its request at once using the model,
        // year, month and type read in initData.
        initData();
        initListener();

    }

    private void rcvSet() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvList.setLayoutManager(linearLayoutManager);
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String result = (String) response.get();
                    TLog.error("----薪资详情----" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    if ("true".equals(flag)) {
                        Gson gson = new Gson();
                        switch (what) {

                            case HTTP_TYPE_LOAD_DATA:
                                //工资详情
                                salaryDetailBean = gson.fromJson(result, SalaryDetailBean.class);
                                // A missing or empty data list leaves the screen unchanged and
                                // shows no message.
                                if (salaryDetailBean.getData() != null && salaryDetailBean.getData().size() > 0) {
                                    // Because entries are appended, a second successful reply
                                    // would show both sets; only one request is sent per onCreate.
                                    dataList.addAll(salaryDetailBean.getData());
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                        }
                    } else {
                        showToast(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed reply shows the same message as a failed request.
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

        if ("1".equals(salaryType)) {
            salaryModel.GetPersonWageContent(listener, year, month, HTTP_TYPE_LOAD_DATA);
        } else {
            salaryModel.getClassSalary(listener, year, month, HTTP_TYPE_LOAD_DATA);
        }
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        month = extras.getString("month");
        year = extras.getString("year");
        salaryType = extras.getString("type_salary");
        // Only "1" gives the wage title. Any other type, null included, gives the class-hour title
        // and leads to the class-salary request.
        if ("1".equals(salaryType)) {
            setTitle(year + "年" + month + "月工资详情");
        } else {
            setTitle(year + "年" + month + "月课时费详情");

        }
        salaryModel = new SalaryModel();
        dataList = new ArrayList<>();
        adapter = new SalaryDetailListAdapter(this, dataList);
        rcvList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the model built in initData, and nulls it so it is not used again.
        if (salaryModel != null) {
            salaryModel.release();
            salaryModel = null;
        }
    }
}
