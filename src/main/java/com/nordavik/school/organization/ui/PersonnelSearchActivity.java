/*
 * Lets the user pick people from a candidate list handed over by the launching screen. initData
 * reads names, ids, positions and already-chosen names from the intent, then fills a vertical
 * candidate list and a horizontal strip of chosen names. Row callbacks (selectName, detelName) and
 * select-all (checkAll(Boolean)) keep acceptDatas (chosen names), selectIds (chosen ids) and the
 * static AppConfig.Ids list in step, then refresh the strip and the "确定(n/50)" counter. Confirm,
 * title-bar back and the hardware back key each merge AppConfig.Ids into selectIds without
 * duplicates, return names and ids under result code 1001 and finish. AppConfig.Ids is static, so
 * it outlives this screen.
 */
package com.nordavik.school.organization.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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
import com.nordavik.school.common.config.AppConfig;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.SpUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.organization.adapter.PersonelSearchAdapter;
import com.nordavik.school.organization.adapter.SelectPersonelAdapter;
import com.nordavik.school.organization.bean.OrganizationListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PersonnelSearchActivity extends TitleActivity implements PersonelSearchAdapter.PersonelInterface {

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
     * Drives the upper candidate list; adapter below drives the horizontal strip of chosen names.
     */
    private PersonelSearchAdapter pAdapter;
    //已选界面数据源
    private List<String> nameDatas = new ArrayList<>();
    //职位界面数据源
    private List<String> positionDatas = new ArrayList<>();
    /**
     * Nothing here adds to this list; checkAll(false) hands it to pAdapter.checkDatas as the
     * selection.
     */
    private List<String> selectDatas = new ArrayList<>();
    //底部已选数据
    private List<String> acceptDatas = new ArrayList<>();
    private List<String> listData = new ArrayList<>();
    //所有id
    private List<String> ids = new ArrayList<>();
    //已选ids
    private List<String> backIds = new ArrayList<>();
    //已选id更新
    private List<String> selectIds = new ArrayList<>();

    /**
     * Scratch flag shared by selectName and checkAll(Boolean); each scan resets it to false before
     * looking for a name.
     */
    private Boolean hasThisName = false;
    private String name = "";
    private SelectPersonelAdapter adapter;

    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> dataList = new ArrayList<>();
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> selectdataList = new ArrayList<>();
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> personList;
    /**
     * Last count reported through checkAll(int); it is stored and not read elsewhere here.
     */
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_search);
        // Binding has to come before initData, which reads and configures the bound views.
        ButterKnife.bind(this);
        setTitle("审批");
        setStatusBar(true);
        initData();

    }

    private void initData() {
        personList = new ArrayList<>();
        Intent intent = getIntent();
        //所有数据
        dataList = (List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean>) intent.getSerializableExtra("dataList");
        //已选数据
        acceptDatas = intent.getStringArrayListExtra("datas");
        // nameDatas and ids are read as parallel lists. checkAll(Boolean) pairs
        // nameDatas.get(i) with ids.get(i), so both need the same order and length.
        nameDatas = intent.getStringArrayListExtra("listData");

        positionDatas = intent.getStringArrayListExtra("positionData");
        backIds = intent.getStringArrayListExtra("backIds");

        // selectIds is the id list handed back to the caller; it starts from the ids chosen
        // earlier, and onResume adds any backIds that belong to this screen's candidates.
        selectIds = intent.getStringArrayListExtra("backIds");
        ids = intent.getStringArrayListExtra("ids");

        name = intent.getStringExtra("name");
        adapter = new SelectPersonelAdapter(this);
        pAdapter = new PersonelSearchAdapter(this);
        pAdapter.setPersonelInterface(this);
        // Names, ids and positions go to the adapter as index-aligned lists.
        pAdapter.setDatas(nameDatas, ids, positionDatas);
        pAdapter.checkDatas(acceptDatas);
        //设置已选人数据
        adapter.setDatas(acceptDatas);
        llList.setAdapter(pAdapter);
        xrcvPersonal.setAdapter(adapter);
        tvTeamName.setText(name);
        // The school name comes from shared preferences under the key "schoolName", read with the
        // application's base context.
        tvSchoolname.setText(SpUtils.readStringValue(BaseApplication.getInstance().getBaseContext(), "schoolName"));
        adapter.setOnItemClickListener(new SelectPersonelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        initListener();
        rcvSet();
    }

    private void initListener() {

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cbSelectall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    private void rcvSet() {
        // Both lists have nested scrolling and focusability turned off.
        llList.setNestedScrollingEnabled(false);
        llList.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        llList.setLayoutManager(layoutManager);


        //底部
        xrcvPersonal.setNestedScrollingEnabled(false);
        xrcvPersonal.setFocusable(false);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        //由上面开始排布
        linearLayout.setStackFromEnd(false);
        //设置横向排布
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Horizontal layout shows chosen names left to right in acceptDatas order.
        xrcvPersonal.setLayoutManager(linearLayout);

    }

    /**
     * Deduplicates by name for acceptDatas and selectIds but by id for AppConfig.Ids. With
     * acceptDatas ["A"], selectName("A", "7") adds nothing to the first two lists, yet still adds
     * "7" to AppConfig.Ids if it is absent.
     */
    @Override
    public void selectName(String name, String id) {
        hasThisName = false;
        for (int i = 0; i < acceptDatas.size(); i++) {
            if (acceptDatas.get(i).equals(name)) {
                hasThisName = true;
            }
        }
        if (!hasThisName) {
            acceptDatas.add(name);
            selectIds.add(id);
        }
        Boolean hasthis = false;
        for (int i = 0; i < AppConfig.Ids.size(); i++) {
            if (AppConfig.Ids.get(i).equals(id)) {
                hasthis = true;
            }
        }
        if (hasthis == false) {
            AppConfig.Ids.add(id);
        }
        adapter.setDatas(acceptDatas);
        // Counter text is built from the chosen-name count, e.g. three names gives "确定(3/50)".
        tvConfirm.setText("确定(" + acceptDatas.size() + "/50)");

    }

    @Override
    public void detelName(String name, String id) {

        for (int i = 0; i < acceptDatas.size(); i++) {
            if (acceptDatas.get(i).equals(name)) {
                acceptDatas.remove(i);
            }
        }
        // Walks backward so remove(i) does not shift entries that are still unchecked, and every
        // copy of id is dropped.
        for (int i = selectIds.size() - 1; i >= 0; i--) {
            if (selectIds.get(i).equals(id)) {
                selectIds.remove(i);
            }
        }
        if (AppConfig.Ids != null || AppConfig.Ids.size() > 0) {
            for (int i = AppConfig.Ids.size() - 1; i >= 0; i--) {
                if (id.equals(AppConfig.Ids.get(i))) {
                    AppConfig.Ids.remove(i);
                }
            }
        }
        adapter.setDatas(acceptDatas);
        tvConfirm.setText("确定(" + acceptDatas.size() + "/50)");
        // Logs the removed id at error level.
        TLog.error("===========" + id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvConfirm.setText("确定(" + acceptDatas.size() + "/50)");
        // Adds each backIds entry that is also one of this screen's ids and not yet in selectIds.
        // With backIds ["3"], ids ["1","3"] and selectIds [] the result is ["3"]. The contains
        // check keeps repeated resumes from adding it twice.
        if (backIds != null&&backIds.size()>0) {
            for (int i = 0; i < backIds.size(); i++) {
                for (int j = 0; j < ids.size(); j++) {
                    if (backIds.get(i).equals(ids.get(j)) && !selectIds.contains(ids.get(j))) {
                        selectIds.add(ids.get(j));
                    }
                }
            }
        }
    }

    /**
     * Adapter callback that ticks select-all once the reported count reaches the candidate count.
     * With five names, num 5 ticks it and num 4 clears it.
     */
    @Override
    public void checkAll(int num) {
        this.num = num;
        if (num >= nameDatas.size()) {
            // setChecked fires only the checked-change listener, not the click binding, so this
            // does not rerun checkAll(Boolean).
            cbSelectall.setChecked(true);
        } else {
            cbSelectall.setChecked(false);
        }
    }


    @OnClick({R.id.tv_search, R.id.cb_selectall, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.cb_selectall://勾选
                // The click has already toggled the box, so isChecked is the state the user just
                // chose.
                if (cbSelectall.isChecked()) {
                    checkAll(true);
                } else {
                    checkAll(false);
                }
                break;
            case R.id.tv_confirm:
                // Appends every AppConfig.Ids entry missing from selectIds, so ids held in the
                // shared list are returned as well.
                if (AppConfig.Ids != null || AppConfig.Ids.size() > 0) {
                    //返回数据时如果有相同的id已经存在就不在添加进去
                    for (int i = 0; i < AppConfig.Ids.size(); i++) {
                        Boolean hasThis = false;
                        for (int j = 0; j < selectIds.size(); j++) {
                            if (selectIds.get(j).equals(AppConfig.Ids.get(i))) {
                                hasThis = true;
                            }
                        }
                        if (!hasThis) {
                            selectIds.add(AppConfig.Ids.get(i));
                        }
                    }
                }
                Intent intent = new Intent();
                // The casts rely on both lists being ArrayList instances, which is the type
                // getStringArrayListExtra returns.
                intent.putStringArrayListExtra("backDatas", (ArrayList<String>) acceptDatas);
                intent.putStringArrayListExtra("backIds", (ArrayList<String>) selectIds);
                // Confirm and both back paths use the same result code 1001 and the same extras,
                // so leaving by back keeps the choices.
                setResult(1001, intent);
                finish();
                break;
        }
    }


    @Override
    protected void onBackward() {
        if (AppConfig.Ids != null || AppConfig.Ids.size() > 0) {
            //返回数据时如果有相同的id已经存在就不在添加进去
            for (int i = 0; i < AppConfig.Ids.size(); i++) {
                Boolean hasThis = false;
                for (int j = 0; j < selectIds.size(); j++) {
                    if (selectIds.get(j).equals(AppConfig.Ids.get(i))) {
                        hasThis = true;
                    }
                }
                if (!hasThis) {
                    selectIds.add(AppConfig.Ids.get(i));
                }
            }
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("backDatas", (ArrayList<String>) acceptDatas);
        intent.putStringArrayListExtra("backIds", (ArrayList<String>) selectIds);
        setResult(1001, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppConfig.Ids != null || AppConfig.Ids.size() > 0) {
                //返回数据时如果有相同的id已经存在就不在添加进去
                for (int i = 0; i < AppConfig.Ids.size(); i++) {
                    Boolean hasThis = false;
                    for (int j = 0; j < selectIds.size(); j++) {
                        if (selectIds.get(j).equals(AppConfig.Ids.get(i))) {
                            hasThis = true;
                        }
                    }
                    if (!hasThis) {
                        selectIds.add(AppConfig.Ids.get(i));
                    }
                }
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("backDatas", (ArrayList<String>) acceptDatas);
            intent.putStringArrayListExtra("backIds", (ArrayList<String>) selectIds);
            setResult(1001, intent);
            finish();
            // The back key is consumed here, so super.onKeyDown runs only for other keys.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With true, every candidate whose name is not yet chosen is added, and its id at the same
     * index goes into selectIds and AppConfig.Ids. With false, each chosen name matching a
     * candidate is removed along with that id. Example: nameDatas ["A","B"], ids ["1","2"],
     * acceptDatas ["A"]; true yields ["A","B"] and adds "2" to selectIds.
     */
    private void checkAll(Boolean hasCheck) {
        for (int i = 0; i < nameDatas.size(); i++) {
            if (hasCheck) {
                hasThisName = false;
                for (int j = 0; j < acceptDatas.size(); j++) {
                    if (acceptDatas.get(j).equals(nameDatas.get(i))) {
                        hasThisName = true;
                    }
                }
                if (hasThisName == false) {
                    acceptDatas.add(nameDatas.get(i));
                    selectIds.add(ids.get(i));
                    AppConfig.Ids.add(ids.get(i));
                }
                // Runs once per candidate row, so the list's checks are refreshed on every pass.
                pAdapter.checkDatas(acceptDatas);
            } else {
                // The backward walk lets remove(j) drop duplicate names without skipping the entry
                // that follows.
                for (int j = acceptDatas.size() - 1; j >= 0; j--) {
                    if (acceptDatas.get(j).equals(nameDatas.get(i))) {
                        if (AppConfig.Ids != null || AppConfig.Ids.size() > 0) {
                            for (int k = AppConfig.Ids.size() - 1; k >= 0; k--) {
                                // The id is taken from ids at the row's own index i, which is
                                // parallel to nameDatas.
                                if (ids.get(i).equals(AppConfig.Ids.get(k))) {
                                    AppConfig.Ids.remove(k);
                                }
                            }
                        }
                        acceptDatas.remove(j);
                        // removeAll with a singleton drops every copy of the id, whereas
                        // remove(Object) would drop only the first.
                        selectIds.removeAll(Collections.singleton(ids.get(i)));
                    }
                }
                pAdapter.checkDatas(selectDatas);
            }
        }
        // The strip and counter are refreshed once, after all rows are processed.
        adapter.setDatas(acceptDatas);
        tvConfirm.setText("确定(" + acceptDatas.size() + "/50)");
    }
}
