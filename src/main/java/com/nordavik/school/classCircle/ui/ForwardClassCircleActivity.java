/*
 * Lets the user forward an existing circle post with a typed description and an optional list of
 * people to remind, then sends it and returns to the caller. onCreate reads the launching intent's
 * extras, builds a six-column person grid and creates one shared NoHttp response listener. Tapping
 * the title bar's forward action runs submit, which sends either a class-circle forward or a
 * school-circle post through ClassCircleModel, depending on the page type. The selected-person
 * list is a single list shared by the adapter, the person picker round trip and submit, so it is
 * changed in place and never reassigned. A successful response sets a refresh result code and
 * closes the screen.
 */
package com.nordavik.school.classCircle.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.classCircle.adapter.ClassCircleSelectPersonAdapter;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.ClassCircleModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DisplayUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.nordavik.school.organization.ui.PersonnelSelectorActivity;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ForwardClassCircleActivity extends TitleActivity implements ClassCircleSelectPersonAdapter.PersonelInterface {

    /**
     * Log tag put in front of every response and activity-result log line.
     */
    public static final String LOG = "ForwardClassCircleActivity";
    /**
     * Set in initListener and passed to every request, so the wait dialog and result handling are
     * shared by all calls.
     */
    private OnResponseListener listener;
    /**
     * Passed as "what" so onSucceed can tell the submit response apart; it is the only request
     * code this screen sends.
     */
    private static final int HTTP_TYPE_SUBMIT = 1;

    /**
     * Created on the first request start and reused afterwards; onFinish and onDestroy dismiss it.
     */
    private ProgressDialog waitDialog = null;
    private ClassCircleModel classCircleModel;
    /**
     * Filled only in submit, and sent only on the school-circle path.
     */
    private Map<String, String> paramMap;
    private UserStore mUserStore;
    private String pageType = "";
    /**
     * When true, the forward goes through forwardClassCircle and the person picker is limited to
     * the class; when false, it is posted through addSchoolCircle.
     */
    private boolean isClass = false;
    /**
     * Sent as the id of the forwarded post: as zfId in the school-circle params, and as an
     * argument to forwardClassCircle.
     */
    private String circleId = ""; //父圈ID
    /**
     * Used only in class mode, where it is handed to the person picker together with className.
     */
    private String classId = ""; //班级ID
    private String className = ""; //班级名称

    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.rcv_person)
    RecyclerView rcvPerson;

    private ClassCircleSelectPersonAdapter personAdapter;
    /**
     * The same list instance is handed to the adapter; deleteName and onActivityResult change it
     * in place and push it again with setDatas, and submit joins its staff ids.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> selectPersonList;

    /********************************― 生命周期 start ―******************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_class_circle);
        // Binds etInput and rcvPerson. This must follow setContentView and come before rcvSet and
        // initData, which use those views.
        ButterKnife.bind(this);

        setStatusBar(true);
        setTitle("转发");
        rcvSet();
        initData();
        initListener();
    }
    /********************************― 生命周期 end ―******************************************/

    /********************************― 自定义方法 start ―******************************************/
    private void rcvSet() {
        // Six columns, matching the divisor used for itemWidth in initData.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        rcvPerson.setLayoutManager(gridLayoutManager);
    }

    private void initData() {
        // getStringExtra returns null for a missing extra, replacing the "" defaults of these
        // fields.
        pageType = getIntent().getStringExtra("circle_page_type");
        circleId = getIntent().getStringExtra("circle_id");
        classId = getIntent().getStringExtra("circle_class_id");
        className = getIntent().getStringExtra("circle_class_name");
        // Putting the constant first keeps this false, instead of throwing, when the page type
        // extra is absent.
        isClass = "circle_page_type_class".equals(pageType);
        mUserStore = new UserStore(this);
        classCircleModel = new ClassCircleModel();
        paramMap = new HashMap<>();

        // Shows the title bar's forward action with the release label; tapping it calls onForward.
        showForwardView(R.string.release, true);

        int width = getResources().getDisplayMetrics().widthPixels;
        selectPersonList = new ArrayList<>();

        // Cell width is the screen width minus 30dp, split over six columns: if dip2px returns 90
        // for 30 on a 1080-pixel-wide screen, each cell is (1080 - 90) / 6 = 165 px.
        int itemWidth = (width - DisplayUtil.dip2px(this, 30)) / 6;
        personAdapter = new ClassCircleSelectPersonAdapter(this, itemWidth);
        //设置实现按钮点击的接口
        personAdapter.setPersonelInterface(this);
        rcvPerson.setAdapter(personAdapter);
        personAdapter.setDatas(selectPersonList);
    }

    private void initListener() {
        // A single listener serves every request; "what" says which request answered.
        listener = new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(ForwardClassCircleActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    // Not cancelable, so the user cannot close it while the request runs; only
                    // onFinish or onDestroy dismiss it.
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    String rspJson = response.get();
                    TLog.error(LOG + "==" + what + "==" + rspJson);
                    JSONObject jObject = new JSONObject(rspJson);
                    // Read before the flag check, so a response without "result" throws and ends
                    // in the catch block's submit_failed toast; when the flag is not "true", this
                    // text is shown to the user.
                    String result = jObject.getString("result");
                    if ("true".equals(jObject.getString("flag"))) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_SUBMIT == what) {
                            showToast("转发成功");

                            // Tells the calling screen to refresh; the empty intent carries no
                            // data.
                            setResult(Constant.RESULT_CODE_REFRESH, new Intent());
                            finish();
                        }
                    } else {
                        showToast(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.submit_failed);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                showToast(R.string.submit_failed);
            }

            @Override
            public void onFinish(int what) {
                // Closes the dialog that onStart opened, once the request has ended.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
    }

    @Override
    protected void onForward(View v) {
        super.onForward(v);
        submit();
    }

    /**
     * 发朋友圈请求
     */
    private void submit() {
        // Trimmed, so input made only of whitespace counts as empty and is rejected before any
        // request is sent.
        String content = etInput.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            showToast("说点什么吧");
            return;
        }

        paramMap.put("description", content);
        // Joins the staff ids with commas and no trailing separator: ids 11, 12 and 13 give
        // "11,12,13", and an empty selection leaves "".
        String operatorIds = "";
        if (selectPersonList.size() > 0) {
            for (int i = 0; i < selectPersonList.size(); i++) {
                if (i > 0) {
                    operatorIds = operatorIds + "," + selectPersonList.get(i).getStaffId();
                } else {
                    operatorIds = operatorIds + selectPersonList.get(i).getStaffId();
                }
            }
        }
        paramMap.put("operatorIds", operatorIds);
        paramMap.put("userId", mUserStore.getUserId());
        paramMap.put("isZf", "2");
        paramMap.put("zfId", circleId);
        paramMap.put("attaObjectId", "");

        // The class path passes circleId, content and operatorIds directly; the school path sends
        // the whole parameter map.
        if (isClass) {
            classCircleModel.forwardClassCircle(listener, circleId, content, operatorIds, HTTP_TYPE_SUBMIT);
        } else {
            classCircleModel.addSchoolCircle(listener, paramMap, HTTP_TYPE_SUBMIT);
        }
    }

    @Override
    public void deleteName(int position) {
        selectPersonList.remove(position);
        personAdapter.setDatas(selectPersonList);
    }

    @Override
    public void addName() {
        Intent intent = new Intent(this, PersonnelSelectorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("datas", (Serializable) selectPersonList);
        bundle.putString("page_title", "提醒谁看");
        if (isClass) {
            bundle.putString("type", "class");
            bundle.putString("typeKey", classId);
            bundle.putString("typeName", className);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.error(LOG + "==onActivityResult==" + requestCode + "==" + resultCode);
        if (Constant.REQUEST_CODE_PERSON == requestCode && Constant.RESULT_CODE_PERSON == resultCode) {
            selectPersonList.clear();
            selectPersonList.addAll((List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean>) data.getSerializableExtra("datas"));
            personAdapter.setDatas(selectPersonList);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeKeyboard();
    }

    /**
     * Needs the focused view's window token, so it does nothing when no view has focus.
     */
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus == null) {
            return;
        }
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /********************************― 自定义方法 end ―********************************************/

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing from an unfinished request before the window goes away,
        // then releases the model and drops the reference.
        super.onDestroy();
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (classCircleModel != null) {
            classCircleModel.release();
            classCircleModel = null;
        }
    }
}
