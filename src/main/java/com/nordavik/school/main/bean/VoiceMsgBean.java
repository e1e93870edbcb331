package com.nordavik.school.main.bean;

/**
 * One bubble of the voice menu's conversation: what the user said (send) or the app's answer.
 */
public class VoiceMsgBean {
    private boolean send;
    private String content;

    public VoiceMsgBean(boolean send, String content) {
        this.send = send;
        this.content = content;
    }

    public boolean isSend() {
        return send;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
