/*
 * Shows a list of chosen students in a six-column grid. The adapter can remove entries or trigger
 * addName, which opens OrgnStudentSelectorActivity to change the selection. dataList is the single
 * list every method edits, and its copy in the intent is only read once. Both back paths go
 * through onSelected, which returns dataList and orgnStudentType with result code 1016. A 1016
 * result from the selector replaces dataList wholesale.
 */
package com.nordavik.school.studentWorks.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.studentWorks.adapter.ShowAllStudentAdapter;
import com.nordavik.school.studentWorks.bean.OrgnStudentListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示所有已选择的学生数据
 */

public class ShowAllStudentActivity extends TitleActivity implements ShowAllStudentAdapter.PersonelInterface{

    public static final String LOG = "OrgnStudentSelectorActivity";

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;

    /**
     * These ids and the type are only carried through to the selector and back; nothing here loads
     * data with them.
     */
    private String orgnIds = "";
    private String studyYearId = "";
    private String termId = "";
    private int orgnStudentType = 0;
    private ShowAllStudentAdapter adapter;
    private List<OrgnStudentListBean.DataBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_student);
        ButterKnife.bind(this);
        setTitle("查看全部");
        setStatusBar(true);
        rcvSet();
        initData();
    }

    // 设置RecyclerView的网格布局管理器
    private void rcvSet() {
        // Six students per row.
        GridLayoutManager manager = new GridLayoutManager(this, 6);
        rcvList.setLayoutManager(manager);
    }

    private void initData(){
        orgnIds = getIntent().getStringExtra("selected_orgn_ids");
        studyYearId = getIntent().getStringExtra("selected_study_year_id");
        termId = getIntent().getStringExtra("selected_term_id");
        orgnStudentType = getIntent().getIntExtra("orgn_student_type", 0);
        dataList = new ArrayList<>();
        List<OrgnStudentListBean.DataBean> studentList = (List<OrgnStudentListBean.DataBean>)getIntent().getSerializableExtra("selected_orgn_student");
        dataList.addAll(studentList);

        adapter = new ShowAllStudentAdapter(this);
        adapter.setPersonelInterface(this);
        rcvList.setAdapter(adapter);
        adapter.setDatas(dataList);
    }

    @Override
    public void deleteName(int position) {
        // position comes from the adapter and is removed from dataList only; no redraw is
        // requested here.
        this.dataList.remove(position);
    }

    @Override
    public void addName() {
        // Checked in order: organization first, then year and term together; the first missing one
        // shows a toast and nothing is launched.
        if(TextUtils.isEmpty(orgnIds)){
            showToast("请选择社团");
        }else if (TextUtils.isEmpty(studyYearId) || TextUtils.isEmpty(termId)) {
            showToast("请选择学年学期");
        } else {
            Intent intent = new Intent(this, OrgnStudentSelectorActivity.class);
            intent.putExtra("selected_orgn_student", (Serializable) dataList);
            intent.putExtra("orgn_student_type", orgnStudentType);
            intent.putExtra("selected_orgn_ids", orgnIds);
            intent.putExtra("selected_study_year_id", studyYearId);
            intent.putExtra("selected_term_id", termId);
            // 1016 is both the request code here and the result code the selector must return;
            // onActivityResult requires both.
            startActivityForResult(intent, 1016);
        }
    }

    // 点击返回键时执行的方法
    @Override
    protected void onBackward() {
        // The title-bar back and the hardware back key both return the current list instead of
        // cancelling, so deletions made here are kept.
        onSelected();
    }

    // 重写物理返回键
    @Override
    public void onBackPressed() {
        onSelected();
    }

    private void onSelected(){
        Intent intent = new Intent();
        intent.putExtra("selected_orgn_student", (Serializable) dataList);
        intent.putExtra("orgn_student_type", orgnStudentType);
        setResult(1016, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result is ignored; a null or empty returned list clears the grid.
        if (requestCode == 1016 && resultCode == 1016) {
            ArrayList<OrgnStudentListBean.DataBean> studentList = (ArrayList<OrgnStudentListBean.DataBean>) data.getSerializableExtra("selected_orgn_student");
            dataList.clear();
            if (studentList != null && studentList.size() > 0) {
                dataList.addAll(studentList);
            }
            adapter.setDatas(dataList);
        }
    }
}
