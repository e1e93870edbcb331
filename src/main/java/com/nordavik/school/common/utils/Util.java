/*
 * Static helpers that show pickers: a date/time picker that returns the choice as formatted text,
 * and bottom popups with one or two wheel columns that return the selected indices. Each popup
 * method inflates its layout, wires confirm and cancel buttons and a touch handler that closes the
 * popup on a tap above the ll_container sheet, then shows a full-screen PopupWindow with a
 * translucent backdrop. Confirm closes the popup and then passes the wheels' current indices to
 * the callback; cancel and taps outside the sheet close it without calling back. The TypeBean
 * variants rebuild the second column from the first column's selection each time the first wheel
 * changes.
 */
package com.nordavik.school.common.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.bean.TypeBean;
import com.lvfq.pickerview.TimePickerView;
import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;
import com.lvfq.pickerview.listener.OnItemSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Util {

    /**
     * Receives the chosen date already formatted with the pattern given to alertTimerPicker.
     */
    public interface TimerPickerCallBack {
        void onTimeSelect(String time);
    }

    /**
     * Opens a picker of the given type preset to the current time, with non-cyclic wheels. The
     * selected Date is turned into text only when the user confirms.
     */
    public static void alertTimerPicker(Context context, TimePickerView.Type type, final String format, final TimerPickerCallBack callBack) {
        TimePickerView pvTime = new TimePickerView(context, type);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // A new formatter is built for each selection with the default locale. For example
                // "yyyy-MM-dd HH:mm" gives a four-digit year, month and day, then hour and minute
                // in 24-hour form. An invalid pattern throws IllegalArgumentException here, when
                // the user picks a time, not when the picker opens.
                SimpleDateFormat templateTime = new SimpleDateFormat(format);
                callBack.onTimeSelect(templateTime.format(date));
            }

        });
        // Applies the shared wheel text size used by every picker in this class.
        pvTime.setTextSize(16);

        pvTime.show();
    }

    /**
     * Reports the confirm view and the index of the single wheel's current item.
     */
    public interface OnWheelViewClick {
        void onClick(View view, int selectedIndex);
    }

    /**
     * 底部单列滚轮选择弹窗
     */
    public static void alertBottomWheelOption(final Context context, final ArrayList<?> opStr, final OnWheelViewClick click) {
        // Created before the listeners so each anonymous listener can capture it as a final local
        // and close it.
        final PopupWindow popup = new PopupWindow();
        View content = LayoutInflater.from(context).inflate(R.layout.layout_bottom_wheel_option, null);

        TextView btnSubmit = (TextView) content.findViewById(R.id.btnSubmit);
        final WheelView wv_option = (WheelView) content.findViewById(R.id.wv_option);
        // The starting index comes from SpUtils.readIntConfig, keyed by the calling context's
        // class name with 0 as the fallback, so each screen class can restore its own position.
        // The value is not checked against opStr.size().
        int options = SpUtils.readIntConfig(BaseApplication.getInstance().getBaseContext(), context.getClass().getName(), 0);
        wv_option.setCurrentItem(options);
        wv_option.setAdapter(new ArrayWheelAdapter(opStr));
        wv_option.setCyclic(false);
        wv_option.setTextSize(16);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, then the wheel's current index is read at click time and
                // passed to the callback.
                popup.dismiss();
                click.onClick(v, wv_option.getCurrentItem());
            }
        });
        content.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        // Handles every touch that lands on the full-screen content, including the dimmed area
        // around the sheet.
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Read on each event because the sheet's top is known only after layout. getY() is
                // relative to the same content view, so the two values can be compared directly:
                // with the top at 1200 px, a release at y=800 closes the popup and a release at
                // y=1500 does not.
                int height = content.findViewById(R.id.ll_container).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int y = (int) event.getY();
                    if (y < height) {
                        popup.dismiss();
                    }
                }
                // Returning true consumes every touch, so none passes through to views behind the
                // popup.
                return true;
            }
        });
        popup.setContentView(content);
        popup.setAnimationStyle(R.style.popupAnimation);
        popup.setOutsideTouchable(true);
        // Focusable lets the popup take key input, so the back key closes it.
        popup.setFocusable(true);
        // Both dimensions are MATCH_PARENT so the content covers the whole screen and the area
        // above the sheet receives the touches that close it.
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A translucent black ARGB color behind the content, which dims the screen under the
        // sheet.
        popup.setBackgroundDrawable(new ColorDrawable(0x30000000));
        // Shown at the bottom, centered horizontally, with no offset.
        popup.showAtLocation(content, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 底部单列滚轮选择弹窗，可指定初始选中项
     */
    public static void alertBottomWheelOption(final Context context, final ArrayList<?> opStr, final int options, final OnWheelViewClick click) {
        // Same popup as the overload above, except that the caller supplies the starting index
        // instead of reading it from stored config.
        final PopupWindow popup = new PopupWindow();
        View content = LayoutInflater.from(context).inflate(R.layout.layout_bottom_wheel_option, null);

        TextView btnSubmit = (TextView) content.findViewById(R.id.btnSubmit);
        final WheelView wv_option = (WheelView) content.findViewById(R.id.wv_option);
        wv_option.setAdapter(new ArrayWheelAdapter(opStr));
        wv_option.setCyclic(false);
        wv_option.setTextSize(16);
        // Only an index inside the list is applied; for example options=5 with 3 items is ignored,
        // and the wheel stays at its default item.
        if (options >= 0 && options < opStr.size()) {
            wv_option.setCurrentItem(options);
        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                click.onClick(v, wv_option.getCurrentItem());
            }
        });
        content.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = content.findViewById(R.id.ll_container).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int y = (int) event.getY();
                    if (y < height) {
                        popup.dismiss();
                    }
                }
                return true;
            }
        });
        popup.setContentView(content);
        popup.setAnimationStyle(R.style.popupAnimation);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popup.showAtLocation(content, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Reports the confirm view and the indices of the first and second wheel.
     */
    public interface OnWheelViewClickk {
        void onClick(View view, int selectedIndex, int secondIndex);
    }

    /**
     * Two separate columns: the second list is fixed for the whole popup and does not change when
     * the first selection changes.
     */
    public static void alertDoubleBootonWheelOption(final Context context, final ArrayList<?> opStr, final ArrayList<?> opFirChild, final OnWheelViewClickk click) {
        final PopupWindow popup = new PopupWindow();
        View content = LayoutInflater.from(context).inflate(R.layout.layout_dpuble_wheel_options, null);

        TextView btnSubmit = (TextView) content.findViewById(R.id.btnSubmit);
        final WheelView wv_option = (WheelView) content.findViewById(R.id.wv_option);
        final WheelView wv_optionn = (WheelView) content.findViewById(R.id.wv_optionn);
        wv_option.setAdapter(new ArrayWheelAdapter(opStr));
        wv_optionn.setAdapter(new ArrayWheelAdapter(opFirChild));
        wv_optionn.setCyclic(false);
        wv_option.setCyclic(false);
        wv_option.setTextSize(16);
        wv_optionn.setTextSize(16);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // Both indices are read only when the user confirms, after the popup has closed.
                click.onClick(v, wv_option.getCurrentItem(), wv_optionn.getCurrentItem());
            }
        });
        content.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = content.findViewById(R.id.ll_container).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int y = (int) event.getY();
                    if (y < height) {
                        popup.dismiss();
                    }
                }
                return true;
            }
        });
        popup.setContentView(content);
        popup.setAnimationStyle(R.style.popupAnimation);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popup.showAtLocation(content, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Two linked columns: the second column shows the getChildList() of the first-column TypeBean
     * currently selected, and the caller supplies the starting indices.
     */
    public static void alertDoubleBootonWheelOption(final Context context, final ArrayList<TypeBean> opStr, final int first, final int second, final OnWheelViewClickk click) {
        final PopupWindow popup = new PopupWindow();
        View content = LayoutInflater.from(context).inflate(R.layout.layout_dpuble_wheel_options, null);

        TextView btnSubmit = (TextView) content.findViewById(R.id.btnSubmit);
        final WheelView wv_option = (WheelView) content.findViewById(R.id.wv_option);
        final WheelView wv_optionn = (WheelView) content.findViewById(R.id.wv_optionn);
        wv_option.setAdapter(new ArrayWheelAdapter(opStr));
        // A valid first index is selected and its children fill the second column; otherwise item
        // 0 is used. An empty opStr throws IndexOutOfBoundsException from get(0).
        if (first >= 0 && first < opStr.size()) {
            wv_option.setCurrentItem(first);
            wv_optionn.setAdapter(new ArrayWheelAdapter(opStr.get(first).getChildList()));
        } else {
            wv_option.setCurrentItem(0);
            wv_optionn.setAdapter(new ArrayWheelAdapter(opStr.get(0).getChildList()));
        }
        // 第一列越界时已回退到第0项，第二列按实际选中的第一列判断
        int firstIndex = (first >= 0 && first < opStr.size()) ? first : 0;
        // second is checked against the child list shown in the second column. For example first=7
        // with 3 items falls back to item 0, so second=2 is applied only if item 0 has at least 3
        // children.
        if (second >= 0 && second < opStr.get(firstIndex).getChildList().size()) {
            wv_optionn.setCurrentItem(second);
        } else {
            wv_optionn.setCurrentItem(0);
        }
        wv_option.setCyclic(false);
        wv_optionn.setCyclic(false);
        wv_option.setTextSize(16);
        wv_optionn.setTextSize(16);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                click.onClick(v, wv_option.getCurrentItem(), wv_optionn.getCurrentItem());
            }
        });
        // When the first wheel changes, the second column is rebuilt from that item's children and
        // reset to 0, so an index from a longer list cannot point past the end of a shorter one.
        wv_option.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                wv_optionn.setAdapter(new ArrayWheelAdapter(opStr.get(index).getChildList()));
                wv_optionn.setCurrentItem(0);
            }
        });
        content.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = content.findViewById(R.id.ll_container).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int y = (int) event.getY();
                    if (y < height) {
                        popup.dismiss();
                    }
                }
                return true;
            }
        });
        popup.setContentView(content);
        popup.setAnimationStyle(R.style.popupAnimation);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popup.showAtLocation(content, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Two linked columns where the second-column lists are passed in opSecLists, matched to opStr
     * by index: opSecLists.get(i) holds the options for opStr item i.
     */
    public static void alertDoubleBootonWheelOptionLive(final Context context, final int first, final int second, final ArrayList<TypeBean> opStr, final ArrayList<ArrayList<TypeBean>> opSecLists, final OnWheelViewClickk click) {
        final PopupWindow popup = new PopupWindow();
        View content = LayoutInflater.from(context).inflate(R.layout.layout_dpuble_wheel_options, null);

        TextView btnSubmit = (TextView) content.findViewById(R.id.btnSubmit);
        final WheelView wv_option = (WheelView) content.findViewById(R.id.wv_option);
        final WheelView wv_optionn = (WheelView) content.findViewById(R.id.wv_optionn);
        // Each adapter is set only when its list is non-empty; an empty list leaves that wheel
        // without an adapter.
        if (opStr.size() > 0) {
            wv_option.setAdapter(new ArrayWheelAdapter(opStr));
        }
        if (opSecLists.size() > 0) {
            // first is used without a range check, so it must be a valid index into opSecLists.
            wv_optionn.setAdapter(new ArrayWheelAdapter(opSecLists.get(first)));
        }
        // Neither starting index is range-checked here, so the caller must pass positions that
        // exist in both columns.
        wv_option.setCurrentItem(first);
        wv_optionn.setCurrentItem(second);
        wv_optionn.setCyclic(false);
        wv_option.setCyclic(false);
        wv_option.setTextSize(16);
        wv_optionn.setTextSize(16);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                click.onClick(v, wv_option.getCurrentItem(), wv_optionn.getCurrentItem());
            }
        });
        wv_option.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only the second column's list is replaced; its current index is not reset here,
                // unlike the TypeBean variant above.
                wv_optionn.setAdapter(new ArrayWheelAdapter(opSecLists.get(index)));
            }
        });
        content.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = content.findViewById(R.id.ll_container).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int y = (int) event.getY();
                    if (y < height) {
                        popup.dismiss();
                    }
                }
                return true;
            }
        });
        popup.setContentView(content);
        popup.setAnimationStyle(R.style.popupAnimation);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popup.showAtLocation(content, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
