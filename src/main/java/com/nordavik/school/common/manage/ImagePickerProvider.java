/*
 * An empty FileProvider subclass; it behaves exactly like FileProvider under its own class name.
 */
package com.nordavik.school.common.manage;

import android.support.v4.content.FileProvider;

public class ImagePickerProvider extends FileProvider {


}
