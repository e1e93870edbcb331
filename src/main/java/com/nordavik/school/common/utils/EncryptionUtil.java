/*
 * Hashing and Base64 helpers built on MessageDigest and android.util.Base64. The MD5 helpers
 * produce two kinds of text. getMD5 joins the signed decimal value of each digest byte, while
 * md5String, md5File and md5AndKeys give 32 lowercase hex digits, so the two forms are not
 * interchangeable. md5AndKeys applies md5String repeatedly. Most helpers return an empty string
 * when the input is missing or an error is caught.
 */
package com.nordavik.school.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 类描述：加密工具类
 */

public class EncryptionUtil {
    /**
     * 将密码MD5加密
     *
     * @param password 密码内容
     * @return
     * @throws NoSuchAlgorithmException
     */
    public static String getMD5(String password)
            throws NoSuchAlgorithmException {
        // 返回实现指定摘要算法的 MessageDigest 对象。
        MessageDigest md = MessageDigest.getInstance("MD5");
        // 使用默认编码将string转为byte数组
        md.update(password.getBytes());
        // 通过执行诸如填充之类的最终操作完成哈希计算。
        return getString(md.digest());
    }

    /**
     * byte数组类型转string类型
     *
     * @param b byte数组
     * @return
     */
    public static String getString(byte[] b) {
        // Each byte is appended as its signed decimal number, with no separator or padding, so
        // bytes {-1, 16, 5} give "-1165" and the output length varies.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(b[i]);
        }
        return sb.toString();
    }


    public static String getBase64(String str) {
        String base64Str = "";
        if (str != null) {
            try {
                // Encodes the UTF-8 bytes; NO_WRAP keeps the output on one line with no trailing
                // newline. A null input gives "".
                byte[] bytes = str.getBytes("utf-8");
                base64Str = new String(Base64.encode(bytes, Base64.NO_WRAP), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return base64Str;
    }

    public static String getFromBase64(String base64Str) {
        String str = "";
        if (base64Str != null) {
            try {
                // Reverse of getBase64: null gives "", otherwise the decoded bytes are read as
                // UTF-8.
                byte[] bytes = Base64.decode(base64Str, Base64.NO_WRAP);
                str = new String(bytes, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * 计算字符串的MD5
     *
     * @param string
     * @return
     */
    public static String md5String(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0 to 255, so negative bytes are not
                // sign-extended. A single digit is padded (byte 10 gives "a", then "0a"), so the
                // 16 digest bytes always give 32 hex characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 计算文件的 MD5
     *
     * @param file
     * @return
     */
    public static String md5File(File file) {
        // A null file, a directory or a missing path gives "" without reading anything.
        if (file == null || !file.isFile() || !file.exists()) {
            return "";
        }

        String value = "";
        FileInputStream inputStream = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            inputStream = new FileInputStream(file);
            // The file is read in 8 KB chunks, so its size does not limit memory use.
            byte[] buffer = new byte[8192];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                md5.update(buffer, 0, len);
            }
            byte[] bytes = md5.digest();
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                value += temp;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // "" is also returned if reading fails part way, because the hex text is only built after
        // the whole file has been digested.
        return value;
    }

    /**
     * md5加密
     * @param str   需要加密的数据
     * @param keys 重复加密的次数
     * @return
     */
    public static String md5AndKeys(String str, int keys) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String md5;
        md5 = md5String(str);
        // The total number of md5String calls is keys+1 when keys is at least 1: for keys 3 there
        // is one initial hash, two in this loop and one final hash, 4 in all. A keys value of 0 or
        // less skips the loop and still hashes twice.
        for (int i = 0; i < keys - 1; i++) {
            md5 = md5String(md5);
        }
        md5 = md5String(md5);
        return md5;
    }
}
