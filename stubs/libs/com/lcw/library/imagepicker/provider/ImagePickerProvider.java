// Stand-in for lcw ImagePicker's ImagePickerProvider (com.lcw.library.imagepicker, not served by
// the registry): names the FileProvider authority the picker shares files through
// (<package>.provider; the app's own common.manage.ImagePickerProvider is the provider).
package com.lcw.library.imagepicker.provider;

import android.content.Context;

public class ImagePickerProvider {
    public static String getFileProviderName(Context context) {
        return context.getApplicationInfo().packageName + ".provider";
    }
}
