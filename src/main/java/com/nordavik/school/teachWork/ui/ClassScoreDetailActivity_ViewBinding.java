/*
 * Binds the activity's view fields and its class-row click handler to views found under a root
 * view, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Every lookup is required, so a layout lacking any listed id fails
 * during construction with the quoted field name in the message. Clicks on the class row reach
 * onViewClicked through a debouncing listener.
 */
package com.nordavik.school.teachWork.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.school.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.RadarChart;

public class ClassScoreDetailActivity_ViewBinding implements Unbinder {
	private ClassScoreDetailActivity target;

	/**
	 * Kept only so unbind can remove the click listener.
	 */
	private View rlClassView;

	@UiThread
	public ClassScoreDetailActivity_ViewBinding(ClassScoreDetailActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ClassScoreDetailActivity_ViewBinding(final ClassScoreDetailActivity target, View source) {
		this.target = target;

		View view;
		target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
		view = Utils.findRequiredView(source, R.id.rl_class, "field 'rlClass' and method 'onViewClicked'");
		target.rlClass = Utils.castView(view, R.id.rl_class, "field 'rlClass'", RelativeLayout.class);
		rlClassView = view;
		// The debouncing listener drops clicks that arrive in quick succession, so one tap opens
		// one picker.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
		target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
		target.tvClassPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_class_person_num, "field 'tvClassPersonNum'", TextView.class);
		target.tvTopScore = Utils.findRequiredViewAsType(source, R.id.tv_top_score, "field 'tvTopScore'", TextView.class);
		target.tvLowScore = Utils.findRequiredViewAsType(source, R.id.tv_low_score, "field 'tvLowScore'", TextView.class);
		target.tvAvgScore = Utils.findRequiredViewAsType(source, R.id.tv_avg_score, "field 'tvAvgScore'", TextView.class);
		target.tvExcellectRate = Utils.findRequiredViewAsType(source, R.id.tv_excellect_rate, "field 'tvExcellectRate'", TextView.class);
		target.tvPassRate = Utils.findRequiredViewAsType(source, R.id.tv_pass_rate, "field 'tvPassRate'", TextView.class);
		target.barScore = Utils.findRequiredViewAsType(source, R.id.bar_score, "field 'barScore'", BarChart.class);
		target.barScoreDistribute = Utils.findRequiredViewAsType(source, R.id.bar_score_distribute, "field 'barScoreDistribute'", BarChart.class);
		target.radarScore = Utils.findRequiredViewAsType(source, R.id.radar_score, "field 'radarScore'", RadarChart.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ClassScoreDetailActivity target = this.target;
		// A second unbind throws, since the first one clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.nsvContent = null;
		target.rlClass = null;
		target.tvClass = null;
		target.ivIcon = null;
		target.tvClassPersonNum = null;
		target.tvTopScore = null;
		target.tvLowScore = null;
		target.tvAvgScore = null;
		target.tvExcellectRate = null;
		target.tvPassRate = null;
		target.barScore = null;
		target.barScoreDistribute = null;
		target.radarScore = null;

		// Removing the listener stops the view from keeping a reference to the activity after
		// unbinding.
		rlClassView.setOnClickListener(null);
		rlClassView = null;
	}
}
