/*
 * Stand-in for the phone's microphone and the speech service behind it (a device and an outside
 * service; neither exists under Robolectric). say(text) plays a phrase spoken while the voice key
 * is held; the Baidu speech stand-in (com.baidu.speech.EventManagerFactory) takes it as the
 * recognised text when the key is released.
 */
package standin.devices;

public final class Microphone {
    private static String phrase;

    private Microphone() {
    }

    /** A phrase spoken into the microphone, heard by the next recognition that ends. */
    public static synchronized void say(String text) {
        phrase = text;
    }

    /** The phrase heard since the last call, or null when nothing was said. */
    public static synchronized String take() {
        String heard = phrase;
        phrase = null;
        return heard;
    }
}
