/*
 * Shows a student's micro courses as a searchable, paged list, filtered by keyword, grade code and
 * course code. Search Enter, the cancel button, grade selection and every onResume call
 * rcvList.refresh(), which drives onRefresh: paging goes back to page 1 and loadData runs.
 * Scrolling to the end raises the page and loads again. loadData passes the shared listener to
 * MicroCourseModel. Its onStart, onSucceed or onFailed, and onFinish callbacks set isLoading,
 * replace or append rows in dataList (the list the adapter reads), and close the matching spinner.
 * Tapping a row opens MicroCourseDetailActivity with that row's id.
 */
package com.nordavik.school.microCourse.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.MicroCourseModel;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.microCourse.adapter.StuMicroCourseListAdapter;
import com.nordavik.school.microCourse.bean.MicroCourseListBean;
import com.nordavik.school.microCourse.listener.GirdeSelectorListener;
import com.nordavik.school.microCourse.ui.MicroCourseDetailActivity;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 微课学生端--微课列表
 */

public class StuMicroCourseListFragment extends BaseFragment implements StuMicroCourseListAdapter.ItemClickListener, GirdeSelectorListener {
    /**
     * Tag put in front of every response body that onSucceed logs.
     */
    public static final String LOG = "StuMicroCourseListFragment";

