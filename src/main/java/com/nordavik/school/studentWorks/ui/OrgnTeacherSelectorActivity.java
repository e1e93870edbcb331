/*
 * Lets the user pick guidance teachers for the organizations whose ids are passed in. It starts
 * from a previously chosen list and returns the final choice to the caller. onCreate sets up the
 * lists and adapters, then starts the single load request. The response fills allList, marks
 * already chosen teachers by teacherId and copies everything into showList; typing in the search
 * box rebuilds showList from allList. Item clicks and select-all change the shared lists and then
 * refresh the select-all box and the selected strip. Submit sends selectedList back with result
 * code 1015.
 */
package com.nordavik.school.studentWorks.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.StudentWorksModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.CharacterParser;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.studentWorks.adapter.OrgnTeacherSelectorAdapter;
import com.nordavik.school.studentWorks.adapter.SelectedTeacherAdapter;
import com.nordavik.school.studentWorks.bean.OrgnTeacherListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 社团老师选择
 */

public class OrgnTeacherSelectorActivity extends TitleActivity implements OrgnTeacherSelectorAdapter.OnItemClickListener {

    /**
     * Tag prefixed to the logged response body in onSucceed.
     */
    public static final String LOG = "OrgnTeacherSelectorActivity";

    /**
     * Passed as the request's what value and checked in onSucceed, so only a response carrying
     * this code is parsed as a teacher list.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;    // 获取社团老师列表数据

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_check_all)
    LinearLayout llCheckAll;
    @BindView(R.id.cb_check_all)
    CheckBox cbCheckAll;
    @BindView(R.id.rcv_selected_list)
    RecyclerView rcvSelectedList;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private OrgnTeacherSelectorAdapter adapter;
    private SelectedTeacherAdapter selectedAdapter;

    /**
     * Only appended to in onSucceed; its size is the denominator shown on the submit button.
     */
    private List<OrgnTeacherListBean.DataBean> allList; // 存放所有老师数据
    /**
     * The main adapter renders this list, so positions from its callbacks index into showList, not
     * allList.
     */
    private List<OrgnTeacherListBean.DataBean> showList;// 存放搜索后的老师数据
    /**
     * Starts with the teacher objects passed in the intent, so preselected entries stay those
     * objects rather than the loaded ones, and this is the list returned on submit.
     */
    private List<OrgnTeacherListBean.DataBean> selectedList;// 存放已选择老师数据

    private CharacterParser characterParser;
    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;

