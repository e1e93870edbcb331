/*
 * Shows a two-page tab screen: a SlidingTabLayout over a ViewPager whose pages are the two
 * fragments built in initData. onCreate binds the views, fills the title and fragment lists, then
 * hands both lists to the adapter and links the tabs to the pager. A tab tap moves the pager in
 * onTabSelect, and a page change calls refreshData on the newly shown fragment and moves the tab
 * indicator, so each side keeps the other in step.
 */
package com.nordavik.school.studentWork.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.adapter.ViewPagerFragmentAdapter;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.studentWork.ui.fragment.StuOrgnFragment;
import com.nordavik.school.studentWork.ui.fragment.StuOrgnMyFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生工作-社团
 */

public class StuOrganizitionActivity extends TitleActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener {

    /**
     * Filled by ButterKnife.bind in onCreate; both are null before that call.
     */
    @BindView(R.id.sty_orgnstu)
    SlidingTabLayout styOrgnstu;
    @BindView(R.id.vp_orgnstu)
    ViewPager vpOrgnstu;

    //两个Fragment的适配器
    private  ViewPagerFragmentAdapter adapter;
    //所有Fragments的集合
    private List<Fragment>fragments=new ArrayList<>();
    //两个Tab Titles
    private List<String>titles=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_organizition);
        ButterKnife.bind(this);
        setTitle("社团报名");
        setStatusBar(true);

        // initData must come first, because initView builds the adapter over the same lists; the
        // listeners are attached last, once the pager has its adapter.
        initData();
        initView();
        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // 实例化一个适配器
        adapter=new ViewPagerFragmentAdapter(getSupportFragmentManager(),this,fragments,titles);
        //为ViewPager设置适配器
        vpOrgnstu.setAdapter(adapter);
         //将ViewPager和SlidingTabLayout绑定
        styOrgnstu.setViewPager(vpOrgnstu);

    }
    private void initListener() {
         //设置TAB选中监听器
        styOrgnstu.setOnTabSelectListener(this);
         //设置ViewPager切换监听器
        vpOrgnstu.addOnPageChangeListener(this);
    }

    private void initData() {
         //设置Tab的文字
        titles.add("社团报名");
        // Titles and fragments pair by index: 社团报名 goes with the StuOrgnMyFragment added first,
        // and 我的社团 goes with StuOrgnFragment.
        titles.add("我的社团");

         //添加两个Fragment
        fragments.add(StuOrgnMyFragment.newInstance("1"));
        fragments.add(StuOrgnFragment.newInstance("2"));


    }

    @Override
    public void onPageSelected(int position) {

        // Only the two known fragment types get refreshData; a fragment of any other type is
        // skipped.
        Fragment fragment=adapter.getItem(position);

        if (fragment instanceof StuOrgnMyFragment) {
            ((StuOrgnMyFragment)fragment).refreshData();
        } else if (fragment instanceof StuOrgnFragment) {
            ((StuOrgnFragment)fragment).refreshData();
        }
        //切换到当前页面时更新ViewPager指示器
        styOrgnstu.setCurrentTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelect(int position) {
        //切换到当前页面时更新ViewPager
        vpOrgnstu.setCurrentItem(position);
    }

    /**
     * Tapping the tab already shown does nothing, so it does not trigger a refresh.
     */
    @Override
    public void onTabReselect(int position) {

    }
}
