/*
 * Shows up to three user names from a private list, each in a slot with a delete icon, plus an add
 * icon and a show-all control that appears only with more than three entries. setData copies the
 * caller's list and calls refreshText. A delete icon notifies the listener with its slot index,
 * removes that entry and redraws, so later entries move up. The add and show-all controls only
 * notify the listener and leave the list unchanged.
 */
package com.nordavik.school.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.nordavik.school.studentWorks.listener.AuthorShowListener;

import java.util.ArrayList;
import java.util.List;

public class TaskUserShowView extends LinearLayout implements View.OnClickListener {

  private Context mContext;
  private RelativeLayout rlOne;
  private RelativeLayout rlTwo;
  private RelativeLayout rlThree;
  private TextView tvOne;
  private TextView tvTwo;
  private TextView tvThree;
  private ImageView ivDeleteOne;
  private ImageView ivDeleteTwo;
  private ImageView ivDeleteThree;
  private ImageView ivAdd;

  /**
   * Slots 0 to 2 show this list's first three entries, and refreshText reads its size to pick
   * which slots are visible.
   */
  private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> dataList;
  private AuthorShowListener listener;
  private LinearLayout llShowAll;

  public void setListener(AuthorShowListener listener) {
    this.listener = listener;
  }

  public TaskUserShowView(Context context) {
    super(context);
    init(context, null);
  }

  public TaskUserShowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public TaskUserShowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  public TaskUserShowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs);
  }

  /**
   * Builds the horizontal row from the layout, looks up each slot, text and icon, and routes the
   * five clickable children to onClick. The list starts empty.
   */
  private void init(Context context, AttributeSet attrs) {
    setOrientation(LinearLayout.HORIZONTAL);
    mContext = context;
    LayoutInflater.from(context).inflate(R.layout.view_author_show, this);
    llShowAll = (LinearLayout) findViewById(R.id.ll_show_all);

    rlOne = (RelativeLayout) findViewById(R.id.rl_one);
    tvOne = (TextView) findViewById(R.id.tv_one);
    ivDeleteOne = (ImageView) findViewById(R.id.iv_delete_one);

    rlTwo = (RelativeLayout) findViewById(R.id.rl_two);
    tvTwo = (TextView) findViewById(R.id.tv_two);
    ivDeleteTwo = (ImageView) findViewById(R.id.iv_delete_two);

    rlThree = (RelativeLayout) findViewById(R.id.rl_three);
    tvThree = (TextView) findViewById(R.id.tv_three);
    ivDeleteThree = (ImageView) findViewById(R.id.iv_delete_three);

    ivAdd = (ImageView) findViewById(R.id.iv_add);

    llShowAll.setOnClickListener(this);
    ivDeleteOne.setOnClickListener(this);
    ivDeleteTwo.setOnClickListener(this);
    ivDeleteThree.setOnClickListener(this);
    ivAdd.setOnClickListener(this);

    dataList = new ArrayList<>();
  }

  @Override
  public void onClick(View view) {
    // The listener is told before the entry is removed, so the index it gets still matches the
    // list as it was when the icon was tapped.
    switch (view.getId()) {
      case R.id.ll_show_all:
        if (listener != null) {
          listener.onShowAllClick();
        }
        break;
      case R.id.iv_delete_one:
        if (listener != null) {
          listener.onDeleteClick(0);
        }
        // Removing index 0 shifts the rest up: [A, B, C, D] becomes [B, C, D], so refreshText
        // fills all three slots and hides show-all.
        dataList.remove(0);
        refreshText();
        break;
      case R.id.iv_delete_two:
        if (listener != null) {
          listener.onDeleteClick(1);
        }
        dataList.remove(1);
        refreshText();
        break;
      case R.id.iv_delete_three:
        if (listener != null) {
          listener.onDeleteClick(2);
        }
        dataList.remove(2);
        refreshText();
        break;
      case R.id.iv_add:
        if (listener != null) {
          listener.onAddClick();
        }
        break;
    }
  }

  /**
   * Contents are replaced, not shared, so later deletions here leave the caller's list alone. A
   * null or empty argument leaves the list empty and hides every slot.
   */
  public void setData(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> data) {
    dataList.clear();
    if (data != null && data.size() > 0) {
      dataList.addAll(data);
    }
    refreshText();
  }

  /**
   * One to three entries show that many slots. Four or more show all three slots with the first
   * three names and reveal show-all, and entries past the third are never displayed.
   */
  public void refreshText() {
    if (dataList != null && dataList.size() > 0) {
      if (dataList.size() == 1) {
        llShowAll.setVisibility(GONE);
        rlOne.setVisibility(VISIBLE);
        rlTwo.setVisibility(GONE);
        rlThree.setVisibility(GONE);
        tvOne.setText(dataList.get(0).getName());
      } else if (dataList.size() == 2) {
        llShowAll.setVisibility(GONE);
        rlOne.setVisibility(VISIBLE);
        rlTwo.setVisibility(VISIBLE);
        rlThree.setVisibility(GONE);
        tvOne.setText(dataList.get(0).getName());
        tvTwo.setText(dataList.get(1).getName());
      } else if (dataList.size() == 3) {
        llShowAll.setVisibility(GONE);
        rlOne.setVisibility(VISIBLE);
        rlTwo.setVisibility(VISIBLE);
        rlThree.setVisibility(VISIBLE);
        tvOne.setText(dataList.get(0).getName());
        tvTwo.setText(dataList.get(1).getName());
        tvThree.setText(dataList.get(2).getName());
      } else {
        llShowAll.setVisibility(VISIBLE);
        rlOne.setVisibility(VISIBLE);
        rlTwo.setVisibility(VISIBLE);
        rlThree.setVisibility(VISIBLE);
        tvOne.setText(dataList.get(0).getName());
        tvTwo.setText(dataList.get(1).getName());
        tvThree.setText(dataList.get(2).getName());
      }
    } else {
      // The add icon's visibility is never changed in this view, so it stays as the layout set it
      // even when the list is empty.
      llShowAll.setVisibility(GONE);
      rlOne.setVisibility(GONE);
      rlTwo.setVisibility(GONE);
      rlThree.setVisibility(GONE);
    }
  }
}
