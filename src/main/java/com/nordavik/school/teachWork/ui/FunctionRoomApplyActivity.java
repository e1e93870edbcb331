/*
 * Lets a staff member book a function room for a chosen week, weekday, period range, class and
 * subject, then submits the booking in two server steps. At creation one shared OnResponseListener
 * is built and five load requests are sent, each tagged with an HTTP_TYPE code, and onSucceed
 * picks its branch by that code to fill the picker lists and the staff id. Each picker stores only
 * a position into its list, and submit() turns those positions back into ids by reading the same
 * lists and response beans. The period range comes back from CourseNumSelectorActivity through
 * onActivityResult, and onDestroy dismisses the wait dialog and releases both models.
 */
package com.nordavik.school.teachWork.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.model.FunctionModel;
import com.nordavik.school.common.model.TourClassModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.teachWork.bean.ClassListBean;
import com.nordavik.school.teachWork.bean.CourseListBean;
import com.nordavik.school.teachWork.bean.FunctionRoomListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能室预约页面
 */
public class FunctionRoomApplyActivity extends TitleActivity {

    /**
     * Prefix written before each raw server response in the log, together with the request code.
     */
    public static final String LOG = "FunctionRoomApplyActivity";

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_room_type)
    TextView tvRoomType;
    @BindView(R.id.tv_course_num)
    TextView tvCourseNum;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private FunctionModel functionModel;    //模型实例
    private TourClassModel tourClassModel;  //模型实例

    /**
     * Created on the first request start and then reused; it cannot be cancelled by the user, so
     * it stays until an onFinish dismisses it.
     */
    private ProgressDialog waitDialog = null;   //等待提示框
    /**
     * The single callback for every request from both models; the request code passed as the first
     * argument tells it which response arrived.
     */
    private OnResponseListener listener;

    /**
     * Request codes passed to the models and echoed back to the listener; each value must stay
     * distinct because onSucceed picks its branch by equality on them.
     */
    private static final int HTTP_TYPE_GET_USER_INFO = 1;   //获取用户信息
    private static final int HTTP_TYPE_GET_ROOM_LIST = 2;   //获取功能室列表
    private static final int HTTP_TYPE_GET_WEEK_LIST = 3;   //获取周次设置
    private static final int HTTP_TYPE_GET_COURSE_NAME_LIST = 4;   //获取科目列表
    private static final int HTTP_TYPE_GET_CLASS_LIST = 5;   //获取班级列表
    private static final int HTTP_TYPE_CHECk = 6;   //校验功能室
    private static final int HTTP_TYPE_SUBMIT = 7;   //提交功能室预约

    /**
     * Kept after parsing, with empty room types already removed, so submit() can map roomTypePos
     * and roomPos back to a room id.
     */
    private FunctionRoomListBean roomListBean;  //功能室列表数据模型
    /**
     * Kept so submit() can read grade and class ids at classPos; classList holds only the display
     * names built from it.
     */
    private ClassListBean classListBean;    //班级列表数据模型

    /**
     * Set from CourseNumSelectorActivity's result and sent unchanged as startPeriod and endPeriod.
     */
    private String startNum = "";   //开始节次
    private String endNum = "";     //结束节次

    /**
     * Reused across submit attempts; each key is overwritten on every pass that reaches it, and
     * the same map is sent to both the check and the submit request.
     */
    private Map<String, String> paramMap; //数据集合
    /**
     * Filled from the user info response; submit() refuses to go on while it is still empty.
     */
    private String staffId = "";    //用户ID

    private ArrayList<TypeBean> roomTypeList;   //功能室类型列表
    /**
     * Parallel to roomTypeList: entry k holds the rooms of the room type at index k, which is what
     * the two-level wheel expects.
     */
    private ArrayList<ArrayList<TypeBean>> roomList;    //功能室列表
    /**
     * Positions into the lists, not ids; they start at 0 and change only when the user confirms a
     * picker.
     */
    private int roomTypePos = 0;    //选择功能室类型下标
    private int roomPos = 0;    //选择功能室下标

    private ArrayList<TypeBean> weekList;    //周次列表
    private ArrayList<TypeBean> weekDayList;    //星期列表
    private ArrayList<TypeBean> classList;    //班级列表
    private ArrayList<TypeBean> courseNameList;    //科目列表

    private int weekPos = 0;    //选择周次下标
    private int weekDayPos = 0;    //选择星期下标
    private int classPos = 0;    //选择班级下标
    private int courseNamePos = 0;    //选择科目下标


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_room_apply);
        ButterKnife.bind(this);
        setTitle("空间预约");
        setStatusBar(true);

        // initData must run first because initListener sends the load requests whose responses
        // append into the lists created there.
        initData();
        initListener();

    }

    private void initData() {
        paramMap = new HashMap<>();
        functionModel = new FunctionModel();
        tourClassModel = new TourClassModel();

        roomTypeList = new ArrayList<>();
        roomList = new ArrayList<>();
        weekList = new ArrayList<>();
        weekDayList = new ArrayList<>();
        courseNameList = new ArrayList<>();
        classList = new ArrayList<>();

        // Fixed weekday list; the id sent as weekDay runs from 1 for Monday to 7 for Sunday.
        weekDayList.add(new TypeBean(1, "周一"));
        weekDayList.add(new TypeBean(2, "周二"));
        weekDayList.add(new TypeBean(3, "周三"));
        weekDayList.add(new TypeBean(4, "周四"));
        weekDayList.add(new TypeBean(5, "周五"));
        weekDayList.add(new TypeBean(6, "周六"));
        weekDayList.add(new TypeBean(7, "周日"));

    }

    private void initListener() {
        // Caps the remark at 200 characters while typing.
        etRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});

        listener = new OnResponseListener() {
            @Override
            public void onStart(int i) {
                // Lazy creation lets the five start-up requests share one dialog instead of
                // stacking several.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(FunctionRoomApplyActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int i, Response response) {

                try {

                    // The body is read as a JSON string with "result", "flag" and, for some
                    // requests, "data"; a missing key throws into the catch below.
                    String responseInfo = (String) response.get();

                    TLog.error(LOG + "===" + i + "===" + responseInfo);

                    JSONObject jo = new JSONObject(responseInfo);
                    String result = jo.getString("result");
                    String flag = jo.getString("flag");

                    Gson gson = new Gson();

                    // Only the literal string "true" counts as success; anything else goes to the
                    // failure branch.
                    if ("true".equals(flag)) {

                        if (HTTP_TYPE_GET_USER_INFO == i) {
                            JSONObject jsonData = jo.getJSONObject("data");
                            staffId = jsonData.getString("staffId");
                            etPhone.setText(jsonData.getString("mobile"));
                        } else if (HTTP_TYPE_GET_ROOM_LIST == i) {
                            // The whole response is parsed again by Gson into the bean, separately
                            // from the JSONObject above.
                            roomListBean = gson.fromJson(responseInfo, FunctionRoomListBean.class);
                            if (roomListBean != null && roomListBean.getData().size() > 0) {
                                //过滤空数据
                                List<FunctionRoomListBean.DataBean> dataList = new ArrayList<>();
                                // Drops room types with no rooms so every type in the first wheel
                                // has at least one entry in the second, and indices into
                                // roomTypeList, roomList and the bean's data stay aligned.
                                for (FunctionRoomListBean.DataBean item : roomListBean.getData()) {
                                    if (item.getZTreeNodes() != null && item.getZTreeNodes().size() > 0) {
                                        dataList.add(item);
                                    }
                                }
                                // The filtered list replaces the bean's data, so submit() later
                                // indexes the same list the pickers were built from.
                                roomListBean.setData(dataList);
                                if (dataList.size() > 0){
                                    initRoomList();
                                }

                            }
                        } else if (HTTP_TYPE_GET_WEEK_LIST == i) {

                            JSONObject jsonData = jo.getJSONObject("data");
                            if (jsonData != null) {
                                int weekNum = jsonData.getInt("weekNum"); //当前周
                                int allWeekNum = jsonData.getInt("allWeekNum"); //总周数
                                // Builds the picker only from the current week onward; earlier
                                // weeks are not offered.
                                initWeekList(weekNum, allWeekNum);
                            }

                        } else if (HTTP_TYPE_GET_COURSE_NAME_LIST == i) {
                            CourseListBean courseListBean = gson.fromJson(responseInfo, CourseListBean.class);
                            if (courseListBean != null && courseListBean.getData() != null && courseListBean.getData().size() > 0) {
                                for (CourseListBean.DataBean item : courseListBean.getData()) {
                                    // Subject codes are parsed as integers to become the id sent
                                    // as courseType; a non-numeric code throws, ending the loop
                                    // and showing the load failure toast.
                                    courseNameList.add(new TypeBean(Integer.valueOf(item.getCode()), item.getName()));
                                }
                            }
                        } else if (HTTP_TYPE_GET_CLASS_LIST == i) {
                            classListBean = gson.fromJson(responseInfo, ClassListBean.class);
                            if (classListBean != null && classListBean.getData() != null && classListBean.getData().size() > 0) {
                                for (ClassListBean.DataBean item : classListBean.getData()) {
                                    // The id is 1 for every class; the class is identified by
                                    // classPos into classListBean, not by this id.
                                    classList.add(new TypeBean(1, item.getGradeName() + item.getClassName() + "班"));
                                }
                            }
                        } else if (HTTP_TYPE_CHECk == i) {
                            // The check passed, so the same paramMap is now sent as the booking
                            // under HTTP_TYPE_SUBMIT.
                            functionModel.submitFunctionRoomApply(listener, paramMap, HTTP_TYPE_SUBMIT);
                        } else if (HTTP_TYPE_SUBMIT == i) {
                            // The page closes only after the submit response reports success.
                            showToast(R.string.submit_successed);
                            finish();
                        }

                    } else {
                        // For a failed check the server's "result" text is shown so the user sees
                        // why the room cannot be booked; other failures show a generic message.
                        if (HTTP_TYPE_CHECk == i) {
                            showToast(result);
                        } else {
                            showToast(R.string.load_fail);
                        }
                    }

                } catch (Exception e) {
                    // A parse error or missing key in any branch ends here with the generic load
                    // failure toast.
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int i, Response response) {
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int i) {
                // Dismisses after each request finishes, whatever the outcome.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // All five requests go out together with no ordering between them, so each branch in
        // onSucceed must work whichever response arrives first.
        functionModel.GetUserInfoByToken(listener, HTTP_TYPE_GET_USER_INFO);    //获取用户信息
        functionModel.getFunctionRoomList(listener, HTTP_TYPE_GET_ROOM_LIST);    //获取功能室列表
        functionModel.getWeekList(listener, HTTP_TYPE_GET_WEEK_LIST);    //获取周次
        functionModel.getGradeClassList(listener, HTTP_TYPE_GET_CLASS_LIST);    //获取班级列表
        tourClassModel.getCourseCodeList(listener, HTTP_TYPE_GET_COURSE_NAME_LIST);    //获取科目列表

    }

    /**
     * One handler for all seven clickable views, routed by view id.
     */
    @OnClick({R.id.tv_week, R.id.tv_date, R.id.tv_room_type, R.id.tv_course_num, R.id.tv_class, R.id.tv_course_name, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_week:  //周次
                showWeekSelector();
                break;
            case R.id.tv_date:  //日期
                showWeekDaySelector();
                break;
            case R.id.tv_room_type: //功能室类型
                showRoomSelector();
                break;
            case R.id.tv_course_num:    //课节
                // The result is read in onActivityResult, which accepts it only when both request
                // and result codes are 1010.
                startActivityForResult(new Intent(this, CourseNumSelectorActivity.class), 1010);
                break;
            case R.id.tv_class: //班级
                showClassSelector();
                break;
            case R.id.tv_course_name:   //科目
                showCourseNameSelector();
                break;
            case R.id.tv_submit:    //提交
                submit();
                break;
        }
    }

    /**
     * Checks fields in screen order and stops at the first empty one with a toast; each check
     * reads the displayed text, which only a confirmed picker sets, then maps the stored position
     * back to an id.
     */
    private void submit() {

        if (TextUtils.isEmpty(staffId)) {
            showToast("未获取到用户信息,请重试");
            return;
        }

        // Written before later checks, so a failed attempt leaves earlier keys in paramMap until
        // the next attempt overwrites them.
        paramMap.put("creator", staffId);

        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入预约人手机号");
            return;
        } else {
            paramMap.put("creatorMobile", phone);
        }

        if (TextUtils.isEmpty(tvWeek.getText().toString().trim())) {
            showToast("请选择周次");
            return;
        } else {
            // The week sent is the entry's id, not its position: with weekNum 3 and allWeekNum 5,
            // weekPos 1 selects "第4周" and sends "4".
            paramMap.put("weekNum", String.valueOf(weekList.get(weekPos).getId()));
        }

        if (TextUtils.isEmpty(tvDate.getText().toString().trim())) {
            showToast("请选择预约时间");
            return;
        } else {
            paramMap.put("weekDay", String.valueOf(weekDayList.get(weekDayPos).getId()));
        }

        if (TextUtils.isEmpty(tvRoomType.getText().toString().trim())) {
            showToast("请选择功能室");
            return;
        } else {
            // The room id is read from the filtered bean with the same two indices used by the
            // wheel; roomTypePos 0 and roomPos 1 send the id of the second room under the first
            // kept type.
            paramMap.put("roomId", roomListBean.getData().get(roomTypePos).getZTreeNodes().get(roomPos).getId());
        }

        if (TextUtils.isEmpty(tvCourseNum.getText().toString().trim())) {
            showToast("请选择课节");
            return;
        } else {
            paramMap.put("startPeriod", startNum);
            paramMap.put("endPeriod", endNum);
        }

        if (TextUtils.isEmpty(tvClass.getText().toString().trim())) {
            showToast("请选择使用班级");
            return;
        } else {
            paramMap.put("gradeId", classListBean.getData().get(classPos).getGradeId());
            paramMap.put("classId", classListBean.getData().get(classPos).getClassId());

        }

        if (TextUtils.isEmpty(tvCourseName.getText().toString().trim())) {
            showToast("请选择科目");
            return;
        } else {
            // courseType is the parsed subject code, taken by position from courseNameList.
            paramMap.put("courseType", String.valueOf(courseNameList.get(courseNamePos).getId()));
        }

        // The remark is optional and is sent even when empty.
        paramMap.put("remark", etRemark.getText().toString().trim());

        // Only the check is sent here; the booking itself goes out from onSucceed once the check
        // returns flag "true".
        functionModel.checkFunctionRoomApply(listener, paramMap, HTTP_TYPE_CHECk);

    }

    /**
     * Builds both wheel levels from the filtered data; reached only when at least one room type
     * remains.
     */
    private void initRoomList() {

        for (FunctionRoomListBean.DataBean item : roomListBean.getData()) {
            roomTypeList.add(new TypeBean(1, item.getName()));
            ArrayList<TypeBean> list = new ArrayList<>();
            for (FunctionRoomListBean.DataBean.ZTreeNodesBean itemRoom : item.getZTreeNodes()) {
                list.add(new TypeBean(1, itemRoom.getName()));
            }
            roomList.add(list);
        }

    }

    /**
     * 展示功能室选择器
     */
    private void showRoomSelector() {
        // Nothing to choose until the room list has arrived.
        if (roomTypeList.size() == 0 && roomList.size() == 0) {
            return;
        }

        // The current positions are passed in so the wheel opens on the last confirmed choice.
        Util.alertDoubleBootonWheelOptionLive(this, roomTypePos, roomPos, roomTypeList, roomList, new Util.OnWheelViewClickk() {
            @Override
            public void onClick(View view, int checked1, int checked2) {
                roomTypePos = checked1;
                roomPos = checked2;
                // Shows type and room name joined by a space, so a type "Lab" with a room "101"
                // shows "Lab 101".
                tvRoomType.setText(roomTypeList.get(roomTypePos).getName() + " " + roomList.get(roomTypePos).get(roomPos).getName());
            }
        });

    }

    /**
     * 初始化周次列表数据
     */
    private void initWeekList(int nowWeek, int alWeek) {

        // Inclusive at both ends: nowWeek 3 and alWeek 5 give three entries with ids 3, 4 and 5;
        // if nowWeek exceeds alWeek the list stays empty and the week picker never opens.
        for (int i = nowWeek; i <= alWeek; i++) {
            weekList.add(new TypeBean(i, "第" + i + "周"));
        }

    }

    /**
     * 展示周选择器
     */
    private void showWeekSelector() {
        // Stays closed until the week settings response has filled the list.
        if (weekList.size() == 0) {
            return;
        }

        // The chosen index is stored and its name shown; that non-empty name is what submit()
        // takes as a chosen week.
        Util.alertBottomWheelOption(this, weekList, weekPos, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int checked) {
                weekPos = checked;
                tvWeek.setText(weekList.get(checked).getName());
            }
        });

    }

    /**
     * 展示日期选择器
     */
    private void showWeekDaySelector() {

        if (weekDayList.size() == 0) {
            return;
        }

        Util.alertBottomWheelOption(this, weekDayList, weekDayPos, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int checked) {
                weekDayPos = checked;
                tvDate.setText(weekDayList.get(checked).getName());
            }
        });

    }

    /**
     * 展示班级选择器
     */
    private void showClassSelector() {
        // Stays closed until the class list response has filled the list.
        if (classList.size() == 0) {
            return;
        }

        Util.alertBottomWheelOption(this, classList, classPos, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int checked) {
                classPos = checked;
                tvClass.setText(classList.get(checked).getName());
            }
        });

    }

    /**
     * 展示科目类型选择器
     */
    private void showCourseNameSelector() {
        if (courseNameList.size() == 0) {
            return;
        }

        Util.alertBottomWheelOption(this, courseNameList, courseNamePos, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int checked) {
                courseNamePos = checked;
                tvCourseName.setText(courseNameList.get(checked).getName());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 1010, so a cancelled selector leaves the previous period range and
        // text unchanged.
        if (1010 == requestCode && 1010 == resultCode) {
            startNum = data.getStringExtra("course_num_start_num");  //开始id
            endNum = data.getStringExtra("course_num_end_num");  //结束id

            // This text is what submit() checks to decide that a period range was chosen.
            tvCourseNum.setText(data.getStringExtra("course_num_name")); //返回显示名称

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the activity window.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        // Each model is released and nulled, and the null check keeps a repeat call from releasing
        // it again.
        if (functionModel != null) {
            functionModel.release();
            functionModel = null;
        }

        if (tourClassModel != null) {
            tourClassModel.release();
            tourClassModel = null;
        }
    }

}
