/*
 * Shows an answer text taken from the "question_detail" extra. When the "question_file" extra
 * holds at least one attachment, it shows the title bar's forward button, and that button passes
 * the same list on to UserPageFileActivity. The layout is bound before any view is used.
 */
package com.nordavik.school.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.bean.AttaObjectBean;
import com.nordavik.school.common.ui.TitleActivity;

import java.util.ArrayList;

/**
 * 问题详情：问题的解答，有附件时右上角打开附件列表
 */
public class QuestionDetailActivity extends TitleActivity {

    public static final String LOG = "QuestionDetailActivity";

    @BindView(R.id.tv_detail)
    TextView tvDetail;

    private ArrayList<AttaObjectBean> fileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("问题详情");
        initData();
    }

    private void initData() {
        tvDetail.setText(getIntent().getStringExtra("question_detail"));
        // This cast is unchecked. A missing extra leaves fileList null, and then no forward button
        // is shown.
        fileList = (ArrayList<AttaObjectBean>) getIntent().getSerializableExtra("question_file");
        // An empty list is treated the same as no list, so the button appears only with one or
        // more attachments.
        if (fileList != null && fileList.size() > 0) {
            showForwardView(R.string.append_file, true);
        }
    }

    @Override
    protected void onForward(View v) {
        super.onForward(v);
        Intent intent = new Intent(this, UserPageFileActivity.class);
        Bundle bundle = new Bundle();
        // The list travels under a different key, "user_page_file", from the one it arrived under.
        bundle.putSerializable("user_page_file", fileList);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
