/*
 * Connects MicroCoursePadActivity's views to its fields in two ways. Ten plain views are found and
 * cast in one step. Fourteen tappable ones are also stored here, and each gets its own listener
 * that forwards the tapped view to target.onViewClicked. unbind nulls the 24 target fields, then
 * removes and drops each of the fourteen listeners, and throws if run twice.
 */
package com.nordavik.school.microCourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.PadCanvasSettingView;
import com.nordavik.school.common.widget.PadCanvasView;
import com.nordavik.school.common.widget.imagecrop.StickerView;

/**
 * ButterKnife binding of the pad recording screen (missing from the source; written in the form
 * of the other _ViewBinding classes): its @BindView fields, and the @OnClick buttons forwarded
 * to onViewClicked.
 */
public class MicroCoursePadActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind refuses a second run when it finds it null.
   */
  private MicroCoursePadActivity target;
  /**
   * The fourteen View fields exist only so unbind can reach each view and remove its listener;
   * nothing else here reads them.
   */
  private View llAddView;
  private View llPauseView;
  private View llStartView;
  private View llPenView;
  private View llInsertView;
  private View llCleanView;
  private View llMatterView;
  private View llClearView;
  private View llRevokedView;
  private View llUnrevokedView;
  private View llPrePageView;
  private View llNextPageView;
  private View ivRightSwitchView;
  private View ivBottomSwitchView;

  @UiThread
  public MicroCoursePadActivity_ViewBinding(MicroCoursePadActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set; a missing id
    // throws IllegalStateException during this call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicroCoursePadActivity_ViewBinding(final MicroCoursePadActivity target, View source) {
    this.target = target;

    View view;
    // Found and cast in one call; if the view with this id is not a RecyclerView, the cast throws
    // with a message naming the field.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    llAddView = view;
    // Each button gets a new DebouncingOnClickListener, but the library's debounce flag is static.
    // After any tap, all bound buttons ignore clicks until the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field llPause is bound to id ll_stop. Because the names differ, renaming either side
    // means changing this lookup and its message string.
    view = Utils.findRequiredView(source, R.id.ll_stop, "field 'llPause' and method 'onViewClicked'");
    target.llPause = Utils.castView(view, R.id.ll_stop, "field 'llPause'", LinearLayout.class);
    llPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llStart is the tappable area; tvStart and ivStart, bound further down, have no listener of
    // their own.
    view = Utils.findRequiredView(source, R.id.ll_start, "field 'llStart' and method 'onViewClicked'");
    target.llStart = Utils.castView(view, R.id.ll_start, "field 'llStart'", LinearLayout.class);
    llStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener; the view is only assigned to the field.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The layout must hold a PadCanvasView under this id, otherwise the cast throws and binding
    // stops with an exception.
    target.cvCanvas = Utils.findRequiredViewAsType(source, R.id.cv_canvas, "field 'cvCanvas'", PadCanvasView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_pen, "field 'llPen' and method 'onViewClicked'");
    target.llPen = Utils.castView(view, R.id.ll_pen, "field 'llPen'", LinearLayout.class);
    llPenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clean, "field 'llClean' and method 'onViewClicked'");
    target.llClean = Utils.castView(view, R.id.ll_clean, "field 'llClean'", LinearLayout.class);
    llCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_insert, "field 'llInsert' and method 'onViewClicked'");
    target.llInsert = Utils.castView(view, R.id.ll_insert, "field 'llInsert'", LinearLayout.class);
    llInsertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_matter, "field 'llMatter' and method 'onViewClicked'");
    target.llMatter = Utils.castView(view, R.id.ll_matter, "field 'llMatter'", LinearLayout.class);
    llMatterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear, "field 'llClear' and method 'onViewClicked'");
    target.llClear = Utils.castView(view, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
    llClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_revoked, "field 'llRevoked' and method 'onViewClicked'");
    target.llRevoked = Utils.castView(view, R.id.ll_revoked, "field 'llRevoked'", LinearLayout.class);
    llRevokedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unrevoked, "field 'llUnrevoked' and method 'onViewClicked'");
    target.llUnrevoked = Utils.castView(view, R.id.ll_unrevoked, "field 'llUnrevoked'", LinearLayout.class);
    llUnrevokedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound by type only; each lookup is independent of the others, so their order here carries no
    // meaning.
    target.csvSetting = Utils.findRequiredViewAsType(source, R.id.csv_setting, "field 'csvSetting'", PadCanvasSettingView.class);
    // llNextPage is wired before llPrePage and unbind detaches them in the other order, which
    // changes nothing since each step touches one view.
    view = Utils.findRequiredView(source, R.id.ll_next_page, "field 'llNextPage' and method 'onViewClicked'");
    target.llNextPage = Utils.castView(view, R.id.ll_next_page, "field 'llNextPage'", LinearLayout.class);
    llNextPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pre_page, "field 'llPrePage' and method 'onViewClicked'");
    target.llPrePage = Utils.castView(view, R.id.ll_pre_page, "field 'llPrePage'", LinearLayout.class);
    llPrePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field mStickerView takes id sticker_panel; as with llPause, field and id names differ.
    target.mStickerView = Utils.findRequiredViewAsType(source, R.id.sticker_panel, "field 'mStickerView'", StickerView.class);
    target.tvConnectState = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'tvConnectState'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
    // llBottom, like llRight, is bound without a listener; the two switch images follow.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // ivRightSwitch and ivBottomSwitch are the only tappable views here cast to ImageView rather
    // than LinearLayout.
    view = Utils.findRequiredView(source, R.id.iv_right_switch, "field 'ivRightSwitch' and method 'onViewClicked'");
    target.ivRightSwitch = Utils.castView(view, R.id.iv_right_switch, "field 'ivRightSwitch'", ImageView.class);
    ivRightSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_switch, "field 'ivBottomSwitch' and method 'onViewClicked'");
    target.ivBottomSwitch = Utils.castView(view, R.id.iv_bottom_switch, "field 'ivBottomSwitch'", ImageView.class);
    ivBottomSwitchView = view;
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
    MicroCoursePadActivity target = this.target;
    // Copies target to a local before nulling the field, so the clearing below can still reach the
    // activity; a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, the binding no longer fills them; activity code that reads
    // them afterwards gets null.
    target.rcvList = null;
    target.llAdd = null;
    target.llPause = null;
    target.llStart = null;
    target.tvTime = null;
    target.cvCanvas = null;
    target.llRight = null;
    target.llPen = null;
    target.llClean = null;
    target.llInsert = null;
    target.llMatter = null;
    target.llClear = null;
    target.llRevoked = null;
    target.llUnrevoked = null;
    target.csvSetting = null;
    target.llNextPage = null;
    target.llPrePage = null;
    target.mStickerView = null;
    target.tvConnectState = null;
    target.tvStart = null;
    target.ivStart = null;
    target.llBottom = null;
    target.ivRightSwitch = null;
    target.ivBottomSwitch = null;

    // Each stored View is non-null here, because the constructor sets all fourteen before it
    // returns and an unfinished binding is never handed out.
    llAddView.setOnClickListener(null);
    llAddView = null;
    llPauseView.setOnClickListener(null);
    llPauseView = null;
    llStartView.setOnClickListener(null);
    llStartView = null;
    llPenView.setOnClickListener(null);
    llPenView = null;
    llInsertView.setOnClickListener(null);
    llInsertView = null;
    llCleanView.setOnClickListener(null);
    llCleanView = null;
    llMatterView.setOnClickListener(null);
    llMatterView = null;
    llClearView.setOnClickListener(null);
    llClearView = null;
    llRevokedView.setOnClickListener(null);
    llRevokedView = null;
    llUnrevokedView.setOnClickListener(null);
    llUnrevokedView = null;
    llPrePageView.setOnClickListener(null);
    llPrePageView = null;
    llNextPageView.setOnClickListener(null);
    llNextPageView = null;
    ivRightSwitchView.setOnClickListener(null);
    ivRightSwitchView = null;
    // The last listener and stored view are dropped here; after this the binding holds no views
    // and no activity.
    ivBottomSwitchView.setOnClickListener(null);
    ivBottomSwitchView = null;
  }
}
