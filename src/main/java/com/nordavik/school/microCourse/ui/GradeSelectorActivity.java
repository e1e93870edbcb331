/*
 * Lets the user tick grades from a fixed list and returns the ticked ones to the caller. The six
 * grades, ids 7 to 12, are built locally rather than loaded, and any grade whose id appears in the
 * incoming 'selected_grade' extra starts out checked. Taps update the check flag on dataList.
 * Pressing submit collects the checked entries and returns them under the same extra with result
 * code 1019.
 */
package com.nordavik.school.microCourse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.teachWork.adapter.GradeListAdapter;
import com.nordavik.school.teachWork.bean.GradeListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GradeSelectorActivity extends TitleActivity implements GradeListAdapter.onItemClickListener {

    public static final String LOG = "GradeSelectorActivity";
    private static final int HTTP_TYPE_LOAD_GRADE_LIST = 1;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private GradeListAdapter adapterGrade;
    private List<GradeListBean.DataBean> selectedList;
    private List<GradeListBean.DataBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_selector);
        ButterKnife.bind(this);
        setTitle("年级选择");
        setStatusBar(true);
        rcvSet();
        initData();
    }

    private void rcvSet() {
        LinearLayoutManager mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvList.setLayoutManager(mManager);
    }

    private void initData() {

        selectedList = new ArrayList<>();
        // The caller must supply 'selected_grade'; matching against it is by id string, not by
        // object identity.
        List<GradeListBean.DataBean> list = (List<GradeListBean.DataBean>) getIntent().getSerializableExtra("selected_grade");
        selectedList.addAll(list);
        dataList = new ArrayList<>();
        // The bound 13 is exclusive, so ids run from "7" to "12", and each name comes from
        // getGradeName.
        for (int i = 7; i < 13; i++) {
            GradeListBean.DataBean bean = new GradeListBean.DataBean();
            bean.setId(String.valueOf(i));
            bean.setName(getGradeName(i));
            if (selectedList != null && selectedList.size() > 0) {
                for (GradeListBean.DataBean selectedBean : selectedList) {
                    // For example, an incoming selection with id "9" marks the third built entry
                    // as checked.
                    if (TextUtils.equals(bean.getId(), selectedBean.getId())) {
                        bean.setCheck(true);
                        break;
                    }
                }
            }
            dataList.add(bean);
        }

        adapterGrade = new GradeListAdapter(this);
        adapterGrade.setOnItemClickListener(this);
        rcvList.setAdapter(adapterGrade);
        adapterGrade.setDatas(dataList);


    }

    @Override
    public void onItemClick(int pos, boolean isCheck) {
        // Positions past the end are ignored; the adapter passes the new check state, which is
        // stored on the matching bean in dataList.
        if (dataList != null && pos < dataList.size()) {
            GradeListBean.DataBean bean = dataList.get(pos);
            bean.setCheck(isCheck);
        }
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                //保存数据
                onSelected();
                break;
        }
    }

    private void onSelected() {
        Intent intent = new Intent();
        // selectedList is reused and rebuilt in list order, so it holds only grades checked now;
        // ticking ids 8 and 11 returns those two, in that order.
        selectedList.clear();
        for (GradeListBean.DataBean bean : dataList) {
            if (bean.isCheck()) {
                selectedList.add(bean);
            }
        }
        // The cast is needed because putExtra takes a Serializable, which the ArrayList instance
        // is.
        intent.putExtra("selected_grade", (Serializable) selectedList);
        // Callers must check for result code 1019 to read the selection.
        setResult(1019, intent);
        finish();
    }

    /**
     * Ids outside 7 to 12 return the empty string.
     */
    private String getGradeName(int id) {
        String name = "";
        switch (id) {
            case 7:
                name = "初一年级";
                break;
            case 8:
                name = "初二年级";
                break;
            case 9:
                name = "初三年级";
                break;
            case 10:
                name = "高一年级";
                break;
            case 11:
                name = "高二年级";
                break;
            case 12:
                name = "高三年级";
                break;
        }
        return name;
    }
}
