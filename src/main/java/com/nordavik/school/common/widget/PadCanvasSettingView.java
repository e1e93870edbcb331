/*
 * A RelativeLayout panel for a drawing board that shows one of three setting modes: pen colour
 * with a size slider, eraser size, or a grid of backgrounds. initData must run first. It stores
 * the callback, builds the colour and eraser radio buttons, creates the background adapter, and
 * only then attaches the listeners that need that adapter. The show methods switch which child
 * views are visible and record the mode in type, and calling the same one again toggles the panel.
 * Choices reach the caller through CallBack.onCheck as a type code plus an int value.
 */
package com.nordavik.school.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.DisplayUtil;
import com.nordavik.school.officeWork.adapter.BackgroundListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * PAD 主板 白板设置接口 View
 **/
public class PadCanvasSettingView extends RelativeLayout {

    /**
     * Type codes passed as the first argument of onCheck; codes 0 to 3 also mark which mode the
     * panel is showing.
     */
    public static final int TYPE_PAINT_COLOR = 0;
    public static final int TYPE_PAINT_SIZE = 1;
    public static final int TYPE_WIPE_SIZE = 2;
    public static final int TYPE_BACKGROUND = 3;
    /**
     * Codes 5 to 7 are sent only from background item clicks, never stored in type.
     */
    public static final int TYPE_BACKGROUND_CAMERA = 5;// 摄像头
    public static final int TYPE_BACKGROUND_PHOTO = 6;// 屏幕截图
    public static final int TYPE_BACKGROUND_COLOR = 7;// 调色板

    private RadioGroup rgCheck;
    private SeekBar sbLength;
    private FlowRadioGroup rgColor;
    private RecyclerView rcvBackground;


    private Context context;
    private CallBack callBack;

    private List<RadioButton> paintColorRbList;
    private List<RadioButton> paintSizeRbList;
    private List<RadioButton> wipeSizeRbList;
    private List<RadioButton> backgroundRbList;

    /**
     * -1 means no mode has been shown yet, so the first show call always switches modes instead of
     * toggling.
     */
    private int type = -1;

    /**
     * 画笔颜色
     */
    private int[] paintColorArr;
    /**
     * Parallel to paintColorArr by index; each value becomes the tag of the matching colour button
     * and is what onCheck receives.
     */
    private int[] paintColorValueArr;
    /**
     * 橡皮擦粗细
     */
    private int[] wipeSizeArr;
    /**
     * 橡皮数值
     */
    private int[] wipeSizeValueArr;
    /**
     * 白板背景
     */
    private int[] backgroundArr;
    /**
     * Parallel to backgroundArr. The first three entries are colour ints and the rest are drawable
     * resource ids; onItemClick decides by position which kind it is sending.
     */
    private int[] backgroundValueArr;

    /**
     * Stays null until initData creates it, and initListener dereferences it, so initListener must
     * not run earlier.
     */
    private BackgroundListAdapter adapterBackground;

    public PadCanvasSettingView(Context context) {
        super(context);
        init(context);
    }

