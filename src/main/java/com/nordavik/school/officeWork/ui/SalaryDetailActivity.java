/*
 * Shows the breakdown of one month's pay, either wages or class-hour fees depending on the type
 * extra, with a total above the list. onCreate binds the views and reads the year, month and type
 * from the intent. It then builds the model and adapter, creates the response listener and sends
 * one load request, and finally gives the list a vertical layout. The listener parses the JSON
 * reply and checks its flag field; when the flag is true it fills the adapter and shows the
 * formatted total, and otherwise it shows the reply's result text. onDestroy releases the model.
 */
package com.nordavik.school.officeWork.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.SalaryModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.officeWork.adapter.SalaryDetailAdapter;
import com.nordavik.school.officeWork.bean.SalaryDetailBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class SalaryDetailActivity extends TitleActivity {
    private SalaryModel salaryModel;
    private OnResponseListener listener;
    private static final int HTTP_TYPE_LOAD_DATA = 1;
    @BindView(R.id.rcv_salary)
    RecyclerView rcvSalary;
    @BindView(R.id.rl_salarydetail)
    RelativeLayout rlSalarydetail;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_title_info)
    TextView tvTitleInfo;
    @BindView(R.id.tv_allsalary)
    TextView tvAllsalary;

    private SalaryDetailAdapter adapter;

    private SalaryDetailBean salaryDetailBean;
    private String month;
    private String year;
    /**
     * Two fixed decimals followed by a literal trailing space; for example, 1234.5 is printed as
     * "1234.50 ".
     */
    DecimalFormat fnum = new DecimalFormat("##0.00 ");
    /**
     * Overwritten from the intent in initData. "1" selects wages, and any other value, null
     * included, selects class-hour fees.
     */
    private String salaryType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_detail);
        ButterKnife.bind(this);
        setStatusBar(true);
        // initData must run before initListener, because the request sent there uses the model,
        // year, month and type that initData sets.
        initData();
        initListener();
        rcvSet();
    }

    private void rcvSet() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvSalary.setLayoutManager(linearLayoutManager);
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
                    // Both keys are read before the flag test, so a reply missing either key falls
                    // into the catch block, which only prints the stack trace.
                    String message = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    if ("true".equals(flag)) {
                        Gson gson = new Gson();
                        // Only the load request id is handled here; a reply carrying any other id
                        // is ignored.
                        switch (what) {

                            case HTTP_TYPE_LOAD_DATA:
                                //工资详情
                                salaryDetailBean = gson.fromJson(result, SalaryDetailBean.class);
                                rlSalarydetail.setVisibility(View.VISIBLE);
                                adapter.setDatas(salaryDetailBean.getData());
                                // The total is the money value of the last entry in the returned
                                // list; it is not summed here.
                                tvAllsalary.setText(fnum.format(salaryDetailBean.getData().get(salaryDetailBean.getData().size() - 1).getMoney()) + "");

                                break;
                        }
                    } else {
                        showToast(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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

        // Chooses the endpoint by type. Both endpoints use the same request id and the same reply
        // handling.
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
        if ("1".equals(salaryType)) {
            setTitle(year + "年" + month + "月工资详情");
            tvTittle.setText(year + "年" + month + "月实发工资金额(元)");
            tvTitleInfo.setText("工资明细（元）");
        } else {
            setTitle(year + "年" + month + "月课时费详情");
            tvTittle.setText(year + "年" + month + "月实发课时费金额(元)");
            tvTitleInfo.setText("课时费明细（元）");

        }
        salaryModel = new SalaryModel();
        adapter = new SalaryDetailAdapter(SalaryDetailActivity.this);
        rcvSalary.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the model created in initData. The null check covers a destroy that happens
        // before initData has run.
        if (salaryModel != null) {
            salaryModel.release();
            salaryModel = null;
        }
    }
}
