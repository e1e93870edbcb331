// Stand-in for the Baidu speech SDK's EventManagerFactory (com.baidu.speech, a vendor download, not
// on any registry). There is no speech service here, so the "asr" manager is a plain stand-in: a
// start reports "asr.ready" (listening); a stop ends the session with the phrase said into the
// microphone stand-in (standin.devices.Microphone) as "asr.partial" best_result and a successful
// "asr.finish", or, when nothing was said, "asr.finish" carrying the SDK's no-match error (7); then
// "asr.exit". A cancel ends it with only "asr.exit". Events arrive on the main thread, as the SDK
// delivers them.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerFactory {
    private static final String NO_MATCH = "{\"error\":7,\"sub_error\":7001,\"desc\":\"No recognition result match\"}";

    /** The manager for name "asr"; null for any other name. */
    public static EventManager create(Context context, String name) {
        return "asr".equals(name) ? new Asr() : null;
    }

    private static final class Asr implements EventManager {
        private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private boolean running;

        @Override
        public void registerListener(EventListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if ("asr.start".equals(name)) {
                running = true;
                post("asr.ready", "{}");
            } else if ("asr.stop".equals(name) && running) {
                running = false;
                String heard = standin.devices.Microphone.take();
                if (heard != null && !heard.isEmpty()) {
                    post("asr.partial", new org.json.JSONObject(java.util.Collections.singletonMap("best_result", heard)).toString());
                    post("asr.finish", "{\"error\":0,\"sub_error\":0,\"desc\":\"Speech Recognize success.\"}");
                } else {
                    post("asr.finish", NO_MATCH);
                }
                post("asr.exit", "{}");
            } else if ("asr.cancel".equals(name) && running) {
                running = false;
                post("asr.exit", "{}");
            }
        }

        private void post(final String event, final String params) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    for (EventListener l : listeners) {
                        l.onEvent(event, params, null, 0, 0);
                    }
                }
            });
        }
    }
}
