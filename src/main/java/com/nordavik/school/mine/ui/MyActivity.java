package com.nordavik.school.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.TitleActivity;

/**
 * 新生信息：基本信息、家庭信息、其他信息
 */
public class MyActivity extends TitleActivity {
    public static final String LOG = "MyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("新生信息");
    }

    @OnClick({R.id.ll_base_info, R.id.ll_home_info, R.id.ll_other_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_base_info:
                toActivity(MyClassRingActivity.class);
                break;
            case R.id.ll_home_info:
                toActivity(HomeMessageActivity.class);
                break;
            case R.id.ll_other_info:
                toActivity(OtherMessageActivity.class);
                break;
        }
    }

    private void toActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }
}
