// Stand-in for Youth Banner 1.4.x's ImageLoader (com.youth.banner, not served for this API): the
// app's subclass draws one banner image (a path, URL or resource) into the banner's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
