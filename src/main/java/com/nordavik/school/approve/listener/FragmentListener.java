package com.nordavik.school.approve.listener;

import com.nordavik.school.common.bean.BaseResultBean;

/**
 * Lets a fragment report a withdraw (撤回) result together with the task ids it applied to.
 */
public interface FragmentListener {
    /**
     * 撤回
     * @param bean
     * @param taskId
     * @param assignee
     * @param title
     * @param content
     */
    void showWithdrawn(BaseResultBean bean, String taskId, String assignee, String title, String content);
}
