/*
 * Stand-in for the phone's camera QR scanner (a device; there is no camera under Robolectric and
 * no scanner library in the build). A screen opens it while it shows its scan frame; show(text)
 * plays a QR code held in front of the camera and hands its decoded text to the open screen, on
 * the main thread, as a scanner's decode callback does.
 */
package standin.devices;

import android.os.Handler;
import android.os.Looper;

public final class QrScanner {
    public interface OnDecodedListener {
        void onDecoded(String text);
    }

    private static OnDecodedListener current;

    private QrScanner() {
    }

    /** Starts scanning for this screen (the camera preview is its). */
    public static synchronized void open(OnDecodedListener listener) {
        current = listener;
    }

    /** Stops scanning, if this screen still holds the camera. */
    public static synchronized void close(OnDecodedListener listener) {
        if (current == listener) {
            current = null;
        }
    }

    public static synchronized boolean isOpen() {
        return current != null;
    }

    /** A code in front of the camera: its text goes to the open scanner; false when none is open. */
    public static boolean show(final String text) {
        final OnDecodedListener listener;
        synchronized (QrScanner.class) {
            listener = current;
        }
        if (listener == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDecoded(text);
            }
        });
        return true;
    }
}
