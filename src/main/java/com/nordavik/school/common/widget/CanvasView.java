/*
 * Draws freehand strokes into an offscreen ARGB_8888 bitmap sized to the view. Touch down and move
 * build a smoothed path that onDraw shows live. On touch up the path is committed to the bitmap
 * with the pen paint or, in wipe mode, a CLEAR-mode paint that erases pixels. drawPoint replays
 * externally recorded points as line segments, scaled by setCanvasScale. save and saveImage write
 * the bitmap as PNG, optionally cropped by clearBlank, while getBitMap copies the rendered view
 * including its background.
 */
package com.nordavik.school.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.nordavik.school.R;
import com.dalnolio.model.DigitalNotePoint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

@SuppressLint("ClickableViewAccessibility")
public class CanvasView extends View {

    private static final String TAG = "CanvasView";
    /**
     * 绘制模式
     */
    public static final int MODE_PEN = 0;
    /**
     * Any mode value other than MODE_PEN is treated as erasing by onTouchEvent and onDraw.
     */
    public static final int MODE_WIPE = 1;
    /**
     * The last accepted touch point, which touchMove uses as the curve's control point.
     */
    private float mX;
    private float mY;
    /**
     * gesture paint object.
     */
    private final Paint mGesturePaint = new Paint();
    /**
     * 橡皮擦
     */
    private final Paint mWipePaint = new Paint();
    /**
     * The stroke in progress; it lives only on screen until ACTION_UP draws it into cacheCanvas
     * and resets it.
     */
    private final android.graphics.Path mPath = new android.graphics.Path();
    /**
     * bitmap
     */
    //用于显示的Bitmap对象
    protected Bitmap cachebBitmap;

    //真实的内存画布
    protected Canvas cacheCanvas;
    /**
     * path width.
     */
    private int mPaintWidth = 1;
    /**
     * 橡皮擦大小
     */
    private int mWipeWidth = 10;
    /**
     * pen color.
     */
    private int mPenColor = Color.BLACK;
    /**
     * back color.
     */
    private int mBackColor = Color.TRANSPARENT;


    /**
     * Used only by saveImage; save(String...) takes its own path parameter, which hides this
     * field.
     */
    private String saveImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/nordavik/video/image";
    /**
     * draw mode.
     */
    private int mMode = MODE_PEN;
    /**
     * 坐标缩放比例
     **/
    private float pointScaleWidth = 1f;
    private float pointScaleHeight = 1f;
    private Context mContext;

