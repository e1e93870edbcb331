/*
 * Menu screen for canteen ordering. Tapping one row opens the order list and tapping the other
 * opens the ordering screen, both with an explicit Intent.
 */
package com.nordavik.school.officeWork.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.TitleActivity;

public class MealOrderMenuActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_order_menu);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("食堂订餐");
    }

    @OnClick({R.id.ll_order, R.id.ll_ordering})
    public void onViewClicked(View bindView) {
        // The Intent gets its target class in the switch and is started only after a known row
        // sets it.
        Intent intent = new Intent();
        switch (bindView.getId()) {
            case R.id.ll_order:
                intent.setClass(this, MealOrderActivity.class);
                break;
            case R.id.ll_ordering:
                intent.setClass(this, MealOrderingActivity.class);
                break;
            // Any other id returns without starting an activity.
            default:
                return;
        }
        startActivity(intent);
    }
}
