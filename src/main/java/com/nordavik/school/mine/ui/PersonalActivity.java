/*
 * Reuses UserInfoActivity unchanged and adds only its own log tag.
 */
package com.nordavik.school.mine.ui;

/**
 * 个人信息（学生）：与教职工的个人信息页相同（性别、个性签名、二维码名片），帐号为学生帐号
 */
public class PersonalActivity extends UserInfoActivity {
    public static final String LOG = "PersonalActivity";
}
