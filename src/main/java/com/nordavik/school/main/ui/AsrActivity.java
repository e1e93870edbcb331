/*
 * Voice menu navigation screen: it loads the user's menu tree from the server, keeps only the
 * third-level entries, shows them six at a time, and lets the user hold a button and speak a menu
 * name to open that screen. Touch events on the start button call asr.start and asr.stop on the
 * speech EventManager. Its results come back through onEvent, which updates a chat-style message
 * list and, on finish, matches the spoken text against menuList. menuList is filled once by
 * initMenu and read by both changeExt and hasKeyWord, while voiceText and isCancel are reset by
 * each asr.ready event. The recognizer is created in initData before any touch can start it, is
 * cancelled in onPause, and is unregistered in onDestroy.
 */
package com.nordavik.school.main.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.nordavik.school.R;
import com.nordavik.school.approve.ui.ApprovalActivity;
import com.nordavik.school.approve.ui.FunctionRoomApplyListActivity;
import com.nordavik.school.classCircle.ui.ClassCircleActivity;
import com.nordavik.school.classCircle.ui.SchoolCircleActivity;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.common.widget.VolumeShowView;
import com.nordavik.school.information.ui.NotificationActivity;
import com.nordavik.school.information.ui.SchoolNewsModelActivity;
import com.nordavik.school.main.adapter.VoiceExtListAdapter;
import com.nordavik.school.main.adapter.VoiceMsgListAdapter;
import com.nordavik.school.main.bean.MenuListBean;
import com.nordavik.school.main.bean.VoiceMsgBean;
import com.nordavik.school.microCourse.ui.MicroCourseListActivity;
import com.nordavik.school.microCourse.ui.StuMicroCourseListActivity;
import com.nordavik.school.officeWork.ui.ArticleApplyInputActivity;
import com.nordavik.school.officeWork.ui.AssetsServicingInputActivity;
import com.nordavik.school.officeWork.ui.BusinessTravelApplyActivity;
import com.nordavik.school.officeWork.ui.CarApplyActivity;
import com.nordavik.school.officeWork.ui.ConsumableActivity;
import com.nordavik.school.officeWork.ui.LeaveApplyActivity;
import com.nordavik.school.officeWork.ui.MealApplyActivity;
import com.nordavik.school.officeWork.ui.MealOrderMenuActivity;
import com.nordavik.school.officeWork.ui.MonthAttendanceActivity;
import com.nordavik.school.officeWork.ui.PersonScheduleActivity;
import com.nordavik.school.officeWork.ui.QRCodeActivity;
import com.nordavik.school.officeWork.ui.ReceiveConsumableActivity;
import com.nordavik.school.officeWork.ui.ReimburseSelectActivity;
import com.nordavik.school.officeWork.ui.SalaryActivity;
import com.nordavik.school.studentWork.ui.StuLeaveApplyActivity;
import com.nordavik.school.studentWork.ui.StuOrganizitionActivity;
import com.nordavik.school.studentWork.ui.StuQuestionaireActivity;
import com.nordavik.school.studentWork.ui.StudentScoreListActivity;
import com.nordavik.school.studentWork.ui.TranscriptActivity;
import com.nordavik.school.studentWorks.ui.StudentWorksListActivity;
import com.nordavik.school.teachWork.ui.AppraiseActivity;
import com.nordavik.school.teachWork.ui.AppraiseClassActivity;
import com.nordavik.school.teachWork.ui.ClassOrgnAttendanceActivity;
import com.nordavik.school.teachWork.ui.CourseScheduleListActivity;
import com.nordavik.school.teachWork.ui.FunctionRoomActivity;
import com.nordavik.school.teachWork.ui.FunctionRoomApplyActivity;
import com.nordavik.school.teachWork.ui.OrganizitionActivity;
import com.nordavik.school.teachWork.ui.QuestionnaireActivity;
import com.nordavik.school.teachWork.ui.TourClassListActivity;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as both the click target for shortcut items in the grid adapter and the listener for
 * speech recognizer events.
 */
public class AsrActivity extends TitleActivity implements VoiceExtListAdapter.OnExtClickListener, EventListener {

    public static final String LOG = "AsrActivity";

    @BindView(R.id.rcv_ext_list)
    RecyclerView rcvExtList;
    @BindView(R.id.ll_change)
    LinearLayout llChange;
    @BindView(R.id.rcv_voice_list)
    RecyclerView rcvVoiceList;

