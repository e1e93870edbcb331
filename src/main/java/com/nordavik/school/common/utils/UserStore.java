/*
 * Persists the signed-in user's profile, login-form settings, a base URL, a version number and
 * picker positions in one private SharedPreferences file, with a typed getter and setter for each
 * value. Every write calls commit(), so it is synchronous and has finished when the method
 * returns. Getters return "" for missing strings, false for the remember flag and 0 or the
 * caller's default for ints, so callers get empty values instead of null. saveUserInfo fills most
 * profile keys in one batch, and clearUserInfo blanks only the token.
 */
package com.nordavik.school.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nordavik.school.mine.bean.LoginUserInfoBean;

/**
 * Each instance opens its own handle to the shared file, so separate instances read and write the
 * same keys.
 */
public class UserStore {
    private SharedPreferences mSharedPreferences;
    private Context mContext;

    /**
     * All keys below live in this one file; saveWheelPostion also writes caller-chosen keys here,
     * so those keys must differ from the constants in this class.
     */
    private static final String SP_FILE_NAME = "nordavik_config";
    private static final String BASE_URL = "baseUrl";
    private static final String USER_TOKEN = "token";
    private static final String USER_REMERBER = "userRemerber";
    private static final String USER_ACCOUNT = "userAccount";
    //性别
    private static final String USER_SEX = "userSex";
    //头像
    private static final String USER_IMG = "userImg";
    //手机号
    private static final String USER_PHONE = "userPhone";
    //二维码
    private static final String USER_QRCODE = "userQrCode";
    //个人签名
    private static final String USER_SIGN = "userSign";
    //是否要接受推送消息
    private static final String USER_MSG = "userMsg";

    //密码
    private static final String PASSWORD = "password";
    //用户真实姓名
    private static final String USER_REAL_NAME = "userRealName";
    //用户ID
    private static final String USER_ID = "userid";
    //用户类型
    private static final String USER_TYPE = "userType";
    //学校Id
    private static final String USER_SCHOOL_ID = "schoolId";
    //学校名
    private static final String USER_SCHOOL_NAME = "schoolName";
    // APP版本号
    private static final String SHOW_VERSION_CODE = "showVersionCode";
    

