/*
 * Draws a sticky header over a dish list and keeps a separate kind list in step with scrolling. On
 * each draw pass it reads the tag of the first visible row and paints a band with the kind of the
 * title row carrying that tag. When that tag differs from the shared currentTag, it stores the tag
 * and calls the CheckListener. setCurrentTag records the kind list's own choice first, so no echo
 * follows.
 */
package com.nordavik.school.officeWork.bean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;

import com.nordavik.school.officeWork.listener.CheckListener;

import java.util.List;

/**
 * Sticky kind header over the canteen's dish list: draws the kind of the first visible row at the
 * top, and when scrolling brings another kind up, tells the CheckListener (check(kind, false)) so
 * the kind list follows. setCurrentTag marks the kind chosen in the kind list.
 */
public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Static, so every instance shares it; with the start value "0", a first visible tag of "0"
     * sends no callback.
     */
    private static String currentTag = "0";

    private final List<MealOrderBean.DataBean.MealBean> list;
    private final int headerHeight;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CheckListener checkListener;

    public ItemHeaderDecoration(Context context, List<MealOrderBean.DataBean.MealBean> list) {
        this.list = list;
        // Converts the 30dp header to pixels; at density 3 this is 90px, used as the band height
        // and, halved, as the text's left inset.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        backgroundPaint.setColor(Color.parseColor("#F5F5F5"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public static void setCurrentTag(String tag) {
        currentTag = tag;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager) || list.isEmpty()) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        // Guards against NO_POSITION (-1) when no rows are visible, and against a list shorter
        // than the adapter.
        if (first < 0 || first >= list.size()) {
            return;
        }
        String tag = list.get(first).getTag();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(),
                parent.getPaddingTop() + headerHeight, backgroundPaint);
        String kind = kindOf(tag);
        if (kind != null) {
            // Centres the text vertically. ascent is negative, so with a header of 90, ascent -39
            // and descent 10, the baseline is top + (90 - 10 + 39) / 2 = top + 59.5.
            float baseline = parent.getPaddingTop() + (headerHeight - textPaint.descent() - textPaint.ascent()) / 2;
            c.drawText(kind, parent.getPaddingLeft() + headerHeight / 2f, baseline, textPaint);
        }
        if (!tag.equals(currentTag)) {
            currentTag = tag;
            if (checkListener != null) {
                // Tags must be decimal integers, or parseInt throws NumberFormatException during
                // drawing.
                checkListener.check(Integer.parseInt(tag), false);
            }
        }
    }

    /** The kind name of the title row carrying this tag. */
    private String kindOf(String tag) {
        for (MealOrderBean.DataBean.MealBean bean : list) {
            if (bean.isTitle() && tag.equals(bean.getTag())) {
                return bean.getFoodKind();
            }
        }
        return null;
    }
}
