/*
 * Binds the article-selection screen's views into an ArticleSelectActivity and sends clicks on the
 * search field, the cancel view and the confirm view to its onViewClicked. The constructor finds
 * each view by id in the source hierarchy, casts it and stores it in a field of the target. Each
 * clickable view is also kept in a field of this class so that unbind can detach its listener.
 * unbind works once per binding; a second call finds target cleared and throws.
 */
package com.nordavik.school.officeWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

public class ArticleSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the binding as spent.
   */
  private ArticleSelectActivity target;

  /**
   * Kept apart from target.etSearch because unbind nulls the target's fields first and still needs
   * these views to remove their listeners.
   */
  private View etSearchView;

  private View tvCancelView;

  private View tvConfirmView;

  @UiThread
  public ArticleSelectActivity_ViewBinding(ArticleSelectActivity target) {
    // With no explicit root, the window's decor view is searched, so setContentView must already
    // have run or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleSelectActivity_ViewBinding(final ArticleSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and this description string appears in that
    // error message.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.elvArticleList = Utils.findRequiredViewAsType(source, R.id.elv_article_list, "field 'elvArticleList'", ExpandableListView.class);
    target.rcvArticleList = Utils.findRequiredViewAsType(source, R.id.rcv_article_list, "field 'rcvArticleList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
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
    ArticleSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets means any repeated unbind hits the guard above.
    this.target = null;

    target.etSearch = null;
    target.elvArticleList = null;
    target.rcvArticleList = null;
    target.tvCancel = null;
    target.tvConfirm = null;

    // Removing the listeners drops the references the anonymous listeners hold from the views back
    // to the activity.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
