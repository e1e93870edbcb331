package com.nordavik.school.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.nordavik.school.common.ui.RoundedCornersTransformation;

/**
 * Glide loads of server images into ImageViews.
 */
public class ImageUtils {

    public static void glidImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Centre-cropped, with corners of the given radius. */
    public static void glidCropImage1(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url)
                .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, radius))
                .into(imageView);
    }
}
