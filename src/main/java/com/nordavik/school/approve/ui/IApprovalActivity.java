/*
 * A two-tab screen lists pending and processed items, with one ViewPager and a SlidingTabLayout
 * kept on the same index. A single search box serves both tabs: every text change and every
 * search-button click goes to both fragments through their SearchListener fields. onCreate runs
 * initData, then initView, then initListener, and each step relies on the one before it.
 */
package com.nordavik.school.approve.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.approve.listener.SearchListener;
import com.nordavik.school.approve.ui.fragment.PendingFragment;
import com.nordavik.school.approve.ui.fragment.ProcessedFragment;
import com.nordavik.school.common.adapter.ViewPagerFragmentAdapter;
import com.nordavik.school.common.ui.TitleActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述:我的待办界面
 */

public class IApprovalActivity extends TitleActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener {

    public static final String LOG = IApprovalActivity.class.getSimpleName();
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.sty_orgnstu)
    SlidingTabLayout styOrgnstu;
    @BindView(R.id.vp_orgnstu)
    ViewPager vpOrgnstu;
    private SearchListener pendingSearchListener;
    private SearchListener processedSearchListener;

    /**
     * Titles and fragments are paired by index, so titles.get(0) "待处理" labels fragments.get(0),
     * the pending fragment. Both lists must be filled in the same order.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iapproval);
        ButterKnife.bind(this);
        setTitle("我的待办");
        setStatusBar(true);
        // initData must run before initView because the adapter is built from the titles and
        // fragments lists that initData fills. initListener comes last because it wires the tab
        // layout, the pager and the search box that the two earlier steps set up.
        initData();
        initView();
        initListener();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        titles.add("待处理");
        titles.add("已处理");
        PendingFragment pendingFragment = PendingFragment.newInstance();
        ProcessedFragment processedFragment = ProcessedFragment.newInstance();
        fragments.add(pendingFragment);
        fragments.add(processedFragment);

        // Passing the fragments here means both fragment classes implement SearchListener. The
        // text watcher and the search button reach the fragments only through these two fields.
        setPendingSearchListener(pendingFragment);
        setProcessedSearchListener(processedFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), this, fragments, titles);
        vpOrgnstu.setAdapter(adapter);
        styOrgnstu.setViewPager(vpOrgnstu);
    }

    /**
     * 添加监听
     */
    private void initListener() {
        styOrgnstu.setOnTabSelectListener(this);
        vpOrgnstu.addOnPageChangeListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit sends the trimmed text to both tabs, not just the visible one, so
                // switching tabs keeps the same filter key. The null checks cover a listener
                // cleared through the public setters.
                if (pendingSearchListener != null) {
                    pendingSearchListener.onKeyChanged(editable.toString().trim());
                }
                if (processedSearchListener != null) {
                    processedSearchListener.onKeyChanged(editable.toString().trim());
                }

            }
        });
    }


    /**
     * 设置查询
     */
    public void setPendingSearchListener(SearchListener searchListener) {
        this.pendingSearchListener = searchListener;
    }

    public void setProcessedSearchListener(SearchListener searchListener) {
        this.processedSearchListener = searchListener;
    }


    @OnClick(R.id.tv_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // The button also notifies both tabs, so each fragment runs its own search with
                // the key it last got from the text watcher.
                if (pendingSearchListener != null) {
                    pendingSearchListener.onSearchClick();
                }
                if (processedSearchListener != null) {
                    processedSearchListener.onSearchClick();
                }
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // onPageSelected and onTabSelect keep the pager and the tab strip on the same index in
        // both directions: swiping moves the highlighted tab, and tapping a tab moves the pager.
        styOrgnstu.setCurrentTab(position);
    }

    @Override
    public void onTabSelect(int position) {
        vpOrgnstu.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
