/*
 * Two-page tabbed screen whose title, tab labels and list fragments depend on the room_code extra.
 * initData picks the title and tab texts for one of three room codes and builds two
 * FunctionRoomListFragment pages. initView hands both lists to a ViewPagerFragmentAdapter and
 * attaches it to the tab strip, and initListener keeps tab and page selection in step. The three
 * steps must run in this order because each one uses fields that the previous one fills.
 */
package com.nordavik.school.approve.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.approve.ui.fragment.FunctionRoomListFragment;
import com.nordavik.school.common.adapter.ViewPagerFragmentAdapter;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.ui.TitleActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能室预约审批管理
 */
public class FunctionRoomApplyListActivity extends TitleActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener {
    public static final String LOG = "FunctionRoomApplyListActivity";

    @BindView(R.id.sty_tab)
    SlidingTabLayout styTab;
    @BindView(R.id.vp_page)
    ViewPager vpPage;

    private ViewPagerFragmentAdapter adapter;
    private List<Fragment> fragments;
    private List<String> titles;
    /** 功能室类型 */
    private String roomCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_room_apply_list);
        ButterKnife.bind(this);
        setStatusBar(true);
        initData();
        initView();
        initListener();
    }

    private void initData() {
        // May be null when the extra is absent. The comparisons below call equals on the
        // constants, so null simply reaches the final else.
        roomCode = getIntent().getStringExtra("room_code");
        fragments = new ArrayList<Fragment>();
        titles = new ArrayList<String>();
        //213会议室
        //212多功能教室
        //121实验室
        if (Constant.ROOM_CODE_EXPEIRMENT.equals(roomCode)) {
            setTitle("实验室审核");
            titles.add("待办");
            titles.add("已办");
        } else if (Constant.ROOM_CODE_MEETING.equals(roomCode)) {
            setTitle("会议室预约管理");
            titles.add("待使用");
            titles.add("已使用");
        } else if (Constant.ROOM_CODE_MULTIFUNCTION.equals(roomCode)) {
            setTitle("多功能室预约管理");
            titles.add("待使用");
            titles.add("已使用");
        }else {
            // finish() only schedules the close. The fragments below are still created, and
            // onCreate still runs initView and initListener with titles left empty.
            finish();
        }
        // Fragment order must match titles order: index 0 is created with true and index 1 with
        // false.
        fragments.add(FunctionRoomListFragment.newInstance(roomCode, true));
        fragments.add(FunctionRoomListFragment.newInstance(roomCode, false));
    }

    private void initView() {
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), this, fragments, titles);
        vpPage.setAdapter(adapter);
        styTab.setViewPager(vpPage);
    }

    private void initListener() {
        // Tab taps move the pager through onTabSelect, and swipes move the tab through
        // onPageSelected.
        styTab.setOnTabSelectListener(this);
        vpPage.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        styTab.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.sty_tab, fragment);
        transaction.commit();
    }


    @Override
    public void onTabSelect(int position) {
        vpPage.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
