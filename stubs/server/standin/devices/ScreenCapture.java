/*
 * Stand-in for the phone's screen capture and microphone recording (devices: Robolectric has no
 * media projection service and its MediaRecorder writes nothing). Robolectric shadows, given to
 * a test with @Config(shadows = {ScreenCapture.Consent.class, ScreenCapture.Projection.class,
 * ScreenCapture.Recorder.class}):
 * - Consent: the system's "start capturing?" dialog; allow() is the result it returns when the
 *   user agrees, and only that result gives a MediaProjection.
 * - Projection: mirrors the screen onto the recorder's surface (no virtual display object).
 * - Recorder: the encoder; stop() writes the output file as an MP4 container (ftyp box, then an
 *   mdat box holding the recorded size, frame rate and audio source as text; no encoded frames).
 */
package standin.devices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.view.Surface;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class ScreenCapture {
    public static final String ACTION_CONSENT = "standin.devices.SCREEN_CAPTURE_CONSENT";
    private static final String EXTRA_ALLOWED = "allowed";
    private static volatile Surface mirrored;

    private ScreenCapture() {
    }

    /** The consent dialog's result when the user allows capturing. */
    public static Intent allow() {
        return new Intent().putExtra(EXTRA_ALLOWED, true);
    }

    /** True while the screen is mirrored onto a recorder. */
    public static boolean isCapturing() {
        return mirrored != null;
    }

    @Implements(MediaProjectionManager.class)
    public static class Consent {
        @Implementation
        protected Intent createScreenCaptureIntent() {
            return new Intent(ACTION_CONSENT);
        }

        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK || data == null || !data.getBooleanExtra(EXTRA_ALLOWED, false)) {
                return null;
            }
            return ReflectionHelpers.callConstructor(MediaProjection.class,
                    ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()),
                    ReflectionHelpers.ClassParameter.from(IMediaProjection.class, null),
                    ReflectionHelpers.ClassParameter.from(DisplayManager.class, null));
        }
    }

    @Implements(MediaProjection.class)
    public static class Projection {
        @Implementation
        protected void __constructor__(Context context, IMediaProjection impl, DisplayManager displays) {
        }

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                                                      Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            mirrored = surface;
            return null;
        }

        @Implementation
        protected void stop() {
            mirrored = null;
        }
    }

    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            String info = getVideoWidth() + "x" + getVideoHeight() + "@" + getVideoFrameRate() + " audio " + getAudioSource();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(box("ftyp", "isom\0\0\2\0isommp42".getBytes(StandardCharsets.ISO_8859_1)));
                out.write(box("mdat", info.getBytes(StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static byte[] box(String type, byte[] body) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            int size = 8 + body.length;
            b.write(new byte[]{(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size});
            b.write(type.getBytes(StandardCharsets.ISO_8859_1));
            b.write(body);
            return b.toByteArray();
        }
    }
}
