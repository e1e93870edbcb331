/*
 * Connects an ArticleFragment to its layout. The constructor finds each view by id, stores it in
 * the matching fragment field, and points three views at the fragment's onViewClicked; unbind
 * reverses both steps. The three click views are held in this binding's own fields because one of
 * them, ll_add, has no fragment field, and unbind needs all three to detach their listeners. The
 * order must be constructor, then one unbind; a second unbind throws.
 */
package com.nordavik.school.approve.ui.fragment.article;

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
import com.nordavik.school.common.ui.RemoveRecyclerView;
import com.nordavik.school.common.widget.FlowRadioGroup;

import com.nordavik.school.R;

public class ArticleFragment_ViewBinding implements Unbinder {
  private ArticleFragment target;

  /**
   * These are held only so unbind can remove the listeners. Each listener captures target, so a
   * listener left attached would keep the fragment reachable from its view.
   */
  private View tvSubmitClickView;
  private View tvApprovePersonClickView;
  private View llAddClickView;

  @UiThread
  public ArticleFragment_ViewBinding(final ArticleFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws IllegalStateException naming the field, so
    // every one of these views must exist in the layout.
    target.rgNextLink = Utils.findRequiredViewAsType(source, R.id.rg_next_link, "field 'rgNextLink'", FlowRadioGroup.class);
    target.tvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'tvApplyName'", TextView.class);
    target.tvCollarUser = Utils.findRequiredViewAsType(source, R.id.tv_collar_user, "field 'tvCollarUser'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tvApplyDate'", TextView.class);
    target.rcvFile = Utils.findRequiredViewAsType(source, R.id.rcv_file, "field 'rcvFile'", RecyclerView.class);
    target.tvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tvUse'", TextView.class);
    target.rcvArticleList = Utils.findRequiredViewAsType(source, R.id.rcv_article_list, "field 'rcvArticleList'", RecyclerView.class);
    target.tvIdea = Utils.findRequiredViewAsType(source, R.id.tv_idea, "field 'tvIdea'", TextView.class);
    target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
    // A view that is both a field and a click source is found once, cast for the field, then given
    // the listener. The description names both uses, so an error reports both.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitClickView = view;
    // The debouncing listener swallows a click that arrives while an earlier one is still pending
    // on the main thread, so a quick double tap reaches onViewClicked once. All three listeners
    // call the same method, which must branch on the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_approve_person, "field 'tvApprovePeople' and method 'onViewClicked'");
    target.tvApprovePeople = Utils.castView(view, R.id.tv_approve_person, "field 'tvApprovePeople'", TextView.class);
    tvApprovePersonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNextLink = Utils.findRequiredViewAsType(source, R.id.ll_next_link, "field 'llNextLink'", LinearLayout.class);
    target.llApprovePeople = Utils.findRequiredViewAsType(source, R.id.ll_approve_people, "field 'llApprovePeople'", LinearLayout.class);
    target.llHandOut = Utils.findRequiredViewAsType(source, R.id.ll_hand_out, "field 'llHandOut'", LinearLayout.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.rcvOutArticleList = Utils.findRequiredViewAsType(source, R.id.rcv_out_article_list, "field 'rcvOutArticleList'", RemoveRecyclerView.class);
    target.llCopyPerson = Utils.findRequiredViewAsType(source, R.id.ll_copy_person, "field 'llCopyPerson'", LinearLayout.class);
    target.rcvCopyPerson = Utils.findRequiredViewAsType(source, R.id.rcv_copy_person, "field 'rcvCopyPerson'", RecyclerView.class);
    // ll_add is only a click source, so it is found but not cast or stored in the fragment.
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'onViewClicked'");
    llAddClickView = view;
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
    ArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call stops at the check above.
    this.target = null;

    target.rgNextLink = null;
    target.tvApplyName = null;
    target.tvCollarUser = null;
    target.tvDepartment = null;
    target.tvApplyDate = null;
    target.rcvFile = null;
    target.tvUse = null;
    target.rcvArticleList = null;
    target.tvIdea = null;
    target.etIdea = null;
    target.tvSubmit = null;
    target.tvApprovePeople = null;
    target.llNextLink = null;
    target.llApprovePeople = null;
    target.llHandOut = null;
    target.rgType = null;
    target.rcvOutArticleList = null;
    target.llCopyPerson = null;
    target.rcvCopyPerson = null;

    // The views outlive this call along with the layout. Without removing these listeners, a tap
    // would still call into the old fragment.
    tvSubmitClickView.setOnClickListener(null);
    tvSubmitClickView = null;
    tvApprovePersonClickView.setOnClickListener(null);
    tvApprovePersonClickView = null;
    llAddClickView.setOnClickListener(null);
    llAddClickView = null;
  }
}
