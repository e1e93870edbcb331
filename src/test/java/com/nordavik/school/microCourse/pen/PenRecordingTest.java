/*
 * End-to-end Robolectric tests of the pen pad. One test finds and connects a pen, checks that its
 * strokes reach the canvas, records the screen and submits the video through the upload form until
 * the server holds the same bytes. Other tests cover a dropped link, a refused capture, stored
 * strokes read back through the note controller, a cropped sticker, a paused recording and page
 * backgrounds. Each test starts with phone(), which logs in and wires the Bluetooth LE service
 * binder. The private helpers chain activities by taking the next started intent, then run the
 * main looper and wait for pending HTTP after each action.
 */
package com.nordavik.school.microCourse.pen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolio.digitalNote.BluetoothLeService;
import com.dalnolio.digitalNote.DigitalNoteController;
import com.dalnolio.digitalNote.DigitalNoteControllerCallBack;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.data.MediaFile;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.widget.imagecrop.StickerView;
import com.nordavik.school.microCourse.ui.GradeSelectorActivity;
import com.nordavik.school.microCourse.ui.MicroCourseDeviceListActivity;
import com.nordavik.school.microCourse.ui.MicroCourseListActivity;
import com.nordavik.school.microCourse.ui.MicroCoursePadActivity;
import com.nordavik.school.microCourse.ui.MicroCourseResousePathSelectorActivity;
import com.nordavik.school.microCourse.ui.MicroCourseUploadActivity;
import com.nordavik.school.teachWork.ui.ImageCropActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.devices.DigitalPen;
import standin.devices.ScreenCapture;

