/*
 * Lets an object hand out a Bitmap through one getter.
 */
package com.nordavik.school.common.widget.imagecrop.graphic;

import android.graphics.Bitmap;

public interface IBitmapDrawable {
	Bitmap getBitmap();
}
