/*
 * Shows a searchable list of associations for one study year and term, lets the user tick entries,
 * and returns the ticked set. onCreate binds the views. initData then reads the year and term ids
 * and the earlier choices, and attaches an adapter over showList. initListener wires the search
 * box and sends the one list request. On success the fetched items fill allList, entries whose
 * association id matches an earlier choice are marked checked, and showList is filled from
 * allList. Each search edit rebuilds showList from allList. The check callbacks and the submit
 * path share selectedList.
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
import android.widget.EditText;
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
import com.nordavik.school.studentWorks.adapter.OrgnSelectorAdapter;
import com.nordavik.school.studentWorks.bean.OrgnListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//社团选择列表，选中的社团通过结果返回给前一页

public class OrgnSelectorActivity extends TitleActivity implements OrgnSelectorAdapter.OnItemClickListener {
    /**
     * Request code that onSucceed compares against; only this request is sent.
     */
    private static final int HTTP_TYPE_LOAD_ORGN_LIST = 1;
    public static final String LOG = "OrgnSelectorActivity";

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private StudentWorksModel studentWorksModel;

    private OnResponseListener listener;
    // 显示的数据
    private List<OrgnListBean.DataBean> allList, showList, selectedList;
    //汉字转换成拼音的类
    private CharacterParser characterParser;
    private OrgnSelectorAdapter adapter;

    private ProgressDialog waitDialog = null;

    /**
     * initData replaces both with intent extras; getStringExtra gives null when an extra is
     * absent.
     */
    private String studyYearId = "";
    private String termId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orgn_selector);
        ButterKnife.bind(this);

        setTitle("社团选择");
        setStatusBar(true);
        // initListener must come after initData, because it uses the model and the lists that
        // initData creates.
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvList.setLayoutManager(manager);
    }

    private void initData() {
        studyYearId = getIntent().getStringExtra("selected_study_year_id");
        termId = getIntent().getStringExtra("selected_term_id");
        selectedList = new ArrayList<>();
        // The caller must always pass selected_orgn, even as an empty list, since its items are
        // copied into selectedList.
        List<OrgnListBean.DataBean> dataBeans = (List<OrgnListBean.DataBean>) getIntent().getSerializableExtra("selected_orgn");
        selectedList.addAll(dataBeans);

        studentWorksModel = new StudentWorksModel();
        characterParser = CharacterParser.getInstance();

        allList = new ArrayList<>();
        showList = new ArrayList<>();
        // The adapter gets showList, so later filtering only has to refill that list and notify.
        adapter = new OrgnSelectorAdapter(this, showList);
        adapter.setOnItemClickListener(this);
        rcvList.setAdapter(adapter);
    }

    /**
     * 根据输入框中的值来过滤数据并更新rcv列表
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // An item is kept if its name contains the filter, ignoring case, or if its converted
        // spelling starts with the filter. For example, with filter "club", "Chess Club" is kept
        // because "CHESS CLUB".indexOf("CLUB") is 6. Check flags are not touched, so ticks survive
        // filtering.
        if (TextUtils.isEmpty(filterStr)) {
            // 当需要过滤的字段为空的时候，不过滤
            showList.clear();
            showList.addAll(allList);
        } else {
            showList.clear();
            for (OrgnListBean.DataBean dataBean : allList) {
                // 名字中是否包含传入的字段
                String name = dataBean.getAssociationName();
                // 通过拼音过滤
                if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1
                        || characterParser.getSelling(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
                    showList.add(dataBean);
                }
            }
        }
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
                // Runs after every edit, deletions included; clearing the box shows the whole list
                // again.
                filterData(s.toString());
            }
        });
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the search row makes the field focusable, focuses it and opens
                // the soft keyboard.
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearch, 0);
            }
        });
        listener = new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {
                // The dialog is built once and reused. It cannot be cancelled, so it stays until
                // onFinish dismisses it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(OrgnSelectorActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing())
                    waitDialog.show();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    String data = response.get();
                    TLog.error(LOG + "--获取物品列表-----" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws when "result" is missing, so such a response goes to the
                    // catch block and shows the no-data tip.
                    jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    if ("true".equals(flag)) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_ORGN_LIST == what) {
                            OrgnListBean orgnListBean = gson.fromJson(data, OrgnListBean.class);
                            if (orgnListBean.getData() != null && orgnListBean.getData().size() > 0) {
                                // The list request is sent once, from initListener, so this append
                                // runs at most once per screen.
                                allList.addAll(orgnListBean.getData());
                                if (selectedList != null && selectedList.size() > 0) {
                                    // For each fetched item, the inner loop stops at the first
                                    // earlier choice with the same id. For example, with choices
                                    // {5} and fetched ids {3,5,7}, only the fetched 5 and the
                                    // chosen 5 are flagged.
                                    for (OrgnListBean.DataBean dataBean : allList) {
                                        for (OrgnListBean.DataBean selectBean : selectedList) {
                                            if (selectBean.getAssociationId().equals(dataBean.getAssociationId())) {
                                                // Both copies are flagged: the fetched one so the
                                                // adapter shows the tick, and the chosen one so the
                                                // returned list keeps it.
                                                selectBean.setCheck(true);
                                                dataBean.setCheck(true);
                                                break;
                                            }
                                        }
                                    }
                                }
                                showList.addAll(allList);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty or missing data list is treated like a failed request.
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
            public void onFailed(int i, Response<String> response) {
                showNoDataTip();
            }

            @Override
            public void onFinish(int i) {
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            }
        };
        // Sends the single list request tagged with HTTP_TYPE_LOAD_ORGN_LIST; the listener above
        // handles the reply.
        studentWorksModel.getOrgnList(listener, "", studyYearId, termId, true, HTTP_TYPE_LOAD_ORGN_LIST);
    }


    @Override
    public void onItemCheck(int pos) {
        // pos indexes the filtered showList, not allList. Both lists hold the same objects, so the
        // flag set here also shows up in allList.
        showList.get(pos).setCheck(true);
        selectedList.add(showList.get(pos));
    }

    @Override
    public void onItemCancel(int pos) {
        showList.get(pos).setCheck(false);
        // remove(Object) drops the first element equal to this item and leaves the list unchanged
        // if none matches.
        selectedList.remove(showList.get(pos));
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                onSelected();
                break;
        }
    }

    private void onSelected() {
        Intent intent = new Intent();
        // selectedList is an ArrayList and so can be passed as Serializable. The caller must check
        // result code 1014 to read it.
        intent.putExtra("selected_orgn", (Serializable) selectedList);
        setResult(1014, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is closed so it does not outlive the window. The model is released and nulled
        // so it is not used after destroy.
        if (waitDialog != null && waitDialog.isShowing())
            waitDialog.dismiss();
        if (studentWorksModel != null) {
            studentWorksModel.release();
            studentWorksModel = null;
        }
    }
}
