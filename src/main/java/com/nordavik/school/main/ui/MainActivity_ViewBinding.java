/*
 * Wires MainActivity's view fields to the views in its layout, sends clicks on five of them to the
 * activity's onViewClicked, and undoes both on unbind. The constructor looks up each id in the
 * source hierarchy, casts the view to the field's type and stores it on the target. The five
 * clickable views are also kept in this object's own fields, so unbind can still detach their
 * listeners after it has nulled the target's references. unbind works once; a second call throws.
 */
package com.nordavik.school.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null means the bindings have been cleared.
   */
  private MainActivity target;

  /**
   * The clickable views are held here as well as on the target so unbind can reach them after the
   * target's fields are nulled.
   */
  private View llMsgView;

  private View llWorkView;

  private View llAddressBookView;

  private View llMyView;

  private View tvAsrView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so each id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is fetched as a plain View, cast for the target field,
    // then given a listener.
    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted text names the field in the error, so the layout and the fields must match.
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvMsgg = Utils.findRequiredViewAsType(source, R.id.tv_msgg, "field 'tvMsgg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_msg, "field 'llMsg' and method 'onViewClicked'");
    target.llMsg = Utils.castView(view, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    llMsgView = view;
    // The debouncing listener drops a click that arrives right after an accepted one, so quick
    // repeated taps reach onViewClicked once; the activity tells the five sources apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.tvWorkk = Utils.findRequiredViewAsType(source, R.id.tv_workk, "field 'tvWorkk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_work, "field 'llWork' and method 'onViewClicked'");
    target.llWork = Utils.castView(view, R.id.ll_work, "field 'llWork'", LinearLayout.class);
    llWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddressbook = Utils.findRequiredViewAsType(source, R.id.tv_addressbook, "field 'tvAddressbook'", TextView.class);
    target.tvAddressbookk = Utils.findRequiredViewAsType(source, R.id.tv_addressbookk, "field 'tvAddressbookk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address_book, "field 'llAddressBook' and method 'onViewClicked'");
    target.llAddressBook = Utils.castView(view, R.id.ll_address_book, "field 'llAddressBook'", LinearLayout.class);
    llAddressBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tvMy'", TextView.class);
    target.tvMyy = Utils.findRequiredViewAsType(source, R.id.tv_myy, "field 'tvMyy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my, "field 'llMy' and method 'onViewClicked'");
    target.llMy = Utils.castView(view, R.id.ll_my, "field 'llMy'", LinearLayout.class);
    llMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_work_num, "field 'tvWorkNum'", TextView.class);
    // tvAsr is the only clickable TextView; it shares the same handler as the four LinearLayout
    // rows above.
    view = Utils.findRequiredView(source, R.id.tv_asr, "field 'tvAsr' and method 'onViewClicked'");
    target.tvAsr = Utils.castView(view, R.id.tv_asr, "field 'tvAsr'", TextView.class);
    tvAsrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Because target is nulled right after this check, a repeated unbind fails here instead of
    // clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment = null;
    target.tvMsg = null;
    target.tvMsgg = null;
    target.llMsg = null;
    target.tvWork = null;
    target.tvWorkk = null;
    target.llWork = null;
    target.tvAddressbook = null;
    target.tvAddressbookk = null;
    target.llAddressBook = null;
    target.tvMy = null;
    target.tvMyy = null;
    target.llMy = null;
    target.tvWorkNum = null;
    target.tvAsr = null;

    // Removing the listeners means these views no longer hold anonymous listeners that reference
    // the activity.
    llMsgView.setOnClickListener(null);
    llMsgView = null;
    llWorkView.setOnClickListener(null);
    llWorkView = null;
    llAddressBookView.setOnClickListener(null);
    llAddressBookView = null;
    llMyView.setOnClickListener(null);
    llMyView = null;
    tvAsrView.setOnClickListener(null);
    tvAsrView = null;
  }
}
