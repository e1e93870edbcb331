/*
 * Loads a contact list from the network and filters it live as the user types in a search box. The
 * intent extra "address_book_type" picks the request: "0" sends the school organization request
 * and "1" the class teacher and student request. Both replies go to one shared response listener,
 * which uses the request code to choose the parser. It flattens the people into allPersonList,
 * skipping entries already present, and copies them into searchPersonList, the list the adapter
 * displays. Each edit to the search box rebuilds searchPersonList from allPersonList.
 */
package com.nordavik.school.organization.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.nordavik.school.main.bean.ClassTeacherAndStudentBean;
import com.nordavik.school.organization.adapter.AddressSearchAdapter;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 通讯录搜索
 */
public class AddressSearchActivity extends TitleActivity {


    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rcv_person_list)
    RecyclerView rcvPersonList;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Created on the first request start and reused after that, so at most one progress dialog
     * exists for this activity.
     */
    private ProgressDialog waitDialog = null;
    private AddressBookModel model;
    public static final String LOG = AddressSearchActivity.class.getSimpleName();

    private CharacterParser characterParser;
    /**
     * Full, unfiltered set of people from the response; the filter reads it and never changes it.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> allPersonList;
    /**
     * The exact list instance given to the adapter, so it is only cleared and refilled in place,
     * never reassigned; each change is followed by notifyDataSetChanged.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> searchPersonList;
    private AddressSearchAdapter adapterSerach;
    private PinyinComparator pinyinComparator;

    private OrganizationListBean schoolListBean;
    private ClassTeacherAndStudentBean classListBean;
    /**
     * Request codes are passed with the request and come back as "what" in every callback, telling
     * onSucceed which bean type to parse.
     */
    private static final int HTTP_TYPE_SCHOOL = 1;
    private static final int HTTP_TYPE_CLASS = 2;
    private OnResponseListener listener;
    private boolean isSchool = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_search);
        ButterKnife.bind(this);
        setTitle("通讯录");
        showBackwardView(false);
        setStatusBar(true);
        // Order matters: initData sets isSchool and creates model and both lists, and initListener
        // then sends the request that depends on them.
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        rcvPersonList.setLayoutManager(layoutManager);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String type = bundle.getString("address_book_type");
            // Any value other than "0" or "1", or no extras at all, closes the screen. finish()
            // only asks the activity to close, so the setup below still runs.
            if ("0".equals(type)) {
                isSchool = true;
            } else if ("1".equals(type)) {
                isSchool = false;
            } else {
                finish();
            }
        } else {
            finish();
        }
        model = new AddressBookModel();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        allPersonList = new ArrayList<>();
        searchPersonList = new ArrayList<>();
        // The adapter keeps a reference to searchPersonList, so later in-place edits to that list
        // are what it shows.
        adapterSerach = new AddressSearchAdapter(AddressSearchActivity.this, searchPersonList);
        rcvPersonList.setAdapter(adapterSerach);
        //搜索框的文本变化实时监听
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, re-filtering the whole of allPersonList against the full
                // current text.
                filterData(s.toString());
            }
        });
    }


    /**
     * 根据输入框中的值来过滤数据并更新列表
     * 姓名包含输入内容，或姓名拼音以输入内容开头时匹配
     */
    private void filterData(String filterStr) {
        // An empty query restores every loaded person.
        if (TextUtils.isEmpty(filterStr)) {
            searchPersonList.clear();
            searchPersonList.addAll(allPersonList);
        } else {
            searchPersonList.clear();
            for (OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean organizationUser : allPersonList) {
                String name = organizationUser.getName();
                // Both sides are upper-cased, so matching ignores case. For example, name "Anna"
                // with input "nn" matches because "ANNA".indexOf("NN") is 1. A name can also match
                // when the string characterParser.getSelling returns for it starts with the input.
                if (name.toUpperCase().indexOf(
                        filterStr.toString().toUpperCase()) != -1
                        || characterParser.getSelling(name).toUpperCase()
                        .startsWith(filterStr.toString().toUpperCase())) {
                    searchPersonList.add(organizationUser);
                }
            }
        }
        adapterSerach.notifyDataSetChanged();
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Not cancelable, so the user cannot dismiss it by hand while the request is in
                // flight.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(AddressSearchActivity.this);
                    waitDialog.setMessage(AddressSearchActivity.this.getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                // The dialog is reused across requests, so it is shown only if it is not already
                // visible.
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String json = (String) response.get();
                    TLog.error(LOG + "--获取人员列表-----" + json);
                    JSONObject jobj = new JSONObject(json);
                    // "result" is read before "flag" so it can be shown as the error text. If
                    // either key is missing, getString throws and the catch below shows the
                    // generic failure toast.
                    String result = jobj.getString("result");
                    // The flag is compared as text, so only the exact string "true" counts as
                    // success.
                    boolean flag = "true".equals(jobj.getString("flag"));
                    if (flag) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_SCHOOL == what) {
                            schoolListBean = gson.fromJson(json, OrganizationListBean.class);
                            // A null or empty organization list switches to the no-data view
                            // instead of the content view.
                            if (schoolListBean.getData().getOrganization() != null && schoolListBean.getData().getOrganization().size() > 0) {
                                llContent.setVisibility(View.VISIBLE);
                                llNoData.setVisibility(View.GONE);
                                for (OrganizationListBean.DataBean.OrganizationBean organization : schoolListBean.getData().getOrganization()) {
                                    if (organization.getOrganizationUser() != null && organization.getOrganizationUser().size() > 0) {
                                        for (OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean user : organization.getOrganizationUser()) {
                                            // contains relies on the bean's equals, so a user
                                            // already collected from an earlier organization is
                                            // skipped.
                                            if (!allPersonList.contains(user)) {
                                                //处理号码，phone替换mobile
                                                if (TextUtils.isEmpty(user.getMobile())) {
                                                    // A user with no mobile takes the phone value
                                                    // instead, so code that reads mobile finds a number
                                                    // if either field was filled.
                                                    user.setMobile(user.getPhone());
                                                }
                                                allPersonList.add(user);
                                            }
                                        }
                                    }
                                }
                                // Fills the display list with everything loaded and redraws, the
                                // same as an empty search.
                                searchPersonList.addAll(allPersonList);
                                adapterSerach.notifyDataSetChanged();
                            } else {
                                llContent.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        } else if (HTTP_TYPE_CLASS == what) {
                            classListBean = gson.fromJson(json, ClassTeacherAndStudentBean.class);
                            if (classListBean.getData() != null && classListBean.getData().size() > 0) {
                                llContent.setVisibility(View.VISIBLE);
                                llNoData.setVisibility(View.GONE);
                                for (ClassTeacherAndStudentBean.DataBean classGroup : classListBean.getData()) {
                                    if (classGroup.getDataList() != null && classGroup.getDataList().size() > 0) {
                                        for (ClassTeacherAndStudentBean.DataBean.DataListBean classUser : classGroup.getDataList()) {
                                            // Each class entry is copied into a new
                                            // OrganizationUserBean holding only staffId, name and
                                            // mobile, so both request types feed the same list and
                                            // adapter.
                                            OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean user = new OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean();
                                            user.setStaffId(classUser.getStaffId());
                                            user.setName(classUser.getName());
                                            // Same fallback as the school branch: an empty mobile
                                            // is replaced by the phone.
                                            if (TextUtils.isEmpty(classUser.getMobile())) {
                                                user.setMobile(classUser.getPhone());
                                            } else {
                                                user.setMobile(classUser.getMobile());
                                            }
                                            // The bean is a fresh object, so this check only
                                            // catches repeats if its equals compares field values.
                                            if (!allPersonList.contains(user)) {
                                                allPersonList.add(user);
                                            }
                                        }
                                    }
                                }
                                searchPersonList.addAll(allPersonList);
                                adapterSerach.notifyDataSetChanged();
                            } else {
                                llContent.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // The server's own "result" text is shown when the flag is not "true".
                        Toast.makeText(AddressSearchActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AddressSearchActivity.this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(AddressSearchActivity.this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Closes the dialog once the request ends, whether it succeeded or failed.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // The school branch calls GetClassTeacher with HTTP_TYPE_SCHOOL and the class branch calls
        // GetClassTeacherAndStudent with HTTP_TYPE_CLASS; those codes decide how onSucceed parses
        // the reply.
        if (isSchool) {
            model.GetClassTeacher(listener, HTTP_TYPE_SCHOOL);
        } else {
            model.GetClassTeacherAndStudent(listener, HTTP_TYPE_CLASS);
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the model and clears the field, so the null guard stops a second release.
        if (model != null) {
            model.release();
            model = null;
        }
    }
}
