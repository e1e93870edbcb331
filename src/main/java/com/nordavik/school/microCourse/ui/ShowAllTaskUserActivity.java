/*
 * Shows a list of selected users in a six-column grid and lets the user remove entries or open a
 * selector that replaces the whole list. The caller passes the list in the "datas" extra. It is
 * copied into dataList, and that same list object is handed to the adapter, so deleteName and the
 * selector result both change the data the adapter was given. Closing the page with either the
 * title-bar back action or the system back key returns dataList to the caller under "datas" with
 * result code 1001.
 */
package com.nordavik.school.microCourse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.microCourse.adapter.ShowAllTaskUserAdapter;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.nordavik.school.organization.ui.PersonnelSelectorActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowAllTaskUserActivity extends TitleActivity implements ShowAllTaskUserAdapter.PersonelInterface {

    public static final String LOG = "ShowAllTaskUserActivity";

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;

    private ShowAllTaskUserAdapter adapter;

    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_task_user);
        ButterKnife.bind(this);

        setTitle("查看全部");

        setStatusBar(true);

        rcvSet();

        // Must run after binding and rcvSet, because it attaches the adapter to rcvList.
        initData();

    }

    /**
     * 每行6列的网格布局。
     */
    private void rcvSet(){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        rcvList.setLayoutManager(gridLayoutManager);
    }

    /**
     * 初始化数据。
     */
    private void initData() {
        dataList = new ArrayList<>();
        // Expects the caller to have put a serializable list under "datas".
        List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> temp = (List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean>)getIntent().getSerializableExtra("datas");
        dataList.addAll(temp);

        adapter = new ShowAllTaskUserAdapter(this);
        adapter.setPersonelInterface(this);
        rcvList.setAdapter(adapter);
        adapter.setDatas(dataList);
    }

    @Override
    public void deleteName(int position) {
        // Only dataList changes here and no adapter method is called. For example, removing
        // position 2 from five users leaves four, shifting the later entries down by one.
        dataList.remove(position);
    }

    @Override
    public void addName() {
        Intent intent = new Intent(this, PersonnelSelectorActivity.class);
        Bundle args = new Bundle();
        // The current list goes out under the same "datas" key that the selector's result is read
        // back from.
        args.putSerializable("datas",(Serializable) dataList);
        args.putString("page_title", "对象选择");
        args.putString("type", "teacher_class_student");
        intent.putExtras(args);
        // 启动 Activity
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onBackward() {
        // Both back paths go through onSelected, so the caller gets the list however the page is
        // closed.
        onSelected();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; onSelected finishes the activity itself after setting
        // the result.
        onSelected();
    }

    /**
     * 返回已选人员并关闭页面。
     */
    private void onSelected() {
        Intent data = new Intent();
        data.putExtra("datas", (Serializable) dataList);
        // The result code is 1001 rather than RESULT_OK, so the caller has to test for 1001 to
        // read the list.
        setResult(1001, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a selector result with code 1001 replaces the list. Any other result code leaves
        // dataList unchanged.
        if (requestCode == 1001 && resultCode == 1001) {
            // 已选的成员集合
            ArrayList<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> temp = (ArrayList<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean>) data.getSerializableExtra("datas");
            // The old list is cleared first, so a missing or empty result leaves dataList empty,
            // not unchanged. A result of three users leaves exactly those three.
            dataList.clear();
            if (temp != null && temp.size() > 0){
                dataList.addAll(temp);
            }
            adapter.setDatas(dataList);
        }
    }
}
