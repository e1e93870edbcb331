/*
 * Lets the user search a list of people handed over in the launching intent, tick or untick them,
 * and return the chosen set. initData reads the full list and the current selection from the
 * intent, then shows the full list in a vertical list and the selection in a horizontal strip.
 * Typing narrows filterDateList through filterData. Row taps reach selectName or detelName through
 * the PersonInterface callback, and both update the people's check flags and selectdataList. The
 * select-all box is kept checked only while every visible person is checked. Confirm or back
 * returns selectdataList under "datas" with result code 1001.
 */
package com.nordavik.school.organization.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.ui.PinyinComparator;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.CharacterParser;
import com.nordavik.school.common.utils.SpUtils;
import com.nordavik.school.organization.adapter.PersonSearchAdapter;
import com.nordavik.school.organization.adapter.SelectPersonAdapter;
import com.nordavik.school.organization.bean.OrganizationListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements PersonSearchAdapter.PersonInterface so that taps in the search list call back into
 * selectName and detelName with a position in filterDateList.
 */
public class PersonSearchActivity extends TitleActivity implements PersonSearchAdapter.PersonInterface{

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.cb_selectall)
    CheckBox cbSelectall;
    @BindView(R.id.ll_list)
    RecyclerView llList;
    @BindView(R.id.xrcv_personal)
    RecyclerView xrcvPersonal;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_teamName)
    TextView tvTeamName;
    @BindView(R.id.tv_schoolname)
    TextView tvSchoolname;
    /**
     * Shows selectdataList as a horizontal strip of chosen people.
     */
    private SelectPersonAdapter adapter;
    /**
     * Shows filterDateList, the people matching the current search text.
     */
    private PersonSearchAdapter pAdapter;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator1;
    private Boolean hasThisName = false;
    private String name = "";
    /**
     * Replaced in initData by the list from the intent, so this empty list is never used.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> dataList = new ArrayList<>();
    /**
     * The current selection, also taken from the intent; this list is what confirm and back send
     * back.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> selectdataList = new ArrayList<>();
    /**
     * Holds the same bean objects as dataList, so setCheck on a visible person also changes its
     * entry in dataList.
     */
    List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> filterDateList = new ArrayList<>();
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_search);
        // Must run before initData, which reads the @BindView fields that bind fills.
        ButterKnife.bind(this);
        setTitle("审批");
        setStatusBar(true);


        characterParser = CharacterParser.getInstance();
        pinyinComparator1 = new PinyinComparator();
        initData();
    }


    private void initData() {
        Intent intent = getIntent();
        // The caller must put both lists as Serializable extras; the loop below iterates dataList
        // directly.
        dataList = (List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean>) intent.getSerializableExtra("dataList");
        selectdataList = (List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean>) intent.getSerializableExtra("selectdataList");
        String page_title = intent.getStringExtra("page_title");
        if (!TextUtils.isEmpty(page_title)) {
            setTitle(page_title);
        }

        name = intent.getStringExtra("name");
        tvTeamName.setText(name);
        // Starts checked and clears on the first unchecked person, so an empty list leaves
        // select-all checked.
        cbSelectall.setChecked(true);
        for (OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean personnelBean : dataList) {
            if (!personnelBean.isCheck()) {
                cbSelectall.setChecked(false);
            }
        }
        pAdapter = new PersonSearchAdapter(this);
        pAdapter.setPersonInterface(this);
        // The filtered list starts as every person, matching an empty search box.
        filterDateList.addAll(dataList);
        pAdapter.setDatas(filterDateList);
        llList.setAdapter(pAdapter);
        adapter = new SelectPersonAdapter(this);
        adapter.setDatas(selectdataList);
        xrcvPersonal.setAdapter(adapter);
        // The school name is read from saved preferences under the key "schoolName".
        tvSchoolname.setText(SpUtils.readStringValue(BaseApplication.getInstance().getBaseContext(), "schoolName"));
        // 监听
        adapter.setOnItemClickListener(new SelectPersonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
            }
        });
        initListener();
        rcvSet();
    }

    private void initListener() {
        // 添加textChangeListener
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //根据输入值，过滤
                filterData(s.toString());
            }
        });

        // Checked-state changes, including the setChecked calls made in this class, do nothing
        // here; select-all acts only through clicks in onViewClicked.
        cbSelectall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {

            }
        });
    }

    /**
     * Refills filterDateList in place: empty text restores everyone; otherwise a person is kept
     * when the name contains the text in any case, or when characterParser.getSelling of the name
     * starts with it, e.g. text "li" keeps a name whose getSelling value begins with "LI".
     * Select-all is then recomputed for the visible people.
     */
    private void filterData(String charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            filterDateList.clear();
            filterDateList.addAll(dataList);
        } else {
            filterDateList.clear();
            for (OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean personnelBean : dataList) {
                String userName = personnelBean.getName();
                if (userName.toUpperCase().indexOf(
                        charSequence.toString().toUpperCase()) != -1
                        || characterParser.getSelling(userName).toUpperCase()
                        .startsWith(charSequence.toString().toUpperCase())) {
                    filterDateList.add(personnelBean);
                }
            }
        }

        // Passes the same list object again so the adapter redraws the new contents.
        pAdapter.setDatas(filterDateList);
        cbSelectall.setChecked(true);
        // Stops at the first unchecked person; an empty result leaves select-all checked.
        for (int i = 0; i < filterDateList.size(); i++) {
            if (!filterDateList.get(i).isCheck()) {
                cbSelectall.setChecked(false);
                break;
            }
        }

    }


    /**
     * Turns off nested scrolling on both lists and gives the search list a vertical layout and the
     * selection strip a horizontal one.
     */
    private void rcvSet() {
        llList.setNestedScrollingEnabled(false);
        llList.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //设置RecyclerView布局方式
        llList.setLayoutManager(layoutManager);
        //关键在这里，创建LinearLayoutManager实例，并指定layout的方向为LinearLayoutManager.HOIRZONTAL
        xrcvPersonal.setNestedScrollingEnabled(false);
        xrcvPersonal.setFocusable(false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setStackFromEnd(false);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        //然后设置给RecyclerView
        xrcvPersonal.setLayoutManager(layoutManager1);
    }

    @Override
    public void selectName(int position) {
        filterDateList.get(position).setCheck(true);
        selectdataList.add(filterDateList.get(position));
        adapter.setDatas(selectdataList);
        tvConfirm.setText("确定(" + selectdataList.size() + "/50)");

        cbSelectall.setChecked(true);
        for (int i = 0; i < filterDateList.size(); i++) {
            if (!filterDateList.get(i).isCheck()) {
                cbSelectall.setChecked(false);
                break;
            }
        }

    }

    @Override
    public void detelName(int position) {
        filterDateList.get(position).setCheck(false);
        for (int i = 0; i < selectdataList.size(); i++) {
            if (selectdataList.get(i).getStaffId().equals(filterDateList.get(position).getStaffId())){
                selectdataList.remove(selectdataList.get(i));
            }
        }
        // At least the tapped visible person is now unchecked, so select-all is cleared without
        // scanning the list.
        cbSelectall.setChecked(false);
        adapter.setDatas(selectdataList);
        tvConfirm.setText("确定(" + selectdataList.size() + "/50)");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the count label when the screen first shows, before any tap has changed it.
        tvConfirm.setText("确定(" + selectdataList.size() + "/50)");
    }

    @OnClick({R.id.tv_search, R.id.cb_selectall, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                break;
            case R.id.cb_selectall:
                // The checkbox has already flipped its state when the click arrives, so isChecked
                // gives the state the user just chose.
                if (cbSelectall.isChecked()) {
                    //全选
                    checkAll(true);
                } else {
                    //取消全选
                    checkAll(false);
                }
                break;
            case R.id.tv_confirm:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The cast needs the runtime list to be Serializable; the caller reads it back
                // under "datas" with result code 1001.
                bundle.putSerializable("datas", (Serializable) selectdataList);
                intent.putExtras(bundle);
                this.setResult(1001, intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the same result as confirm, so selection changes are kept even without
        // tapping confirm.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("datas", (Serializable) selectdataList);
            intent.putExtras(bundle);
            this.setResult(1001, intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * First drops every visible person from the selection by staffId, then re-adds them all when checked
     * is true, so select-all does not add duplicates. People hidden by the filter keep their
     * selection.
     */
    private void checkAll(Boolean checked) {
        for (int i = 0; i < filterDateList.size(); i++) {
            for (int j = 0; j < selectdataList.size(); j++) {
                if ((filterDateList.get(i).getStaffId()).equals(selectdataList.get(j).getStaffId())){
                    selectdataList.remove(selectdataList.get(j));
                }
            }
        }
        if (checked) {
            for (int i = 0; i < filterDateList.size(); i++) {
                filterDateList.get(i).setCheck(true);
                selectdataList.add(filterDateList.get(i));
            }
        } else {
            for (int i = 0; i < filterDateList.size(); i++) {
                filterDateList.get(i).setCheck(false);
            }
        }
        // Both adapters are refreshed because the selection and the visible check flags have both
        // changed.
        adapter.setDatas(selectdataList);
        pAdapter.setDatas(filterDateList);
        tvConfirm.setText("确定(" + selectdataList.size() + "/50)");
    }
}
