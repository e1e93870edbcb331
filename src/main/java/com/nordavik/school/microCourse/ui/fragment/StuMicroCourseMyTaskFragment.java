/*
 * Shows a student's micro course tasks as a searchable, paged list, filtered by keyword, grade
 * code and course code. Every reload goes through rcvList.refresh(): onResume, search Enter, the
 * cancel button and a new grade or course choice. onRefresh then requests page 1, and reaching the
 * list end requests the next page. The listener built in initListener receives each response. It
 * tracks isLoading, merges pages into dataList (which the adapter reads directly), shows empty or
 * failure tips and closes the spinner. A row tap opens MicroCourseDetailActivity with the task's
 * id and release id.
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
import com.nordavik.school.microCourse.adapter.StuMicroCourseTaskListAdapter;
import com.nordavik.school.microCourse.bean.MicroCourseTaskListBean;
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
 * 微课学生端--我的任务
 */

public class StuMicroCourseMyTaskFragment extends BaseFragment implements StuMicroCourseTaskListAdapter.ItemClickListener, GirdeSelectorListener {
    public static final String LOG = "StuMicroCourseMyTaskFragment";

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
    private StuMicroCourseTaskListAdapter adapter;

    /**
     * 数据源集合
     */
    private List<MicroCourseTaskListBean.DataBean> dataList;

    private InputMethodManager inputMethodManager;

    private MicroCourseModel microCourseModel;

    /**
     * Sent with every list request and returned as what; each callback checks it before acting.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;

    private OnResponseListener listener;

    /**
     * Updated from the search box on every edit, but it only affects results at the next refresh.
     */
    private String keyWord = "";//关键字

    private String gradeCode = "";//年级

    private String courseCode = "";//科目

    /**
     * Page number the next loadData sends, starting at 1; it goes up on load-more, back to 1 on
     * refresh and down again on failure.
     */
    private int currentPageNo = 1;//当前页
    /**
     * Lets a failed refresh that keeps old rows return paging to the page those rows came from.
     */
    private int pageNoBeforeRefresh = 1;// 刷新前的页码

    private final int PAGE_SIZE = 10;//每页条目数

    /**
     * Set in onStart and cleared in onFinish or onDestroyView; while true, loadData returns at
     * once and the gesture handlers only close their spinners.
     */
    private boolean isLoading = false;//是否正在加载

    /**
     * Decides in onSucceed whether the new page is appended or replaces the list, and in onFinish
     * which spinner closes.
     */
    private boolean isLoadMore = false;//是否加载更多

    private UserStore mUserStore;

    public StuMicroCourseMyTaskFragment() {
    }

    public static StuMicroCourseMyTaskFragment newInstance() {
        StuMicroCourseMyTaskFragment fragment = new StuMicroCourseMyTaskFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stu_micro_course_my_task, null, false);
        unbinder = ButterKnife.bind(this, view);

