/*
 * Shows a two-page tabbed screen, one page for borrowing assets and one for returning them, and
 * keeps a SlidingTabLayout and a ViewPager in step. onCreate inflates the layout and binds the
 * views. It then builds the title and fragment lists, puts them into a ViewPagerFragmentAdapter,
 * and finally registers this activity as listener on both widgets. Selecting a tab moves the
 * pager, and swiping the pager selects the matching tab, so both paths end on the same index.
 */
package com.nordavik.school.officeWork.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.approve.ui.fragment.AssetBorrowFragment;
import com.nordavik.school.approve.ui.fragment.AssetReturnFragment;
import com.nordavik.school.common.adapter.ViewPagerFragmentAdapter;
import com.nordavik.school.common.ui.TitleActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class AssetBorrowReturnActivity extends TitleActivity implements
        OnTabSelectListener, ViewPager.OnPageChangeListener {

    public static final String LOG = "AssetBorrowReturnActivity";

    @BindView(R.id.stl_asset)
    SlidingTabLayout stlAsset;

    @BindView(R.id.vp_asset)
    ViewPager vpAsset;

    /**
     * titles and fragments are parallel lists: index 0 is borrow and index 1 is return. The
     * adapter pairs them by position, so they must keep the same length and order.
     */
    private List<String> titles;
    private List<Fragment> fragments;

    private ViewPagerFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_asset_borrow_return);
        ButterKnife.bind(this);
        setTitle("资产借还");
        setStatusBar(true);

        // initData must run before initView because the adapter is built from these lists;
        // listeners are attached last, once both widgets are wired.
        initData();
        initView();
        initListener();
    }

    private void initData() {
        titles = new ArrayList<>();
        titles.add(getString(R.string.asset_borrow));
        titles.add(getString(R.string.asset_return));

        fragments = new ArrayList<>();
        fragments.add(AssetBorrowFragment.newInstance());
        fragments.add(AssetReturnFragment.newInstance());

    }

    private void initView() {
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(),
                this, fragments, titles);
        vpAsset.setAdapter(adapter);
        // setViewPager builds its tabs from the pager's adapter, so the adapter has to be set
        // first.
        stlAsset.setViewPager(vpAsset);
    }

    private void initListener() {
        stlAsset.setOnTabSelectListener(this);
        vpAsset.addOnPageChangeListener(this);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onTabSelect(int position) {
        // For example, tapping tab 1 shows the return fragment; onPageSelected then calls
        // setCurrentTab(1), which matches the tab already selected.
        vpAsset.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        stlAsset.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
