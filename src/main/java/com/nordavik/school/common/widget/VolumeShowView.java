/*
 * Draws a volume level as eight bars from the inflated layout, colouring the first n white and the
 * rest with the volume_bg colour. init collects the bars into a list in order from view_1 to
 * view_8, and setVolume indexes that list to recolour every bar on each call.
 */
package com.nordavik.school.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nordavik.school.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示音量的大小
 */

public class VolumeShowView extends LinearLayout {

  private Context mContext;
  /**
   * Holds the bars in ascending order, so index i is view_(i+1), whatever order they were looked
   * up in.
   */
  private List<View> views;
  private View view1;
  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;
  private View view7;
  private View view8;

  public VolumeShowView(Context context) {
    super(context);
    init(context, null);
  }

  public VolumeShowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public VolumeShowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  public VolumeShowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    setOrientation(LinearLayout.VERTICAL);
    mContext = context;
    LayoutInflater.from(context).inflate(R.layout.view_volume_show, this);
    views = new ArrayList<>();
    view8 = findViewById(R.id.view_8);
    view7 = findViewById(R.id.view_7);
    view6 = findViewById(R.id.view_6);
    view5 = findViewById(R.id.view_5);
    view4 = findViewById(R.id.view_4);
    view3 = findViewById(R.id.view_3);
    view2 = findViewById(R.id.view_2);
    view1 = findViewById(R.id.view_1);
    views.add(view1);
    views.add(view2);
    views.add(view3);
    views.add(view4);
    views.add(view5);
    views.add(view6);
    views.add(view7);
    views.add(view8);
  }

  /**
   * 初始化音量，当前音量
   * @param currentVolume
   */
  public void setVolume(int currentVolume) {
    // Levels above 8 are clamped. setVolume(12) lights all eight bars, and setVolume(3) colours
    // view_1 to view_3 white and view_4 to view_8 with volume_bg.
    if (currentVolume > 8) currentVolume = 8;
    for (int i = 0; i < currentVolume; i++) {
      views.get(i).setBackgroundColor(getResources().getColor(R.color.white));
    }
    for (int j = currentVolume; j < 8; j++) {
      views.get(j).setBackgroundColor(getResources().getColor(R.color.volume_bg));
    }
  }
}
