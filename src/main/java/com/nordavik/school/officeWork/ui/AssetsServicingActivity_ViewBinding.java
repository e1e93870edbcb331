/*
 * Binds ten views of AssetsServicingActivity: three EditTexts, a RadioGroup, a RecyclerView, a
 * LinearLayout and four clickable TextViews. The constructor looks up each view by id and casts it
 * to the field's type. The four clickable views also get a listener that forwards to the
 * activity's onViewClicked, and each is stored here as well. unbind resets all ten fields,
 * detaches the four listeners, and throws if it has already run.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class AssetsServicingActivity_ViewBinding implements Unbinder {
  private AssetsServicingActivity target;

  /**
   * One field per clickable view, used only by unbind to detach listeners after the target's
   * fields are cleared.
   */
  private View tvAssetTypeView;

  private View tvGoodsnameView;

  private View tvHandlepersonView;

  private View tvSubmitView;

  @UiThread
  public AssetsServicingActivity_ViewBinding(AssetsServicingActivity target) {
    // Uses the decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsServicingActivity_ViewBinding(final AssetsServicingActivity target, View source) {
    this.target = target;

    View view;
    // Cast to EditText, so the view with this id must be an EditText or a subclass; a plain
    // TextView fails the cast with an error naming the field.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_asset_type, "field 'tvAssetType' and method 'onViewClicked'");
    target.tvAssetType = Utils.castView(view, R.id.tv_asset_type, "field 'tvAssetType'", TextView.class);
    tvAssetTypeView = view;
    // All four clickable views share one handler, so onViewClicked has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goodsname, "field 'tvGoodsname' and method 'onViewClicked'");
    target.tvGoodsname = Utils.castView(view, R.id.tv_goodsname, "field 'tvGoodsname'", TextView.class);
    tvGoodsnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoodsaddress = Utils.findRequiredViewAsType(source, R.id.tv_goodsaddress, "field 'tvGoodsaddress'", EditText.class);
    target.etErrordescription = Utils.findRequiredViewAsType(source, R.id.et_errordescription, "field 'etErrordescription'", EditText.class);
    target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", RadioGroup.class);
    // Click-bound views are looked up untyped first so the same reference can be cast for the
    // field and kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.tv_handleperson, "field 'tvhandleperson' and method 'onViewClicked'");
    target.tvhandleperson = Utils.castView(view, R.id.tv_handleperson, "field 'tvhandleperson'", TextView.class);
    tvHandlepersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups with no listener: these views get no stored-view field, and unbind only nulls
    // them on the target.
    target.rcvImageselect = Utils.findRequiredViewAsType(source, R.id.rcv_imageselect, "field 'rcvImageselect'", RecyclerView.class);
    target.llImgselect = Utils.findRequiredViewAsType(source, R.id.ll_imgselect, "field 'llImgselect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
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
    AssetsServicingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes a repeated unbind fail at the guard rather than touching cleared
    // views.
    this.target = null;

    target.tvPhone = null;
    target.tvAssetType = null;
    target.tvGoodsname = null;
    target.tvGoodsaddress = null;
    target.etErrordescription = null;
    target.rgNextLink = null;
    target.tvhandleperson = null;
    target.rcvImageselect = null;
    target.llImgselect = null;
    target.tvSubmit = null;

    // The order relative to the field resets does not matter, because these calls use the views
    // stored in this class, not the target's fields.
    tvAssetTypeView.setOnClickListener(null);
    tvAssetTypeView = null;
    tvGoodsnameView.setOnClickListener(null);
    tvGoodsnameView = null;
    tvHandlepersonView.setOnClickListener(null);
    tvHandlepersonView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
