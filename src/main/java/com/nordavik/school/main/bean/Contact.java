/*
 * Holds one address book contact as public fields. Equality depends on user_id alone, and a
 * contact with a null or empty user_id is never equal to anything, not even itself. hashCode also
 * uses only user_id, with 0 for null, so equal contacts always share a hash.
 */
package com.nordavik.school.main.bean;

import android.text.TextUtils;

public class Contact {

    public String user_id;

    public String name;

    public String photo;

    public String phone;

    public String sign;

    public String contactId;

    public String contactType;

    public String time;

    public String subject;

    @Override
    public String toString() {
        // Leaves out contactId, contactType and subject.
        return "Contact{" +
                "user_id='" + user_id + '\'' +
                ", name='" + name + '\'' +
                ", photo='" + photo + '\'' +
                ", phone='" + phone + '\'' +
                ", sign='" + sign + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {

        // 如果不是Contact的实例，直接返回false
        if (obj instanceof Contact) {
            // For example, two contacts whose user_id is "" are unequal, and so is one such
            // contact compared with itself.
            if (TextUtils.isEmpty(user_id)) {
                return false;
            }
        } else {
            return false;
        }

        // 转换类型并对id进行比较
        Contact contact = (Contact) obj;

        if (TextUtils.isEmpty(contact.user_id)) {
            return false;
        }

        return contact.user_id.equals(this.user_id);
    }

    @Override
    public int hashCode() {
        return user_id == null ? 0 : user_id.hashCode();
    }
}
