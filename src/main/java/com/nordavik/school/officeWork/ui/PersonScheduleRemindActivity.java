/*
 * Shows a one-choice list of either reminder or repeat options and returns the tapped option's
 * code to the caller. The caller passes "type" (0 for remind, 1 for repeat) and the current
 * "value" code; initData builds the items from the matching string array and marks the current
 * code as checked. rcvSet must run before initData so the list has a layout manager when the
 * adapter is set.
 */
package com.nordavik.school.officeWork.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.officeWork.adapter.PersonScheduleRemindListAdapter;
import com.nordavik.school.officeWork.bean.RemindBean;

import java.util.ArrayList;
import java.util.List;

public class PersonScheduleRemindActivity extends TitleActivity implements PersonScheduleRemindListAdapter.OnItemClickListener {
    public static final String LOG = "PersonScheduleRemindActivity";
    @BindView(R.id.rcv_remind)
    RecyclerView rcvRemind;

    private PersonScheduleRemindListAdapter adapter;
    private List<RemindBean> dataList;
    /**
     * -1 means no type extra was given; initData then closes the page at once.
     */
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_schedule_remind);
        ButterKnife.bind(this);
        setTitle("提醒设置");
        setStatusBar(true);
        rcvSet();
        initData();

    }


    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        rcvRemind.setLayoutManager(manager);
    }

    private void initData() {
        String value = getIntent().getStringExtra("value");
        type = getIntent().getIntExtra("type", -1);
        dataList = new ArrayList<>();
        // Starts empty, so a type other than -1, 0 or 1 shows an empty list.
        String[] list = new String[0];
        if (type == -1) {
            finish();
            return;
        } else if (type == 0) {
            setTitle("提醒设置");
            list = getResources().getStringArray(R.array.remindArr);
        } else if (1 == type) {
            setTitle("重复设置");
            list = getResources().getStringArray(R.array.repeatArr);
        }
        String[] tmp;
        for (int i = 0; i < list.length; i++) {
            // Uses the same label-code split as the edit screen. The item whose code equals value
            // is checked, and a null value checks none.
            tmp = list[i].split("-");
            RemindBean bean = new RemindBean();
            bean.setName(tmp[0]);
            bean.setValue(tmp[1]);
            if (tmp[1].equals(value)) {
                bean.setCheck(true);
            } else {
                bean.setCheck(false);
            }
            dataList.add(bean);
        }
        adapter = new PersonScheduleRemindListAdapter(this, dataList);
        adapter.setOnItemClickListener(this);
        rcvRemind.setAdapter(adapter);
    }


    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        intent.putExtra("value", dataList.get(position).getValue());
        // The result code is chosen to match the request the edit screen made, so its
        // onActivityResult accepts the code. finish then returns to that screen.
        if (type == 0) {
            setResult(Constant.RESULT_CODE_REMIND, intent);
        } else if (1 == type) {
            setResult(Constant.RESULT_CODE_REPEAT, intent);
        }
        finish();
    }
}
