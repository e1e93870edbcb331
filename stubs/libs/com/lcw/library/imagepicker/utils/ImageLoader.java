// Stand-in for lcw ImagePicker's ImageLoader (com.lcw.library.imagepicker, not served by the
// registry): how the picker draws a grid thumbnail (loadImage) and a full preview (loadPreImage).
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);
}
