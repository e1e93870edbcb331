package com.nordavik.school.approve.listener;

import com.nordavik.school.common.bean.BaseResultBean;

/**
 * Lets a fragment report a withdraw (撤回) result together with the task ids it applied to.
 */
public interface FragmentListener {
    /**
     * 撤回
     * @param bean
     * @param act
     * @param taskInfoId
     * @param procInstId
     * @param taskId
     */
    void showWithdrawn(BaseResultBean bean, String act, String taskInfoId, String procInstId, String taskId);
}