    /**
     * The context is used only to open the preferences file in MODE_PRIVATE.
     */
    public UserStore(Context context) {
        this.mContext = context;
        mSharedPreferences = mContext.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * All fields go into one editor and one commit, so they are written together in a single disk
     * write. userInfo must be non-null. Account, password, remember flag, QR code and base URL are
     * not touched here and keep their earlier values.
     */
    public void saveUserInfo(LoginUserInfoBean.DataBean userInfo) {
        mSharedPreferences.edit().putString(USER_ID, userInfo.getId())
                .putString(USER_REAL_NAME, userInfo.getUsrName())
                .putString(USER_PHONE, userInfo.getPhone())
                .putString(USER_TOKEN, userInfo.getToken())
                .putString(USER_TYPE, userInfo.getUserType())
                .putString(USER_IMG, userInfo.getHeadImageUrl())
                .putString(USER_SIGN, userInfo.getPersonSign())
                .putString(USER_MSG, userInfo.getPushType())
                .putString(USER_SCHOOL_NAME, userInfo.getSchoolName())
                .putString(USER_SCHOOL_ID, userInfo.getSchoolId())
                .putString(USER_SEX, userInfo.getSex())
                .commit();
    }

    /**
     * 清理用户信息
     */
    public void clearUserInfo() {
        // Only the token is replaced with ""; name, ID, school, account, password and the other
        // keys stay stored, so getUserToken then returns "".
        mSharedPreferences.edit().putString(USER_TOKEN, "").commit();
    }

    /**
     * Returns false until setRemerber has stored a value.
     */
    public boolean getRemerber() {
        return mSharedPreferences.getBoolean(USER_REMERBER, false);
    }

    public void setRemerber(boolean remerber) {
        mSharedPreferences.edit().putBoolean(USER_REMERBER, remerber).commit();
    }

    public String getUserAccount() {
        return mSharedPreferences.getString(USER_ACCOUNT, "");
    }

    public void setUserAccount(String account) {
        mSharedPreferences.edit().putString(USER_ACCOUNT, account).commit();
    }

    public String getUserSex() {
        return mSharedPreferences.getString(USER_SEX, "");
    }

    /**
     * Maps the stored code to a label: "1" gives 男, any other non-empty value such as "0" or "2"
     * gives 女, and a missing or empty value gives "".
     */
    public String getUserSexText() {
        String sexText = mSharedPreferences.getString(USER_SEX, "");
        if (TextUtils.isEmpty(sexText)) {
            return "";
        }else {
            if ("1".equals(sexText)) {
                return "男";
            }else {
                return "女";
            }
        }
    }

    public void setUserSex(String sex) {
        mSharedPreferences.edit().putString(USER_SEX, sex).commit();
    }

    public String getUserImg() {
        return mSharedPreferences.getString(USER_IMG, "");
    }

    public void setUserImg(String imgUrl) {
        mSharedPreferences.edit().putString(USER_IMG, imgUrl).commit();
    }

    public String getUserPhone() {
        return mSharedPreferences.getString(USER_PHONE, "");
    }

    public void setUserPhone(String phoneNum) {
        mSharedPreferences.edit().putString(USER_PHONE, phoneNum).commit();
    }

    public String getUserQrCode() {
        return mSharedPreferences.getString(USER_QRCODE, "");
    }

    public void setUserQrCode(String qrCode) {
        mSharedPreferences.edit().putString(USER_QRCODE, qrCode).commit();
    }

    public String getUserSign() {
        return mSharedPreferences.getString(USER_SIGN, "");
    }

    public void setUserSign(String sign) {
        mSharedPreferences.edit().putString(USER_SIGN, sign).commit();
    }

    /**
     * Push counts as on unless the stored text is exactly "0". A missing key reads as "", which is
     * not "0", so the default is true, and any pushType value from saveUserInfo other than "0"
     * also counts as on.
     */
    public boolean getUserMsg() {
        return !TextUtils.equals("0", mSharedPreferences.getString(USER_MSG, ""));
    }

    public void setUserMsg(boolean isPush) {
        // Stored as the text "1" or "0", the same string form that saveUserInfo writes from
        // pushType, so getUserMsg can read values from either source.
        mSharedPreferences.edit().putString(USER_MSG, isPush ? "1" : "0").commit();
    }

    public String getPassword() {
        return mSharedPreferences.getString(PASSWORD, "");
    }

    public void setPassword(String password) {
        mSharedPreferences.edit().putString(PASSWORD, password).commit();
    }

    public String getUserId() {
        return mSharedPreferences.getString(USER_ID, "");
    }

    public String getSchoolId() {
        return mSharedPreferences.getString(USER_SCHOOL_ID, "");
    }

    public String getUserRealName() {
        return mSharedPreferences.getString(USER_REAL_NAME, "");
    }

    public void setUserRealName(String name) {
        mSharedPreferences.edit().putString(USER_REAL_NAME, name).commit();
    }

    public String getUserToken() {
        return mSharedPreferences.getString(USER_TOKEN, "");
    }

    public String getUserType() {
        return mSharedPreferences.getString(USER_TYPE, "");
    }

    /**
     * User types "1" and "3" count as teacher; any other value, including a missing or empty one,
     * returns false.
     */
    public boolean isTeacher() {
        String userType =  mSharedPreferences.getString(USER_TYPE, "");
        if ("1".equals(userType) || "3".equals(userType)){
            return true;
        }else {
            return false;
        }
    }

    public String getUserSchoolName() {
        return mSharedPreferences.getString(USER_SCHOOL_NAME, "");
    }

    public void saveBaseUrl(String baseUrl) {
        mSharedPreferences.edit().putString(BASE_URL, baseUrl).commit();
    }
    public String getBaseUrl() {
        return mSharedPreferences.getString(BASE_URL, "");
    }

    /**
     * The key is chosen by the caller and shares the file with the fixed keys of this class.
     */
    public void saveWheelPostion(String key, int index) {
        mSharedPreferences.edit().putInt(key, index).commit();
    }

    /**
     * Returns defaultIndex only when the key has never been written.
     */
    public int getWheelPostion(String key,int defaultIndex) {
        return mSharedPreferences.getInt(key, defaultIndex);
    }

    public void setShowVersionCode(int versionCode){
        mSharedPreferences.edit().putInt(SHOW_VERSION_CODE, versionCode).commit();
    }

    /**
     * Returns 0 until setShowVersionCode has stored a value.
     */
    public int getShowVersionCode(){
        return mSharedPreferences.getInt(SHOW_VERSION_CODE, 0);
    }

}
