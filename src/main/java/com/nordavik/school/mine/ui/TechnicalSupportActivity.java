/*
 * Shows a fixed layout under its title. It binds no views and handles no input.
 */
package com.nordavik.school.mine.ui;

import android.os.Bundle;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.TitleActivity;

/**
 * 技术支持：联系技术支持的方式
 */
public class TechnicalSupportActivity extends TitleActivity {

    public static final String LOG = "TechnicalSupportActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technical_support);
        setStatusBar(true);
        setTitle("技术支持");
    }
}
