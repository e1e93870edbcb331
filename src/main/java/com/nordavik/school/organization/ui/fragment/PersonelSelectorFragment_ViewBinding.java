/*
 * Binds the list view field of PersonelSelectorFragment: the constructor looks up the required
 * XRecyclerView by id, and unbind nulls it once, throwing if called again.
 */
package com.nordavik.school.organization.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class PersonelSelectorFragment_ViewBinding implements Unbinder {
  private PersonelSelectorFragment target;

  @UiThread
  public PersonelSelectorFragment_ViewBinding(PersonelSelectorFragment target, View source) {
    this.target = target;

    target.xrcvPersonel = Utils.findRequiredViewAsType(source, R.id.xrcv_personel, "field 'xrcvPersonel'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonelSelectorFragment target = this.target;
    // A nulled target marks the binding as used up, so a repeated unbind fails instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrcvPersonel = null;
  }
}
