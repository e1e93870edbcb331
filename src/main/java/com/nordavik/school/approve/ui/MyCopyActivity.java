/*
 * Hosts a two-tab pager of copy-send items, with a pending tab and a processed tab. initData fills
 * the titles and fragments lists in matching order. initView hands both lists to the adapter and
 * links the tab strip to the pager. initListener keeps the strip and the pager in step in both
 * directions.
 */
package com.nordavik.school.approve.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.approve.ui.fragment.PendingCopySendFragment;
import com.nordavik.school.approve.ui.fragment.ProcessedCopySendFragment;
import com.nordavik.school.common.adapter.ViewPagerFragmentAdapter;
import com.nordavik.school.common.ui.TitleActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MyCopyActivity extends TitleActivity implements OnTabSelectListener,
        ViewPager.OnPageChangeListener {

    public static final String LOG = "MyCopyActivity";

    @BindView(R.id.sty_title)
    SlidingTabLayout styTitle;
    @BindView(R.id.vp_page)
    ViewPager vpPage;

    private ViewPagerFragmentAdapter adapter;

    /**
     * Index-aligned with fragments: titles.get(0) labels fragments.get(0), and both lists must be
     * filled before initView builds the adapter.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_copy);
        ButterKnife.bind(this);
        setTitle("抄送我的");
        setStatusBar(true);

        initData();
        initView();
        initListener();
    }

    private void initData() {
        titles.add("待阅");
        titles.add("已阅");
        PendingCopySendFragment pendingCopySendFragment = PendingCopySendFragment.newInstance();
        ProcessedCopySendFragment processedCopySendFragment = ProcessedCopySendFragment.newInstance();
        fragments.add(pendingCopySendFragment);
        fragments.add(processedCopySendFragment);
    }

    private void initView() {
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(),
                MyCopyActivity.this, fragments, titles);
        vpPage.setAdapter(adapter);
        // setAdapter comes first because the tab strip reads its tabs from the pager's adapter.
        styTitle.setViewPager(vpPage);
    }

    private void initListener() {
        styTitle.setOnTabSelectListener(this);
        vpPage.addOnPageChangeListener(this);
    }

    @Override
    public void onPageSelected(int position) {
        styTitle.setCurrentTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTabSelect(int position) {
        vpPage.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
