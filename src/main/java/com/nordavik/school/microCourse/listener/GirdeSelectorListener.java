package com.nordavik.school.microCourse.listener;

/**
 * 年级选择回调
 */

public interface GirdeSelectorListener {

    /**
     * @param id
     * @param name 年级的全称
     */
    void onGirdeSelect(String id, String name);
}
