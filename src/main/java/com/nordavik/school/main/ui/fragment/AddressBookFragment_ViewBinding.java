/*
 * Connects AddressBookFragment's five view fields to the views in its inflated layout and sends
 * clicks on the cancel button to onViewClicked; unbind reverses both. The cancel view is also held
 * here, so its listener can be removed after the fragment's fields are nulled. A second unbind
 * throws.
 */
package com.nordavik.school.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.flyco.tablayout.SlidingTabLayout;

public class AddressBookFragment_ViewBinding implements Unbinder {
  private AddressBookFragment target;

  private View tvCancelView;

  @UiThread
  public AddressBookFragment_ViewBinding(final AddressBookFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if its id is missing or the view has another type, so the fragment's
    // layout must hold all five views.
    target.stlList = Utils.findRequiredViewAsType(source, R.id.stl_list, "field 'stlList'", SlidingTabLayout.class);
    target.vpAddresslist = Utils.findRequiredViewAsType(source, R.id.vp_addresslist, "field 'vpAddresslist'", ViewPager.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener lets only the first of several quick taps on cancel reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvSearch = Utils.findRequiredViewAsType(source, R.id.rcv_search, "field 'rcvSearch'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBookFragment target = this.target;
    // Because target is nulled right after this check, a second unbind fails here at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlList = null;
    target.vpAddresslist = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.rcvSearch = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