    public PadCanvasSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PadCanvasSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PadCanvasSettingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Shared by every constructor. It inflates the layout into this view and wires only the eraser
     * group, because the other listeners depend on data that initData builds.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.layout_pad_canvas_setting, this, true);
        rgCheck = findViewById(R.id.rg_check);
        rgColor = findViewById(R.id.rg_color);
        sbLength = findViewById(R.id.sb_length);
        rcvBackground = findViewById(R.id.rcv_background);

        paintColorRbList = new ArrayList<>();
        paintSizeRbList = new ArrayList<>();
        wipeSizeRbList = new ArrayList<>();
        backgroundRbList = new ArrayList<>();

        rgCheck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Picks the button list for the current mode; in any other mode the fresh empty
                // list makes the handler return without a callback.
                List<RadioButton> sourceList = new ArrayList<>();
                if(TYPE_WIPE_SIZE == type){
                    sourceList = wipeSizeRbList;
                }else if(TYPE_BACKGROUND == type){
                    sourceList = backgroundRbList;
                }
                if (sourceList == null || sourceList.size() == 0) {
                    return;
                }
                for (int i = 0; i < sourceList.size(); i++) {
                    RadioButton temp = sourceList.get(i);
                    if (temp.getId() == checkedId) {
                        if (callBack != null) {
                            // The tag holds the value set in initData, for example 40 for the
                            // second eraser button.
                            callBack.onCheck(type, (int) temp.getTag());
                        }
                        break;
                    }
                }
            }
        });
    }

    private void initListener() {

        // Reports the current type, which is TYPE_PAINT_COLOR whenever rgColor is visible, since
        // only showPaintColor makes it visible. Attaching this after the buttons are added keeps
        // the default check from being reported.
        rgColor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < paintColorRbList.size(); i++) {
                    RadioButton temp = paintColorRbList.get(i);
                    if (temp.getId() == checkedId) {
                        if (callBack != null) {
                            callBack.onCheck(type, (int) temp.getTag());
                        }
                        break;
                    }
                }
            }
        });


        // Sends progress as paint size whatever fromUser is, so a setProgress call from code also
        // reaches the callback.
        sbLength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (callBack != null) {
                    callBack.onCheck(TYPE_PAINT_SIZE, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        adapterBackground.setOnItemClickListener(new BackgroundListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks before initData has filled the arrays, or with no callback set, are
                // dropped.
                if(callBack == null || backgroundArr == null){
                    return ;
                }

                // With seven backgrounds, positions 0 to 2 send a colour int, 3 and 4 send
                // TYPE_BACKGROUND with a resource id, 5 (length minus 2) sends the camera code and
                // 6 sends the photo code. For example, position 4 sends backgroundValueArr[4].
                if (position < 3) { //调色板回调
                    callBack.onCheck(TYPE_BACKGROUND_COLOR, backgroundValueArr[position]);
                } else if (position < backgroundArr.length - 2) {
                    callBack.onCheck(TYPE_BACKGROUND, backgroundValueArr[position]);
                }else if (position == backgroundArr.length - 2) {
                    // For the camera and photo codes the value is the position itself, not a
                    // colour or resource.
                    callBack.onCheck(TYPE_BACKGROUND_CAMERA, position);
                } else if (position == backgroundArr.length - 1) {
                    callBack.onCheck(TYPE_BACKGROUND_PHOTO, position);
                }

            }
        });

    }

    /**
     * Entry point that must be called once after construction. Each call adds another full set of
     * buttons to both groups and replaces the adapter.
     */
    public void initData(CallBack callBack) {
        this.callBack = callBack;
        paintColorArr = new int[]{R.drawable.selector_color_01, R.drawable.selector_color_02,
                R.drawable.selector_color_03, R.drawable.selector_color_04,
                R.drawable.selector_color_05, R.drawable.selector_color_06,
                R.drawable.selector_color_07, R.drawable.selector_color_08,
                R.drawable.selector_color_09, R.drawable.selector_color_10,
                R.drawable.selector_color_11, R.drawable.selector_color_12,
                R.drawable.selector_color_13, R.drawable.selector_color_14,
                R.drawable.selector_color_15, R.drawable.selector_color_16,
                R.drawable.selector_color_17, R.drawable.selector_color_18,
                R.drawable.selector_color_19, R.drawable.selector_color_20,
                R.drawable.selector_color_21, R.drawable.selector_color_22,
                R.drawable.selector_color_23, R.drawable.selector_color_24};
        paintColorValueArr = new int[]{Color.parseColor("#a30901"), Color.parseColor("#dc1609"),
                Color.parseColor("#ef550b"), Color.parseColor("#f29a1c"),
                Color.parseColor("#f6c217"), Color.parseColor("#d0dc18"),
                Color.parseColor("#5cb13c"), Color.parseColor("#147c19"),
                Color.parseColor("#98c9cd"), Color.parseColor("#78b2d8"),
                Color.parseColor("#3d8ccf"), Color.parseColor("#2d5ebd"),
                Color.parseColor("#113394"), Color.parseColor("#6417bb"),
                Color.parseColor("#a748ea"), Color.parseColor("#c06ae7"),
                Color.parseColor("#e05d87"), Color.parseColor("#eb7e9b"),
                Color.parseColor("#fec6d1"), Color.parseColor("#ffffff"),
                Color.parseColor("#f2ede7"), Color.parseColor("#c0c0c0"),
                Color.parseColor("#808080"), Color.parseColor("#010101")};
        wipeSizeArr = new int[]{R.drawable.selector_wipe_01, R.drawable.selector_wipe_02,
                R.drawable.selector_wipe_03, R.drawable.selector_wipe_04};
        wipeSizeValueArr = new int[]{20, 40, 60, 80};
        backgroundArr = new int[]{R.mipmap.background_01,
                R.mipmap.background_02, R.mipmap.background_03,
                R.mipmap.background_04, R.mipmap.background_05,
                R.mipmap.background_06, R.mipmap.background_07};
        backgroundValueArr = new int[]{Color.parseColor("#ffffff"),
                Color.parseColor("#f2f2f2"), Color.parseColor("#fcf9eb"),
                R.mipmap.img_background_04, R.mipmap.img_background_05,
                R.mipmap.background_06,R.mipmap.background_07};

        // Each colour and eraser button is a 40dp square, converted to pixels for the current
        // display.
        int width = DisplayUtil.dip2px(context, 40f);
        int height = DisplayUtil.dip2px(context, 40f);

        for (int i = 0; i < paintColorArr.length; i++) {
            RadioButton radioButton = new RadioButton(context);
            ViewGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(width, height);
            radioButton.setLayoutParams(layoutParams);

            radioButton.setId(View.generateViewId());
            radioButton.setButtonDrawable(paintColorArr[i]);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTag(paintColorValueArr[i]);

            // The last colour is checked by default; only one button is checked, which the
            // RadioGroup needs for a single selection.
            if (i == paintColorArr.length - 1) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            rgColor.addView(radioButton);
            paintColorRbList.add(radioButton);
        }

        for (int i = 0; i < wipeSizeArr.length; i++) {
            RadioButton radioButton = new RadioButton(context);
            ViewGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(width, height);
            // The cast holds because the params were created as RadioGroup.LayoutParams; the
            // margins are raw pixels, not converted from dp.
            RadioGroup.LayoutParams p = (RadioGroup.LayoutParams) layoutParams;
            p.setMargins(5, 0, 15, 0);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setId(View.generateViewId());
            radioButton.setButtonDrawable(wipeSizeArr[i]);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTag(wipeSizeValueArr[i]);

            // The first eraser size (value 20) starts checked. If adding it reports a check, the
            // rgCheck listener drops it, because type cannot be TYPE_WIPE_SIZE yet: showWipeSize
            // returns early while wipeSizeRbList is empty.
            if (i == 0) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            rgCheck.addView(radioButton);
            wipeSizeRbList.add(radioButton);
        }

        // Five columns in vertical order, so the seven backgrounds fill one full row and two cells
        // of a second.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rcvBackground.setLayoutManager(gridLayoutManager);
        adapterBackground = new BackgroundListAdapter(context, backgroundArr);
        rcvBackground.setAdapter(adapterBackground);
        adapterBackground.notifyDataSetChanged();

        // Runs last because it needs adapterBackground and the filled button lists.
        initListener();
    }


    /**
     * Does nothing until initData has built the colour buttons. Calling it again in the same mode
     * toggles the whole panel; switching in shows the colour group and the size slider and hides
     * the rest.
     */
    public void showPaintColor() {
        if (paintColorRbList.size() == 0) {
            return;
        }

        if (type == TYPE_PAINT_COLOR) {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
        } else {
            type = TYPE_PAINT_COLOR;
            rgCheck.setVisibility(GONE);
            rgColor.setVisibility(VISIBLE);
            sbLength.setVisibility(VISIBLE);
            rcvBackground.setVisibility(GONE);
            setVisibility(VISIBLE);
        }
    }


    /**
     * Same toggle and switch rules as showPaintColor, showing only the eraser group.
     */
    public void showWipeSize() {
        if (wipeSizeRbList.size() == 0) {
            return;
        }

        if (type == TYPE_WIPE_SIZE) {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
        } else {
            type = TYPE_WIPE_SIZE;
            rgCheck.setVisibility(VISIBLE);
            rgColor.setVisibility(GONE);
            sbLength.setVisibility(GONE);
            rcvBackground.setVisibility(GONE);
            setVisibility(VISIBLE);
        }
    }

    /**
     * Has no empty-list guard, so it can set the mode before initData; the grid then has no
     * adapter and shows nothing.
     */
    public void showBackground() {
        if (type == TYPE_BACKGROUND) {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
        } else {
            type = TYPE_BACKGROUND;
            rgCheck.setVisibility(GONE);
            rgColor.setVisibility(GONE);
            sbLength.setVisibility(GONE);
            rcvBackground.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        }
    }

    /**
     * The meaning of value depends on type: a colour int, an eraser width, slider progress, a
     * background colour or resource id, or a list position.
     */
    public interface CallBack {
        void onCheck(int type, int value);
    }

}
