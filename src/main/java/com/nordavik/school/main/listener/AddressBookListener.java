/*
 * Callbacks for address book actions: calling a phone number, adding or removing a favourite, and
 * a keyword search that returns matching contacts.
 */
package com.nordavik.school.main.listener;

import com.nordavik.school.main.bean.Contact;

import java.util.List;

public interface AddressBookListener {

    /**
     * 一键呼叫
     */
    public void onCall(String phone);

    /**
     * 收藏
     */
    public void onAddCollect(String useId,String phone,String sign,String subject,String name);

    /**
     * 取消收藏
     * @param collectId  收藏ID
     * @param useId       用户ID
     */
    public void onDeleteCollect(String useId,String collectId);

    /**
     * 关键字搜索
     */
    public List<Contact> onSearch(String searchStr);
}
