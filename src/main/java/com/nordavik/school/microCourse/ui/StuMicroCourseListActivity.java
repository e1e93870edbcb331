/*
 * Shows two swipeable pages with linked tabs, a course list and a task list, plus a grade and
 * course filter panel that the title bar's forward button opens. The grade options are a fixed
 * list. The course options start with a single "all" entry and gain the rest from a network
 * response. Each page keeps its own pair of comma-joined code strings: showSelector rebuilds the
 * check marks from the current page's pair, and hideSelector turns the checks back into codes and
 * hands them to that page's fragment. One shared response listener tells the two requests apart by
 * request code, and the task count is fetched again on every resume.
 */
package com.nordavik.school.microCourse.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.adapter.ViewPagerFragmentAdapter;
import com.nordavik.school.common.base.BaseActivity;
import com.nordavik.school.common.model.MicroCourseModel;
import com.nordavik.school.common.model.TourClassModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.microCourse.adapter.GrideSelectorAdapter;
import com.nordavik.school.microCourse.listener.GirdeSelectorListener;
import com.nordavik.school.microCourse.ui.fragment.StuMicroCourseListFragment;
import com.nordavik.school.microCourse.ui.fragment.StuMicroCourseMyTaskFragment;
import com.nordavik.school.teachWork.bean.CourseListBean;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StuMicroCourseListActivity extends TitleActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener {

    public static final String LOG = "StuMicroCourseListActivity";

    /**
     * Request codes passed as `what` to the model calls, so the single shared listener can tell
     * which response it is handling.
     */
    private static final int HTTP_TYPE_LOAD_COURSE   = 1;
    private static final int HTTP_TYPE_LOAD_TASK_NUM = 2;

    @BindView(R.id.sty_page)
    SlidingTabLayout styPage;
    @BindView(R.id.vp_page)
    ViewPager        vpPage;
    @BindView(R.id.ll_selector)
    LinearLayout     llSelector;
    @BindView(R.id.ll_blank)
    LinearLayout     llBlank;
    @BindView(R.id.iv_grade_slide)
    ImageView        ivGradeSlide;
    @BindView(R.id.rcv_grade_list)
    RecyclerView     rcvGradeList;
    @BindView(R.id.iv_course_slide)
    ImageView        ivCourseSlide;
    @BindView(R.id.rcv_course_list)
    RecyclerView     rcvCourseList;
    @BindView(R.id.tv_task_num)
    TextView         tvTaskNum;

    /**
     * Index-aligned with titles: page 0 is the course list fragment and page 1 is the task
     * fragment.
     */
    private List<Fragment>        fragments = new ArrayList<>();
    private List<String>                   titles    = new ArrayList<>();
    private String type = "";

    private ViewPagerFragmentAdapter adapter;

    private          GrideSelectorAdapter         adapterGrade;
    private          GrideSelectorAdapter         adapterCourse;
    /**
     * Index 0 of both option lists is the "all" entry with an empty code; the selection code
     * relies on this and starts its per-item loops at 1.
     */
    private          List<CourseListBean.DataBean> gradeList;
    private          List<CourseListBean.DataBean> courseList;
    private          MicroCourseModel             microCourseModel;
    private          TourClassModel               tourClassModel;
    private          OnResponseListener           listener;
    /**
     * True while page 0 is current; it decides which code pair and which fragment listener
     * showSelector and hideSelector use.
     */
    private          boolean                      isList          = true;
    /**
     * An empty string means no filter ("all"); the list page and the task page each keep their own
     * pair, so switching pages keeps each page's filter.
     */
    private          String                       listGradeCodes  = "";
    private          String                       listCourseCodes = "";
    private          String                       taskGradeCodes  = "";
    private          String                       taskCourseCodes = "";

    /**
     * These hold the two page fragments themselves, assigned in initData, so filter results go
     * straight to the fragment of the page that was open.
     */
    private GirdeSelectorListener listListener;
    private GirdeSelectorListener taskListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_micro_course_list);
        ButterKnife.bind(this);

        setTitle("微课圈");
        showForwardView(R.string.selector, true);
        setStatusBar(true);

        // Runs before initData so both grids have their layout managers before their adapters are
        // set.
        rcvSet();

        initData();
        initListener();
    }

    private void rcvSet() {
        // Three options per row, with 15 spacing between cells.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rcvGradeList.addItemDecoration(new BaseActivity.SpacesItemDecoration(15));
        rcvGradeList.setLayoutManager(layoutManager);

        GridLayoutManager courseLayoutManager = new GridLayoutManager(this, 3);
        courseLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rcvCourseList.addItemDecoration(new BaseActivity.SpacesItemDecoration(15));
        rcvCourseList.setLayoutManager(courseLayoutManager);
    }

    private void initData() {
        // Any non-empty "type" extra opens the activity on the task page.
        type = getIntent().getStringExtra("type");
        titles.add("微课学习");
        titles.add("我的任务");
        StuMicroCourseListFragment stuMicroCourseListFragment = StuMicroCourseListFragment.newInstance();
        StuMicroCourseMyTaskFragment stuMicroCourseMyTaskFragment = StuMicroCourseMyTaskFragment.newInstance();
        fragments.add(stuMicroCourseListFragment);
        fragments.add(stuMicroCourseMyTaskFragment);

        listListener = stuMicroCourseListFragment;
        taskListener = stuMicroCourseMyTaskFragment;

        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), this, fragments, titles);
        vpPage.setAdapter(adapter);
        styPage.setViewPager(vpPage);

        TLog.error("type==" + type);
        if (!TextUtils.isEmpty(type)) {
            // isList is set by hand here because the page-change listener is only added later in
            // initListener, so onPageSelected would not fire for this switch.
            vpPage.setCurrentItem(1);
            isList = false;
        }

        microCourseModel = new MicroCourseModel();
        tourClassModel = new TourClassModel();
        gradeList = new ArrayList<>();
        // Starts with "all" checked, which means no grade filter; the numeric strings are the
        // codes sent to the fragments.
        gradeList.add(new CourseListBean.DataBean("", "全部", true));
        gradeList.add(new CourseListBean.DataBean("7", "初一年级", false));
        gradeList.add(new CourseListBean.DataBean("8", "初二年级", false));
        gradeList.add(new CourseListBean.DataBean("9", "初三年级", false));
        gradeList.add(new CourseListBean.DataBean("10", "高一年级", false));
        gradeList.add(new CourseListBean.DataBean("11", "高二年级", false));
        gradeList.add(new CourseListBean.DataBean("12", "高三年级", false));
        adapterGrade = new GrideSelectorAdapter(this, gradeList);
        rcvGradeList.setAdapter(adapterGrade);

        // Only the "all" entry exists until the HTTP_TYPE_LOAD_COURSE response appends the real
        // courses after it.
        courseList = new ArrayList<>();
        courseList.add(new CourseListBean.DataBean("", "全部", true));
        adapterCourse = new GrideSelectorAdapter(this, courseList);
        rcvCourseList.setAdapter(adapterCourse);
    }

    private void initListener() {
        styPage.setOnTabSelectListener(this);
        vpPage.addOnPageChangeListener(this);

        // Clicking "all" while it is already checked does nothing; otherwise it clears every other
        // option. Clicking an option unchecks "all" and toggles that option, so unchecking every
        // option leaves nothing checked, and hideSelector then produces "", the same result as
        // "all".
        adapterGrade.setOnItemClickListener(new GrideSelectorAdapter.OnItemClickListener() {
            @Override
            public void onAllClick() {
                if (!gradeList.get(0).isCheck()) {
                    gradeList.get(0).setCheck(true);
                    for (int i = 1; i < gradeList.size(); i++) {
                        gradeList.get(i).setCheck(false);
                    }
                    adapterGrade.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemClick(int position) {
                gradeList.get(0).setCheck(false);
                gradeList.get(position).setCheck(!gradeList.get(position).isCheck());
                adapterGrade.notifyDataSetChanged();
            }
        });
        adapterCourse.setOnItemClickListener(new GrideSelectorAdapter.OnItemClickListener() {
            @Override
            public void onAllClick() {
                if (!courseList.get(0).isCheck()) {
                    courseList.get(0).setCheck(true);
                    if (courseList.size() > 1) {
                        for (int i = 1; i < courseList.size(); i++) {
                            courseList.get(i).setCheck(false);
                        }
                    }
                    adapterCourse.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemClick(int position) {
                courseList.get(0).setCheck(false);
                courseList.get(position).setCheck(!courseList.get(position).isCheck());
                adapterCourse.notifyDataSetChanged();
            }
        });

        // One listener serves both requests and branches on `what`; onStart and onFinish need no
        // work.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    // The body must be JSON with a string "flag" and a "result" message; if either
                    // key is missing, or the body is not JSON, the exception is caught below and
                    // the generic load-failure toast is shown.
                    String res = (String) response.get();
                    TLog.error(LOG + "===" + what + "====" + res);
                    JSONObject json = new JSONObject(res);
                    String result = json.getString("result");
                    boolean success = "true".equals(json.getString("flag"));
                    if (success) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_TASK_NUM == what) {
                            // Badge text: 0 or less hides it, 5 shows "5", and 150 shows "99+".
                            int taskNum = json.getInt("data");
                            if (taskNum > 0) {
                                tvTaskNum.setVisibility(View.VISIBLE);
                                if (taskNum > 99) {
                                    tvTaskNum.setText("99+");
                                } else {
                                    tvTaskNum.setText(String.valueOf(taskNum));
                                }
                            } else {
                                tvTaskNum.setVisibility(View.GONE);
                            }
                        } else if (HTTP_TYPE_LOAD_COURSE == what) {
                            // The whole response is parsed into CourseListBean, and its data is
                            // appended after the existing entries so "all" stays at index 0.
                            CourseListBean courseListBean = gson.fromJson(res, CourseListBean.class);
                            if (courseListBean != null && courseListBean.getData() != null && courseListBean.getData().size() > 0) {
                                courseList.addAll(courseListBean.getData());
                                adapterCourse.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // When the flag is not "true", the server's result text is shown as the
                        // message.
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
            }
        };
        // Fetched once, and only after the listener exists because the call needs it.
        tourClassModel.getCourseCodeList(listener, HTTP_TYPE_LOAD_COURSE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked for on every resume, so the badge is refreshed each time the screen comes back to
        // the front.
        microCourseModel.getMicCourseTaskNum(listener, HTTP_TYPE_LOAD_TASK_NUM);
    }

    /**
     * Tapping the blank area outside the panel applies the current checks and closes the panel.
     */
    @OnClick(R.id.ll_blank)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_blank:
                hideSelector();
                break;
            default:
                break;
        }
    }

    /**
     * Discards any unapplied check changes and restores the current page's saved codes; for
     * example, taskGradeCodes "7,10" checks the first-year junior and first-year senior entries
     * and unchecks "all" and the rest.
     */
    private void showSelector() {
        String gradeCodes = isList ? listGradeCodes : taskGradeCodes;
        String courseCodes = isList ? listCourseCodes : taskCourseCodes;
        if (TextUtils.isEmpty(gradeCodes)) {
            gradeList.get(0).setCheck(true);
            for (int i = 1; i < gradeList.size(); i++) {
                gradeList.get(i).setCheck(false);
            }
        } else {
            gradeList.get(0).setCheck(false);
            String[] codes = gradeCodes.split(",");
            for (int i = 1; i < gradeList.size(); i++) {
                if (haveCode(codes, gradeList.get(i).getCode())) {
                    gradeList.get(i).setCheck(true);
                } else {
                    gradeList.get(i).setCheck(false);
                }
            }
        }
        adapterGrade.notifyDataSetChanged();

        if (TextUtils.isEmpty(courseCodes)) {
            courseList.get(0).setCheck(true);
            if (courseList.size() > 0) {
                for (int i = 1; i < courseList.size(); i++) {
                    courseList.get(i).setCheck(false);
                }
            }
        } else {
            courseList.get(0).setCheck(false);
            if (courseList.size() > 0) {
                String[] codes = courseCodes.split(",");
                for (int i = 1; i < courseList.size(); i++) {
                    if (haveCode(codes, courseList.get(i).getCode())) {
                        courseList.get(i).setCheck(true);
                    } else {
                        courseList.get(i).setCheck(false);
                    }
                }
            }
        }
        adapterCourse.notifyDataSetChanged();

        llSelector.setVisibility(View.VISIBLE);
    }

    /**
     * Exact string match against the split codes; an empty or null code, or an empty code array,
     * returns false.
     */
    private boolean haveCode(String[] codes, String code) {
        if (codes == null || codes.length == 0 || TextUtils.isEmpty(code)) {
            return false;
        }
        for (int i = 0; i < codes.length; i++) {
            if (code.equals(codes[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Codes are joined in list order, not in click order: checking "9" and then "7" gives "7,9".
     * If "all" is checked, the result is "" whatever else is checked.
     */
    private void hideSelector() {
        String gradeCodes = "";
        String courseCodes = "";
        if (gradeList.get(0).isCheck()) {
            gradeCodes = "";
        } else {
            for (int i = 1; i < gradeList.size(); i++) {
                if (gradeList.get(i).isCheck()) {
                    if (gradeCodes.length() > 0) {
                        gradeCodes += "," + gradeList.get(i).getCode();
                    } else {
                        gradeCodes += gradeList.get(i).getCode();
                    }
                }
            }
        }
        if (courseList.get(0).isCheck()) {
            courseCodes = "";
        } else if (courseList.size() > 0) {
            for (int i = 1; i < courseList.size(); i++) {
                if (courseList.get(i).isCheck()) {
                    if (courseCodes.length() > 0) {
                        courseCodes += "," + courseList.get(i).getCode();
                    } else {
                        courseCodes += courseList.get(i).getCode();
                    }
                }
            }
        }

        // Only the current page's codes are stored, and only its fragment is told about them.
        if (isList) {
            listGradeCodes = gradeCodes;
            listCourseCodes = courseCodes;
            listListener.onGirdeSelect(listGradeCodes, listCourseCodes);
        } else {
            taskGradeCodes = gradeCodes;
            taskCourseCodes = courseCodes;
            taskListener.onGirdeSelect(taskGradeCodes, taskCourseCodes);
        }
        llSelector.setVisibility(View.GONE);
    }

    @Override
    protected void onForward(View view) {
        super.onForward(view);

        // The title bar's forward button opens the filter panel.
        showSelector();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip and isList in step when the user swipes between pages.
        styPage.setCurrentTab(position);
        isList = position == 0 ? true : false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTabSelect(int position) {
        // The reverse path: a tab tap moves the pager, and isList is updated here too.
        vpPage.setCurrentItem(position);
        isList = position == 0 ? true : false;
    }

    @Override
    public void onTabReselect(int position) {
    }
}