    private StudentWorksModel studentWorksModel;
    /**
     * When it arrives empty, no request is sent and only the no-data tip is shown.
     */
    private String orgnIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orgn_teacher_selector);
        ButterKnife.bind(this);
        setTitle("选择指导教师");
        setStatusBar(true);
        // Layout managers are set before initData attaches adapters, and initData must run before
        // initListener, which reads orgnIds and calls studentWorksModel.
        rcvSet();
        initData();
        initListener();
    }

    // 设置RecyclerView的布局管理器
    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rcvList.setLayoutManager(manager);

        LinearLayoutManager selectedManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rcvSelectedList.setLayoutManager(selectedManager);
    }

    private void initData() {
        orgnIds = getIntent().getStringExtra("selected_orgn_ids");
        selectedList = new ArrayList<>();
        // Reads the same extra key that onSelected writes, so a caller can pass back the last
        // result to reopen the picker with those teachers preselected.
        List<OrgnTeacherListBean.DataBean> teacherList = (List<OrgnTeacherListBean.DataBean>) getIntent().getSerializableExtra("selected_orgn_teacher");
        selectedList.addAll(teacherList);
        studentWorksModel = new StudentWorksModel();
        characterParser = CharacterParser.getInstance();
        allList = new ArrayList<>();
        showList = new ArrayList<>();

        // The adapter holds showList itself, so filterData and onSucceed change what it shows by
        // mutating that list and calling notifyDataSetChanged, not by replacing it.
        adapter = new OrgnTeacherSelectorAdapter(this, showList);
        adapter.setOnItemClickListener(this);
        rcvList.setAdapter(adapter);

        // Gets its data later, through updateSelected.
        selectedAdapter = new SelectedTeacherAdapter(this);
        rcvSelectedList.setAdapter(selectedAdapter);
    }

    /**
     * 搜索老师数据
     *
     * @param teacherName 老师名称
     */
    private void filterData(String teacherName) {
        // An empty query restores the full loaded list.
        if (TextUtils.isEmpty(teacherName)) {
            showList.clear();
            showList.addAll(allList);
        } else {
            showList.clear();
            for (OrgnTeacherListBean.DataBean item : allList) {
                String name = item.getTeacherName();
                // A teacher matches when the query appears anywhere in the name, ignoring case, or
                // is a case-insensitive prefix of characterParser.getSelling(name); for example
                // "an" matches any name containing "AN" or "an".
                if (name.toUpperCase().indexOf(teacherName.toString().toUpperCase()) != -1 ||
                        characterParser.getSelling(name).toUpperCase().startsWith(teacherName.toString().toUpperCase())) {
                    showList.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initListener() {
        // 搜索框输入监听
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering reruns on every edit, once the new text is in place.
                filterData(s.toString());
            }
        });
        // 点击搜索框
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focusability is enabled before requesting focus and showing the keyboard, so a
                // tap anywhere on the search row opens the keyboard on the edit box.
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSearch, 0);
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is built once and reused for later requests; setCancelable(false)
                // stops the back key from dismissing it while loading.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(OrgnTeacherSelectorActivity.this);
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
                    String result = (String) response.get();
                    TLog.error(LOG + "--获取社团老师列表-----" + result);
                    JSONObject object = new JSONObject(result);
                    // getString throws JSONException when "result" is absent, so such a response
                    // ends in the catch block and shows the no-data tip.
                    object.getString("result");
                    // The flag must be the string "true"; any other value shows the no-data tip.
                    if ("true".equals(object.getString("flag"))) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_DATA == what) {
                            OrgnTeacherListBean data = gson.fromJson(result, OrgnTeacherListBean.class);
                            if (data.getData() != null && data.getData().size() > 0) {
                                allList.addAll(data.getData());
                                // For each loaded teacher, the first selected entry with an equal
                                // teacherId is checked along with the loaded item; with selected
                                // ids {7} and loaded ids {5, 7}, only loaded 7 and the passed-in 7
                                // get checked.
                                if (selectedList != null && selectedList.size() > 0) {
                                    for (OrgnTeacherListBean.DataBean teacherData : allList) {
                                        for (OrgnTeacherListBean.DataBean checkedData : selectedList) {
                                            if (checkedData.getTeacherId().equals(teacherData.getTeacherId())) {
                                                checkedData.setCheck(true);
                                                teacherData.setCheck(true);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // showList is filled only after the checks are set, so the first
                                // draw shows the right checkboxes; the next two calls sync the
                                // select-all box and the submit label.
                                showList.addAll(allList);
                                adapter.notifyDataSetChanged();
                                updateAllCheckState();
                                updateSelected();
                            } else {
                                showNoDataTip();
                            }
                        }
                    } else {
                        showNoDataTip();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showNoDataTip();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showNoDataTip();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // The request goes out only when organization ids were passed in.
        if (!TextUtils.isEmpty(orgnIds)) {
            studentWorksModel.getOrgnTeacherList(listener, "", orgnIds, HTTP_TYPE_LOAD_DATA);
        } else {
            showNoDataTip();
        }
    }

    /**
     * Both clickable views share this handler, which dispatches on the view id.
     */
    @OnClick({R.id.ll_check_all, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_check_all:
                checkAll();
                break;
            case R.id.tv_submit:
                onSelected();
                break;
        }
    }

    // 全选
    private void checkAll() {
        // The toggle follows the box's current state and touches only showList, so teachers hidden
        // by the current search keep their check and selection.
        if (cbCheckAll.isChecked()) {
            cbCheckAll.setChecked(false);
            for (OrgnTeacherListBean.DataBean data : showList) {
                data.setCheck(false);
                selectedList.remove(data);
            }
        } else {
            cbCheckAll.setChecked(true);
            for (OrgnTeacherListBean.DataBean data : showList) {
                data.setCheck(true);
                // The contains check keeps a teacher already in selectedList from being added a
                // second time.
                if (!selectedList.contains(data)) {
                    selectedList.add(data);
                }
            }
        }
        adapter.notifyDataSetChanged();
        updateSelected();
    }

    @Override
    public void onItemCheck(int position) {
        // position indexes showList as the adapter currently renders it, which may be a filtered
        // subset.
        showList.get(position).setCheck(true);
        selectedList.add(showList.get(position));
        updateAllCheckState();
        updateSelected();
    }

    @Override
    public void onItemCancel(int position) {
        showList.get(position).setCheck(false);
        selectedList.remove(showList.get(position));
        updateAllCheckState();
        updateSelected();
    }

    // 根据每个item状态更新全选的CheckBox状态
    private void updateAllCheckState() {
        boolean isAllCheck = true;
        // An empty or missing list leaves the box unchecked, so it is never ticked with nothing
        // shown.
        if(showList == null || showList.size() == 0){
            isAllCheck = false;
        }else {
            for (OrgnTeacherListBean.DataBean data : showList) {
                if (!data.isCheck()) {
                    isAllCheck = false;
                    break;
                }
            }
        }
        cbCheckAll.setChecked(isAllCheck);
    }

    // 更新已选中老师列表
    private void updateSelected() {
        selectedAdapter.setDatas(selectedList);
        selectedAdapter.notifyDataSetChanged();
        // The count covers all loaded teachers regardless of search; 3 selected out of 10 loaded
        // reads 确定(3/10).
        tvSubmit.setText("确定" + "(" + selectedList.size() + "/" + allList.size() + ")");
    }

    // 确定
    private void onSelected() {
        Intent intent = new Intent();
        // Uses the same key that initData reads; the cast is needed because putExtra takes a
        // Serializable, and ArrayList is one.
        intent.putExtra("selected_orgn_teacher", (Serializable) selectedList);
        // The caller must look for result code 1015 rather than RESULT_OK.
        setResult(1015, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not leak its window if the activity is destroyed
        // mid-load; the model is then released and dropped.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (studentWorksModel != null) {
            studentWorksModel.release();
            studentWorksModel = null;
        }
    }
}