/** The pen found and connected, its strokes drawn on the pad while the screen is recorded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ScreenCapture.Consent.class, ScreenCapture.Projection.class, ScreenCapture.Recorder.class})
public class PenRecordingTest {

    @Test
    public void penStrokeIsDrawnAndTheRecordingGoesToUpload() throws Exception {
        Application app = phone();
        DigitalPen pen = new DigitalPen("DN-Pen A5", "0C:61:CF:20:11:7A");

        // setup() takes the list through create, start and resume; waiting for HTTP lets its first
        // request land before the record button is tapped.
        MicroCourseListActivity library = Robolectric.buildActivity(MicroCourseListActivity.class).setup().get();
        TestSession.waitForHttp();
        click(library.findViewById(R.id.tv_record));
        // next() takes the intent that the tap started, so it fails unless the device list was the
        // next activity opened.
        MicroCourseDeviceListActivity devices = next(library, MicroCourseDeviceListActivity.class).get();
        // Polls until the pen's advertisement succeeds, up to waitFor's ten-second limit.
        waitFor(pen::advertise);
        idle();
        RecyclerView list = devices.findViewById(R.id.rcv_list);
        // The RecyclerView creates no child rows until it has been measured and laid out, so
        // getChildAt(0) would be null without this.
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView row = (TextView) list.getChildAt(0);
        assertEquals("DN-Pen A5", row.getText().toString());
        click(row);

        MicroCoursePadActivity pad = connected(next(devices, MicroCoursePadActivity.class), pen);

        View canvas = pad.findViewById(R.id.cv_canvas);
        // Pen units become canvas pixels. If the canvas height equals Y_MAX the scale is 1, and
        // pen point (15000, 2000) lands at pixel (2000, 6000).
        float scale = canvas.getLayoutParams().height / MicroCoursePadActivity.Y_MAX;
        Bitmap page = ((com.nordavik.school.common.widget.PadCanvasView) canvas).getBitmap();
        // Each triple is x, y, pressure. The last point has pressure 0, so the pen is lifted
        // there.
        int[][] stroke = {{15000, 2000, 400}, {15500, 2500, 420}, {16000, 3000, 450}, {16500, 3500, 430}, {17000, 4000, 0}};
        assertTrue(pen.draw(stroke));
        idle();
        // The pad turns pen (x, y) into (y, 21000 - x) and scales it to the canvas; a lifted pen (p 0) draws nothing.
        for (int i = 0; i < 4; i++) {
            // For i = 0 this reads pixel (2000·scale, (21000 − 15000)·scale), which is (2000,
            // 6000)·scale.
            assertNotEquals(0, page.getPixel((int) (stroke[i][1] * scale), (int) ((21000 - stroke[i][0]) * scale)));
        }
        // The last two points map to (3500, 4500) and (4000, 4000), and this pixel is their
        // midpoint, so it stays blank only if no segment is drawn to the lifted point.
        assertEquals(0, page.getPixel((int) (3750 * scale), (int) (4250 * scale)));
        // This pixel lies far from every stroke point, so it checks that the drawing did not flood
        // the page.
        assertEquals(0, page.getPixel((int) (2000 * scale), (int) (9000 * scale)));

        click(pad.findViewById(R.id.ll_start));
        // Starting a recording first asks for capture consent through startActivityForResult, and
        // the consent intent is the one checked here.
        ShadowActivity.IntentForResult consent = shadowOf(pad).getNextStartedActivityForResult();
        assertEquals(ScreenCapture.ACTION_CONSENT, consent.intent.getAction());
        // The consent result is delivered with the grant data that ScreenCapture.allow() builds.
        shadowOf(pad).receiveResult(consent.intent, Activity.RESULT_OK, ScreenCapture.allow());
        waitFor(ScreenCapture::isCapturing);
        // Advances the main looper's clock by two seconds, so two timer ticks run and the clock
        // reads 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:02", ((TextView) pad.findViewById(R.id.tv_time)).getText().toString());

        click(pad.findViewById(R.id.ll_stop));
        // The stop dialog has to be confirmed before the recording ends. The looper then runs for
        // another second before the next dialog is read.
        click(button(ShadowDialog.getLatestDialog(), "确认"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second dialog's button is the one that opens the upload screen with the video path.
        click(button(ShadowDialog.getLatestDialog(), "现在就去"));
        Intent upload = shadowOf(pad).getNextStartedActivity();
        assertEquals(MicroCourseUploadActivity.class.getName(), upload.getComponent().getClassName());
        File video = new File(upload.getStringExtra("path"));
        assertTrue(video.getName().endsWith(".mp4"));

        // The upload activity is built from the exact intent the pad sent, so it receives the
        // "path" extra.
        MicroCourseUploadActivity form = Robolectric.buildActivity(MicroCourseUploadActivity.class, upload).setup().get();
        TestSession.waitForHttp();
        ((EditText) form.findViewById(R.id.et_name)).setText("笔写分式");
        click(form.findViewById(R.id.tv_course));
        // The course is picked from a popup window and confirmed with its submit button.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnSubmit));
        click(form.findViewById(R.id.tv_resouse_path));
        ActivityController<MicroCourseResousePathSelectorActivity> paths = forResult(form, MicroCourseResousePathSelectorActivity.class);
        RecyclerView tree = paths.get().findViewById(R.id.rcv_list);
        // Taps row 0 and then row 1 of the path tree. row() lays the list out again before each
        // lookup.
        click(row(tree, 0));
        click(row(tree, 1));
        // back() checks that the selector has finished and hands its result to the form.
        back(form, paths.get());
        click(form.findViewById(R.id.tv_grade));
        ActivityController<GradeSelectorActivity> grades = forResult(form, GradeSelectorActivity.class);
        // Ticks the check box of the first grade; tv_submit then returns the selection.
        click(row(grades.get().findViewById(R.id.rcv_list), 0).findViewById(R.id.cb_grade));
        click(grades.get().findViewById(R.id.tv_submit));
        back(form, grades.get());
        // Writes a 4×4 PNG into the public pictures folder, so the image picker lists it among the
        // media files.
        File cover = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pen-cover.png");
        cover.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(form.findViewById(R.id.iv_thumb));
        ActivityController<ImagePickerActivity> picker = forResult(form, ImagePickerActivity.class);
        layout(picker.get().findViewById(android.R.id.content));
        GridView grid = find(picker.get().getWindow().getDecorView(), GridView.class);
        // Only the item whose path ends in pen-cover.png is clicked. Its index is passed as both
        // position and id.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            MediaFile item = (MediaFile) grid.getAdapter().getItem(i);
            if (item != null && item.getPath().endsWith("/pen-cover.png")) {
                grid.performItemClick(null, i, i);
            }
        }
        // Taps the third child of the first view beside the grid inside the grid's parent; back()
        // then requires the picker to have finished.
        click(((ViewGroup) ((ViewGroup) grid.getParent()).getChildAt(0)).getChildAt(2));
        back(form, picker.get());
        click(form.findViewById(R.id.tv_submit));
        // Submitting can queue further requests after each response, so every poll runs the looper
        // and HTTP again until the form finishes.
        waitFor(() -> {
            idle();
            TestSession.waitForHttp();
            return form.isFinishing();
        });
        // The course saved under the typed name links to its video attachment through
        // videoObjectId, and that attachment's id keys the stored upload.
        Map<String, Object> course = TestSession.server().state().find("microLesson", "name", "笔写分式");
        Map<String, Object> stored = TestSession.server().state().find("attachment", "objectId", course.get("videoObjectId"));
        // The uploaded bytes must equal the recorded file byte for byte.
        assertArrayEquals(Files.readAllBytes(video.toPath()), TestSession.server().state().uploads.get(stored.get("id")).bytes);
    }

    /** The pen dropping the link and a refused screen capture leave the pad unconnected and not recording. */
    @Test
    public void penSwitchedOffAndRefusedCaptureAreShown() throws Exception {
        phone();
        DigitalPen pen = new DigitalPen("DN-Pen B2", "0C:61:CF:20:11:7B");
        // With a mac_address extra the pad is opened directly, skipping the device list.
        Intent intent = new Intent(BaseApplication.getInstance(), MicroCoursePadActivity.class).putExtra("mac_address", pen.address);
        MicroCoursePadActivity pad = connected(Robolectric.buildActivity(MicroCoursePadActivity.class, intent).setup(), pen);
        // Upload mode once the services are found, real-time mode two seconds after the connection.
        assertArrayEquals(new byte[]{0x22, 1, 2}, pen.commands().get(0));
        assertArrayEquals(new byte[]{0x22, 1, 1}, pen.commands().get(1));

        click(pad.findViewById(R.id.ll_start));
        // A cancelled consent result with no data must produce a toast, leave capture off and keep
        // the clock hidden.
        shadowOf(pad).receiveResult(shadowOf(pad).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("捕捉屏幕被禁止", ShadowToast.getTextOfLatestToast());
        assertFalse(ScreenCapture.isCapturing());
        assertEquals(View.GONE, pad.findViewById(R.id.tv_time).getVisibility());

        // Once the pen drops the link, the pad shows the unconnected state and further strokes are
        // refused.
        pen.switchOff();
        idle();
        assertEquals("连接已断开", ShadowToast.getTextOfLatestToast());
        assertEquals(pad.getString(R.string.unconnected), ((TextView) pad.findViewById(R.id.tv_connect_state)).getText().toString());
        assertFalse(pen.draw(new int[]{15000, 2000, 400}));
    }

    /** Strokes the pen stored offline come as a file; its CRC is checked and SignalDecoder gives the points. */
    @Test
    public void storedStrokesComeAsAFileTheDecoderReads() throws Exception {
        Application app = phone();
        DigitalPen pen = new DigitalPen("DN-Pen C3", "0C:61:CF:20:11:7C");
        int[][] stroke = new int[12][];
        for (int i = 0; i < stroke.length; i++) {
            // Builds twelve distinct points. i = 0 gives (8000, 12000, 300) and i = 11 gives
            // (8407, 5345, 360), since 55·121 = 6655 and 11 % 4 = 3.
            stroke[i] = new int[]{8000 + 37 * i, 12000 - 55 * i * i, 300 + (i % 4) * 20};
        }
        pen.store(stroke);
        List<int[]> decoded = new ArrayList<>();
        boolean[] checked = {false};
        // Held in a one-slot array so the anonymous callback can reach the controller, which does
        // not exist yet while its constructor runs.
        DigitalNoteController[] link = new DigitalNoteController[1];
        link[0] = new DigitalNoteController(app, new DigitalNoteControllerCallBack() {
            @Override
            public void onConnectStatusChanged(String newStatus) {
                if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(newStatus)) {
                    // Upload mode is requested only after GATT services are discovered. waitFor
                    // then polls the pen until it reports that mode.
                    link[0].setUploadMode();
                }
            }

            @Override
            public void onFileTransferResult(boolean success) {
                // Records whether the transferred file passed its check.
                checked[0] = success;
            }

            @Override
            public void uploadModelwithPointArray(int[] x, int[] y, int[] p, int totalSamples) {
                // Only the first totalSamples entries of each array are copied.
                for (int i = 0; i < totalSamples; i++) {
                    decoded.add(new int[]{x[i], y[i], p[i]});
                }
            }
        }, pen.address);
        waitFor(() -> {
            idle();
            return pen.isUploadMode();
        });
        // Requests the newest stored file. One idle() is enough for the check result and the
        // decoded points to arrive.
        link[0].askNewestFileTransfer();
        idle();
        assertTrue(checked[0]);
        // Twenty samples come back for twelve stored points. Samples 0 to 11 match the points in
        // order, and samples 12 to 19 each repeat the last point, stroke[11].
        assertEquals(20, decoded.size());
        for (int i = 0; i < 20; i++) {
            assertArrayEquals(stroke[Math.min(i, 11)], decoded.get(i));
        }
    }

    /** 素材: a picture picked from the album is cropped in ImageCropActivity and placed on the page as a sticker. */
    @Test
    public void pickedMaterialIsCroppedOntoThePage() throws Exception {
        Application app = phone();
        Intent intent = new Intent(app, MicroCoursePadActivity.class).putExtra("mac_address", "0C:61:CF:20:11:7D");
        // The pad gets window focus before the album button is used.
        MicroCoursePadActivity pad = Robolectric.buildActivity(MicroCoursePadActivity.class, intent).setup().windowFocusChanged(true).get();
        File picture = new File(app.getCacheDir(), "board.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(pad.findViewById(R.id.ll_matter));
        ShadowActivity.IntentForResult album = shadowOf(pad).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The album result carries a file Uri of the 60×40 picture written above.
        shadowOf(pad).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // Choosing a picture makes the pad start ImageCropActivity for a result, and that request
        // is the one built here.
        ActivityController<ImageCropActivity> crop = forResult(pad, ImageCropActivity.class);
        // The crop screen loads the image asynchronously, so the test polls until main_image has a
        // drawable before saving.
        waitFor(() -> {
            idle();
            return ((ImageView) crop.get().findViewById(R.id.main_image)).getDrawable() != null;
        });
        // The save button is found by its string resource text, not by id.
        click(find(crop.get().getWindow().getDecorView(), crop.get().getString(R.string.save)));
        waitFor(() -> {
            idle();
            return crop.get().isFinishing();
        });
        back(pad, crop.get());
        waitFor(() -> {
            idle();
            // The pad takes the cropped result in back() and adds it to the sticker panel. The
            // test passes when the panel holds exactly one item.
            return ((StickerView) pad.findViewById(R.id.sticker_panel)).getBank().size() == 1;
        });
    }

    /** Paused, the clock stands still, cancelling 结束录制 leaves it paused, and closing the pad ends the capture. */
    @Test
    public void pausedRecordingStaysPausedUntilThePadCloses() throws Exception {
        Application app = phone();
        Intent intent = new Intent(app, MicroCoursePadActivity.class).putExtra("mac_address", "0C:61:CF:20:11:7E");
        ActivityController<MicroCoursePadActivity> screen = Robolectric.buildActivity(MicroCoursePadActivity.class, intent).setup();
        MicroCoursePadActivity pad = screen.get();
        click(pad.findViewById(R.id.ll_start));
        shadowOf(pad).receiveResult(shadowOf(pad).getNextStartedActivityForResult().intent, Activity.RESULT_OK, ScreenCapture.allow());
        waitFor(ScreenCapture::isCapturing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // A second tap on start while recording pauses; the button then reads 继续 and the clock
        // stops.
        click(pad.findViewById(R.id.ll_start));
        click(pad.findViewById(R.id.ll_stop));
        click(button(ShadowDialog.getLatestDialog(), "取消"));
        // Three more seconds pass on the looper clock while paused, yet the clock must still show
        // 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:02", ((TextView) pad.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("继续", ((TextView) pad.findViewById(R.id.tv_start)).getText().toString());
        // Taking the activity through pause, stop and destroy must end the capture.
        screen.pause().stop().destroy();
        assertFalse(ScreenCapture.isCapturing());
    }

    /** A background colour picked for a page stays with it after 加页 and 上一页. */
    @Test
    public void pageKeepsItsBackgroundColourAfterANewPage() throws Exception {
        Application app = phone();
        Intent intent = new Intent(app, MicroCoursePadActivity.class).putExtra("mac_address", "0C:61:CF:20:11:7F");
        MicroCoursePadActivity pad = Robolectric.buildActivity(MicroCoursePadActivity.class, intent).setup().get();
        // Opens the background list. Row 2's item sets the colour of the current page before a new
        // page is added and the test goes back to it.
        click(pad.findViewById(R.id.ll_insert));
        click(row(pad.findViewById(R.id.rcv_background), 2).findViewById(R.id.rl_item));
        click(pad.findViewById(R.id.ll_add));
        click(pad.findViewById(R.id.ll_pre_page));
        assertEquals(Color.parseColor("#fcf9eb"), ((ColorDrawable) pad.findViewById(R.id.cv_canvas).getBackground()).getColor());
    }

    /** A logged-in teacher's phone with Bluetooth LE on and the app's permissions granted. */
    private static Application phone() throws Exception {
        // Logs in first, so every screen built afterwards finds a session.
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Application app = BaseApplication.getInstance();
        // The app checks for this feature and these permissions before scanning, so both are set
        // up front.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The system creates the bound service and hands its binder over.
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // Registers the service's binder for its ComponentName, so a bindService call from app
        // code connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        return app;
    }

    /** The pad shown and focused, connected to the pen and switched to real-time mode. */
    private static MicroCoursePadActivity connected(ActivityController<MicroCoursePadActivity> controller, DigitalPen pen) throws Exception {
        // The pad must have window focus before it connects. The first wait ends when
        // tv_connect_state shows the connected string.
        MicroCoursePadActivity pad = controller.windowFocusChanged(true).get();
        waitFor(() -> {
            idle();
            return pad.getString(R.string.connected).equals(((TextView) pad.findViewById(R.id.tv_connect_state)).getText().toString());
        });
        // Advancing the clock by three seconds runs the real-time switch that is posted two
        // seconds after connection. The test then waits for the pen to report real-time mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> {
            idle();
            return pen.isRealTime();
        });
        idle();
        return pad;
    }

    // Takes the next startActivityForResult intent from `from` and builds the target from it, so
    // the target can later answer through back().
    private static <T extends Activity> ActivityController<T> forResult(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
        TestSession.waitForHttp();
        idle();
        return started;
    }

    private static void back(Activity to, Activity from) {
        assertTrue(from.isFinishing());
        // The request is matched by the intent that `from` was started with, and the result code
        // and data are whatever `from` set before finishing.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    // Lays the list out first, because findViewHolderForAdapterPosition returns null for a
    // position that has no holder, and .itemView would then throw.
    private static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Consumes the next started intent and fails if it targets another class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    // Checks the condition before any sleep, so a condition that is already true returns at once.
    // Otherwise it polls every 20 ms and fails with "timed out" once ten seconds have passed.
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // Idles, waits for HTTP and idles again: the first pass runs work posted by the click, and
        // the second runs the main-thread callbacks of any responses.
        view.performClick();
        idle();
        TestSession.waitForHttp();
        idle();
    }

    private static void layout(View view) {
        View root = view.getRootView();
        // Uses a fixed 480×800 root size with EXACTLY specs, so layouts come out the same in every
        // test.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return (V) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View button(Dialog dialog, String text) {
        // Dialog buttons are found by their exact text in the dialog's decor view.
        return find(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View root, String text) {
        // Matches only the whole text exactly, and returns the first match depth-first, or null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
