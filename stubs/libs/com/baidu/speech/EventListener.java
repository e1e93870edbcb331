// Stand-in for the Baidu speech SDK's EventListener (com.baidu.speech, a vendor download, not on any
// registry): told each recognizer event by name ("asr.ready", "asr.finish", ...) with JSON params.
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
