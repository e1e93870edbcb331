/*
 * Binds a MeetingActivity's views to its fields and sends clicks on ten of them to the activity's
 * single onViewClicked handler, using Butter Knife's lookup helpers. The two-argument constructor
 * looks up each view by id under a root view, casts it to the field's widget type and stores it on
 * the target. It also keeps each clickable view in a field of its own. unbind must run once after
 * binding: it nulls the target's fields and removes every listener, and a second call throws.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class MeetingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind, which then treats that null as the sign that the bindings were already
   * cleared.
   */
  private MeetingActivity target;

  /**
   * Keeps the clickable view so unbind can remove its listener later; each view field below does
   * the same for one clickable view.
   */
  private View view2131297520;

  private View view2131297649;

  private View view2131297445;

  private View view2131296414;

  private View view2131296500;

  private View view2131296419;

  private View view2131296424;

  private View view2131296445;

  private View view2131297548;

  private View view2131297563;

  @UiThread
  public MeetingActivity_ViewBinding(MeetingActivity target) {
    // Uses the window's decor view as the root, so every id must exist in the activity's content
    // view; call only after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingActivity_ViewBinding(final MeetingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view is not an EditText, and the
    // quoted description names the field in that error.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
    // Clickable views are first fetched as plain Views, so the same object can be cast for the
    // target field and also kept here for removing its listener.
    view = Utils.findRequiredView(source, R.id.tv_metting, "field 'tvMetting' and method 'onViewClicked'");
    target.tvMetting = Utils.castView(view, R.id.tv_metting, "field 'tvMetting'", TextView.class);
    view2131297520 = view;
    // onViewClicked receives the tapped view itself, so it has to tell the ten sources apart from
    // that argument. DebouncingOnClickListener suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_starttime, "field 'tvStarttime' and method 'onViewClicked'");
    target.tvStarttime = Utils.castView(view, R.id.tv_starttime, "field 'tvStarttime'", TextView.class);
    view2131297649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime' and method 'onViewClicked'");
    target.tvEndtime = Utils.castView(view, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    view2131297445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.evTheme = Utils.findRequiredViewAsType(source, R.id.et_theme, "field 'evTheme'", EditText.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_computer, "field 'cbComputer' and method 'onViewClicked'");
    target.cbComputer = Utils.castView(view, R.id.cb_computer, "field 'cbComputer'", CheckBox.class);
    view2131296414 = view;
    // The check boxes still toggle their own checked state on a tap, because CompoundButton
    // toggles before it calls the click listener; onViewClicked then sees the new state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_projector, "field 'cvProjector' and method 'onViewClicked'");
    target.cvProjector = Utils.castView(view, R.id.cv_projector, "field 'cvProjector'", CheckBox.class);
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_has, "field 'cbHas' and method 'onViewClicked'");
    target.cbHas = Utils.castView(view, R.id.cb_has, "field 'cbHas'", CheckBox.class);
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etHas = Utils.findRequiredViewAsType(source, R.id.et_has, "field 'etHas'", EditText.class);
    target.tvHas = Utils.findRequiredViewAsType(source, R.id.tv_has, "field 'tvHas'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_no, "field 'cbNo' and method 'onViewClicked'");
    target.cbNo = Utils.castView(view, R.id.cb_no, "field 'cbNo'", CheckBox.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", EditText.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_showstand, "field 'cbShowstand' and method 'onViewClicked'");
    target.cbShowstand = Utils.castView(view, R.id.cb_showstand, "field 'cbShowstand'", CheckBox.class);
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notification, "field 'tvNotification' and method 'onViewClicked'");
    target.tvNotification = Utils.castView(view, R.id.tv_notification, "field 'tvNotification'", TextView.class);
    view2131297548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_over, "field 'tvOver' and method 'onViewClicked'");
    target.tvOver = Utils.castView(view, R.id.tv_over, "field 'tvOver'", TextView.class);
    view2131297563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These last two lookups get no listener and are not kept in a field here, so unbind only
    // clears them on the target.
    target.rcvPersonel = Utils.findRequiredViewAsType(source, R.id.rcv_personel, "field 'rcvPersonel'", RecyclerView.class);
    target.llPersonal = Utils.findRequiredViewAsType(source, R.id.ll_personal, "field 'llPersonal'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first so the field can be cleared before the views are
    // released.
    MeetingActivity target = this.target;
    // Any repeat call hits the null target and throws, so no listener is removed twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so any code that reads them after
    // unbinding must expect null.
    target.tvPhone = null;
    target.tvMetting = null;
    target.tvStarttime = null;
    target.tvEndtime = null;
    target.evTheme = null;
    target.etDetail = null;
    target.cbComputer = null;
    target.cvProjector = null;
    target.cbHas = null;
    target.etHas = null;
    target.tvHas = null;
    target.cbNo = null;
    target.etNo = null;
    target.tvNo = null;
    target.cbShowstand = null;
    target.tvNotification = null;
    target.etRemark = null;
    target.tvOver = null;
    target.rcvPersonel = null;
    target.llPersonal = null;

    // Removes each listener before dropping the reference, because the anonymous listeners capture
    // the activity and would otherwise keep the views linked back to it.
    view2131297520.setOnClickListener(null);
    view2131297520 = null;
    view2131297649.setOnClickListener(null);
    view2131297649 = null;
    view2131297445.setOnClickListener(null);
    view2131297445 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131297548.setOnClickListener(null);
    view2131297548 = null;
    view2131297563.setOnClickListener(null);
    view2131297563 = null;
  }
}
