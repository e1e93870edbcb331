/*
 * Feeds a ViewPager with one zoomable image page per MediaFile, loading each path through the
 * image picker's configured image loader. Pages are inflated on demand, added to the container,
 * and removed again in destroyItem, with the inflated view itself serving as the page key.
 */
package com.nordavik.school.classCircle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordavik.school.R;
import com.lcw.library.imagepicker.data.MediaFile;
import com.lcw.library.imagepicker.manager.ConfigManager;
import com.lcw.library.imagepicker.view.PinchImageView;

import java.util.List;

public class ImageEditAdapter extends PagerAdapter {
    private Context mContext;
    private List<MediaFile> mMediaFileList;

    public ImageEditAdapter(Context context, List<MediaFile> list) {
        mContext = context;
        mMediaFileList = list;
    }

    @Override
    public int getCount() {
        return mMediaFileList == null ? 0 : mMediaFileList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_viewpager_image, null);
        PinchImageView pinchImageView = view.findViewById(R.id.iv_item_image);
        // A load failure is only printed. The page is still added, so the pager keeps one page per
        // file.
        try {
            ConfigManager.getInstance().getImageLoader().loadPreImage(pinchImageView, mMediaFileList.get(position).getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // removals and reorderings in the list show up.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
