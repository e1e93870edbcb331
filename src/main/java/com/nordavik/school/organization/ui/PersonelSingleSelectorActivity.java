/*
 * Lets the user pick one person and returns that person's staffId and name. onCreate sets the
 * layout, initData builds both adapters over empty lists and wires the search box, and
 * initListener starts the request through AddressBookModel. The response fills groupList for the
 * grouped list and allPersonList, which filterData narrows into searchPersonList for the flat
 * search list. Tapping the search box shows the flat list and cancel shows the groups again. A
 * pick from either list goes through onSelected, which sets result code 1002 and finishes.
 */
package com.nordavik.school.organization.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.AddressBookModel;
import com.nordavik.school.common.ui.PinyinComparator;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.CharacterParser;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.organization.adapter.PersonelSearchSingleAdapter;
import com.nordavik.school.organization.adapter.SinglePersonelSelectorAdaptor;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 处理人
 */
public class PersonelSingleSelectorActivity extends TitleActivity implements PersonelSearchSingleAdapter.OnItemClickListener{

    /**
     * Prefix for the response-body log line written through TLog.
     */
    public static final String LOG = "PersonelSingleSelectorActivity";
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.elv_person_list)
    ExpandableListView elvPersonList;
    @BindView(R.id.rcv_person_list)
    RecyclerView rcvPersonList;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    private PersonelSearchSingleAdapter adapterSerach;
    private SinglePersonelSelectorAdaptor adapterGroup;
    /**
     * groupList and searchPersonList are handed to their adapters in initData and are only changed
     * in place afterwards, so the adapters always see the current contents.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean> groupList;
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> allPersonList;
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> searchPersonList;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private ProgressDialog waitDialog = null;
    private OnResponseListener listener;
    private AddressBookModel model;
    private OrganizationListBean bean;
    /**
     * Passed as the request's what value; onSucceed parses the body only when what equals this id.
     */
    private static final int HTTP_TYPE_GET_USER_LIST = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personel_single_selector);
        ButterKnife.bind(this);
        setTitle("处理人");
        setStatusBar(true);
        rcvSet();
        // initData must run before initListener, because the response handler fills adapters and
        // lists that initData creates.
        initData();
        initListener();
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //设置RecyclerView布局方式
        rcvPersonList.setLayoutManager(layoutManager);
    }

    private void initData() {
        model = new AddressBookModel();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        groupList = new ArrayList<>();
        adapterGroup = new SinglePersonelSelectorAdaptor(this, groupList);
        // Passing null removes the default expand/collapse arrow from each group row.
        elvPersonList.setGroupIndicator(null);
        elvPersonList.setAdapter(adapterGroup);
        elvPersonList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Resolves the tapped row through groupList, the same list the group adapter
                // shows, so group and child positions line up.
                onSelected(groupList.get(groupPosition).getOrganizationUser().get(childPosition).getStaffId(),
                        groupList.get(groupPosition).getOrganizationUser().get(childPosition).getName());
                return false;
            }
        });
        allPersonList = new ArrayList<>();
        searchPersonList = new ArrayList<>();
        adapterSerach = new PersonelSearchSingleAdapter(this, searchPersonList);
        adapterSerach.setOnItemClickListener(this);
        rcvPersonList.setAdapter(adapterSerach);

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
    }

    @Override
    public void onItemClick(int position, String staffId, String name) {
        onSelected(staffId, name);
    }

    private void onSelected(String staffId, String name) {
        //返回数据
        Intent intent = new Intent();
        Map<String, String> map = new HashMap<>(2);
        map.put("staffId", staffId);
        map.put("name", name);
        intent.putExtra("message", (Serializable) map);
        setResult(1002, intent);
        finish();
    }

    private void filterData(String charSequence) {
        // Uses the same match rule as the multi-select search: a case-insensitive substring of the
        // name, or a getSelling value that starts with the text; empty text restores everyone.
        if (TextUtils.isEmpty(charSequence)) {
            searchPersonList.clear();
            searchPersonList.addAll(allPersonList);
        } else {
            searchPersonList.clear();
            for (OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean personnelBean : allPersonList) {
                String userName = personnelBean.getName();
                if (userName.toUpperCase().indexOf(
                        charSequence.toString().toUpperCase()) != -1
                        || characterParser.getSelling(userName).toUpperCase()
                        .startsWith(charSequence.toString().toUpperCase())) {
                    searchPersonList.add(personnelBean);
                }
            }
        }
        // The list is changed in place, so notifying the adapter is enough to redraw it.
        adapterSerach.notifyDataSetChanged();
    }

    private void initListener(){
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The progress dialog is made once and reused; it cannot be dismissed by the user
                // while loading.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(PersonelSingleSelectorActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String result = (String)response.get();
                    TLog.error(LOG + "--获取人员列表-----" + result);
                    // getString throws when "flag" or "result" is absent, and that ends in the
                    // catch block below with the generic failure toast.
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("result");
                    if("true".equals(jsonObject.getString("flag"))){
                        Gson gson = new Gson();
                        if(HTTP_TYPE_GET_USER_LIST == what){
                            bean = gson.fromJson(result, OrganizationListBean.class);
                            // A non-empty organization list shows the content area; a null or
                            // empty one shows the no-data view instead.
                            if(bean.getData().getOrganization() != null && bean.getData().getOrganization().size() > 0){
                                // Appends without clearing, so the lists hold one response's data
                                // because the request runs once per onCreate.
                                groupList.addAll(bean.getData().getOrganization());
                                adapterGroup.notifyDataSetChanged();
                                llContent.setVisibility(View.VISIBLE);
                                llNoData.setVisibility(View.GONE);
                                for(int i = 0;i < bean.getData().getOrganization().size();i++){
                                    if(bean.getData().getOrganization().get(i).getOrganizationUser() != null &&
                                            bean.getData().getOrganization().get(i).getOrganizationUser().size() > 0){
                                        for (int j=0;j < bean.getData().getOrganization().get(i).getOrganizationUser().size();j++){
                                            // contains uses the bean's equals, so whether a person
                                            // listed in two groups is added once depends on how
                                            // that method compares beans.
                                            if(!allPersonList.contains(bean.getData().getOrganization().get(i).getOrganizationUser().get(j))){
                                                allPersonList.add(bean.getData().getOrganization().get(i).getOrganizationUser().get(j));
                                            }
                                        }
                                    }
                                }
                                // Starts the search list as everyone, matching an empty search
                                // box.
                                searchPersonList.addAll(allPersonList);
                            }else{
                                llContent.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }else{
                        // A flag other than "true" shows the server's "result" text as the
                        // message.
                        Toast.makeText(PersonelSingleSelectorActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PersonelSingleSelectorActivity.this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(PersonelSingleSelectorActivity.this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Runs after both success and failure, so the dialog is closed either way.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // Starts the request only after the listener exists, since the model reports back through
        // it.
        model.GetClassTeacher(listener, HTTP_TYPE_GET_USER_LIST);
    }

    @OnClick({R.id.et_search, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Only one list is visible at a time: focusing search swaps the groups for the flat
        // results, and cancel swaps them back.
        switch (view.getId()) {
            case R.id.et_search:
                elvPersonList.setVisibility(View.GONE);
                rcvPersonList.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancel:
                elvPersonList.setVisibility(View.VISIBLE);
                rcvPersonList.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing so it is not left attached to a finished activity, then
        // releases the model and nulls it.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if(model != null){
            model.release();
            model = null;
        }
    }
}
