/*
 * Entry screen with two rows: the appraisal row opens AppraiseListActivity and the class row opens
 * AppraiseClassActivity. onCreate sets the layout, binds the views, then sets a fixed title and
 * the status bar.
 */
package com.nordavik.school.teachWork.ui;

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
 * Description: <德育管理><br>
 */

public class AppraiseActivity extends TitleActivity {

    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.ll_appraise)
    LinearLayout llAppraise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise);
        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout.
        ButterKnife.bind(this);
        setTitle("\u5fb7\u80b2\u7ba1\u7406");
        setStatusBar(true);
        initData();
    }

    private void initData() {

    }

    /**
     * One handler serves both rows, and the view id picks which screen to start.
     */
    @OnClick({R.id.ll_appraise, R.id.ll_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_appraise:
                startActivity(new Intent(this, AppraiseListActivity.class));
                break;
            case R.id.ll_class:
                startActivity(new Intent(this, AppraiseClassActivity.class));
                break;
            default:
                break;
        }
    }
}
