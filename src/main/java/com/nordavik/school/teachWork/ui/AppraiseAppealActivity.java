/*
 * Shows two tabbed pages for one appeal: an approval page and a process-monitoring page. The
 * appeal id and the isDetail and isInfo flags come from the launching intent. initData reads the
 * extras and builds the title and fragment lists in the same order. It passes both lists to a
 * pager adapter, and the sliding tab bar then follows that pager.
 */
package com.nordavik.school.teachWork.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.adapter.ViewPagerFragmentAdapter;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.teachWork.ui.fragment.AppraiseAppealFragment;
import com.nordavik.school.teachWork.ui.fragment.AppraiseAppealProcessFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class AppraiseAppealActivity extends TitleActivity {

    public final static String LOG = "AppraiseAppealActivity";

    @BindView(R.id.sty_sliding)
    SlidingTabLayout stySliding;
    @BindView(R.id.vp_page)
    ViewPager vpPage;

    private ViewPagerFragmentAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private String id = "";
    private boolean isDetail = false;
    private boolean isInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise_appeal);
        ButterKnife.bind(this);
        setTitle("\u8bc4\u4ef7\u7533\u8bc9");
        setStatusBar(true);
        initData();

    }

    private void initData() {
        // The intent must carry extras because they are read directly. Missing boolean keys
        // default to false, and a missing id gives null.
        Bundle extras = getIntent().getExtras();
        isDetail = extras.getBoolean("isDetail",false);
        isInfo = extras.getBoolean("isInfo",false);
        id  =extras.getString("id");

        // Titles and fragments are index-aligned: the first title labels the first fragment. Only
        // the first fragment receives isDetail.
        titles.add(getString(R.string.check_approve));
        titles.add(getString(R.string.process_monitor));
        fragments.add(AppraiseAppealFragment.newInstance(id,isDetail,isInfo));
        fragments.add(AppraiseAppealProcessFragment.newInstance(id,isInfo));

        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(),this,fragments,titles);
        vpPage.setAdapter(adapter);
        // The adapter is set first, so the tab bar finds pages to build its tabs from.
        stySliding.setViewPager(vpPage);

    }
}
