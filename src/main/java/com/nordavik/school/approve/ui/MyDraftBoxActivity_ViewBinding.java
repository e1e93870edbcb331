/*
 * Connects MyDraftBoxActivity's view fields to layout views by id and sends clicks on the search
 * text view to onViewClicked, failing at once if a required view is missing or has the wrong type.
 * unbind undoes this one time: it nulls the fields and detaches the click listener, and any second
 * call throws IllegalStateException.
 */
package com.nordavik.school.approve.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.ItemRemoveXRecyclerView;

public class MyDraftBoxActivity_ViewBinding implements Unbinder {
  private MyDraftBoxActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View tvSearchView;

  @UiThread
  public MyDraftBoxActivity_ViewBinding(MyDraftBoxActivity target) {
    // With no source view given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDraftBoxActivity_ViewBinding(final MyDraftBoxActivity target, View source) {
    this.target = target;

    View view;
    target.xrcvList = Utils.findRequiredViewAsType(source, R.id.xrcv_list, "field 'xrcvList'", ItemRemoveXRecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // A debouncing listener, so rapid repeated taps do not each start a search.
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
    MyDraftBoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrcvList = null;
    target.etSearch = null;
    target.tvSearch = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
