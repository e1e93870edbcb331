/*
 * Runs an association attendance screen in one of two modes, chosen by whether the intent carries
 * an "id" extra. Without one, the screen takes new attendance and shows a submit bar; with one, it
 * shows a past record. The loadData override requests either the member list or that record. A
 * single response listener serves all three requests and tells them apart by the what code: a load
 * appends rows, a submit closes the screen, and an update marks one row. submit turns the checked
 * states into submitList, shows a count summary, and posts the list only after the user confirms.
 */
package com.nordavik.school.teachWork.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.nordavik.school.R;
import com.nordavik.school.common.model.OrganizationModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.teachWork.adapter.OrgnAttendanceAdapter;
import com.nordavik.school.teachWork.bean.OrgnAttendanceBean;
import com.nordavik.school.teachWork.bean.OrgnAttendanceSubmitBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 社团考勤
 *
 */
public class OrgnAttendanceActivity extends TitleActivity implements OrgnAttendanceAdapter.OnItemClickListener {
    /**
     * Prefix for the log line written with each response body.
     */
    public static final String LOG = "OrgnAttendanceActivity";

    /**
     * Request codes passed with every model call and read back as what in onSucceed to choose how
     * the response is handled.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 0X1;
    private static final int HTTP_TYPE_SUBMIT = 0X2;
    private static final int HTTP_TYPE_UPDATE = 0X3;

    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    private OrgnAttendanceAdapter adapter;

    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;
    private OrganizationModel organizationModel;

    /**
     * Empty defaults stay in place when there are no extras; a missing key yields null, which
     * TextUtils.isEmpty also treats as empty.
     */
    private String associationId = "", associationNewId = "", id = "";
    /**
     * True means new attendance is being taken; it also tells the adapter which mode to draw.
     */
    private boolean isAttendance = false;

    /**
     * The adapter is given this exact list instance, so loaded rows are added here and then the
     * adapter is notified.
     */
    private List<OrgnAttendanceBean.DataBean> dataList;
    /**
     * Rebuilt by each submit call and serialized to JSON only when the confirm button is pressed.
     */
    private List<OrgnAttendanceSubmitBean> submitList;
    /**
     * Set to -1 until a row asks for an update. onUpdateState sets it, and both the confirm
     * callback and the update response read it.
     */
    private int updatePos = -1;

