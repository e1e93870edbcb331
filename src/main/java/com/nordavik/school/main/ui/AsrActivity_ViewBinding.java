/*
 * Connects AsrActivity's view fields to views found by id under a source view. A tap on ll_change
 * goes to target.onViewClicked through a debouncing listener. The one-argument constructor uses
 * the window's decor view as that source. unbind clears every bound field and the click listener,
 * and it throws if called a second time.
 */
package com.nordavik.school.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.VolumeShowView;

public class AsrActivity_ViewBinding implements Unbinder {
  private AsrActivity target;

  /**
   * Holds the clickable view so that unbind can detach its listener after the target's fields are
   * cleared.
   */
  private View view2131296835;

  @UiThread
  public AsrActivity_ViewBinding(AsrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AsrActivity_ViewBinding(final AsrActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when no view with this
    // id exists under source.
    view = Utils.findRequiredView(source, R.id.ll_change, "field 'llChange' and method 'onViewClicked'");
    target.llChange = Utils.castView(view, R.id.ll_change, "field 'llChange'", LinearLayout.class);
    view2131296835 = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps, so onViewClicked runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rcvExtList = Utils.findRequiredViewAsType(source, R.id.rcv_ext_list, "field 'rcvExtList'", RecyclerView.class);
    target.rcvVoiceList = Utils.findRequiredViewAsType(source, R.id.rcv_voice_list, "field 'rcvVoiceList'", RecyclerView.class);
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
    target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
    target.rlVoiceBg = Utils.findRequiredViewAsType(source, R.id.rl_voice_bg, "field 'rlVoiceBg'", RelativeLayout.class);
    target.rlVoiceCancelBg = Utils.findRequiredViewAsType(source, R.id.rl_voice_cancel_bg, "field 'rlVoiceCancelBg'", RelativeLayout.class);
    target.vsvVolume = Utils.findRequiredViewAsType(source, R.id.vsv_volume, "field 'vsvVolume'", VolumeShowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears target before clearing any fields, so a second call fails at once instead of clearing
    // fields twice.
    AsrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llChange = null;
    target.rcvExtList = null;
    target.rcvVoiceList = null;
    target.ivStart = null;
    target.rlVoice = null;
    target.rlVoiceBg = null;
    target.rlVoiceCancelBg = null;
    target.vsvVolume = null;

    // The anonymous listener captures target, so the view would keep the activity reachable if the
    // listener stayed attached.
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
  }
}
