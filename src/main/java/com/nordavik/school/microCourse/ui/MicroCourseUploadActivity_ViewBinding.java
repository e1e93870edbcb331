/*
 * Connects MicroCourseUploadActivity's fields to views found by resource id under a source view.
 * Clicks on the resource path, course, grade, thumbnail and submit views all go to the activity's
 * single onViewClicked method, which has to tell them apart from the view it receives. Each view
 * that gets a listener is also kept in a field of this binding so that unbind can detach it later.
 * Every lookup is required, so binding throws if the layout lacks any of these ids. unbind undoes
 * all of this once and throws if it is called again.
 */
package com.nordavik.school.microCourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.nordavik.school.common.widget.TaskUserShowView;

public class MicroCourseUploadActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a repeated unbind is detected.
   */
  private MicroCourseUploadActivity target;

  private View view2131297427;

  private View view2131297608;

  private View view2131297475;

  private View view2131296768;

  private View view2131297659;

  @UiThread
  public MicroCourseUploadActivity_ViewBinding(MicroCourseUploadActivity target) {
    // Binds against the window's decor view, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicroCourseUploadActivity_ViewBinding(final MicroCourseUploadActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The field and the click handler share one lookup, and the found view is then cast to its
    // field type in a separate step.
    view = Utils.findRequiredView(source, R.id.tv_resouse_path, "field 'tvResousePath' and method 'onViewClicked'");
    target.tvResousePath = Utils.castView(view, R.id.tv_resouse_path, "field 'tvResousePath'", TextView.class);
    // Kept only so that unbind can remove this view's click listener.
    view2131297608 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course, "field 'tvCourse' and method 'onViewClicked'");
    target.tvCourse = Utils.castView(view, R.id.tv_course, "field 'tvCourse'", TextView.class);
    view2131297427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grade, "field 'tvGrade' and method 'onViewClicked'");
    target.tvGrade = Utils.castView(view, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    view2131297475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_thumb, "field 'ivThumb' and method 'onViewClicked'");
    target.ivThumb = Utils.castView(view, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views have no click handler, so each is found and cast in one call and no
    // reference is kept in this binding.
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.swTask = Utils.findRequiredViewAsType(source, R.id.sw_task, "field 'swTask'", Switch.class);
    target.asvTaskUser = Utils.findRequiredViewAsType(source, R.id.asv_task_user, "field 'asvTaskUser'", TaskUserShowView.class);
    target.llTaskUser = Utils.findRequiredViewAsType(source, R.id.ll_task_user, "field 'llTaskUser'", LinearLayout.class);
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
    MicroCourseUploadActivity target = this.target;
    // Guards against a second unbind, because the view fields below would already be null and the
    // listener removal would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even while the activity object
    // stays alive.
    target.etName = null;
    target.tvResousePath = null;
    target.tvCourse = null;
    target.tvGrade = null;
    target.ivThumb = null;
    target.etDesc = null;
    target.swTask = null;
    target.asvTaskUser = null;
    target.llTaskUser = null;
    target.tvSubmit = null;

    // The listeners are removed because each anonymous listener holds the activity, and leaving
    // them attached would keep it reachable from the views.
    view2131297608.setOnClickListener(null);
    view2131297608 = null;
    view2131297427.setOnClickListener(null);
    view2131297427 = null;
    view2131297475.setOnClickListener(null);
    view2131297475 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131297659.setOnClickListener(null);
    view2131297659 = null;
  }
}