    /**
     * Used only to request the menu list, and released and nulled in onDestroy.
     */
    private NotificationModel notificationModel;
    private OnResponseListener listener;
    /**
     * Flattened third-level menu entries; changeExt pages through them and hasKeyWord searches
     * them by name.
     */
    private List<MenuListBean.DataBean> menuList;

    /**
     * Created on the first request start and reused after that; onFinish and onDestroy dismiss it.
     */
    private ProgressDialog waitDialog = null;

    /**
     * Passed as the `what` tag of the menu request so onSucceed can tell which response it is
     * handling.
     */
    private final int HTTP_TYPE_LOAD_MENU = 1;

    private VoiceExtListAdapter adapterExt;
    private VoiceMsgListAdapter adapterMsg;

    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.rl_voice_bg)
    RelativeLayout rlVoiceBg;
    @BindView(R.id.rl_voice_cancel_bg)
    RelativeLayout rlVoiceCancelBg;
    @BindView(R.id.vsv_volume)
    VolumeShowView vsvVolume;
    @BindView(R.id.iv_start)
    ImageView ivStart;

    /**
     * startY is recorded on ACTION_DOWN and offsetY is measured from it during a drag; isCancel
     * stays true from the first qualifying upward drag until the next asr.ready event.
     */
    private float startX = 0;
    private float startY = 0;
    private float offsetX = 0;
    private float offsetY = 0;
    private boolean isCancel = false;

    private EventManager asr;
    private UserStore mUserStore;

    /**
     * Holds the latest non-empty best_result from partial events; hasKeyWord matches against it
     * when recognition finishes.
     */
    private String voiceText = "";

    /**
     * Backs adapterMsg; during a session its last item is the user bubble that partial results
     * overwrite.
     */
    private List<VoiceMsgBean> msgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asr);
        ButterKnife.bind(this);
        setTitle("语音菜单导航");
        setStatusBar(true);

        // Layout managers are attached first, and initListener runs last because it uses
        // notificationModel from initData and immediately starts the menu request.
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        // Two-column grid for the menu shortcut buttons.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rcvExtList.setLayoutManager(mLayoutManager);

        // Vertical list for the conversation between the user and the assistant.
        LinearLayoutManager mLayoutManager02 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvVoiceList.setLayoutManager(mLayoutManager02);
    }

    private void initData() {
        // Registering this activity routes every recognizer event (ready, partial, volume, finish)
        // to onEvent.
        asr = EventManagerFactory.create(this, "asr");
        asr.registerListener(this);

        mUserStore = new UserStore(this);
        notificationModel = new NotificationModel();
        menuList = new ArrayList<>();
        adapterExt = new VoiceExtListAdapter(this);
        adapterExt.setOnExtClickListener(this);
        rcvExtList.setAdapter(adapterExt);

        msgList = new ArrayList<>();
        adapterMsg = new VoiceMsgListAdapter(this, msgList);
        rcvVoiceList.setAdapter(adapterMsg);
    }

    private void initListener() {
        ivStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes ACTION_DOWN, so this view keeps receiving the MOVE and
                // UP events of the same gesture.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        showVoiceBg();
                        start();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 上滑超过一定距离则取消
                        offsetY = event.getY() - startY;
                        // Only upward drags count, and the two tests together mean offsetY below
                        // -25. For example, startY 400 and y 370 give offsetY -30, which cancels,
                        // while y 380 gives -20, which does not. Moving back down does not clear
                        // the flag.
                        if (offsetY < -5 && Math.abs(offsetY) > 25) {
                            isCancel = true;
                            showVoiceCancelBg();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Releasing always stops recording, even after a cancel swipe; the
                        // asr.finish branch of onEvent then reads isCancel to decide between
                        // replying "已取消" and matching the text.
                        hideVoiceBg();
                        stop();
                        break;
                }
                return true;
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is non-cancelable, so it blocks the screen until onFinish dismisses
                // it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(AsrActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (null != waitDialog && !waitDialog.isShowing()) waitDialog.show();
            }

            @Override
            public void onSucceed(int what, Response response) {
                // The body must have a string "result" and a "flag" equal to "true" before Gson
                // parses it. org.json's getString throws when either key is missing, and the catch
                // below then skips the menu setup.
                try {
                    String json = (String) response.get();
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    if ("true".equals(jsonObject.getString("flag"))) {
                        Gson gson = new Gson();
                        switch (what) {
                            case HTTP_TYPE_LOAD_MENU:
                                TLog.error("====菜单====" + json);
                                MenuListBean menuListBean = gson.fromJson(json, MenuListBean.class);
                                initMenu(menuListBean);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Only a toast is shown on failure; onFinish still dismisses the dialog.
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
                if (null != waitDialog && waitDialog.isShowing()) waitDialog.dismiss();
            }
        };

        // Issued once on create; menuList stays empty until this response arrives, so speech
        // before then can only give "我没听懂".
        notificationModel.getMenuList(listener, HTTP_TYPE_LOAD_MENU);
    }

    /**
     * Shows the overlay in its normal recording state.
     */
    private void showVoiceBg() {
        rlVoice.setVisibility(View.VISIBLE);
        rlVoiceBg.setVisibility(View.VISIBLE);
        rlVoiceCancelBg.setVisibility(View.GONE);
    }

    /**
     * Switches the overlay to the cancel look while keeping it visible.
     */
    private void showVoiceCancelBg() {
        rlVoice.setVisibility(View.VISIBLE);
        rlVoiceBg.setVisibility(View.GONE);
        rlVoiceCancelBg.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every part of the overlay.
     */
    private void hideVoiceBg() {
        rlVoice.setVisibility(View.GONE);
        rlVoiceBg.setVisibility(View.GONE);
        rlVoiceCancelBg.setVisibility(View.GONE);
    }

    /**
     * Index of the next menuList entry that changeExt will show; it advances by the number of
     * items shown and wraps to 0.
     */
    private int extPos = 0;

    /**
     * Walks the flat list in three passes. The first finds the root, the first entry with an empty
     * parentId, and takes its oldId. The second collects second-level bars whose parentId equals
     * that id. The third adds every entry whose parentId equals any bar's oldId. For example, root
     * oldId "A", bars with oldId "B1" and "B2", and an item with parentId "B1" puts that item in
     * menuList. The list is not cleared first, so a second call would append.
     */
    private void initMenu(MenuListBean menuListBean) {
        if (null != menuListBean && null != menuListBean.getData() && menuListBean.getData().size() != 0) {
            // 根菜单 -> 二级菜单 -> 三级菜单，收集所有三级菜单
            String oldId = "";
            List<MenuListBean.DataBean> bars = new ArrayList<>();
            for (MenuListBean.DataBean dataBean : menuListBean.getData()) {
                if (null != dataBean && TextUtils.isEmpty(dataBean.getParentId())) {
                    oldId = dataBean.getOldId();
                    break;
                }
            }
            // Without a root there is no tree to walk, and menuList stays empty.
            if (TextUtils.isEmpty(oldId)) return;
            for (MenuListBean.DataBean dataBean : menuListBean.getData()) {
                if (null != dataBean) {
                    if (oldId.equals(dataBean.getParentId())) {
                        bars.add(dataBean);
                    }
                }
            }
            if (bars.size() == 0) return;
            for (MenuListBean.DataBean dataBean : menuListBean.getData()) {
                if (null != dataBean) {
                    for (MenuListBean.DataBean bar : bars) {
                        // An entry is added once for each bar whose oldId equals its parentId, so
                        // a duplicate oldId among the bars adds it twice.
                        if (null != dataBean.getParentId() && dataBean.getParentId().equals(bar.getOldId())) {
                            menuList.add(dataBean);
                        }
                    }
                }
            }

            // Shows the first page of up to six shortcuts.
            changeExt();
        }
    }

    @OnClick(R.id.ll_change)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_change:
                changeExt();
                break;
        }
    }

    @Override
    public void onExtItemClick(String code) {
        toPage(code);
    }

    /**
     * 换一批：每次最多显示6个菜单
     */
    private void changeExt() {
        // With 14 entries the pages are 0–5 (extPos 6), 6–11 (extPos 12), and 12–13 (extPos 14).
        // On the next call extPos is at least the size, so it wraps to 0, which means the last
        // page can hold fewer than six.
        if (null != menuList && menuList.size() != 0) {
            if (extPos >= menuList.size()) {
                extPos = 0;
            }
            List<MenuListBean.DataBean> list = new ArrayList<>();
            for (int i = extPos; i < menuList.size(); i++) {
                // Incremented for each item added, so after the break it points just past the last
                // item shown.
                extPos++;
                list.add(menuList.get(i));
                if (list.size() == 6) break;
            }
            adapterExt.setDatas(list);
        }
    }

    /**
     * 开始识别，按下按钮时调用
     */
    private void start() {
        // Asks the recognizer to report audio volume; the asr.volume branch of onEvent turns those
        // reports into the meter level.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("accept-audio-volume", true);
        String json = new JSONObject(params).toString();
        asr.send("asr.start", json, null, 0, 0);
        TLog.error("输入参数：" + json);
    }

    /**
     * 停止录音，松开按钮时调用
     */
    private void stop() {
        TLog.error("停止识别：ASR_STOP");
        // Stopping only ends audio capture; the final text still arrives later as asr.finish.
        asr.send("asr.stop", null, null, 0, 0);
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Each new session clears the cancel flag and text and appends an empty user bubble for
        // partial results to fill.
        if (name.equals("asr.ready")) {
            isCancel = false;
            voiceText = "";
            addMsg(true, "");
        } else if (name.equals("asr.finish")) {
            if (isCancel) {
                addMsg(false, "已取消");
            } else {
                hasKeyWord();
            }
        } else if (name.equals("asr.partial")) {
            if (null != params && !params.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    if (null != jsonObject && !TextUtils.isEmpty(jsonObject.getString("best_result"))) {
                        voiceText = jsonObject.getString("best_result");
                        msgList.get(msgList.size() - 1).setContent(voiceText);
                        adapterMsg.notifyItemChanged(msgList.size() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (name.equals("asr.volume")) {
            if (null != params && !params.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    // volume-percent 0–100 divided by 12.5 gives levels 0–8; for example, 60 gives
                    // 4.8, which the int cast truncates to 4.
                    vsvVolume.setVolume((int) (jsonObject.getInt("volume-percent") / 12.5));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Empty text replies "你好像没有说话". Otherwise the first entry in menuList order whose name appears
     * anywhere in the text wins; for example, "帮我打开校内通知" contains "校内通知" and opens that entry's
     * code. If no name matches, the reply is "我没听懂".
     */
    private void hasKeyWord() {
        if (!TextUtils.isEmpty(voiceText)) {
            boolean has = false;
            String code = "";
            for (MenuListBean.DataBean menu : menuList) {
                if (voiceText.contains(menu.getName())) {
                    code = menu.getMenuCode();
                    has = true;
                    addMsg(false, "正在为你打开" + menu.getName());
                    break;
                }
            }
            if (has) toPage(code);
            else addMsg(false, "我没听懂");
        } else {
            addMsg(false, "你好像没有说话");
        }
    }

    /**
     * Appends the message, notifies only the inserted row and scrolls so the newest message is
     * visible.
     */
    private void addMsg(boolean isUser, String content) {
        msgList.add(new VoiceMsgBean(isUser, content));
        adapterMsg.notifyItemInserted(msgList.size() - 1);
        rcvVoiceList.scrollToPosition(msgList.size() - 1);
    }

    /**
     * Maps a server menu code to a screen. Codes 5 and 21 choose the teacher or student screen,
     * codes 3 and 4 open the same screen with different type_salary extras, and codes 32–34 open
     * the same list with different room_code extras.
     */
    protected void toPage(String code) {
        Intent intent = new Intent();
        boolean hasClass = true;
        switch (code) {
            case "1":   //新闻信息
                intent.setClass(this, SchoolNewsModelActivity.class);
                break;
            case "2":   //校内通知
                intent.setClass(this, NotificationActivity.class);
                break;
            case "3":   //个税报告
                intent.setClass(this, SalaryActivity.class);
                intent.putExtra("type_salary", "1");
                break;
            case "4":   //工资条
                intent.setClass(this, SalaryActivity.class);
                intent.putExtra("type_salary", "2");
                break;
            case "5":   //问卷调查
                if (mUserStore.isTeacher()) {
                    intent.setClass(this, QuestionnaireActivity.class);
                } else {
                    intent.setClass(this, StuQuestionaireActivity.class);
                }
                break;
            case "6":   //审批
                intent.setClass(this, ApprovalActivity.class);
                break;
            case "7":   //评教评学
                intent.setClass(this, AppraiseActivity.class);
                break;
            case "8":   //巡课
                intent.setClass(this, TourClassListActivity.class);
                break;
            case "9":   //领取办公用品
                intent.setClass(this, ConsumableActivity.class);
                break;
            case "10":  //领取教学耗材
                intent.setClass(this, ReceiveConsumableActivity.class);
                break;
            case "11":
                intent.setClass(this, AssetsServicingInputActivity.class);
                break;
            case "12":  //功能教室
                intent.setClass(this, FunctionRoomActivity.class);
                break;
            case "13":  //预约功能教室
                intent.setClass(this, FunctionRoomApplyActivity.class);
                break;
            case "14":  //报销申请
                intent.setClass(this, ReimburseSelectActivity.class);
                break;
            case "15":  //请假申请
                intent.setClass(this, LeaveApplyActivity.class);
                break;
            case "16":  //出差申请
                intent.setClass(this, BusinessTravelApplyActivity.class);
                break;
            case "17":  //考勤信息
                intent.setClass(this, MonthAttendanceActivity.class);
                break;
            case "18":  //日程安排
                intent.setClass(this, PersonScheduleActivity.class);
                break;
            case "19":  //课程安排
                intent.setClass(this, CourseScheduleListActivity.class);
                break;
            case "20":
                intent.setClass(this, ArticleApplyInputActivity.class);
                break;
            case "21":  //通信录
                if (mUserStore.isTeacher()) {
                    intent.setClass(this, OrganizitionActivity.class);
                } else {
                    intent.setClass(this, StuOrganizitionActivity.class);
                }
                break;
            case "22":  //成绩单
                intent.setClass(this, TranscriptActivity.class);
                break;
            case "23":  //成绩信息
                intent.setClass(this, StudentScoreListActivity.class);
                break;
            case "24":  //课堂评价
                intent.setClass(this, AppraiseClassActivity.class);
                break;
            case "25":  //扫二维码
                intent.setClass(this, QRCodeActivity.class);
                intent.putExtra("scan_type", 0);
                break;
            case "26":  //食堂收费
                // Code 26 has no screen, so nothing is launched.
                hasClass = false;
                break;
            case "27":  //微课
                intent.setClass(this, MicroCourseListActivity.class);
                break;
            case "28":  //考勤信息
                intent.setClass(this, ClassOrgnAttendanceActivity.class);
                break;
            case "29":  //餐点预定
                intent.setClass(this, MealOrderMenuActivity.class);
                break;
            case "30":  //车辆服务
                intent.setClass(this, CarApplyActivity.class);
                break;
            case "31":  //食堂预约
                intent.setClass(this, MealApplyActivity.class);
                break;
            case "32":
                intent.setClass(this, FunctionRoomApplyListActivity.class);
                intent.putExtra("room_code", "121");
                break;
            case "33":
                intent.setClass(this, FunctionRoomApplyListActivity.class);
                intent.putExtra("room_code", "213");
                break;
            case "34":  //功能教室预约审批
                intent.setClass(this, FunctionRoomApplyListActivity.class);
                intent.putExtra("room_code", "212");
                break;
            case "35":  //班级圈
                intent.setClass(this, ClassCircleActivity.class);
                break;
            case "36":  //校圈
                intent.setClass(this, SchoolCircleActivity.class);
                break;
            case "37":  //学生作品
                intent.setClass(this, StudentWorksListActivity.class);
                break;
            case "38":  //请假申请
                intent.setClass(this, StuLeaveApplyActivity.class);
                break;
            case "39":  //微课
                intent.setClass(this, StuMicroCourseListActivity.class);
                break;
            default:
                hasClass = false;
                break;
        }
        // Skipped when hasClass is false, because an Intent with no target class would not resolve
        // to any activity.
        if (hasClass) startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any recognition still running so the recognizer does not keep listening while
        // the screen is hidden.
        asr.send("asr.cancel", "{}", null, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // destroyed activity.
        if (null != waitDialog && waitDialog.isShowing()) waitDialog.dismiss();
        super.onDestroy();
        // The session is cancelled before unregistering so no later recognizer event reaches this
        // destroyed activity.
        asr.send("asr.cancel", "{}", null, 0, 0);
        asr.unregisterListener(this);
        // Releases the network model and nulls it so the release runs only once.
        if (null != notificationModel) {
            notificationModel.release();
            notificationModel = null;
        }
    }
}