    /**
     * Built once on the first submit and reused afterwards, with its title and content text
     * updated each time.
     */
    private AlertDialog confirmDialog;
    private TextView tvConfirmContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orgn_attendance);
        ButterKnife.bind(this);
        setTitle("社团考勤");
        setStatusBar(true);
        rcvSet();
        initData();
        initListener();
        checkInternet();
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rcvList.setLayoutManager(layoutManager);
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            associationId = bundle.getString("associationId");
            associationNewId = bundle.getString("associationNewId");
            id = bundle.getString("id");
        }
        // An empty or missing id selects new-attendance mode and shows the submit bar; any id
        // selects the read-only record view.
        if (TextUtils.isEmpty(id)) {
            isAttendance = true;
            llSubmit.setVisibility(View.VISIBLE);
        } else {
            isAttendance = false;
            llSubmit.setVisibility(View.GONE);
        }
        organizationModel = new OrganizationModel();
        dataList = new ArrayList<>();
        adapter = new OrgnAttendanceAdapter(this, isAttendance, dataList);
        adapter.setListener(this);
        rcvList.setAdapter(adapter);

        submitList = new ArrayList<>();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // With no associationId, no request is sent and the list stays empty in both modes.
        if (!TextUtils.isEmpty(associationId)) {
            if (isAttendance) {
                organizationModel.getOrgnuserList(listener, associationId, associationNewId, HTTP_TYPE_LOAD_DATA);
            } else {
                organizationModel.getOrgnAttendanceDetail(listener, id, HTTP_TYPE_LOAD_DATA);
            }
        }
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                //显示等待提示
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(OrgnAttendanceActivity.this);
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
                    String content = (String) response.get();
                    TLog.error(LOG + "===" + what + "==" + content);
                    JSONObject jsonObject = new JSONObject(content);
                    // getString throws if "result" is absent, so the catch block shows the load
                    // failure toast for such a response.
                    String result = jsonObject.getString("result");
                    if ("true".equals(jsonObject.getString("flag"))) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_DATA == what) {
                            OrgnAttendanceBean orgnAttendanceBean = gson.fromJson(content, OrgnAttendanceBean.class);
                            // Loaded rows are appended to whatever the list already holds; an
                            // empty or null data list changes nothing.
                            if (orgnAttendanceBean.getData() != null && orgnAttendanceBean.getData().size() > 0) {
                                dataList.addAll(orgnAttendanceBean.getData());
                                adapter.notifyDataSetChanged();
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            showToast(R.string.submit_successed);
                            // A successful submit closes the screen, so the attendance cannot be
                            // submitted a second time from this screen.
                            finish();
                        } else if (HTTP_TYPE_UPDATE == what) {
                            showToast("补卡成功");
                            // The row at updatePos is marked with attendance type "1" and only
                            // that item is redrawn.
                            dataList.get(updatePos).setAttenceType("1");
                            adapter.notifyItemChanged(updatePos);
                        }
                    } else {
                        // When flag is not "true", the server's result text is shown as the toast.
                        showToast(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
    }

    @OnClick({R.id.tv_submit})
    public void onViewClicked(View view) {
        // tv_submit is the only id bound to this handler.
        switch (view.getId()) {
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    public void onUpdateState(int pos) {
        // The position is stored before the dialog opens because the confirm callback and the
        // later response both use it. Only rows whose isCard is "1" can be updated.
        updatePos = pos;
        if("1".equals(dataList.get(updatePos).getIsCard())){
            confirmUpdate(dataList.get(updatePos).getXm());
        }else{
            showToast("当前时间不能补卡");
        }
    }

    //确认补卡对话框
    private void confirmUpdate(String content) {
        String message = "是否给学生[" + content + "]补卡?";

        // The dialog lists "确认" as the only entry in its others array, so position 0 is that
        // button and the only choice that sends the update.
        new AlertView("提示", message, "取消", null,
                new String[]{"确认"},
                OrgnAttendanceActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    organizationModel.updateOrgnAttendance(listener, dataList.get(updatePos).getId(), HTTP_TYPE_UPDATE);
                }
            }
        }).setCancelable(false).show();
    }

    private void submit() {
        // An empty list returns without showing a dialog.
        if(dataList == null || dataList.size() == 0){
            return;
        }
        String myDate;
        int shidao = 0, queqin = 0;
        int totalCount = dataList.size();
        submitList.clear();

        // One date string, taken once, goes into every entry of this submission.
        myDate = DateUtil.getDateNow();
        String queqinList = "缺勤：\n";

        // Every row adds one entry: checked rows get type "2" and unchecked rows get "0" and a
        // line in the absence text. With 3 rows and 2 of them checked, shidao is 2, queqin is 1,
        // and the title reads 应到3人,实到2人,缺勤1人.
        for (OrgnAttendanceBean.DataBean bean : dataList) {
            if (bean.isCheck()) {
                shidao++;
                submitList.add(new OrgnAttendanceSubmitBean(bean.getStudentId(), associationId, associationNewId, "2", myDate));
            } else {
                queqin++;
                queqinList += bean.getNj() + bean.getBj() + ":" + bean.getXm() + ";\n";
                submitList.add(new OrgnAttendanceSubmitBean(bean.getStudentId(), associationId, associationNewId, "0", myDate));
            }
        }
        // With no absentees, the content ends with "无" under the heading.
        if (queqin == 0) {
            queqinList += "无";
        }
        String title = "应到" + totalCount + "人," + "实到" + shidao + "人," + "缺勤" + queqin + "人";

        showConfirmDialog(title,queqinList);
    }

    private void showConfirmDialog(String title, String content) {
        // The positive-button handler serializes submitList when it is clicked, so a reused dialog
        // always sends the list built by the latest submit call.
        if (confirmDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(
                    R.layout.dialog_orgn_attendance_view, null);
            tvConfirmContent = (TextView) view.findViewById(R.id.tv_content);
            tvConfirmContent.setText(content);
            builder.setTitle(title);
            //设置dialog显示视图
            builder.setView(view);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This date is taken again when the button is clicked, so it can differ from
                    // the dates inside the entries if the day changes in between.
                    String myDate = DateUtil.getDateNow();
                    String remark = myDate + "学生社团考勤情况";
                    Gson gson = new Gson();
                    String submitListStr = gson.toJson(submitList);
                    organizationModel.submitOrgnAttendance(listener, associationId, myDate, remark, submitListStr, HTTP_TYPE_SUBMIT);
                }
            });
            builder.setNegativeButton("取消", null);
            confirmDialog = builder.create();
        } else {
            confirmDialog.setTitle(title);
            tvConfirmContent.setText(content);
        }

        if (confirmDialog != null && !confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a showing wait dialog before the activity is torn down, so the dialog does not
        // outlive the activity's window.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroy();
        // The model is released and nulled so no further request goes through it after
        // destruction.
        if (organizationModel != null) {
            organizationModel.release();
            organizationModel = null;
        }
    }
}
