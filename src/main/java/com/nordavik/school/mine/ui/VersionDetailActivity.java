/*
 * Shows the text passed as the "version_detail" Intent extra in a single TextView under a fixed
 * title; initData runs after the views are bound.
 */
package com.nordavik.school.mine.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.TitleActivity;

public class VersionDetailActivity extends TitleActivity {

    public static final String LOG = "VersionDetailActivity";

    @BindView(R.id.tv_detail)
    TextView tvDetail;

    private String detail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_detail);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("系统通知");
        initData();
    }

    private void initData() {
        // A missing extra yields null, which TextView.setText shows as empty text.
        detail = getIntent().getStringExtra("version_detail");
        tvDetail.setText(detail);
    }
}
