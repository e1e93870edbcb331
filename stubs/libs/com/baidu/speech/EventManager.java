// Stand-in for the Baidu speech SDK's EventManager (com.baidu.speech, a vendor download, not on any
// registry): takes commands by name ("asr.start", "asr.stop", "asr.cancel") and reports events to
// its listeners.
package com.baidu.speech;

public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
