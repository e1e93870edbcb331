/*
 * Hosts a two-tab contact list, with two child fragments in a ViewPager driven by a
 * SlidingTabLayout, and a search overlay above it. The tab strip and the pager keep each other in
 * step, and every tab or page change points addressBookListener at the visible child. Typing in
 * the search box shows the result list and fills it from that child's onSearch. Call and collect
 * actions from the result adapter go to the same child, and the cancel button clears and hides the
 * overlay.
 */
package com.nordavik.school.main.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.common.adapter.ViewPagerFragmentAdapter;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.main.adapter.AddressBookSearchAdapter;
import com.nordavik.school.main.adapter.SchoolPinnedHeaderExpandableAdapter;
import com.nordavik.school.main.bean.Contact;
import com.nordavik.school.main.listener.AddressBookListener;
import com.nordavik.school.main.listener.AddressBookRefreshListener;
import com.nordavik.school.main.ui.MainActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class AddressBookFragment extends BaseFragment implements
        SchoolPinnedHeaderExpandableAdapter.NumberInterface,
        OnTabSelectListener,
        ViewPager.OnPageChangeListener,
        MainActivity.RefreshInterface,
        AddressBookRefreshListener
{

    @BindView(R.id.stl_list)
    SlidingTabLayout stlList;
    @BindView(R.id.vp_addresslist)
    ViewPager vpAddresslist;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rcv_search)
    RecyclerView rcvSearch;

    private View mView;
    Unbinder unbinder;

    /**
     * Filled once per fragment instance and kept when the view is recreated, so initData reuses
     * the same children instead of adding them again.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private ViewPagerFragmentAdapter adapter;

    private List<String> titles = new ArrayList<>();

    /**
     * Index of the visible tab, also used to pick the matching child from fragments.
     */
    private int currentPos = 0;

    /**
     * True while the search overlay is shown; it is set on the first text change and reset by
     * cancel.
     */
    private boolean isSearch = false;

    private AddressBookSearchAdapter adapterSerach;

    /**
     * Shared with adapterSerach, which is notified after each in-place change instead of being
     * given a new list.
     */
    private List<Contact> searchPersonList;

    /**
     * Each entry in fragments must implement AddressBookListener, or the casts that assign this
     * field throw ClassCastException.
     */
    private AddressBookListener addressBookListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_3, container, false);
        // Binding must happen before rcvSet and initData, which use the bound views; the Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, mView);
        rcvSet();
        initData();
        initListener();
        return mView;
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvSearch.setLayoutManager(layoutManager);
    }

    private void initListener() {
        stlList.setOnTabSelectListener(this);
        vpAddresslist.addOnPageChangeListener(this);
    }

    private void initData() {
        // This guard stops titles and children being added twice when the view is recreated for
        // the same instance; the two lists stay index-aligned, with SchoolFragment at 0 and
        // ClassFragment at 1.
        if (fragments.isEmpty()) {
            titles.add("学校");
            titles.add("班级");

            SchoolFragment schoolFragment = SchoolFragment.newInstance("1");
            // Both children report back through this fragment's onRefresh, which redraws the
            // search results.
            schoolFragment.setRefreshListener(this);
            ClassFragment classFragment = ClassFragment.newInstance("2");
            classFragment.setRefreshListener(this);

            fragments.add(schoolFragment);
            fragments.add(classFragment);
        }

        // Starts on the first child to match the pager's initial page 0.
        addressBookListener = (AddressBookListener) fragments.get(0);

        adapter = new ViewPagerFragmentAdapter(getActivity().getSupportFragmentManager(), getActivity(), fragments, titles);
        vpAddresslist.setAdapter(adapter);

        // The tab strip reads its tabs from the pager's adapter, so this call comes after
        // setAdapter.
        stlList.setViewPager(vpAddresslist);

        searchPersonList = new ArrayList<>();
        adapterSerach = new AddressBookSearchAdapter(getActivity(), searchPersonList);
        rcvSearch.setAdapter(adapterSerach);
        // The adapter's call and collect actions come back to this fragment's call, addCollect and
        // deleteCollect.
        adapterSerach.setListener(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the first change after a cancel turns the overlay on; later keystrokes just
                // refresh the results.
                if (!isSearch) {
                    isSearch = true;
                    rcvSearch.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                }

                // The whole list is replaced with the current child's results for the full text,
                // not appended to.
                if(addressBookListener!=null){
                    searchPersonList.clear();
                    searchPersonList.addAll(addressBookListener.onSearch(s.toString()));
                    adapterSerach.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View v) {
        if (v.getId() == R.id.tv_cancel) {
            // setText fires afterTextChanged at once while isSearch is still true, so a search on
            // the cleared text runs; the clear and hide steps below then discard its results.
            etSearch.setText("");
            searchPersonList.clear();
            adapterSerach.notifyDataSetChanged();
            rcvSearch.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            isSearch = false;
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Tapping a tab moves the pager, and the pager then fires onPageSelected, which sets the
        // same values again.
        currentPos = position;
        vpAddresslist.setCurrentItem(position);
        addressBookListener = (AddressBookListener) fragments.get(currentPos);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPos = position;
        // Keeps the tab strip in step when the user swipes instead of tapping a tab.
        stlList.setCurrentTab(position);

        addressBookListener = (AddressBookListener) fragments.get(currentPos);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void RefreshDataListener(@Nullable String flag) {
        TLog.error("===========AddressBookFragment==刷新了数据=========");
    }

    @Override
    public void call(String phoneNumber) {
        // Before initData assigns a child, the listener is null and the action is dropped.
        if(addressBookListener!=null) {
            addressBookListener.onCall(phoneNumber);
        }
    }

    @Override
    public void addCollect(String user_id, String phone, String sign, String subject, String name) {
        if(addressBookListener!=null) {
            addressBookListener.onAddCollect(user_id, phone, sign, subject, name);
        }
    }

    @Override
    public void deleteCollect(String user_id, String contactId) {
        if(addressBookListener!=null) {
            addressBookListener.onDeleteCollect(user_id,contactId);
        }
    }

    @Override
    public void onRefresh() {
        // Only redraws the current results; the query is not run again.
        adapterSerach.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone; the child fragments and lists stay
        // on the instance.
        unbinder.unbind();
    }
}
