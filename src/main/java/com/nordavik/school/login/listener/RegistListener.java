/*
 * Two callbacks: onPrePage with no data, and onNextPage carrying a String-to-String map.
 */
package com.nordavik.school.login.listener;

import java.util.Map;

public interface RegistListener {
    void onPrePage();

    void onNextPage(Map<String, String> remark);
}
