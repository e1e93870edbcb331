/*
 * Reads and writes string, int and boolean settings in one private SharedPreferences file. It
 * reopens the file through the given Context on every call.
 */
package com.nordavik.school.common.utils;

import android.content.Context;

/**
 * 本地存储帮助类
 */
public class SpUtils {

    /**
     * 保存字符串配置
     */
    public static void saveStringValue(Context context,String key,String value){
        // All methods here share the private file nordavik_config. Commit writes synchronously, so
        // the value is on disk when this returns.
        context.getSharedPreferences("nordavik_config", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
    /**
     * 读取字符串配置
     */
    public static String readStringValue(Context context,String key){

        // A missing key returns "", so a stored empty string and an absent key cannot be told
        // apart.
        return context.getSharedPreferences("nordavik_config", Context.MODE_PRIVATE).getString(key, "");
    }
    /**
     * 读取int配置
     */
    public static int readIntConfig(Context context, String key, int defaultValue){
        // The default is returned only when the key is absent.
        return context.getSharedPreferences("nordavik_config", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /**
     * 保存int配置
     */
    public static void saveIntConfig(Context context, String key, int value){
        // Saved with commit, synchronously, like the string setting.
        context.getSharedPreferences("nordavik_config", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
    /**
     * 读取Boolean配置
     */
    public static Boolean readBooleanConfig(Context context, String key,Boolean defaultValue){
        // The Boolean default is unboxed for getBoolean, so it must not be null.
        return context.getSharedPreferences("nordavik_config", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
    /**
     * 保存Boolean配置
     */
    public static void saveBooleanConfig(Context context, String key, Boolean value){
        // The value is unboxed for putBoolean, so it must not be null.
        context.getSharedPreferences("nordavik_config", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}
