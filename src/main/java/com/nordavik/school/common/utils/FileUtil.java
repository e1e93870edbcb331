package com.nordavik.school.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * The app's folders on the external storage and small file helpers.
 */
public class FileUtil {
    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/nordavik";
    /** Downloaded attachments. */
    public static final String FILE_RECIEVE = ROOT + "/recieve";
    /** Pictures the app makes (signatures). */
    public static final String FILE_PHOTOPATH = ROOT + "/photo";

    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Writes the bitmap as PNG into folder/fileName; returns the file's path, or "" when it
     * could not be written.
     */
    public static String savePhoto(Bitmap bitmap, String folder, String fileName) {
        if (bitmap == null || !createDirectory(folder)) {
            return "";
        }
        File file = new File(folder, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** A size in bytes as B, KB, MB or GB with up to two decimals. */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Tells the media scanner about a new picture so that the gallery shows it. */
    public static void ablumUpdate(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }
}
