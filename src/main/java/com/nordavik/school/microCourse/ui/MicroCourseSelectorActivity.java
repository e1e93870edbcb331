/*
 * Lets the user pick micro course resources from a searchable list and sends the picks back to the
 * calling screen. onCreate binds views, builds the lists and adapter, then initListener starts a
 * course code request. Its success fills courseMap and chains a request for up to 1000 micro
 * courses through the same response listener, which tells the two replies apart by request type.
 * Loaded items whose id is in the passed-in selection are marked checked, search text filters
 * allList into showList, check and cancel callbacks edit selectedList, and submit returns that
 * list.
 */
package com.nordavik.school.microCourse.ui;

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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.MicroCourseModel;
import com.nordavik.school.common.model.TourClassModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.CharacterParser;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.microCourse.adapter.MicroCourseSelectorAdapter;
import com.nordavik.school.microCourse.bean.MicroCourseListBean;
import com.nordavik.school.teachWork.bean.CourseListBean;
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
 * 微课资源selector
 */

public class MicroCourseSelectorActivity extends TitleActivity implements
        MicroCourseSelectorAdapter.OnItemClickListener {

    public static final String LOG = "MicroCourseSelectorActivity";

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * One listener serves both requests; the int "what" handed to each callback is the HTTP_TYPE
     * constant given when that request was made.
     */
    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;

    private static final int HTTP_TYPE_LOAD_MICRO_COURSE_LIST = 1;//获取微课列表
    private static final int HTTP_TYPE_LOAD_COURSE = 2;//获取课程列表
    private MicroCourseModel microCourseModel;
    private TourClassModel tourClassModel;

    private MicroCourseSelectorAdapter adapter;
    /**
     * allList holds every loaded micro course; showList is the filtered subset and is the same
     * list object given to the adapter, so it must be changed in place and never reassigned.
     */
    private List<MicroCourseListBean.DataBean> allList;
    private List<MicroCourseListBean.DataBean> showList;

    private CharacterParser characterParser;

    /**
     * Maps course code to course name, filled from the course list reply before the micro course
     * list is requested; the adapter holds this same map from construction, so it sees entries
     * added later.
     */
    private Map<String, String> courseMap;
    /**
     * Starts as the caller's selection from the intent and is edited by the check and cancel
     * callbacks; submit sends it back.
     */
    private List<MicroCourseListBean.DataBean> selectedList;
    private UserStore mUserStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_course_selector);

        ButterKnife.bind(this);

        setTitle("微课资源库");
        setStatusBar(true);

        // The layout manager is set before initData attaches the adapter, and initData must run
        // before initListener because the listener's first request writes into the lists and map
        // created there.
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(MicroCourseSelectorActivity.this,
                LinearLayoutManager.VERTICAL, false);
        rcvList.setLayoutManager(layoutManager);
    }

    private void initData() {
        mUserStore = new UserStore(this);

        selectedList = new ArrayList<>();
        // Read under the same "selected_micro_course" key that onSelected uses for the result.
        List<MicroCourseListBean.DataBean> passedInList = (List<MicroCourseListBean.DataBean>) getIntent().getSerializableExtra("selected_micro_course");
        selectedList.addAll(passedInList);
        tourClassModel = new TourClassModel();
        microCourseModel = new MicroCourseModel();
        characterParser = CharacterParser.getInstance();
        courseMap = new HashMap<>();
        allList = new ArrayList<>();
        showList = new ArrayList<>();

        // The list is empty here; rows appear once the micro course reply fills showList and
        // notifies the adapter.
        adapter = new MicroCourseSelectorAdapter(MicroCourseSelectorActivity.this, showList, mUserStore.getBaseUrl(), courseMap);
        adapter.setOnItemClickListener(this);
        rcvList.setAdapter(adapter);
    }

    /**
     * An empty query restores the full list; otherwise an item is kept when its upper-cased name
     * contains the upper-cased query anywhere, or when the upper-cased getSelling string for the
     * name starts with it. For example, query "ab" keeps "Lab Work" because "LAB WORK" contains
     * "AB".
     */
    private void filterData(String filterStr) {
        if (TextUtils.isEmpty(filterStr)) {//输入框的内容为空
            showList.clear();
            showList.addAll(allList);
        } else {
            showList.clear();
            for (MicroCourseListBean.DataBean item : allList) {
                String name = item.getName();
                if (name.toUpperCase().indexOf(
                        filterStr.toString().toUpperCase()) != -1
                        || characterParser.getSelling(name).toUpperCase()
                        .startsWith(filterStr.toString().toUpperCase())) {
                    showList.add(item);
                }
            }
        }
        // Needed in both branches, since showList was cleared and refilled in place.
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
                // Filtering runs on every edit, after the text has changed, using the whole
                // current text.
                filterData(s.toString());
            }
        });
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is made focusable and focused before the soft keyboard is requested,
                // so a tap anywhere in the search row opens input on the field.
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
                // The dialog is built once, cannot be cancelled by the user, and is reused for
                // both requests.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(MicroCourseSelectorActivity.this);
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
                    String json = (String) response.get();
                    TLog.error(LOG + "--获取微课列表-----" + json);
                    JSONObject object = new JSONObject(json);
                    // throws if the response has no "result" field
                    object.getString("result");
                    // Only a "flag" of exactly "true" counts as success; any other value, a parse
                    // error or a failed request shows the no-data tip instead.
                    if ("true".equals(object.getString("flag"))) {//获取列表成功
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_MICRO_COURSE_LIST == what) {
                            MicroCourseListBean microCourseListBean = gson.fromJson(json, MicroCourseListBean.class);

                            if (microCourseListBean.getData() != null && microCourseListBean.getData().size() > 0) {
                                allList.addAll(microCourseListBean.getData());
                                // For each loaded item, the selection is scanned for an entry with
                                // the same id; on a match both objects are marked checked and the
                                // inner scan stops at that first match. The selected entries stay
                                // in selectedList as the caller's objects and are not replaced by
                                // the loaded ones.
                                if (selectedList != null && selectedList.size() > 0) {
                                    for (MicroCourseListBean.DataBean loadedBean : allList) {
                                        for (MicroCourseListBean.DataBean selectedBean : selectedList) {
                                            if (selectedBean.getId().equals(loadedBean.getId())) {
                                                selectedBean.setCheck(true);
                                                loadedBean.setCheck(true);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // The full loaded list is shown first; filterData narrows it when
                                // the search text changes.
                                showList.addAll(allList);
                                adapter.notifyDataSetChanged();
                            } else {
                                showNoDataTip();
                            }
                        } else if (HTTP_TYPE_LOAD_COURSE == what) {
                            CourseListBean courseListBean = gson.fromJson(json, CourseListBean.class);
                            if (courseListBean != null && courseListBean.getData() != null && courseListBean.getData().size() > 0) {
                                // A repeated code overwrites the name stored for it earlier.
                                for (CourseListBean.DataBean bean : courseListBean.getData()) {
                                    courseMap.put(bean.getCode(), bean.getName());
                                }
                            }
                            // The micro course list is requested after any successful course
                            // reply, even one with no courses, asking for page 1 with 1000 items
                            // per page.
                            microCourseModel.getMicCourseList(listener, true,
                                    "", "", "",
                                    1, 1000, HTTP_TYPE_LOAD_MICRO_COURSE_LIST);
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

        tourClassModel.getCourseCodeList(listener, HTTP_TYPE_LOAD_COURSE);
    }

    @Override
    public void onItemCheck(int position) {
        // Marks the visible item and appends that same object to selectedList; position indexes
        // showList, not allList.
        showList.get(position).setCheck(true);
        selectedList.add(showList.get(position));
    }

    @Override
    public void onItemCancel(int position) {
        MicroCourseListBean.DataBean item = showList.get(position);
        item.setCheck(false);
        // The loop walks backward so removing an entry does not shift the next unchecked one into
        // the current index; every entry with the item's id is removed, including caller objects
        // matched earlier by id.
        for (int i = selectedList.size() - 1; i >= 0; i--) {
            if (selectedList.get(i).getId().equals(item.getId())) {
                selectedList.remove(i);
            }
        }
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        // The id is checked again even though only tv_submit is bound to this handler.
        if (view.getId() == R.id.tv_submit) {
            onSelected();
        }
    }

    private void onSelected() {
        Intent intent = new Intent();
        // The list is an ArrayList, so the cast to Serializable holds; the caller receives it with
        // result code 1020.
        intent.putExtra("selected_micro_course", (Serializable) selectedList);
        setResult(1020, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive the window, and each model is released
        // and nulled so a repeated check skips it.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (microCourseModel != null) {
            microCourseModel.release();
            microCourseModel = null;
        }
        if (tourClassModel != null) {
            tourClassModel.release();
            tourClassModel = null;
        }
    }

}
