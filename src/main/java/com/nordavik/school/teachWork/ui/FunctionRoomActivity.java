/*
 * Shows a screen of three booking rows and starts a different activity for each tapped row.
 * onCreate must set the layout before ButterKnife.bind so the bound rows exist. Clicks reach
 * onViewClicked through FunctionRoomActivity_ViewBinding, which hands over the tapped view for the
 * switch on its id.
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
 * 功能教室 (work menu code 12, approval hub 功能室预约): the room bookings a teacher can make.
 * Each row opens its booking form; a lab booking opens ExperimentActivity as a new application
 * (page_type 0).
 */
public class FunctionRoomActivity extends TitleActivity {

    @BindView(R.id.ll_laboratory)
    LinearLayout llLaboratory;
    @BindView(R.id.ll_meeting)
    LinearLayout llMeeting;
    @BindView(R.id.ll_multifunction)
    LinearLayout llMultifunction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_room);
        // Binds after setContentView, because binding earlier finds no rows and throws.
        ButterKnife.bind(this);
        setTitle("功能教室");
        setStatusBar(true);
    }

    @OnClick({R.id.ll_laboratory, R.id.ll_meeting, R.id.ll_multifunction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_laboratory:
                Intent intent = new Intent(this, ExperimentActivity.class);
                // Only the lab row passes page_type; the other two activities get no extras.
                intent.putExtra("page_type", 0);
                startActivity(intent);
                break;
            case R.id.ll_meeting:
                startActivity(new Intent(this, MeetingActivity.class));
                break;
            case R.id.ll_multifunction:
                startActivity(new Intent(this, MultifunctionActivity.class));
                break;
            // Ids outside the three bound rows are ignored.
            default:
                break;
        }
    }
}