        // Order matters: initData creates the model and adapter, and initListener creates
        // listener; loadData needs all of them.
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
        // dataList is shared with the adapter, so every change to dataList must be followed by
        // notifyDataSetChanged.
        adapter = new StuMicroCourseTaskListAdapter(getActivity(), dataList, mUserStore.getBaseUrl());
        adapter.setListener(this);
        rcvList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1 with the current keyword and filters, so tasks changed
        // on the detail screen show up on return.
        rcvList.refresh();
    }

    /**
     * 加载数据
     */
    protected void loadData() {
        // Drops the call while a request is running.
        if (isLoading) return;
        // Sends the keyword, course code, grade code, page number and PAGE_SIZE; the result comes
        // back through listener.
        microCourseModel.getMicCourseTaskList(listener, keyWord, courseCode, gradeCode, currentPageNo, PAGE_SIZE, HTTP_TYPE_LOAD_DATA);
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
                // Makes the search box focusable and focused before showing the soft keyboard;
                // tapping the search row opens typing.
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
                // Enter triggers a reload only on the key-down event; returning false leaves the
                // key to the EditText as well.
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
                // A gesture that arrives while a request is in flight only stops its own spinner.
                if (isLoading) {
                    rcvList.refreshComplete();
                    return;
                }
                // Reopens load-more in case a short page had closed it.
                rcvList.setNoMore(false);
                // For example, on page 4, a refresh saves 4 here and then requests page 1.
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
                // With three pages shown this requests page 4; if that fails, showLoadFail brings
                // it back to 3.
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
                        // Clears any tip from the last request before the new one runs.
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
                    // A missing flag key throws, and the catch block handles that as a load
                    // failure.
                    String flag = object.getString("flag");

                    switch (what) {
                        case HTTP_TYPE_LOAD_DATA:
                            if ("true".equals(flag)) {
                                MicroCourseTaskListBean bean = new Gson().fromJson(json, MicroCourseTaskListBean.class);

                                // Only a refresh clears the old rows; a load-more adds to them.
                                if (!isLoadMore) {
                                    dataList.clear();
                                }

                                dataList.addAll(bean.getData());

                                // A page with fewer rows than PAGE_SIZE ends paging, for example 4
                                // of 10; a full page of 10 keeps load-more available.
                                if (bean.getData().size() < PAGE_SIZE) {
                                    rcvList.setNoMore(true);
                                }

                                adapter.notifyDataSetChanged();

                                // The empty tip appears only when a refresh returns no rows at
                                // all.
                                if (dataList.size() == 0) {
                                    showNoDataTip();
                                }
                            } else {
                                showLoadFail();
                            }
                            break;
                    }

                } catch (Exception e) {
                    // A bad body, such as a non-string result, broken JSON or missing data, is
                    // handled like a network failure.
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
                // Transport failures follow the same path as a false flag: page rollback, tip
                // update and toast.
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
                        // Once onDestroyView has unbound the views, rcvList is null and the
                        // callback returns before touching them.
                        if (rcvList == null) return;
                        isLoading = false;

                        // Closes only the spinner of the gesture that started this request.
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
                // Clears the search and reloads only when a keyword was in effect; with an empty
                // box it just hides the keyboard.
                if (!TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                    etSearch.setText("");
                    rcvList.refresh();
                }
                break;
        }
    }

    /**
     * 点击条目
     *
     * @param id id
     */
    @Override
    public void onItemClick(String id, String releaseId) {
        // Unlike the course list, the detail screen gets both the task's id and its releaseId as
        // extras.
        Intent intent = new Intent(getActivity(), MicroCourseDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("releaseId", releaseId);
        getActivity().startActivity(intent);
    }

    /**
     * 选择年级
     *
     * @param gradeCode
     */
    @Override
    public void onGirdeSelect(String gradeCode, String courseCode) {
        // The same grade and course pair leaves the list unchanged; any change reloads from page
        // 1.
        if (TextUtils.equals(this.gradeCode, gradeCode) && TextUtils.equals(this.courseCode, courseCode)) {
            return;
        }
        this.gradeCode = gradeCode;
        this.courseCode = courseCode;
        rcvList.refresh();
    }

    /**
     * 显示加载失败
     */
    private void showLoadFail() {

        // Returns to the previous page so the next load-more asks for the failed page again. For
        // example, a failed page 4 sets this to 3. A failed refresh restores the page of the rows
        // it kept.
        if (!isLoadMore) {
            // With no rows left, paging starts again at 1 instead of the saved page.
            currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
        } else if (currentPageNo > 1) {
            currentPageNo--;
        }

        // The empty tip shows only when no rows remain; otherwise the old rows stay visible under
        // the failure toast.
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
        // Unbinding sets the view fields to null, which the null check in onFinish relies on.
        // Clearing isLoading here means a request still in flight cannot block loading in the next
        // view.
        unbinder.unbind();
        isLoading = false;
        if (microCourseModel != null) {
            // The model is released and set to null; initData creates a new one when the view is
            // created again.
            microCourseModel.release();
            microCourseModel = null;
        }
    }
}
