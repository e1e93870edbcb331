/*
 * A ViewPager adapter that shows a list of attachment images as swipeable, pinch-zoomable pages
 * loaded with Glide. Each page is inflated when the pager asks for it, added to the container, and
 * returned as its own key object. It is removed again in destroyItem.
 */
package com.nordavik.school.classCircle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.common.bean.AttaObjectBean;
import com.lcw.library.imagepicker.view.PinchImageView;

import java.util.List;

public class ImageViewAdapter extends PagerAdapter {
    private Context mContext;
    private List<AttaObjectBean> mMediaFileList;
    private View.OnClickListener listener;

    public ImageViewAdapter(Context context, List<AttaObjectBean> mediaFileList) {
        mContext = context;
        mMediaFileList = mediaFileList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages instead of throwing.
        return mMediaFileList == null ? 0 : mMediaFileList.size();
    }

    /**
     * All pages share this listener. It is read when a page is instantiated, so pages already
     * built keep whatever listener was set before them.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the inflated page view itself as the key, so identity comparison
        // is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PinchImageView imageView;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_viewpager_image, null);
        imageView = view.findViewById(R.id.iv_item_image);
        imageView.setOnClickListener(listener);
        try {
            Glide.with(mContext)
                    .load(mMediaFileList.get(position).getPath().replaceAll("\\\\","/"))
                    .skipMemoryCache(true)
                    .error(R.mipmap.icon_placeholder)
                    .into(imageView);
        } catch (Exception e) {
            // A failed load request is only logged; the page view is still added and returned so
            // the pager keeps a consistent page count.
            e.printStackTrace();
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

}
