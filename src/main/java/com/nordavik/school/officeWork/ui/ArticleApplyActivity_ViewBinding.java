/*
 * Binds ArticleApplyActivity's view fields to views found by id in a source view, and sends clicks
 * on the type, add, handle-person and submit views to the activity's onViewClicked. The
 * constructor does every lookup in field order, and the first view that is missing or of the wrong
 * class stops construction with an exception. unbind undoes all of it: it forgets the target, sets
 * each bound field to null and takes the four click listeners off again. It may run only once per
 * binding.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.RemoveRecyclerView;
import com.nordavik.school.common.widget.FlowRadioGroup;

public class ArticleApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here is how a repeated unbind is detected.
   */
  private ArticleApplyActivity target;

  /**
   * Each stored clickable view is kept only so unbind can remove the listener it was given.
   */
  private View view2131297699;

  private View view2131296816;

  private View view2131297481;

  private View view2131297659;

  @UiThread
  public ArticleApplyActivity_ViewBinding(ArticleApplyActivity target) {
    // With no explicit source, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleApplyActivity_ViewBinding(final ArticleApplyActivity target, View source) {
    this.target = target;

    View view;
    // Utils throws IllegalStateException, naming the quoted field, when the id is not under source
    // or the view is of another class.
    target.etApplyName = Utils.findRequiredViewAsType(source, R.id.et_apply_name, "field 'etApplyName'", EditText.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_person_depatrment, "field 'tvDepartment'", TextView.class);
    // A clickable view is looked up once, cast into its field, then stored and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    view2131297699 = view;
    // DebouncingOnClickListener suppresses a click that follows too quickly, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same onViewClicked, and the activity tells them apart
        // by the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    view2131296816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvArticleList = Utils.findRequiredViewAsType(source, R.id.rcv_article_list, "field 'rcvArticleList'", RemoveRecyclerView.class);
    target.etUse = Utils.findRequiredViewAsType(source, R.id.et_use, "field 'etUse'", EditText.class);
    target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_handleperson, "field 'tvhandleperson' and method 'onViewClicked'");
    target.tvhandleperson = Utils.castView(view, R.id.tv_handleperson, "field 'tvhandleperson'", TextView.class);
    view2131297481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvImageselect = Utils.findRequiredViewAsType(source, R.id.rcv_imageselect, "field 'rcvImageselect'", RecyclerView.class);
    target.llImgselect = Utils.findRequiredViewAsType(source, R.id.ll_imgselect, "field 'llImgselect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131297659 = view;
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
    ArticleApplyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.etApplyName = null;
    target.tvPersonName = null;
    target.tvDepartment = null;
    target.tvType = null;
    target.tvDate = null;
    target.llAdd = null;
    target.rcvArticleList = null;
    target.etUse = null;
    target.rgNextLink = null;
    target.tvhandleperson = null;
    target.rcvImageselect = null;
    target.llImgselect = null;
    target.tvSubmit = null;

    // The listeners capture target, so removing them stops the views from calling into the
    // activity after unbind.
    view2131297699.setOnClickListener(null);
    view2131297699 = null;
    view2131296816.setOnClickListener(null);
    view2131296816 = null;
    view2131297481.setOnClickListener(null);
    view2131297481 = null;
    view2131297659.setOnClickListener(null);
    view2131297659 = null;
  }
}
