/*
 * Builds a drawing-settings panel with three sub-panels: 24 pen-colour radio buttons plus a size
 * SeekBar, a clear icon with four eraser-size radio buttons, and a five-column grid of seven
 * backgrounds. Every choice is reported through CallBack.onCheck(type, value). The shared field
 * type, set by the show* methods, both picks the visible sub-panel and tags the colour and eraser
 * callbacks. The constructor only inflates the layout and attaches the eraser-group listener.
 * initData must run before the panel is used, since it creates the buttons and adapter and then
 * calls initListener.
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.DisplayUtil;
import com.nordavik.school.officeWork.adapter.BackgroundListAdapter;

import java.util.ArrayList;
import java.util.List;

//画布设置控件
public class CanvasSettingView extends RelativeLayout{

    //画笔颜色
    public static final int TYPE_PAINT_COLOR = 0;
    //画笔大小
    public static final int TYPE_PAINT_SIZE = 1;
    //擦除大小
    public static final int TYPE_WIPE_SIZE = 2;
    //背景
    public static final int TYPE_BACKGROUND = 3;
    //清空
    public static final int TYPE_CLEAR = 4;
    //背景相机
    public static final int TYPE_BACKGROUND_CAMERA = 5;
    //背景相册
    public static final int TYPE_BACKGROUND_PHOTO = 6;
    //背景颜色
    public static final int TYPE_BACKGROUND_COLOR = 7;
    /**
     * Kept from the constructor because initData builds its buttons and layout params with it.
     */
    private Context context;

    /**
     * Holds the pen-colour buttons; its listener is attached only in initListener, after the
     * initial colour button is already checked.
     */
    private FlowRadioGroup rgColor;//画笔颜色
    /**
     * Parallel to paintColorArr and paintColorValueArr by index; each button's tag holds the
     * colour int that is sent on selection.
     */
    private List<RadioButton> paintColorRbList;//画笔颜色图片
    private int[] paintColorArr;//画笔颜色图片
    private int[] paintColorValueArr;//画笔颜色

    private List<RadioButton> paintSizeRbList;//画笔大小

    private ImageView ivClear;//清空
    /**
     * Holds the clear ImageView followed by the eraser-size buttons; the clear icon is not a
     * RadioButton, so it reports through its own click listener.
     */
    private RadioGroup rgCheck;//清空与擦除大小选择

    private List<RadioButton> wipeSizeRbList;//擦除大小
    private int[] wipeSizeArr;//擦除大小图片
    private int[] wipeSizeValueArr;//擦除大小

    private SeekBar sbLength;//画笔大小

    private List<RadioButton> backgroundRbList;//背景类型图片
    private RecyclerView rcvBackground;//背景类型
    private BackgroundListAdapter adapterBackground;
    private int[] backgroundArr;
    private int[] backgroundValueArr;

    /**
     * The active sub-panel: -1 until a show method runs, then TYPE_PAINT_COLOR, TYPE_WIPE_SIZE or
     * TYPE_BACKGROUND. It is forwarded as the type of colour and eraser callbacks.
     */
    private int type = -1;

    private CallBack callBack;

    public CanvasSettingView(Context context) {
        super(context);
        init(context);
    }

    public CanvasSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CanvasSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CanvasSettingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Attaches the rgCheck listener here, before initData adds buttons, so the group may report
     * the default eraser check while type is still -1; the listener then returns without calling
     * back.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.canvas_setting_layout, this, true);

        rgCheck = (RadioGroup) findViewById(R.id.rg_check);
        rgColor = (FlowRadioGroup) findViewById(R.id.rg_color);
        sbLength = (SeekBar) findViewById(R.id.sb_length);
        rcvBackground = (RecyclerView) findViewById(R.id.rcv_background);

        paintColorRbList = new ArrayList<>();
        paintSizeRbList = new ArrayList<>();
        wipeSizeRbList = new ArrayList<>();
        backgroundRbList = new ArrayList<>();

        rgCheck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the wipe and background types map to a list; for any other type rbList
                // stays empty and the early return below skips the callback.
                List<RadioButton> rbList = new ArrayList<>();
                if (TYPE_WIPE_SIZE == type) {
                    rbList = wipeSizeRbList;
                } else if (TYPE_BACKGROUND == type) {
                    rbList = backgroundRbList;
                }
                if (rbList == null || rbList.size() == 0)
                    return;
                for (int i = 0; i < rbList.size(); i++) {
                    if (rbList.get(i).getId() == checkedId) {
                        if (callBack != null) {
                            // The tag was stored as an autoboxed int in initData, so the cast
                            // unboxes it; for eraser buttons the value is 10, 20, 40 or 60.
                            callBack.onCheck(type, (int) rbList.get(i).getTag());
                        }
                        break;
                    }
                }
            }
        });
    }

    private void initListener() {
        //画笔颜色切换
        rgColor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < paintColorRbList.size(); i++) {
                    if (paintColorRbList.get(i).getId() == checkedId) {
                        if (callBack != null) {
                            // Sends the current type, which is TYPE_PAINT_COLOR whenever rgColor
                            // is visible, with the ARGB colour stored in the tag.
                            callBack.onCheck(type, (int) paintColorRbList.get(i).getTag());
                        }
                        break;
                    }
                }
            }
        });

        sbLength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for every progress change, including ones not made by the user, and always
                // reports TYPE_PAINT_SIZE with the raw progress.
                if (callBack != null)
                    callBack.onCheck(CanvasSettingView.TYPE_PAINT_SIZE, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Splits positions by their place in backgroundArr. With seven items, 0–2 send a colour
        // value and 3–4 a resource id as TYPE_BACKGROUND. Position 5 sends TYPE_BACKGROUND_CAMERA
        // and 6 sends TYPE_BACKGROUND_PHOTO, each with the position itself. For example, position
        // 4 is below 7 - 2 = 5, so it sends backgroundValueArr[4].
        adapterBackground.setOnItemClickListener(new BackgroundListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (callBack != null && backgroundArr != null) {
                    if (position < 3) {
                        callBack.onCheck(TYPE_BACKGROUND_COLOR, backgroundValueArr[position]);
                    } else if (position < backgroundArr.length - 2) {
                        callBack.onCheck(TYPE_BACKGROUND, backgroundValueArr[position]);
                    } else if (position == backgroundArr.length - 2) {
                        callBack.onCheck(TYPE_BACKGROUND_CAMERA, position);
                    } else if (position == backgroundArr.length - 1) {
                        callBack.onCheck(TYPE_BACKGROUND_PHOTO, position);
                    }
                }
            }
        });
    }


    /**
     * 初始化数据
     */
    public void initData(CallBack callBack) {
        // Stored first so the clear icon and all listeners created below see a callback; a null
        // callback leaves every handler silent.
        this.callBack = callBack;
        //画笔颜色
        paintColorArr = new int[]{R.drawable.selector_color_01, R.drawable.selector_color_02, R.drawable.selector_color_03,
                R.drawable.selector_color_04, R.drawable.selector_color_05, R.drawable.selector_color_06,
                R.drawable.selector_color_07, R.drawable.selector_color_08, R.drawable.selector_color_09,
                R.drawable.selector_color_10, R.drawable.selector_color_11, R.drawable.selector_color_12,
                R.drawable.selector_color_13, R.drawable.selector_color_14, R.drawable.selector_color_15,
                R.drawable.selector_color_16, R.drawable.selector_color_17, R.drawable.selector_color_18,
                R.drawable.selector_color_19, R.drawable.selector_color_20, R.drawable.selector_color_21,
                R.drawable.selector_color_22, R.drawable.selector_color_23, R.drawable.selector_color_24};
        paintColorValueArr = new int[]{Color.parseColor("#a30901"), Color.parseColor("#dc1609"), Color.parseColor("#ef550b"),
                Color.parseColor("#f29a1c"), Color.parseColor("#f6c217"), Color.parseColor("#d0dc18"),
                Color.parseColor("#5cb13c"), Color.parseColor("#147c19"), Color.parseColor("#98c9cd"),
                Color.parseColor("#78b2d8"), Color.parseColor("#3d8ccf"), Color.parseColor("#2d5ebd"),
                Color.parseColor("#113394"), Color.parseColor("#6417bb"), Color.parseColor("#a748ea"),
                Color.parseColor("#c06ae7"), Color.parseColor("#e05d87"), Color.parseColor("#eb7e9b"),
                Color.parseColor("#fec6d1"), Color.parseColor("#ffffff"), Color.parseColor("#f2ede7"),
                Color.parseColor("#c0c0c0"), Color.parseColor("#808080"), Color.parseColor("#010101")};
        //擦除大小
        wipeSizeArr = new int[]{R.drawable.selector_wipe_01, R.drawable.selector_wipe_02,
                R.drawable.selector_wipe_03, R.drawable.selector_wipe_04};
        // The wipe drawables pair with these widths by index, giving 10, 20, 40 and 60.
        wipeSizeValueArr = new int[]{5 * 2, 10 * 2, 20 * 2, 30 * 2};
        //背景类型
        backgroundArr = new int[]{R.mipmap.background_01, R.mipmap.background_02, R.mipmap.background_03,
                R.mipmap.background_04, R.mipmap.background_05, R.mipmap.background_06,
                R.mipmap.background_07};
        // The first three entries are colour ints and the rest are drawable ids; the click
        // handler's position < 3 test depends on this ordering.
        backgroundValueArr = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#f2f2f2"),
                Color.parseColor("#fcf9eb"), R.mipmap.img_background_04, R.mipmap.img_background_05,
                R.mipmap.background_06, R.mipmap.background_07,};
        // 40dp is converted to pixels so each button is the same physical size on any screen
        // density.
        int checkWidth = DisplayUtil.dip2px(context, 40);
        int checkHeight = DisplayUtil.dip2px(context, 40);
        for (int i = 0; i < paintColorArr.length; i++) {
            RadioButton rb = new RadioButton(context);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(checkWidth, checkHeight);
            rb.setLayoutParams(lp);
            rb.setId(View.generateViewId());
            rb.setButtonDrawable(paintColorArr[i]);
            rb.setGravity(Gravity.CENTER);
            rb.setTag(paintColorValueArr[i]);
            // Only the last colour button starts checked, and it is checked before rgColor has a
            // listener, so no callback fires for this default.
            if (i == paintColorArr.length - 1) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }
            rgColor.addView(rb);
            paintColorRbList.add(rb);
        }
        //清除
        ivClear = new ImageView(context);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(checkWidth, checkHeight);
        // setMargins takes pixels, not dp, so this spacing varies with screen density.
        lp.setMargins(5, 0, 15, 0);
        ivClear.setLayoutParams(lp);
        ivClear.setImageResource(R.mipmap.icon_clear);
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null)
                    callBack.onCheck(TYPE_CLEAR, 0);
            }
        });
        rgCheck.addView(ivClear);
        //擦除大小
        for (int i = 0; i < wipeSizeArr.length; i++) {
            RadioButton rb = new RadioButton(context);
            RadioGroup.LayoutParams llp = new RadioGroup.LayoutParams(checkWidth, checkHeight);
            llp.setMargins(5, 0, 15, 0);
            rb.setLayoutParams(llp);
            rb.setId(View.generateViewId());
            rb.setButtonDrawable(wipeSizeArr[i]);
            rb.setGravity(Gravity.CENTER);
            rb.setTag(wipeSizeValueArr[i]);
            // The smallest eraser size, 10, starts selected.
            if (i == 0) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }
            rgCheck.addView(rb);
            wipeSizeRbList.add(rb);
        }
        //背景类型
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rcvBackground.setLayoutManager(manager);
        adapterBackground = new BackgroundListAdapter(context, backgroundArr);
        rcvBackground.setAdapter(adapterBackground);
        adapterBackground.notifyDataSetChanged();

        // Must come after the adapter is created above, because initListener sets a listener on
        // adapterBackground.
        initListener();
    }

    /**
     * Returns early until initData has filled the colour list. Calling it again while already in
     * colour mode only toggles the whole panel's visibility. Switching from another mode shows the
     * colour group and size bar, hides the rest, and always makes the panel visible.
     */
    public void showPaintColor() {
        if (paintColorRbList.size() == 0)
            return;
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
     * Uses the same toggle-or-switch rule as showPaintColor, showing only the clear and eraser
     * group and requiring initData to have filled the eraser list.
     */
    public void showWipeSize() {
        if (wipeSizeRbList.size() == 0)
            return;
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
     * Uses the same toggle-or-switch rule, showing only the background grid; unlike the other two,
     * it has no guard for initData having run.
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
     * type is one of the TYPE_ constants. value depends on it: a colour int, a SeekBar progress,
     * an eraser width, a drawable id, a grid position, or 0 for TYPE_CLEAR.
     */
    public interface CallBack {

        /**
         * Called on the UI thread from view listeners, once per selection.
         */
        void onCheck(int type, int value);

    }
}
