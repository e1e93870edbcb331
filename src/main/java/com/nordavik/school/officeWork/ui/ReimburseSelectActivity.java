/*
 * A menu screen with three rows, each of which opens a different reimbursement application screen.
 * After ButterKnife binds the rows, its generated click listeners call one handler, and that
 * handler starts an activity based on the clicked view's id.
 */
package com.nordavik.school.officeWork.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.TitleActivity;

/**
 * 报销选择
 */
public class ReimburseSelectActivity extends TitleActivity {

    /**
     * The three row fields are bound mainly so their clicks reach onViewClicked; no other code in
     * this class reads them.
     */
    @BindView(R.id.ll_trip_reimburse)
    LinearLayout llTripReimburse;
    @BindView(R.id.ll_reception_reimburse)
    LinearLayout llReceptionReimburse;
    @BindView(R.id.ll_work_meal_reimburse)
    LinearLayout llWorkMealReimburse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimburse_select);
        // Binding after setContentView is required, because the binding looks up these ids in the
        // inflated layout.
        ButterKnife.bind(this);
        setTitle("报销");
        setStatusBar(true);
    }

    /**
     * One handler serves all three rows. An id outside the switch does nothing.
     */
    @OnClick({R.id.ll_trip_reimburse, R.id.ll_reception_reimburse, R.id.ll_work_meal_reimburse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //差旅报销
            case R.id.ll_trip_reimburse:
                // A plain Intent without extras is used. This screen stays on the back stack, so
                // pressing back returns here.
                startActivity(new Intent(this, TripReimburseApplyActivity.class));
                break;
            //接待报销
            case R.id.ll_reception_reimburse:
                startActivity(new Intent(this, ReceptionReimburseApplyActivity.class));
                break;
            //工作餐报销
            case R.id.ll_work_meal_reimburse:
                startActivity(new Intent(this, WorkMealReimburseApplyActivity.class));
                break;
        }
    }
}