    @BindView(R.id.rcv_list)
    XRecyclerView rcvList;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    Unbinder unbinder;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_tip)
    ImageView ivTip;

    /**
     * 适配器
     */
    private StuMicroCourseListAdapter adapter;

    /**
     * 数据源集合
     */
    private List<MicroCourseListBean.DataBean> dataList;

    private InputMethodManager inputMethodManager;

    private MicroCourseModel microCourseModel;

    /**
     * Request code given to the model and passed back as what to each callback; every callback
     * acts only when what equals this value.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;

    private OnResponseListener listener;

    /**
     * Holds the trimmed search text from the last edit, but only the next refresh sends it to the
     * server.
     */
    private String keyWord = "";//关键字

    private String gradeCode = "";//年级

    private String courseCode = "";//科目

    /**
     * One-based page that the next loadData requests; onLoadMore raises it, onRefresh sets it to 1
     * and showLoadFail moves it back.
     */
    private int currentPageNo = 1;//当前页
    /**
     * Saved by onRefresh so that a failed refresh that keeps the old rows can return paging to
     * where those rows ended.
     */
    private int pageNoBeforeRefresh = 1;// 刷新前的页码

    private final int PAGE_SIZE = 10;//每页条目数

    /**
     * True from onStart until onFinish; loadData and both gesture handlers check it so two list
     * requests never overlap.
     */
    private boolean isLoading = false;//是否正在加载

    /**
     * Chooses whether onSucceed appends or replaces rows and which spinner onFinish closes.
     */
    private boolean isLoadMore = false;//是否加载更多

    private UserStore mUserStore;

    public StuMicroCourseListFragment() {
    }

    public static StuMicroCourseListFragment newInstance() {
        StuMicroCourseListFragment fragment = new StuMicroCourseListFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stu_micro_course_list, null, false);
        unbinder = ButterKnife.bind(this, view);

        // loadData reads microCourseModel and listener, so initData and initListener must run
        // before it or the request would use null fields.
        rcvSet();

        initData();

        initListener();

        loadData();

        return view;
    }

    /**
     * 配置列表
     */
    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        rcvList.setLayoutManager(layoutManager);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mUserStore = new UserStore(getActivity());
        microCourseModel = new MicroCourseModel();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        dataList = new ArrayList<>();
        // The adapter shares this dataList instance, so the list changes only when dataList is
        // changed and notifyDataSetChanged is called.
        adapter = new StuMicroCourseListAdapter(getActivity(), dataList, mUserStore.getBaseUrl());
        // Row taps come back to onItemClick.
        adapter.setListener(this);
        rcvList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 with the current filters each time the fragment resumes, for example
        // after returning from the detail screen.
        rcvList.refresh();
    }

    /**
     * 加载数据
     */
    protected void loadData() {
        // While a request is running, a new one is dropped instead of queued.
        if (isLoading) return;
        microCourseModel.getMicCourseList(listener, false, keyWord, courseCode, gradeCode, currentPageNo, PAGE_SIZE, HTTP_TYPE_LOAD_DATA);
    }

    /**
     * 设置监听器
     */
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
                keyWord = s.toString().trim();
            }
        });

        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearch, 0);
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on ACTION_DOWN, so the up event of the same Enter press does not start
                // a second refresh. Returning false still lets the EditText handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), 0);
                    }
                    rcvList.refresh();
                }
                return false;
            }
        });

        rcvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A running request keeps its paging state, so this refresh only closes the header.
                if (isLoading) {
                    rcvList.refreshComplete();
                    return;
                }
                // Clears an earlier end-of-list state so load-more works again after the first
                // page comes back.
                rcvList.setNoMore(false);
                // Example: with pages 1 to 3 shown, this saves 3 and the request asks for page 1.
                pageNoBeforeRefresh = currentPageNo;
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                if (isLoading) {
                    rcvList.loadMoreComplete();
                    return;
                }
                // Raised before the request, so with two pages loaded this asks for page 3;
                // showLoadFail lowers it again if the request fails.
                currentPageNo++;
                isLoadMore = true;
                loadData();
            }
        });

        listener = new OnResponseListener() {
            /**
             * start to request.
             * @param what  责任区分
             */
            @Override
            public void onStart(int what) {
                switch (what) {
                    case HTTP_TYPE_LOAD_DATA:
                        isLoading = true;
                        // Hides any earlier empty or failure tip while the request runs; onSucceed
                        // or showLoadFail shows it again if needed.
                        hideTip();
                        break;
                }
            }

            /**
             * 成功回调
             * @param what     what.
             * @param response response.
             */
            @Override
            public void onSucceed(int what, Response response) {

                try {
                    String json = (String) response.get();
                    TLog.error(LOG + "===" + what + "====" + json);

                    JSONObject object = new JSONObject(json);
                    object.getString("result");
                    // getString throws when the key is missing, which sends the response to the
                    // catch block and showLoadFail.
                    String flag = object.getString("flag");

                    switch (what) {
                        case HTTP_TYPE_LOAD_DATA:
                            if ("true".equals(flag)) {
                                MicroCourseListBean bean = new Gson().fromJson(json, MicroCourseListBean.class);

                                // A refresh replaces all rows; a load-more keeps them and appends
                                // the new page.
                                if (!isLoadMore) {
                                    dataList.clear();
                                }

                                dataList.addAll(bean.getData());

                                // A short page, for example 7 rows when 10 were asked for, marks
                                // the end. A full page of 10 leaves load-more open, and the next
                                // empty page then marks the end.
                                if (bean.getData().size() < PAGE_SIZE) {
                                    rcvList.setNoMore(true);
                                }

                                adapter.notifyDataSetChanged();

                                // Only a refresh can leave the list empty here, because a
                                // load-more keeps the earlier rows.
                                if (dataList.size() == 0) {
                                    showNoDataTip();
                                }
                            } else {
                                showLoadFail();
                            }
                            break;
                    }

                } catch (Exception e) {
                    // Any parse, cast or null-data error ends up here and is treated the same as a
                    // network failure.
                    e.printStackTrace();
                    switch (what) {
                        case HTTP_TYPE_LOAD_DATA:
                            showLoadFail();
                            break;
                    }
                }
            }

            /**
             * 失败回调.
             * @param what      what.
             * @param response  response.
             */
            @Override
            public void onFailed(int what, Response response) {
                switch (what) {
                    case HTTP_TYPE_LOAD_DATA:
                        showLoadFail();
                        break;
                }
            }

            /**
             * finish.
             * @param what what.
             */
            @Override
            public void onFinish(int what) {
                switch (what) {
                    case HTTP_TYPE_LOAD_DATA:
                        // After onDestroyView unbinds the views, rcvList is null, so a late
                        // callback stops here; onDestroyView has already cleared isLoading.
                        if (rcvList == null) return;
                        isLoading = false;

                        // Closes the header or footer spinner for the gesture that started this
                        // request.
                        if (isLoadMore) {
                            rcvList.loadMoreComplete();
                        } else {
                            rcvList.refreshComplete();
                        }
                        break;
                }
            }
        };
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), 0);
                }
                // Reloads only when a keyword was in effect. Setting the text to empty also runs
                // afterTextChanged, which sets keyWord to empty again.
                if (!TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                    etSearch.setText("");
                    rcvList.refresh();
                }
                break;
        }
    }

    /**
     * 选择年级
     *
     * @param gradeCode
     */
    @Override
    public void onGirdeSelect(String gradeCode, String courseCode) {
        // TextUtils.equals treats two nulls as equal. Choosing the same grade and course again
        // does not reload.
        if (TextUtils.equals(this.gradeCode, gradeCode) && TextUtils.equals(this.courseCode, courseCode)) {
            return;
        }
        this.gradeCode = gradeCode;
        this.courseCode = courseCode;
        rcvList.refresh();
    }

    /**
     * 条目点击
     *
     * @param id
     */
    @Override
    public void onItemClick(String id) {
        Intent intent = new Intent(getActivity(), MicroCourseDetailActivity.class);
        // The detail screen gets the course id under the extra key "id".
        intent.putExtra("id", id);
        getActivity().startActivity(intent);
    }

    /**
     * 显示加载失败
     */
    private void showLoadFail() {
        // Undoes the increment from onLoadMore so a retry asks for the same page. For example, a
        // failed page 3 sets this back to 2, and the next load-more asks for 3 again. Page 1 is
        // never lowered. A failed refresh restores the page of the rows it kept.
        if (!isLoadMore) {
            // When a refresh fails and nothing is shown, paging starts again at 1.
            currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
        } else if (currentPageNo > 1) {
            currentPageNo--;
        }
        // Shows the empty tip only when there are no rows; otherwise the old rows stay visible
        // without a tip.
        if (dataList.size() == 0) {
            showNoDataTip();
        } else {
            hideTip();
        }
        Toast.makeText(getActivity(), R.string.load_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示无数据的提示信息
     */
    protected void showNoDataTip() {
        llTip.setVisibility(View.VISIBLE);
        tvTip.setText("暂时没有数据~");
        ivTip.setImageResource(R.mipmap.img_nodata);
    }

    /**
     * 隐藏提示信息
     */
    protected void hideTip() {
        llTip.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null. Clearing isLoading here means a request
        // whose onFinish stops at the null check cannot block the next view's loads.
        unbinder.unbind();
        isLoading = false;
        if (microCourseModel != null) {
            // Sets the field to null after release; the next onCreateView creates a new model in
            // initData.
            microCourseModel.release();
            microCourseModel = null;
        }
    }
}
