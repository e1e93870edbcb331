/*
 * Shows the signed-in user's attendance summary for one month as a list of groups. Each group can
 * be expanded to show its dated entries. On creation it reads the month from the intent and fills
 * the header from stored user data. It then attaches an adapter to the list and asks the appraise
 * model for attendance records. The response listener parses the JSON reply into a bean. setData
 * turns the bean into groups of contacts for the adapter, and a "false" flag replaces the list
 * with a placeholder image. Both models are released in onDestroy.
 */
package com.nordavik.school.officeWork.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.common.model.AppraiseModel;
import com.nordavik.school.common.model.LoginModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.common.widget.PinnedHeaderExpandableListView;
import com.nordavik.school.main.bean.Contact;
import com.nordavik.school.main.bean.SchoolDepartmentGroup;
import com.nordavik.school.officeWork.adapter.AttendanceAdapter;
import com.nordavik.school.officeWork.bean.AttendanceBean;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AttendanceActivity extends TitleActivity {

    private UserStore mUserStore;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_studentNum)
    TextView tvStudentNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.explistview_attendance)
    PinnedHeaderExpandableListView explistviewAttendance;
    @BindView(R.id.ll_attendance)
    LinearLayout llAttendance;
    @BindView(R.id.iv_atendance)
    ImageView ivAtendance;
    private LoginModel loginModel;
    private AppraiseModel appraiseModel;
    /**
     * Holds the month taken from the intent; it is shown in the header and sent as the request
     * parameter.
     */
    private String time = "";
    private OnResponseListener listener;
    private AttendanceAdapter adapter ;
    private AttendanceBean bean;
    private List<SchoolDepartmentGroup> groups = new ArrayList<>();
    /**
     * The request sets this to "0" just before sending, and only replies that arrive while it is
     * "0" are parsed into the list.
     */
    private String HttpType = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        ButterKnife.bind(this);
        setTitle("考勤统计");
        setStatusBar(true);
        // If the extras have no "time" entry, time becomes null; the header keeps its layout text
        // and null is passed to the request.
        time = getIntent().getExtras().getString("time");
        if (time != null && !TextUtils.isEmpty(time)){
            // Every hyphen becomes the year character and the month character is added at the end,
            // so a value "A-B" shows as "A年B月".
            tvTime.setText(time.replace("-","年")+"月");
        }
        // The order matters: initData creates the adapter that initView attaches, and the model
        // that initListener uses to send the request.
        initData();
        initView();
        initListener();
    }

    private void initView() {
        explistviewAttendance.setDivider(new ColorDrawable(getResources().getColor(R.color.colorBackGround)));
        explistviewAttendance.setAdapter(adapter);

    }
    private void initListener(){

        // One listener handles the attendance reply; failures and parse errors both end in a
        // load-failure toast.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {
                TLog.error("======个人月考勤统计参数======" + response.get());
                String responseStr = (String) response.get();
                try {
                    // A reply that is not valid JSON, or that has no "flag" or "result" key,
                    // throws and lands in the catch below.
                    JSONObject jsonObject = new JSONObject(responseStr);
                    jsonObject.getString("result");
                    String success = jsonObject.getString("flag");
                    // A flag of "true" fills the list, "false" hides the list and shows the
                    // placeholder image, and any other flag changes nothing.
                    if (success.equals("true") && HttpType.equals("0")) {
                        Gson gs = new Gson();
                        bean = gs.fromJson(responseStr, AttendanceBean.class);
                        setData(bean);
                    }else if (success.equals("false")){
                        llAttendance.setVisibility(View.GONE);
                        ivAtendance.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showToast(R.string.load_fail);

            }

            @Override
            public void onFinish(int what) {
            }
        };
        HttpType = "0";
        appraiseModel.FindAttenceRsByStaffId(0,listener,time);
    }

    /**
     * Builds one group per data entry, named by its type, and one contact per item in that entry.
     * It adds them to the shared groups list and hands that list to the adapter.
     */
    private void setData(AttendanceBean bean) {

        for (int i=0;i<bean.getData().size();i++){
            SchoolDepartmentGroup group = new SchoolDepartmentGroup();
            group.SchoolGroupName = bean.getData().get(i).getType();
            // The group label depends on the sum: 0 gives only the count text; a positive sum
            // gives, for count "3" and sum "5", the label "3,共5"; a negative sum leaves the score
            // unset.
            if (bean.getData().get(i).getSum() == 0){
                group.score = bean.getData().get(i).getCountStr() ;
            }else if (bean.getData().get(i).getSum() > 0){
                group.score = bean.getData().get(i).getCountStr() + ",共"+bean.getData().get(i).getSumStr();
            }
            List<Contact> list = new ArrayList<>();
                for (int j=0;j<bean.getData().get(i).getAttenceRsItemVOS().size();j++){
                    Contact contact = new Contact();
                    // Items with a date use the date as the name and the time text as the time.
                    // Items without a date use the time text as the name and "begin-end" as the
                    // time.
                    if (bean.getData().get(i).getAttenceRsItemVOS().get(j).getDate()!= null && !TextUtils.isEmpty(bean.getData().get(i).getAttenceRsItemVOS().get(j).getDate())){
                        contact.time = bean.getData().get(i).getAttenceRsItemVOS().get(j).getTimeStr();
                        contact.name = bean.getData().get(i).getAttenceRsItemVOS().get(j).getDate();
                    }else {
                        contact.name = bean.getData().get(i).getAttenceRsItemVOS().get(j).getTimeStr();
                        contact.time = bean.getData().get(i).getAttenceRsItemVOS().get(j).getBeginTime() + "-"+ bean.getData().get(i).getAttenceRsItemVOS().get(j).getEndTime();
                    }
                    list.add(contact);
            }
            group.contacts = list;
            groups.add(group);
        }
        adapter.setGroups(groups);
    }
    /**
     * Must run before the views are used, because it creates the models and the adapter that the
     * other steps rely on.
     */
    private void initData() {
        mUserStore = new UserStore(this);
        loginModel = new LoginModel();
        appraiseModel = new AppraiseModel();
        if (!TextUtils.isEmpty(mUserStore.getUserImg())) {
            // Backslashes in the image path become forward slashes before loading; the default
            // avatar is shown while loading and if the load fails.
            Glide.with(this).load(mUserStore.getUserImg().replaceAll("\\\\", "/")).error(R.mipmap.icon_touxiang).placeholder(R.mipmap.icon_touxiang).into(ivHead);
        } else {
            ivHead.setImageResource(R.mipmap.icon_touxiang);
        }
        tvName.setText(mUserStore.getUserRealName());
        tvStudentNum.setText("考勤组:班主任组");
        bean = new AttendanceBean();
        adapter = new AttendanceAdapter(this,groups,explistviewAttendance);

    }

    @Override
    protected void onDestroy() {
        // Each model is released and set to null once, so the null checks keep a repeated call
        // from releasing it twice.
        super.onDestroy();
        if (null != appraiseModel) {
            appraiseModel.release();
            appraiseModel = null;
        }
        if (null != loginModel) {
            loginModel.release();
            loginModel = null;
        }
    }
}
