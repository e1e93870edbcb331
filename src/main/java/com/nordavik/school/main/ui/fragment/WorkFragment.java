/*
 * Builds a work dashboard screen with a school banner, a scrolling notice ticker and a grouped
 * grid of menu entries, all filled from network replies. When the view is created, initData
 * creates the request models and reads the user's type and school name. initListener then builds
 * one shared response listener, and loadData sends three requests through it. Every reply comes
 * back to that listener and is routed by its request code: notices feed the ticker, banner paths
 * feed the banner, the menu tree is grouped by initMenu, and the pending-task count is sent on
 * each resume. Taps on menu cells come back through onItemClick, which maps a tag string to the
 * activity to open.
 */
package com.nordavik.school.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.approve.ui.ApprovalActivity;
import com.nordavik.school.approve.ui.FunctionRoomApplyListActivity;
import com.nordavik.school.classCircle.ui.ClassCircleActivity;
import com.nordavik.school.classCircle.ui.SchoolCircleActivity;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.ApprovalMoel;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.myInterface.OnWorkMenuClickListener;
import com.nordavik.school.common.utils.DisplayUtil;
import com.nordavik.school.common.utils.GlideImageLoader;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.information.bean.NotificationListBean;
import com.nordavik.school.information.ui.NotificationActivity;
import com.nordavik.school.information.ui.NotificationDetailActivity;
import com.nordavik.school.information.ui.SchoolNewsModelActivity;
import com.nordavik.school.main.adapter.OfficeWorkListAdapter;
import com.nordavik.school.main.bean.BannerSchoolListBean;
import com.nordavik.school.main.bean.MenuListBean;
import com.nordavik.school.main.listener.MsgListener;
import com.nordavik.school.main.ui.MainActivity;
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
import com.vondear.rxtools.view.RxTextViewVerticalMore;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkFragment extends BaseFragment implements MainActivity.RefreshInterface,OnWorkMenuClickListener {

    /**
     * Tag string for this class; the shown code never reads it and writes its log lines through
     * TLog instead.
     */
    public static final String LOG = "WorkFragment";
    Unbinder unbinder;
    @BindView(R.id.banner_school)
    Banner bannerSchool;
    /**
     * Replaced wholesale with a copy of the URL list on each banner reply; the banner is then
     * restarted with it.
     */
    private List<?> images = new ArrayList<>();
    @BindView(R.id.rxtv_vertical)
    RxTextViewVerticalMore rxtvVertical;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Created in initData and released and set to null in onDestroyView, so it is only usable
     * while the view exists.
     */
    private NotificationModel notificationModel;
    private MenuListBean menuBean;
    /**
     * The single callback shared by every request; it must exist before loadData or onResume sends
     * one.
     */
    private OnResponseListener listener;
    /**
     * Request codes passed as the what argument; onSucceed compares against them to decide how to
     * parse each reply.
     */
    private final int HTTP_TYPE_LOAD_MENU = 1;
    private final int HTTP_TYPE_LOAD_MSG = 2;
    private final int HTTP_TYPE_LOAD_BANNER = 3;
    /**
     * Code for the pending-task request sent from onResume; its reply only updates counts and
     * never rebuilds views.
     */
    private final int HTTP_TYPE_LOAD_WORK_MSG = 4;
    private UserStore mUserStore;
    /**
     * Read once per view creation; "2" and "1"/"3" pick between two versions of some screens in
     * onItemClick.
     */
    private String userType;
    private ApprovalMoel approvalMoel;
    /**
     * Optional receiver of the work-message count; when it is null the count is dropped and the
     * first adapter's badge is not updated either.
     */
    private MsgListener msgListener;
    /**
     * Adapter of the first menu group as laid out by initMenu; it holds the pending-task badge and
     * supplies the extras for tag "6".
     */
    private OfficeWorkListAdapter workListAdapter;

    private View mView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  final ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound before anything else, because initData writes to tvName
        // and later replies write to the bound views.
        mView = inflater.inflate(R.layout.fragment_2, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // Order matters: initData creates the models, and initListener creates the callback,
        // before loadData hands both to the requests.
        initData();
        initListener();
        loadData();
        return mView;
    }
    /**
     * Must be set before a task-count reply arrives, or that count is lost until the next
     * onResume.
     */
    public void setMsgListener(MsgListener msgListener) {
        this.msgListener = msgListener;
    }

    /**
     * Last parsed notice list; the ticker's click handlers read their ids from the bean that was
     * passed in.
     */
    private NotificationListBean msgBean;
    private void initData() {
        // Runs on every view creation, so fresh models replace the ones released in onDestroyView.
        mUserStore = new UserStore(getActivity());
        userType = mUserStore.getUserType();
        tvName.setText(mUserStore.getUserSchoolName());
        notificationModel = new NotificationModel();
        approvalMoel = new ApprovalMoel();
    }

    private void loadData() {
        // Asks for page 1 with 10 notices per page; the three replies can arrive in any order,
        // since each is handled on its own.
        notificationModel.FindNoticePage(listener,1,10,HTTP_TYPE_LOAD_MSG);
        notificationModel.BanerSelectList(listener,HTTP_TYPE_LOAD_BANNER);
        notificationModel.getMenuList(listener,HTTP_TYPE_LOAD_MENU);
    }

    private void rcvSet(RecyclerView mRvRecyclerView) {
        //设置布局管理器
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 4);
        mGridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRvRecyclerView.setLayoutManager(mGridLayoutManager);
    }
    private void initListener() {
        // Replies are told apart only by the what code; a code that matches no branch is ignored.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response response) {
                // Any parse error, missing key or bad cast in any branch lands in the catch below
                // and shows the same failure toast.
                try {
                    String json = (String) response.get();
                    JSONObject job = new JSONObject(json);
                    String resultMessage = job.getString("result");
                    String flag = job.getString("flag");
                    // A reply whose flag is not the string "true" is silently skipped: no toast
                    // and no view change.
                    if ("true".equals(flag)){
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_MSG == what) {
                            //获取通知消息总列表
                            TLog.error("====通知消息总列表===="+json);
                            msgBean = gson.fromJson(json, NotificationListBean.class);
                            List<View> views = new ArrayList<>();
                            // The ticker views are rebuilt from scratch on every notice reply and
                            // then handed over in a single setViews call.
                            setUPMarqueeView(views, 11,msgBean);
                            rxtvVertical.setViews(views);
                        }else if (HTTP_TYPE_LOAD_BANNER == what){
                            //获取banner
                            TLog.error("====banner===="+json);
                            BannerSchoolListBean bannerSchoolListBean =
                                    gson.fromJson(json, BannerSchoolListBean.class);
                            List<String> imgUrls = new ArrayList<>();
                            // Only the path of each banner entry is used; an empty data list
                            // starts the banner with no images.
                            for(int p = 0;p<bannerSchoolListBean.getData().size();p++){
                                imgUrls.add(bannerSchoolListBean.getData().get(p).getPath());
                            }
                            images = new ArrayList<>(imgUrls);
                            // Slides advance every 3000 ms, and each image is loaded through
                            // GlideImageLoader.
                            bannerSchool.setImages(images).setImageLoader(new GlideImageLoader()).setDelayTime(3000).start();
                        }else if(HTTP_TYPE_LOAD_MENU == what){
                            //获取菜单
                            TLog.error("====菜单===="+json);
                            menuBean = gson.fromJson(json,MenuListBean.class);
                            // initMenu appends rows to llContent without clearing it first, so a
                            // second menu reply would add a second copy of the groups.
                            initMenu();
                        }else if(HTTP_TYPE_LOAD_WORK_MSG == what){
                            // Only the length of data.result matters here; the request asked for
                            // up to 99 items, so the count reported is at most 99.
                            JSONObject dataObj = job.getJSONObject("data");
                            JSONArray result = dataObj.getJSONArray("result");
                            if (result != null && msgListener != null) {
                                // The first argument is a fixed 1, and the length of the result
                                // array is the count passed along.
                                msgListener.onMsgUpdate(1,result.length());
                                if (workListAdapter != null) {
                                    workListAdapter.setWorkNum(result.length());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // getActivity can be null when a reply arrives after the fragment has been
                    // detached, so the toast is skipped in that case.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Network failures show the same generic toast as parse errors, and the same
                // detached-fragment guard applies.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(int what) {
            }
        };
    }

    @Override
    public void onItemClick(String tag) {
        Intent intent = new Intent();
        switch (tag) {
            case "1":   //校园新闻
                intent.setClass(getActivity(), SchoolNewsModelActivity.class);
                break;
            case "2":  //通知消息
                intent.setClass(getActivity(), NotificationActivity.class);
                break;
            case "3": //薪资
                intent.setClass(getActivity(), SalaryActivity.class);
                // Tags "3" and "4" open the same screen and differ only in this extra, "1" versus
                // "2".
                intent.putExtra("type_salary","1");
                break;
            case "4": //薪资
                intent.setClass(getActivity(), SalaryActivity.class);
                intent.putExtra("type_salary","2");
                break;
            case "5": //问卷调查
                // The screen depends on the user type: "2" opens the student questionnaire, while
                // "1" or "3" opens the staff one.
                if (!TextUtils.isEmpty(userType) && userType.equals("2")) {
                    intent.setClass(getActivity(), StuQuestionaireActivity.class);
                } else if (!TextUtils.isEmpty(userType) && (userType.equals("1")||userType.equals("3"))) {
                    intent.setClass(getActivity(), QuestionnaireActivity.class);
                }
                break;
            case "6": //审核审批
                intent.setClass(getActivity(), ApprovalActivity.class);
                // Forwards the first group's menu names and current task count; without an adapter
                // yet, the screen opens with no extras.
                if (workListAdapter != null) {
                    intent.putExtra("menu_names",workListAdapter.getWorkMenuNames());
                    intent.putExtra("msg_num",workListAdapter.getWorkNum());
                }
                break;
            case "7":    //教学评
                intent.setClass(getActivity(), AppraiseActivity.class);
                break;
            case "8": //巡课
                intent.setClass(getActivity(), TourClassListActivity.class);
                break;
            case "9":    //消耗品申请
                intent.setClass(getActivity(), ConsumableActivity.class);
                break;
            case "10":    //消耗品领取
                intent.setClass(getActivity(), ReceiveConsumableActivity.class);
                break;
            case "11":    //资产报修
                intent.setClass(getActivity(), AssetsServicingInputActivity.class);
                break;
            case "12": //功能教室
                intent.setClass(getActivity(), FunctionRoomActivity.class);
                break;
            case "13":   //功能教室申请
                intent.setClass(getActivity(), FunctionRoomApplyActivity.class);
                break;
            case "14":   //费用申请
                intent.setClass(getActivity(), ReimburseSelectActivity.class);

                break;
            case "15":    //请假
                intent.setClass(getActivity(), LeaveApplyActivity.class);
                break;
            case "16":    //外出
                intent.setClass(getActivity(), BusinessTravelApplyActivity.class);
                break;
            case "17": //月度考勤
                intent.setClass(getActivity(), MonthAttendanceActivity.class);
                break;
            case "18":    //个人排班
                intent.setClass(getActivity(), PersonScheduleActivity.class);
                break;
            case "19":    //课表
                intent.setClass(getActivity(), CourseScheduleListActivity.class);
                break;
            case "20":
                intent.setClass(getActivity(), ArticleApplyInputActivity.class);
                break;
            case "21":    //组织架构
                // Same user-type split as tag "5": "2" gets the student organisation screen, "1"
                // or "3" the staff one.
                if (!TextUtils.isEmpty(userType) && userType.equals("2")) {
                    intent.setClass(getActivity(), StuOrganizitionActivity.class);
                } else if (!TextUtils.isEmpty(userType) && ( userType.equals("1")||userType.equals("3"))) {
                    intent.setClass(getActivity(), OrganizitionActivity.class);
                }
                break;
            case "22":    //成绩单
                intent.setClass(getActivity(), TranscriptActivity.class);
                break;
            case "23":    //学生成绩
               intent.setClass(getActivity(), StudentScoreListActivity.class);
                break;
            case "24":   //班级评
                intent.setClass(getActivity(), AppraiseClassActivity.class);
                break;
            case "25":   //扫码
                intent.setClass(getActivity(), QRCodeActivity.class);
                // The scanner is opened with scan type 0.
                intent.putExtra("scan_type",0);
                break;
            case "26":   //暂不跳转
                // Tag "26" deliberately opens nothing and returns before startActivity.
                return;
            case "27":   //微课程
                intent.setClass(getActivity(), MicroCourseListActivity.class);
                break;
            case "28":   //班级考勤
                intent.setClass(getActivity(), ClassOrgnAttendanceActivity.class);
                break;
            case "29":   //配餐菜单
                intent.setClass(getActivity(), MealOrderMenuActivity.class);
                break;
            case "30":   //用车申请
                intent.setClass(getActivity(), CarApplyActivity.class);
                break;
            case "31":   //就餐申请
                intent.setClass(getActivity(), MealApplyActivity.class);
                break;
            case "32":
                intent.setClass(getActivity(), FunctionRoomApplyListActivity.class);
                // Tags "32", "33" and "34" share one list screen and differ only in the room_code
                // extra they pass.
                intent.putExtra("room_code","121");
                break;
            case "33":
                intent.setClass(getActivity(), FunctionRoomApplyListActivity.class);
                intent.putExtra("room_code","213");
                break;
            case "34":
                intent.setClass(getActivity(), FunctionRoomApplyListActivity.class);
                intent.putExtra("room_code","212");
                break;
            case "35":   //班级圈
                intent.setClass(getActivity(), ClassCircleActivity.class);
                break;
            case "36":   //校园圈
                intent.setClass(getActivity(), SchoolCircleActivity.class);
                break;
            case "37":   //作品
                intent.setClass(getActivity(), StudentWorksListActivity.class);
                break;
            case "38":   //学生请假
                intent.setClass(getActivity(), StuLeaveApplyActivity.class);
                break;
            case "39":   //我的微课程
                intent.setClass(getActivity(), StuMicroCourseListActivity.class);
                break;
            default:
                // Unknown tags return without starting anything.
                return;
        }

        startActivity(intent);

    }
    /**
     * 菜单
     * */
    private void initMenu() {
        // Menu items come as one flat list. The root is the first item with an empty parentId,
        // groups are the items whose parentId is the root's oldId, and entries are the items whose
        // parentId is a group's oldId.
        if (menuBean == null || menuBean.getData() == null || menuBean.getData().size() ==0) {
            return;
        }
        String oldId = "";
        List<MenuListBean.DataBean> groupList = new ArrayList<>();
        Map<String, List<MenuListBean.DataBean> > map = new HashMap<>();
        for (MenuListBean.DataBean bean : menuBean.getData()) {
            if (bean != null && TextUtils.isEmpty(bean.getParentId())) {
                oldId = bean.getOldId();
                // Only the first parentless item counts as the root; any later parentless item is
                // neither a group nor a root.
                break;
            }
        }
        if (TextUtils.isEmpty(oldId)) {
            return;
        }
        for (MenuListBean.DataBean bean : menuBean.getData()) {
            if (bean == null || !oldId.equals(bean.getParentId())) {
                continue;
            }
            groupList.add(bean);
        }
        if (groupList.size() == 0) {
            return;
        }

        // When the first group has one of the two names tested here, it is swapped into second
        // place. For example, groups [A, B, C] with A so named become [B, A, C], and B then
        // becomes workListAdapter.
        if (groupList.size() >= 2
                && ( "教育教学".equals(groupList.get(0).getName())
                || "孩子学习".equals(groupList.get(0).getName()))){
            MenuListBean.DataBean bean = groupList.get(0);
            groupList.remove(0);
            groupList.add(1,bean);
        }

        for (MenuListBean.DataBean groupItem : groupList) {
            List<MenuListBean.DataBean> childList = new ArrayList<>();
            // Entry lists are keyed by group name. With two groups of the same name, the second
            // put replaces the first list, so both rows show the same merged list of entries.
            map.put(groupItem.getName(), childList);
        }
        for (MenuListBean.DataBean item : menuBean.getData()) {
            if (item == null) {
                continue;
            }
            for (MenuListBean.DataBean groupItem : groupList) {
                // An entry whose parentId is null, or matches no group's oldId, is left out of
                // every group.
                if (item.getParentId() != null && item.getParentId().equals(groupItem.getOldId())) {
                    map.get(groupItem.getName()).add(item);
                }
            }
        }

        // Only the first group's adapter is kept as workListAdapter, which receives the task-count
        // badge.
        boolean isFirst = true;  //计算工作消息数
        for (MenuListBean.DataBean groupItem : groupList) {
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            View view = new View(getActivity());
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 2));
            view.setBackgroundResource(R.color.divider_color);
            linearLayout.addView(view);

            TextView textView = new TextView(getActivity());
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtil.dip2px(getActivity(),30)));
            textView.setPadding(DisplayUtil.dip2px(getActivity(),12),0,0,0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(groupItem.getName());
            textView.setTextColor(getContext().getResources().getColor(R.color.msg_tittle));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            linearLayout.addView(textView);

            RecyclerView recyclerView = new RecyclerView(getActivity());
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each grid has 5dp side padding and 10dp bottom padding to separate it from the next
            // group.
            recyclerView.setPadding(DisplayUtil.dip2px(getActivity(),5),
                    0,
                    DisplayUtil.dip2px(getActivity(),5),
                    DisplayUtil.dip2px(getActivity(),10));
            linearLayout.addView(recyclerView);
            rcvSet(recyclerView);
            OfficeWorkListAdapter adapter =
                    new OfficeWorkListAdapter(getActivity(),map.get(groupItem.getName()));
            // This fragment handles the clicks, so every group's cells end up in onItemClick.
            adapter.setOnWorkMenuClickListener(this);
            recyclerView.setAdapter(adapter);
            if (isFirst) {
                workListAdapter = adapter;
                isFirst = false;
            }
            llContent.addView(linearLayout);
        }
    }

    /**
     * 通知消息轮询
     */
    private void setUPMarqueeView(List<View> views, int count, NotificationListBean notifyMsgBen) {
        // Builds one ticker page for each notice in the result list; the count argument only
        // decides whether the second line is shown.
        for (int i = 0; i < notifyMsgBen.getData().getResult().size(); i++) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_views, null);
            TextView tv1 = (TextView) linearLayout.findViewById(R.id.tv1);
            TextView tv2 = (TextView) linearLayout.findViewById(R.id.tv2);
            linearLayout.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            linearLayout.findViewById(R.id.rl2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            tv1.setText(notifyMsgBen.getData().getResult().get(i).getTitle());
            // The index is copied into a final local so each click handler opens the detail for
            // its own notice id.
            final int position = i;
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NotificationDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", notifyMsgBen.getData().getResult().get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            int j = i + 1;
            // The second line shows a fixed text only while count exceeds i + 1. With count 11,
            // rows 0 to 9 show it and row 10 onward hide that line. A page of 10 notices therefore
            // shows it on every row.
            if (count > j) {
                tv2.setText("五一充值送机，你准备好了吗？");
            }else{
                linearLayout.findViewById(R.id.rl2).setVisibility(View.GONE);
            }
            views.add(linearLayout);
        }
    }

    @Override
    public void RefreshDataListener(@Nullable String flag) {
        TLog.error("========WorkFragment==刷新了数据=======");
        //接口请求数据
        notificationModel.BanerSelectList(listener, HTTP_TYPE_LOAD_BANNER);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the first page of up to 99 tasks of type "2" on every resume, so the badge
        // count refreshes each time the screen returns.
        approvalMoel.findMyTaskPage(listener,"2","",1,99,HTTP_TYPE_LOAD_WORK_MSG);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first, and both models are released and set to null so they are not
        // reused. The next onCreateView recreates them through initData.
        unbinder.unbind();
        if (null != notificationModel) {
            notificationModel.release();
            notificationModel = null;
        }
        if (approvalMoel != null) {
            approvalMoel.release();
            approvalMoel = null;
        }
    }
}
