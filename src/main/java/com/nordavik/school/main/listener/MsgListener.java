/*
 * Callback that reports a message type and a total; MainActivity implements it to show the total
 * as a badge count.
 */
package com.nordavik.school.main.listener;

public interface MsgListener {

    public void onMsgUpdate(int msgType, int total);
}
