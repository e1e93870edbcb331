/*
 * Binds widgets from a MyClassRingActivity layout into that activity's fields and forwards their
 * clicks to it, using the Butterknife Unbinder contract. The second constructor handles 26 views.
 * For each of 24 of them it looks the view up by id, checks its type, stores it in the activity,
 * keeps its own reference to it and attaches a debounced click listener that calls
 * target.onViewClicked(v). The remaining two views, a ScrollView and a LinearLayout, are only
 * looked up and stored. unbind() undoes all of this and may run only once per instance, after the
 * constructor has finished.
 */
package com.nordavik.school.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;

/**
 * Implements Unbinder so the owner can release every binding with one call. Besides the target it
 * keeps one View per clickable widget, because unbind() needs those views to detach the listeners.
 */
public class MyClassRingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() reads a null here as a sign that the
     * bindings were already cleared.
     */
    private MyClassRingActivity target;

    /**
     * Each of these fields holds the same view as one of the target's widget fields. They are kept
     * here so that unbind() can still reach the views after it has nulled the target's fields.
     */
    private View view2131296562;
    private View view2131296570;
    private View view2131296557;
    private View view2131296551;
    private View view2131296552;
    private View view2131297485;
    private View view2131297388;
    private View view2131296454;
    private View view2131296424;
    private View view2131297540;
    private View view2131297447;
    private View view2131297578;
    private View view2131296532;
    private View view2131296592;
    private View view2131296462;
    private View view2131296429;
    private View view2131296456;
    private View view2131296430;
    private View view2131296460;
    private View view2131296432;
    private View view2131296458;
    private View view2131296431;
    /**
     * Play the same role as the numbered fields above, for the cbYesfloat and cbNofloat check
     * boxes.
     */
    private View viewCbYesfloat;
    private View viewCbNofloat;

    @UiThread
    public MyClassRingActivity_ViewBinding(MyClassRingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyClassRingActivity_ViewBinding(final MyClassRingActivity target, View source) {
        // Stored before any lookup so that unbind() always has the activity to clear.
        this.target = target;

        // One local is reused for every widget. After each assignment it must be stored both in
        // the target and in a field of this class before the next lookup overwrites it.
        View view;
        // findRequiredView throws instead of returning null when the id is absent from the
        // hierarchy. The description string names the field and handler that needed the view, so a
        // failure message points at them.
        view = Utils.findRequiredView(source, R.id.et_maintenance, "field 'etMaintenance' and method 'onViewClicked'");
        // castView checks the view's class, so the layout may use TextView or any subclass of it,
        // such as EditText, here; any other type throws.
        target.etMaintenance = Utils.castView(view, R.id.et_maintenance, "field 'etMaintenance'", TextView.class);
        view2131296562 = view;
        // Butterknife's debouncing listener shares one enabled flag across all its instances and
        // re-enables it on the next main-loop pass. A second click on any bound widget within that
        // window, for example tapping etName and then etIdnum in the same frame, is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All 24 listeners call this same method, so onViewClicked has to branch on
                // v.getId() to tell the widgets apart. The anonymous class captures target, which
                // keeps the activity reachable from the view until unbind() removes the listener.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onViewClicked'");
        target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", TextView.class);
        view2131296570 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_idnum, "field 'etIdnum' and method 'onViewClicked'");
        target.etIdnum = Utils.castView(view, R.id.et_idnum, "field 'etIdnum'", TextView.class);
        view2131296557 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_guardian, "field 'etGuardian' and method 'onViewClicked'");
        // Unlike the first three fields this one is cast to EditText, so the layout must supply an
        // EditText or a subclass for et_guardian, not just a TextView.
        target.etGuardian = Utils.castView(view, R.id.et_guardian, "field 'etGuardian'", EditText.class);
        view2131296551 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_guardianidnum, "field 'etGuardianidnum' and method 'onViewClicked'");
        target.etGuardianidnum = Utils.castView(view, R.id.et_guardianidnum, "field 'etGuardianidnum'", EditText.class);
        view2131296552 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_housetypeselect, "field 'tvHousetypeselect' and method 'onViewClicked'");
        target.tvHousetypeselect = Utils.castView(view, R.id.tv_housetypeselect, "field 'tvHousetypeselect'", TextView.class);
        view2131297485 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_birthdayselect, "field 'tvBirthdayselect' and method 'onViewClicked'");
        target.tvBirthdayselect = Utils.castView(view, R.id.tv_birthdayselect, "field 'tvBirthdayselect'", TextView.class);
        view2131297388 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_yes, "field 'cbYes' and method 'onViewClicked'");
        // For a CheckBox the framework toggles the checked state before it calls the click
        // listener. onViewClicked therefore sees the new state: clicking an unchecked cbYes
        // reports isChecked() as true.
        target.cbYes = Utils.castView(view, R.id.cb_yes, "field 'cbYes'", CheckBox.class);
        view2131296454 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_no, "field 'cbNo' and method 'onViewClicked'");
        // cbNo is bound on its own with no link to cbYes here, so any rule that only one of the
        // pair is checked has to be enforced in onViewClicked.
        target.cbNo = Utils.castView(view, R.id.cb_no, "field 'cbNo'", CheckBox.class);
        view2131296424 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nationalityselect, "field 'tvNationalityselect' and method 'onViewClicked'");
        target.tvNationalityselect = Utils.castView(view, R.id.tv_nationalityselect, "field 'tvNationalityselect'", TextView.class);
        view2131297540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_entertimeselect, "field 'tvEntertimeselect' and method 'onViewClicked'");
        target.tvEntertimeselect = Utils.castView(view, R.id.tv_entertimeselect, "field 'tvEntertimeselect'", TextView.class);
        view2131297447 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_politics, "field 'tvPolitics' and method 'onViewClicked'");
        target.tvPolitics = Utils.castView(view, R.id.tv_politics, "field 'tvPolitics'", TextView.class);
        view2131297578 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_address, "field 'etAddress' and method 'onViewClicked'");
        target.etAddress = Utils.castView(view, R.id.et_address, "field 'etAddress'", EditText.class);
        view2131296532 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_school, "field 'etSchool' and method 'onViewClicked'");
        target.etSchool = Utils.castView(view, R.id.et_school, "field 'etSchool'", EditText.class);
        view2131296592 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_yesw, "field 'cbYesw' and method 'onViewClicked'");
        // From here the check boxes come in yes/no pairs (w, d, l, g, float), each bound the same
        // way as cbYes and cbNo, and every click goes to the same handler.
        target.cbYesw = Utils.castView(view, R.id.cb_yesw, "field 'cbYesw'", CheckBox.class);
        view2131296462 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_now, "field 'cbNow' and method 'onViewClicked'");
        target.cbNow = Utils.castView(view, R.id.cb_now, "field 'cbNow'", CheckBox.class);
        view2131296429 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_yesd, "field 'cbYesd' and method 'onViewClicked'");
        target.cbYesd = Utils.castView(view, R.id.cb_yesd, "field 'cbYesd'", CheckBox.class);
        view2131296456 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_nowd, "field 'cbNowd' and method 'onViewClicked'");
        target.cbNowd = Utils.castView(view, R.id.cb_nowd, "field 'cbNowd'", CheckBox.class);
        view2131296430 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_yesl, "field 'cbYesl' and method 'onViewClicked'");
        target.cbYesl = Utils.castView(view, R.id.cb_yesl, "field 'cbYesl'", CheckBox.class);
        view2131296460 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_nowl, "field 'cbNowl' and method 'onViewClicked'");
        target.cbNowl = Utils.castView(view, R.id.cb_nowl, "field 'cbNowl'", CheckBox.class);
        view2131296432 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_yesg, "field 'cbYesg' and method 'onViewClicked'");
        target.cbYesg = Utils.castView(view, R.id.cb_yesg, "field 'cbYesg'", CheckBox.class);
        view2131296458 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_nowg, "field 'cbNowg' and method 'onViewClicked'");
        target.cbNowg = Utils.castView(view, R.id.cb_nowg, "field 'cbNowg'", CheckBox.class);
        view2131296431 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_yesfloat, "field 'cbYesfloat' and method 'onViewClicked'");
        target.cbYesfloat = Utils.castView(view, R.id.cb_yesfloat, "field 'cbYesfloat'", CheckBox.class);
        // Stored in a named field rather than a numbered one, but used in unbind() exactly like
        // the others.
        viewCbYesfloat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_nofloat, "field 'cbNofloat' and method 'onViewClicked'");
        target.cbNofloat = Utils.castView(view, R.id.cb_nofloat, "field 'cbNofloat'", CheckBox.class);
        viewCbNofloat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two get no listener, so unbind only nulls their fields and keeps no separate view
        // reference for them.
        target.scrollviewClass = Utils.findRequiredViewAsType(source, R.id.scrollview_class, "field 'scrollviewClass'", ScrollView.class);
        // Like scrollviewClass, this lookup-and-cast throws if the view is missing or is not a
        // LinearLayout.
        target.llClass = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyClassRingActivity target = this.target;
        // Calling unbind() a second time throws, since the target was already released and the
        // view fields below are already null.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // Cleared before any other step, so a later call is refused even if something below fails
        // partway through.
        this.target = null;

        // After this, activity code that touches these fields gets a NullPointerException instead
        // of working on views that are no longer bound.
        target.etMaintenance = null;
        target.etName = null;
        target.etIdnum = null;
        target.etGuardian = null;
        target.etGuardianidnum = null;
        target.tvHousetypeselect = null;
        target.tvBirthdayselect = null;
        target.cbYes = null;
        target.cbNo = null;
        target.tvNationalityselect = null;
        target.tvEntertimeselect = null;
        target.tvPolitics = null;
        target.etAddress = null;
        target.etSchool = null;
        target.cbYesw = null;
        target.cbNow = null;
        target.cbYesd = null;
        target.cbNowd = null;
        target.cbYesl = null;
        target.cbNowl = null;
        target.cbYesg = null;
        target.cbNowg = null;
        target.scrollviewClass = null;
        target.llClass = null;
        target.cbYesfloat = null;
        target.cbNofloat = null;

        // Setting the listener to null breaks the chain from view to anonymous listener to
        // activity, so a view that outlives the activity no longer keeps it reachable. Nulling the
        // field then drops this object's own reference to the view.
        view2131296562.setOnClickListener(null);
        view2131296562 = null;
        view2131296570.setOnClickListener(null);
        view2131296570 = null;
        view2131296557.setOnClickListener(null);
        view2131296557 = null;
        view2131296551.setOnClickListener(null);
        view2131296551 = null;
        view2131296552.setOnClickListener(null);
        view2131296552 = null;
        view2131297485.setOnClickListener(null);
        view2131297485 = null;
        view2131297388.setOnClickListener(null);
        view2131297388 = null;
        view2131296454.setOnClickListener(null);
        view2131296454 = null;
        view2131296424.setOnClickListener(null);
        view2131296424 = null;
        view2131297540.setOnClickListener(null);
        view2131297540 = null;
        view2131297447.setOnClickListener(null);
        view2131297447 = null;
        view2131297578.setOnClickListener(null);
        view2131297578 = null;
        view2131296532.setOnClickListener(null);
        view2131296532 = null;
        view2131296592.setOnClickListener(null);
        view2131296592 = null;
        view2131296462.setOnClickListener(null);
        view2131296462 = null;
        view2131296429.setOnClickListener(null);
        view2131296429 = null;
        view2131296456.setOnClickListener(null);
        view2131296456 = null;
        view2131296430.setOnClickListener(null);
        view2131296430 = null;
        view2131296460.setOnClickListener(null);
        view2131296460 = null;
        view2131296432.setOnClickListener(null);
        view2131296432 = null;
        view2131296458.setOnClickListener(null);
        view2131296458 = null;
        view2131296431.setOnClickListener(null);
        view2131296431 = null;
        // The two float check boxes are released last, with the same two steps as each numbered
        // view.
        viewCbYesfloat.setOnClickListener(null);
        viewCbYesfloat = null;
        viewCbNofloat.setOnClickListener(null);
        viewCbNofloat = null;
    }
}
