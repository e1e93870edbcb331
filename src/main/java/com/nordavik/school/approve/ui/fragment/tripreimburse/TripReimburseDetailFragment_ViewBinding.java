/*
 * Binds the detail fragment's seven text views and two lists to its fields by id, and clears them
 * again. The constructor looks up each view in the inflated layout and casts it to the field's
 * type. unbind drops the target and nulls every field, and it may run only once.
 */
package com.nordavik.school.approve.ui.fragment.tripreimburse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class TripReimburseDetailFragment_ViewBinding implements Unbinder {
  private TripReimburseDetailFragment target;

  @UiThread
  public TripReimburseDetailFragment_ViewBinding(TripReimburseDetailFragment target,
      View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is missing or the view has the
    // wrong type.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDayNum = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tvDayNum'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTransport = Utils.findRequiredViewAsType(source, R.id.tv_transport, "field 'tvTransport'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.rcvItem = Utils.findRequiredViewAsType(source, R.id.rcv_item, "field 'rcvItem'", RecyclerView.class);
    target.rcvFile = Utils.findRequiredViewAsType(source, R.id.rcv_file, "field 'rcvFile'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripReimburseDetailFragment target = this.target;
    // A second call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvDayNum = null;
    target.tvAddress = null;
    target.tvTransport = null;
    target.tvMoney = null;
    target.tvPerson = null;
    target.tvReason = null;
    target.rcvItem = null;
    target.rcvFile = null;
  }
}
