/*
 * Score-detail screen that only sets its layout under the title base activity, holding no data or
 * logic of its own.
 */
package com.nordavik.school.teachWork.ui;

import android.os.Bundle;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.TitleActivity;

/**
 * 成绩详情
 */
public class CourseScoreDetailActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_score_detail);
    }
}