    public CanvasView(Context context) {
        super(context);
        init(context);
    }

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The white view background sits behind the transparent bitmap, so erased pixels show white
     * rather than black. The eraser width starts at 20 here until setWipeWidth is called.
     */
    public void init(Context context) {
        setBackgroundResource(R.color.white);
        mContext = context;
        mGesturePaint.setAntiAlias(true);
        mGesturePaint.setStyle(Paint.Style.STROKE);
        mGesturePaint.setStrokeWidth(mPaintWidth);
        mGesturePaint.setColor(mPenColor);
        //橡皮擦
        mWipePaint.setAntiAlias(true);
        mWipePaint.setStyle(Paint.Style.STROKE);
        mWipePaint.setStrokeWidth(20);
        mWipePaint.setColor(Color.TRANSPARENT);
        // CLEAR sets every covered pixel to transparent, ignoring the paint colour.
        mWipePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Each size change creates a fresh bitmap, so anything drawn before a resize is not carried
     * over. cacheCanvas stays null until the first layout.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //创建一个与该View相同大小的缓存区
        cachebBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cachebBitmap);
        cacheCanvas.drawColor(mBackColor);
    }

    /***
     * 设置屏幕等比例缩放
     * scaleWidth	坐标缩放比例
     */
    public void setCanvasScale(float scaleWidth, float scaleHeight) {
        pointScaleWidth = scaleWidth;
        pointScaleHeight = scaleHeight;
    }

    /**
     * Returning true claims the gesture so that MOVE and UP events keep arriving after DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //画笔
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                // The mode is read at release, so a mode change made mid-stroke decides which
                // paint commits the whole path.
                if (mMode == MODE_PEN) {
                    cacheCanvas.drawPath(mPath, mGesturePaint);
                } else {
                    cacheCanvas.drawPath(mPath, mWipePaint);
                }
                mPath.reset();
                break;
        }
        // Redraws after every event so that the live path follows the finger.
        invalidate();
        return true;
    }


    //记录上一个坐标点对象
    private DigitalNotePoint lastPoint = null;
    //记录当前坐标点对象
    private DigitalNotePoint curPoint = null;

    /***
     * 传入一组坐标对象画图
     * list 笔记坐标
     */
    public void drawPoint(ArrayList<DigitalNotePoint> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            DigitalNotePoint cp = list.get(i);
            //数据有空数据则跳过此段数据
            if (null == cp || cp.getP() == 0) {
                lastPoint = null;
                curPoint = null;
                continue;
            }

            if (lastPoint == null && curPoint == null && list.get(i).getP() != 65535) {
                lastPoint = list.get(i);
                continue;
            }
            if (list.get(i).getP() == 65535) {
                lastPoint = null;
                curPoint = null;
            } else {
                curPoint = list.get(i);
                // Each coordinate is multiplied by its axis scale; for example, x = 200 with a
                // width scale of 0.5 lands at 100.
                cacheCanvas.drawLine(lastPoint.getX() * pointScaleWidth, lastPoint.getY() * pointScaleHeight,
                        curPoint.getX() * pointScaleWidth, curPoint.getY() * pointScaleHeight, mGesturePaint);
                lastPoint = curPoint;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //判断cachebBitmap是否回收[判断对象实例时, 可以用"=="进行判断]
        if (null != cachebBitmap && !cachebBitmap.isRecycled()) {
            //从原始位置开始绘制
            if (mMode == MODE_PEN) {
                canvas.drawBitmap(cachebBitmap, 0, 0, mGesturePaint);
                canvas.drawPath(mPath, mGesturePaint);
            } else {
                // Erasing into an offscreen layer clears only the layer's copy of the bitmap, so
                // the view background shows through. Clearing directly on the view canvas would
                // also wipe that background.
                int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
                canvas.drawBitmap(cachebBitmap, 0, 0, mGesturePaint);
                canvas.drawPath(mPath, mWipePaint);
                canvas.restoreToCount(layer);
            }

        }
    }

    /**
     * gesture start.
     *
     * @param event {@link MotionEvent}
     */
    private void touchDown(MotionEvent event) {
        // Drops any leftover path, such as one from a gesture that never received ACTION_UP.
        mPath.reset();
        final float x = event.getX();
        final float y = event.getY();
        mX = x;
        mY = y;
        mPath.moveTo(x, y);
    }

    /**
     * gesture progress.
     *
     * @param event {@link MotionEvent}
     */
    private void touchMove(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        final float previousX = mX;
        final float previousY = mY;

        final float dx = Math.abs(x - previousX);
        final float dy = Math.abs(y - previousY);
        // Moves under 3px on both axes are ignored, so the next accepted move is measured from the
        // older point.
        if (dx >= 3 || dy >= 3) {
            final float cX = (x + previousX) / 2;
            final float cY = (y + previousY) / 2;
            // The previous point is the control point and the midpoint is the end, which chains
            // smooth curves. For example, moving from (10,10) to (14,10) adds quadTo(10,10,12,10).
            mPath.quadTo(previousX, previousY, cX, cY);
            mX = x;
            mY = y;
        }
    }

    /**
     * 清空画板
     */
    public void clear() {
        if (null != cacheCanvas) {
            mGesturePaint.setColor(mPenColor);
            // With PorterDuff.Mode.CLEAR the colour argument has no effect, so the whole bitmap
            // becomes transparent.
            cacheCanvas.drawColor(mBackColor, PorterDuff.Mode.CLEAR);
            mGesturePaint.setColor(mPenColor);
            invalidate();
        }
    }

    /**
     * save to local file dir.
     *
     * @throws IOException
     */
    public void save(String saveImagePath) throws IOException {
        save(saveImagePath, false, 0);
    }

    /**
     * save to local file dir.
     *
     * @throws IOException
     */
    public void saveImage() throws IOException {
        save(saveImagePath + "/" + System.currentTimeMillis() + ".png", false, 0);
    }

    /**
     * save to local file dir.
     *
     * @param clearBlank clear view blank
     * @param blank      blank width
     * @throws IOException
     */
    public void save(String saveImagePath, boolean clearBlank, int blank) throws IOException {
        Bitmap bitmap = cachebBitmap;
        if (clearBlank) {
            bitmap = clearBlank(bitmap, blank);
        }
        byte[] bytes = null;
        //将位图压缩为字节流。
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //将位图转换为字节流
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        bytes = baos.toByteArray();
        if (bytes != null) {
            File imageFile = new File(saveImagePath);
            // mkdirs on the full target path creates its parent folders plus an empty folder with
            // the file's name; the delete below removes that folder, or any existing file, before
            // the stream recreates it as a file.
            if (!imageFile.exists()) {
                imageFile.mkdirs();
            }
            if (imageFile.exists()) {
                imageFile.delete();
            }
            //通过io流的方式来压缩保存图片
            OutputStream out = new FileOutputStream(imageFile);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        }
        // Shown only after a successful write; an IOException propagates before this line is
        // reached.
        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
    }

    /***
     * 截屏使用
     */
    public Bitmap getBitMap() {
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        Bitmap cache = getDrawingCache();
        Bitmap bitmap = cache == null ? null : cache.copy(cache.getConfig(), false);
        setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * clear blank.
     *
     * @param blank blank width
     */
    private Bitmap clearBlank(Bitmap bp, int blank) {
        // Bounds are the first row or column, from each side, holding a pixel that differs from
        // mBackColor as an exact ARGB int. Needs at least one such pixel: on an untouched bitmap
        // every bound stays 0, and only the corner area within the margin is kept.
        int HEIGHT = bp.getHeight();
        int WIDTH = bp.getWidth();
        int top = 0, left = 0, right = 0, bottom = 0;
        int[] pixs = new int[WIDTH];
        boolean isStop = false;
        //扫描上边距不等于背景色的第一个点
        for (int y = 0; y < HEIGHT; y++) {
            bp.getPixels(pixs, 0, WIDTH, 0, y, WIDTH, 1);
            for (int pix : pixs) {
                if (pix != mBackColor) {
                    top = y;
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }
        isStop = false;
        //扫描下边距不等于背景色的第一个点
        for (int y = HEIGHT - 1; y >= 0; y--) {
            bp.getPixels(pixs, 0, WIDTH, 0, y, WIDTH, 1);
            for (int pix : pixs) {
                if (pix != mBackColor) {
                    bottom = y;
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }
        pixs = new int[HEIGHT];
        isStop = false;
        //扫描左边距不等于背景色的第一个点
        for (int x = 0; x < WIDTH; x++) {
            bp.getPixels(pixs, 0, 1, x, 0, 1, HEIGHT);
            for (int pix : pixs) {
                if (pix != mBackColor) {
                    left = x;
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }
        isStop = false;
        //扫描右边距不等于背景色的第一个点
        for (int x = WIDTH - 1; x > 0; x--) {
            bp.getPixels(pixs, 0, 1, x, 0, 1, HEIGHT);
            for (int pix : pixs) {
                if (pix != mBackColor) {
                    right = x;
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }
        //修正扫描宽度
        blank = blank < 0 ? 0 : blank;
        left = left - blank > 0 ? left - blank : 0;
        top = top - blank > 0 ? top - blank : 0;
        right = right + blank > WIDTH - 1 ? WIDTH - 1 : right + blank;
        bottom = bottom + blank > HEIGHT - 1 ? HEIGHT - 1 : bottom + blank;
        return Bitmap.createBitmap(bp, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * set paint width.
     *
     * @param paintWidth paint width.
     */
    public void setPaintWidth(int paintWidth) {
        // Non-positive widths become 1 so the stroke stays visible; the new width applies to the
        // next stroke and to drawPoint segments.
        if (paintWidth <= 0) {
            paintWidth = 1;
        }
        this.mPaintWidth = paintWidth;
        mGesturePaint.setStrokeWidth(mPaintWidth);
    }

    /**
     * background color.
     *
     * @param color {@link ColorInt color}
     */
    public void setBackColor(@ColorInt int color) {
        // Only repaints the bitmap on the next onSizeChanged and changes what clearBlank treats as
        // blank; the current drawing is not redrawn.
        mBackColor = color;
    }

    /**
     * pen color.
     *
     * @param color {@link ColorInt color}
     */
    public void setPenColor(@ColorInt int color) {
        mPenColor = color;
        mGesturePaint.setColor(mPenColor);
    }

    /**
     * draw mode.
     *
     * @param mode Pen or Erase.
     */
    public void setMode(int mode) {
        // Applies from the next onDraw and the next ACTION_UP; no validation is done.
        mMode = mode;
    }

    /**
     * eraser stroke width.
     *
     * @param size stroke width
     */
    public void setWipeWidth(int size) {
        // Non-positive sizes fall back to 10.
        if (size <= 0) {
            size = 10;
        }
        this.mWipeWidth = size;
        mWipePaint.setStrokeWidth(mWipeWidth);
    }
}
