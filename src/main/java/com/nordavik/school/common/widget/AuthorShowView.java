package com.nordavik.school.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.studentWorks.bean.OrgnStudentListBean;
import com.nordavik.school.studentWorks.listener.AuthorShowListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The authors of a student work: up to three student names in fixed rows (layout
 * view_author_show, shared with TaskUserShowView, which shows users the same way), with a delete
 * button per row, an add button, and "show all" when there are more than three.
 */
public class AuthorShowView extends LinearLayout implements View.OnClickListener {

    private final View[] rows = new View[3];
    private final TextView[] names = new TextView[3];
    private View llShowAll;
    private AuthorShowListener listener;
    private final List<String> dataList = new ArrayList<>();

    public AuthorShowView(Context context) {
        super(context);
        init(context);
    }

    public AuthorShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_author_show, this);
        llShowAll = findViewById(R.id.ll_show_all);
        rows[0] = findViewById(R.id.rl_one);
        rows[1] = findViewById(R.id.rl_two);
        rows[2] = findViewById(R.id.rl_three);
        names[0] = (TextView) findViewById(R.id.tv_one);
        names[1] = (TextView) findViewById(R.id.tv_two);
        names[2] = (TextView) findViewById(R.id.tv_three);
        llShowAll.setOnClickListener(this);
        findViewById(R.id.iv_delete_one).setOnClickListener(this);
        findViewById(R.id.iv_delete_two).setOnClickListener(this);
        findViewById(R.id.iv_delete_three).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        refresh();
    }

    public void setListener(AuthorShowListener listener) {
        this.listener = listener;
    }

    /** Copies the students' names; null or empty shows no rows. */
    public void setData(List<OrgnStudentListBean.DataBean> data) {
        dataList.clear();
        if (data != null) {
            for (OrgnStudentListBean.DataBean bean : data) {
                dataList.add(bean.getStudentName());
            }
        }
        refresh();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_show_all) {
            if (listener != null) {
                listener.onShowAllClick();
            }
        } else if (id == R.id.iv_add) {
            if (listener != null) {
                listener.onAddClick();
            }
        } else {
            int pos = id == R.id.iv_delete_one ? 0 : id == R.id.iv_delete_two ? 1 : 2;
            // The listener hears the position first; the row then goes and later names move up.
            if (listener != null) {
                listener.onDeleteClick(pos);
            }
            if (pos < dataList.size()) {
                dataList.remove(pos);
            }
            refresh();
        }
    }

    private void refresh() {
        for (int i = 0; i < rows.length; i++) {
            boolean shown = i < dataList.size();
            rows[i].setVisibility(shown ? VISIBLE : GONE);
            if (shown) {
                names[i].setText(dataList.get(i));
            }
        }
        llShowAll.setVisibility(dataList.size() > 3 ? VISIBLE : GONE);
    }
}
