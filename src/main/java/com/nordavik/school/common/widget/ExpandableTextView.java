/*
 * Shows text clipped to mMaxLine lines with a toggle that expands or collapses it. The expanded
 * state is kept in a SchoolCircleDetailBean, so a reused view restores it. setData and setMaxLine
 * both run initText, which measures the full line count, waiting for layout when the TextView has
 * none yet. It then shows the toggle only when the count is above the limit.
 */
package com.nordavik.school.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.classCircle.bean.SchoolCircleDetailBean;

/**
 * 可伸缩的TextView
 */

public class ExpandableTextView extends LinearLayout {
    /**
     * 最大显示行数
     */
    private int mMaxLine = 3;

    private TextView mContentTextView;
    private TextView mExpansionButton;
    /**
     * 内容
     */
    private CharSequence mContent;
    private SchoolCircleDetailBean mCircleData;

    /**
     * Mirrors the bean's show state: read from it in setData and written back on every toggle.
     */
    private boolean mIsExpansion;

    public ExpandableTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_expandable, this);
        mContentTextView = (TextView) findViewById(R.id.tv_content);
        mExpansionButton = (TextView) findViewById(R.id.v_expansion);
        mExpansionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsExpansion = !mIsExpansion;
                // setData must have run first, because the bean is used here.
                mCircleData.setShowState(mIsExpansion);
                initExpansionStatus();
            }
        });
        // Hidden until initText finds more lines than the limit.
        mExpansionButton.setVisibility(GONE);
    }

    private void initExpansionStatus() {
        if (mIsExpansion) {
            mExpansionButton.setText("收起");
            // An unlimited line count shows the whole text while expanded.
            mContentTextView.setMaxLines(Integer.MAX_VALUE);
        } else {
            mExpansionButton.setText("全文");
            mContentTextView.setMaxLines(mMaxLine);
        }
    }

    /**
     * 设置最大显示行数
     */
    public void setMaxLine(int maxLine) {
        mMaxLine = maxLine;
        initText();
    }

    public void setData(CharSequence content, SchoolCircleDetailBean data) {
        mCircleData = data;
        mIsExpansion = mCircleData.isShowState();
        mContent = content;
        initText();
    }

    private void initText() {
        if (TextUtils.isEmpty(mContent)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // The limit is lifted first so getLineCount reports the full text and not just the
            // clipped lines.
            mContentTextView.setMaxLines(Integer.MAX_VALUE);
            mContentTextView.setText(mContent);
            int lineCount = mContentTextView.getLineCount();
            // A count of 0 means the TextView has not been laid out yet.
            if (lineCount > 0) {
                setText(lineCount);
            } else {
                mContentTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int lineC = mContentTextView.getLineCount();
                        if (lineC > 0) {
                            setText(lineC);
                            // Removed only once a real count arrives, so it keeps listening across
                            // layout passes until then.
                            mContentTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
        }
    }

    private void setText(int lineCount) {
        // With the default limit of 3, four lines show the toggle and apply the stored state.
        // Three lines hide it and leave every line visible, since initText already lifted the
        // limit.
        if (lineCount > mMaxLine) {
            mExpansionButton.setVisibility(VISIBLE);
            initExpansionStatus();
        } else {
            mExpansionButton.setVisibility(GONE);
        }
    }
}
