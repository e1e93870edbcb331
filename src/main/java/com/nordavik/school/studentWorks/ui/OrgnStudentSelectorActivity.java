/*
 * Lets the user pick students from one or more societies as main or participating authors, then
 * hands the picks back to the caller. onCreate binds the views and reads the society ids, school
 * year, term, author type and already-picked list from the intent. It then sends one request
 * through StudentWorksModel. The response fills allList, marks entries whose student id matches a
 * pre-picked one, and copies them into showList. The search box narrows showList by name.
 * showList, selectedList and allList are shared by both adapters, the check-all box and the submit
 * label, and every change refreshes these views. Submit returns selectedList with result code
 * 1016.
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
import com.nordavik.school.studentWorks.adapter.OrgnStudentSelectorAdapter;
import com.nordavik.school.studentWorks.adapter.SelectedStudentAdapter;
import com.nordavik.school.studentWorks.bean.OrgnStudentListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择社团学生
 */
public class OrgnStudentSelectorActivity extends TitleActivity implements OrgnStudentSelectorAdapter.OnItemClickListener {

    public static final String LOG = "OrgnStudentSelectorActivity";

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.rcv_selected_list)
    RecyclerView rcvSelectedList;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_check_all)
    LinearLayout llCheckAll;
    @BindView(R.id.cb_check_all)
    CheckBox cbCheckAll;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    //进度工具
    private ProgressDialog waitDialog = null;
    /**
     * Request code passed to getOrgnStudentList and matched in onSucceed, where any other code is
     * ignored.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;
    private OnResponseListener listener;
    //负责监听数据交互
    private StudentWorksModel studentWorksModel;
    private CharacterParser characterParser;
    private OrgnStudentSelectorAdapter adapter;
    private SelectedStudentAdapter selectedAdapter;
    //社团id
    private String orgnIds = "";
    //加载的数据
    private List<OrgnStudentListBean.DataBean> allList;
    //已选择数据
    private List<OrgnStudentListBean.DataBean> selectedList;
    //显示数据
    private List<OrgnStudentListBean.DataBean> showList;
    //所属时间-学年
    private String studyYearId="";
    //所属时间-学期
    private String termId="";

    /**
     * 0 means main authors and any other value means participating authors; it picks the title and
     * is sent back unchanged in the result intent.
     */
    private int orgnStudentType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orgn_student_selector);
        ButterKnife.bind(this);
        setStatusBar(true);
        // Order matters: initData creates the lists and adapters and reads orgnIds, and
        // initListener needs both to decide whether to send the request and to fill the lists from
        // its response.
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {

        // Candidates scroll vertically, while picked students show in a horizontal strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvList.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvSelectedList.setLayoutManager(layoutManager1);
    }

    private void initData() {
        // Extras that are missing leave these fields null, and an empty or null orgnIds makes
        // initListener skip the request.
        orgnIds = getIntent().getStringExtra("selected_orgn_ids");
        studyYearId = getIntent().getStringExtra("selected_study_year_id");
        termId = getIntent().getStringExtra("selected_term_id");
        orgnStudentType = getIntent().getIntExtra("orgn_student_type", 0);
        if (orgnStudentType ==0){
            setTitle("选择主要作者");
        }else{
            setTitle("选择参与作者");
        }

        selectedList = new ArrayList<>();
        // The passed entries are copied into a new list, so adds and removes here do not touch the
        // caller's list, but the entry objects are shared and onSucceed sets their check flag.
        List<OrgnStudentListBean.DataBean> serializableExtra = (List<OrgnStudentListBean.DataBean>) getIntent().getSerializableExtra("selected_orgn_student");
        selectedList.addAll(serializableExtra);

        studentWorksModel = new StudentWorksModel();

        characterParser = CharacterParser.getInstance();

        allList = new ArrayList<>();
        showList = new ArrayList<>();
        // The adapter keeps showList by reference, so filterData and onSucceed change it in place
        // and then notify, instead of assigning a new list.
        adapter = new OrgnStudentSelectorAdapter(this, showList);
        adapter.setOnItemClickListener(this);
        rcvList.setAdapter(adapter);

        //已选择列表
        selectedAdapter = new SelectedStudentAdapter(this);
        rcvSelectedList.setAdapter(selectedAdapter);

    }

    /**
     * Rebuilds showList from allList. An empty query restores every loaded student. Otherwise a
     * student stays if the upper-cased query appears anywhere in the upper-cased name, or if the
     * upper-cased result of characterParser.getSelling for the name starts with it. For example,
     * the query an keeps Anna and Joan through the substring test.
     */
    private void filterData(String filterStr) {

        if (TextUtils.isEmpty(filterStr)) {
            showList.clear();
            showList.addAll(allList);
        } else {
            showList.clear();
            for (OrgnStudentListBean.DataBean studentBean : allList) {
                String name = studentBean.getStudentName();
                if (name.toUpperCase().indexOf(
                        filterStr.toString().toUpperCase()) != -1
                        || characterParser.getSelling(name).toUpperCase()
                        .startsWith(filterStr.toString().toUpperCase())) {
                    showList.add(studentBean);
                }
            }
        }

        // The check-all box reflects only the visible rows, so it must be recomputed whenever the
        // visible set changes.
        updateAllCheckState();
        adapter.notifyDataSetChanged();

    }

    private void initListener() {

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after every edit, including deleting back to an empty field,
                // which shows everyone again.
                filterData(s.toString());
            }
        });
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search area makes the field focusable, focuses it and opens the soft
                // keyboard.
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) OrgnStudentSelectorActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearch, 0);
            }
        });

        // onStart and onFinish wrap each request in a non-cancelable progress dialog that is
        // created once and reused.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(OrgnStudentSelectorActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }

            }

            @Override
            public void onSucceed(int what, Response response) {
                String responseStr = null;
                try {
                    responseStr = (String) response.get();
                    TLog.error(LOG + "--获取社团学生列表-----" + responseStr);
                    JSONObject jsonObject = new JSONObject(responseStr);
                    String result = jsonObject.getString("result");
                    // Only a flag equal to the string true counts as success; any other flag, and
                    // any exception caught below, shows the no-data tip instead.
                    boolean flag = "true".equals(jsonObject.getString("flag"));
                    if (flag) {
                        Gson gson = new Gson();

                        switch (what) {
                            case HTTP_TYPE_LOAD_DATA:
                                OrgnStudentListBean bean = gson.fromJson(responseStr, OrgnStudentListBean.class);
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    // Loaded students are appended to allList rather than
                                    // replacing it.
                                    allList.addAll(bean.getData());
                                    if (selectedList != null && selectedList.size() > 0) {
                                        // Marks each loaded student whose id matches a pre-picked
                                        // one, and marks that pre-picked entry too; selectedList
                                        // keeps the caller's objects. For example, pre-picked ids
                                        // 7 and 9 with loaded ids 7 and 8 check 7 in both lists,
                                        // leave 8 unchecked, and keep 9 selected although it is
                                        // not listed.
                                        for (OrgnStudentListBean.DataBean dataBean : allList) {
                                            for (OrgnStudentListBean.DataBean selected : selectedList) {
                                                if (selected.getStudentId().equals(dataBean.getStudentId())) {
                                                    selected.setCheck(true);
                                                    dataBean.setCheck(true);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // At first every loaded student is visible, and the search
                                    // text is not reapplied here.
                                    showList.addAll(allList);
                                    adapter.notifyDataSetChanged();

                                    updateAllCheckState();
                                    // The strip and the count label are refreshed here because
                                    // allList now has its final size.
                                    updateSelected();
                                } else {
                                    showNoDataTip();
                                }
                                break;
                            default:
                                break;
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
                // A failed request shows the same no-data tip as an empty or unparsable response.
                showNoDataTip();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // Without society ids no request is sent and the tip appears at once.
        if (!TextUtils.isEmpty(orgnIds)) {
            //获取组织下学生列表
            studentWorksModel.getOrgnStudentList(listener, "", orgnIds,studyYearId,termId, HTTP_TYPE_LOAD_DATA);
        } else {
            showNoDataTip();
        }
    }

    /**
     * Both views reach this method through the debounced listeners set by the binding class.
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
            default:
                break;
        }
    }

    /**
     * Toggles the check-all box and applies the new state to the visible rows only; rows hidden by
     * the filter keep their state. Unchecking removes each visible row from selectedList by
     * equals. Checking adds only rows not already contained, so this path adds no duplicates.
     */
    private void checkAll() {
        if (cbCheckAll.isChecked()) {
            cbCheckAll.setChecked(false);
            for (OrgnStudentListBean.DataBean dataBean : showList) {
                dataBean.setCheck(false);
                selectedList.remove(dataBean);
            }
        } else {
            cbCheckAll.setChecked(true);
            for (OrgnStudentListBean.DataBean dataBean : showList) {
                dataBean.setCheck(true);
                if (!selectedList.contains(dataBean)) {
                    selectedList.add(dataBean);
                }
            }
        }

        adapter.notifyDataSetChanged();
        updateSelected();

    }

    /**
     * The position indexes showList, not allList, because the adapter was built on showList.
     */
    @Override
    public void onItemCheck(int position) {
        showList.get(position).setCheck(true);
        selectedList.add(showList.get(position));
        updateAllCheckState();
        updateSelected();
    }

    @Override
    public void onItemCancel(int position) {
        // Clears the row's flag and removes it from selectedList by equals, then refreshes the
        // check-all box and the strip.
        showList.get(position).setCheck(false);
        selectedList.remove(showList.get(position));
        updateAllCheckState();
        updateSelected();
    }

    /**
     * Check-all is ticked only when at least one row is visible and none is unchecked. For
     * example, 3 visible rows with 1 unchecked leave it cleared, and a filter that matches nobody
     * also clears it.
     */
    private void updateAllCheckState() {

        if (showList == null || showList.size() == 0) {
            cbCheckAll.setChecked(false);
        } else {
            boolean hasUnchecked = false;
            for (OrgnStudentListBean.DataBean dataBean : showList) {
                if (dataBean.isCheck() == false) {
                    hasUnchecked = true;
                    break;
                }
            }
            cbCheckAll.setChecked(!hasUnchecked);

        }

    }

    private void updateSelected() {
        // The label shows the picked count over all loaded students, so 2 picks out of 15 loaded
        // gives 确定(2/15); picks missing from allList still count in the first number.
        selectedAdapter.setDatas(selectedList);
        selectedAdapter.notifyDataSetChanged();
        tvSubmit.setText("确定(" + selectedList.size() + "/" + allList.size() + ")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog may still be showing if the activity closes while a request is running.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (studentWorksModel != null) {
            // The model is released and the field cleared so release runs only once.
            studentWorksModel.release();
            studentWorksModel = null;
        }
    }

    private void onSelected() {

        Intent intent = new Intent();
        // Returns the whole selectedList, including pre-picked entries absent from the loaded
        // data, together with the author type so the caller can tell which list it received.
        intent.putExtra("selected_orgn_student", (Serializable) selectedList);
        intent.putExtra("orgn_student_type",orgnStudentType);
        setResult(1016, intent);
        finish();
    }

}
