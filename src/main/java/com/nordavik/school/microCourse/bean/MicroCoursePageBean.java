/*
 * Holds one page of a micro course: a background, an image, a map of StickerItem entries keyed by
 * Integer, and a selection flag; the bank and background setters store new objects rather than the
 * caller's references.
 */
package com.nordavik.school.microCourse.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nordavik.school.common.widget.imagecrop.StickerItem;

import java.util.LinkedHashMap;

public class MicroCoursePageBean {
    //每页的背景
    private Drawable mBackground;
    //每页的图片
    private Bitmap mBitmap;
    //页内填充的题库
    private LinkedHashMap<Integer, StickerItem> mBank;
    //是否被选择
    private boolean check;

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = Bitmap.createBitmap(bitmap);
    }

    public LinkedHashMap<Integer, StickerItem> getBank() {
        return mBank;
    }

    /**
     * Always installs a new LinkedHashMap, so the bank is non-null after any call; a null or empty
     * argument leaves it empty, otherwise the entries keep their insertion order.
     */
    public void setBank(LinkedHashMap<Integer, StickerItem> mBank) {
        this.mBank = new LinkedHashMap<Integer, StickerItem>();
        if (mBank!=null && mBank.size()>0) {
            this.mBank.putAll(mBank);
        }
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setBackground(Drawable background) {
        this.mBackground = background.getConstantState().newDrawable();
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
