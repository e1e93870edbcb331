/*
 * Shows the outcome of placing a meal order. It reads the order details from the launching intent,
 * lists the ordered meals and submits them once from onCreate. initData and initListener must run
 * before submit, because submit uses dataList, totalMoney, mealOrderModel and listener. While the
 * request runs, the listener shows a progress dialog that the user cannot cancel. It then parses
 * the JSON reply and hands the flag and result text to showResult, which reveals the state icon
 * and message.
 */
package com.nordavik.school.officeWork.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.MealOrderModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.officeWork.adapter.OrderInfoAdapter;
import com.nordavik.school.officeWork.bean.MealOrderBean;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONObject;

/**
 * 下单信息
 */
public class MealOrderResultActivity extends TitleActivity{

    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    private MealOrderModel mealOrderModel;
    private static final int HTTP_TYPE_SUBMIT = 1;
    public static final String LOG = "MealOrderingActivity";

    private ProgressDialog waitDialog = null;
    private OrderInfoAdapter adapter;
    private String totalMoney = "0";
    private String orderDate = "";
    private String startTime = "";
    private String endTime = "";

    private List<MealOrderBean.DataBean.MealBean> dataList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_order_result);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("提交订单");
        rcvSet();
        initData();
        initListener();
        // The request is sent right after creation; initListener has just assigned listener, so it
        // is set by now.
        submit();
    }

    private void rcvSet(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvList.setLayoutManager(linearLayoutManager);
    }
    private void initData(){
        // An extra the caller did not put comes back as null; a null or empty total_money makes
        // submit return without sending anything.
        totalMoney = getIntent().getStringExtra("total_money");
        orderDate = getIntent().getStringExtra("order_date");
        startTime = getIntent().getStringExtra("start_time");
        endTime = getIntent().getStringExtra("end_time");

        // Unchecked cast of the serialized meal list; a null or empty list also makes submit
        // return early.
        dataList = (List<MealOrderBean.DataBean.MealBean>) getIntent().getSerializableExtra("order_info");
        mealOrderModel = new MealOrderModel();
        adapter = new OrderInfoAdapter(this,dataList);
        rcvList.setAdapter(adapter);
        tvTotalMoney.setText("总金额："+totalMoney+"元");
    }
    private void submit(){
        // Returns without sending when the total is missing, not above zero, or no meal is listed;
        // the state icon and message then stay as the layout set them.
        if (TextUtils.isEmpty(totalMoney) || Double.valueOf(totalMoney)<=0 ||
                dataList==null || dataList.size()==0){
            return ;
        }
        // Builds one id:num:subtotal entry per meal, joined by commas with none after the last.
        // For example, meal 5 (2 at 3.50) and meal 7 (1 at 4) give "5:2:7.00,7:1:4".
        String mealJson = "";
        for (int i=0;i<dataList.size();i++){
            if (i==dataList.size()-1){
                mealJson += dataList.get(i).getId()+":"+dataList.get(i).getNum()+":"+dataList.get(i).getSalePrice().multiply(new BigDecimal(dataList.get(i).getNum())).toString();
            }else{
                mealJson += dataList.get(i).getId()+":"+dataList.get(i).getNum()+":"+dataList.get(i).getSalePrice().multiply(new BigDecimal(dataList.get(i).getNum())).toString()+",";
            }
        }
        // totalMoney is already a String, so String.valueOf passes it through unchanged;
        // HTTP_TYPE_SUBMIT is the code that onSucceed compares with what.
        mealOrderModel.submitOrder(listener, mealJson,orderDate,String.valueOf(totalMoney),startTime,endTime, HTTP_TYPE_SUBMIT);
    }
    private OnResponseListener<String> listener;

    private void initListener() {
        listener = new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // The dialog is created once and reused; it cannot be cancelled, so it stays until
                // onFinish or onDestroy dismisses it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(MealOrderResultActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // A body that is not JSON, or that lacks the result or flag key, throws into the
                // catch and is shown as a failed submission.
                try {
                    String responseStr = response.get();
                    JSONObject jsonObject = new JSONObject(responseStr);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");

                    if (HTTP_TYPE_SUBMIT == what) {
                        // Success needs flag to be exactly the string "true"; the server's result
                        // text is shown in both cases, and a reply with any other what is parsed
                        // but ignored.
                        showResult("true".equals(flag),result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.submit_failed);
                    showResult(false,"订单提交失败，请重试!");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                showToast(R.string.submit_failed);
                showResult(false,"订单提交失败，请重试!");
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

    }
    /**
     * Makes the icon and message visible and picks the success or fail image from isSuccess.
     */
    private void showResult(boolean isSuccess,String result){
        ivState.setVisibility(View.VISIBLE);
        tvState.setVisibility(View.VISIBLE);
        tvState.setText(result);
        if (isSuccess){
            ivState.setImageResource(R.mipmap.img_success);
        }else{
            ivState.setImageResource(R.mipmap.img_fail);
        }

    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away, then calls release on the model and
        // drops it, so release runs only once.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroy();
        if (mealOrderModel != null) {
            mealOrderModel.release();
            mealOrderModel = null;
        }
    }


}
