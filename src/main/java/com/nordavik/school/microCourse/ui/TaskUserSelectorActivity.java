/*
 * Sets its layout on creation and adds no behaviour beyond what TitleActivity already provides.
 */
package com.nordavik.school.microCourse.ui;

import android.os.Bundle;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.TitleActivity;

public class TaskUserSelectorActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_user_selector);
    }
}
