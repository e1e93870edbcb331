/*
 * A search box sits above two tabbed pages, and each page is a SignListFragment. A tab strip and a
 * ViewPager share one adapter, and the index of the selected page is stored in checkPos. The
 * search button filters only the fragment at checkPos with the trimmed text. Emptying the box
 * reloads both fragments with an empty key. ButterKnife must bind the views before initData and
 * initListener run, because both use the bound fields.
 */
package com.nordavik.school.officeWork.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.adapter.ViewPagerFragmentAdapter;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.officeWork.ui.fragment.SignListFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ReceiveConsumableActivity extends TitleActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener {

    public static final String LOG = "ReceiveConsumableActivity";

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.stl_list)
    SlidingTabLayout stlList;
    @BindView(R.id.vp_list)
    ViewPager vpList;

    /**
     * Parallel to titles: the fragment at index i is shown under the title at index i.
     * clearSearchKey depends on there being exactly indices 0 and 1.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ViewPagerFragmentAdapter adapter;

    /**
     * Written only by onPageSelected and read by search(), so it follows both swipes and tab taps.
     */
    private int checkPos = 0; //当前选中的页签位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_consumable);
        // Must come after setContentView, because the views are looked up in the layout that was
        // just inflated.
        ButterKnife.bind(this);
        setTitle("易耗品领用");
        setStatusBar(true);
        initData();
        initListener();
    }

    private void initData() {
        titles.add("待签字确认");
        titles.add("已签字确认");

        // The first page is created with "1" and the second with "2"; this is the only thing that
        // tells the two lists apart.
        fragments.add(SignListFragment.newInstance("1"));
        fragments.add(SignListFragment.newInstance("2"));

        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), this, fragments, titles);
        vpList.setAdapter(adapter);
        // Linked after setAdapter, so the strip can read the page titles from the adapter.
        stlList.setViewPager(vpList);
    }

    private void initListener() {
        stlList.setOnTabSelectListener(this);
        vpList.addOnPageChangeListener(this);

        //搜索文字监听
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a whitespace-only entry count as empty. For example, deleting the
                // last character disables the button and reloads both pages unfiltered.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tvSearch.setClickable(false);
                    tvSearch.setText("取消");
                    clearSearchKey();
                } else {
                    tvSearch.setClickable(true);
                    tvSearch.setText("搜索");
                }
            }
        });
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked(View view) {
        // The id check only lets the search button trigger a search.
        if (view.getId() == R.id.tv_search) {
            search();
        }
    }

    /**
     * Only the visible page is filtered. The other page keeps whatever key it last had until the
     * box is emptied.
     */
    private void search() {
        ((SignListFragment) fragments.get(checkPos)).refreshData(etSearch.getText().toString().trim());
    }

    /**
     * Both pages are reset, not just the current one, because each may hold an older filter.
     */
    private void clearSearchKey() {
        ((SignListFragment) fragments.get(0)).refreshData("");
        ((SignListFragment) fragments.get(1)).refreshData("");
    }

    @Override
    public void onTabSelect(int position) {
        // Moves the tab strip to the tapped tab; checkPos is updated later, in onPageSelected.
        stlList.setCurrentTab(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps checkPos in step with the pager, so a later search goes to the page the user sees.
        checkPos = position;
        vpList.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
