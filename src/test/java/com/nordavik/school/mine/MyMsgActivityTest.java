/*
 * Tests the profile screen of a student account. setUp logs in, grants camera and storage
 * permissions, and starts MyMsgActivity for each test. pickAndCrop replays the image flow by hand:
 * it taps the chooser option, answers the album request with a file written to the cache, then
 * writes the crop output file, answers the crop request with its URI, and waits for the upload.
 * restore undoes the image changes the tests make on the user row.
 */
package com.nordavik.school.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import android.support.v7.app.AlertDialog;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.utils.AccountStore;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.mine.ui.MyMsgActivity;
import com.nordavik.school.testing.TestSession;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** My profile (MyFragment iv_head): avatar and formal photo picked, cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class MyMsgActivityTest {
    private MyMsgActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSession.login(TestSession.SCHOOL, "sunqiang", "Stud@2024");
        // Granted before the screen starts, so permission checks do not stop the photo flow.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Screen.start(MyMsgActivity.class, null);
    }

    @After
    public void restore() throws Exception {
        // formalImageUrl is removed outright, while headImageUrl is set back to an empty string.
        Screen.user("sunqiang").remove("formalImageUrl");
        Screen.user("sunqiang").put("headImageUrl", "");
    }

    /** Taps the row, picks a photo from the album and crops it, as the user does. */
    private void pickAndCrop(int row) throws Exception {
        Screen.click(activity, row);
        // The chooser is the latest dialog shown. Inside its content frame, the child at index 2
        // of the first container is the album option, so a change to the chooser layout breaks
        // this index.
        Dialog chooser = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
        // Started activities are taken in order: first the album request here, then the crop
        // request once the album result is delivered.
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        File photo = write(new File(activity.getCacheDir(), "photo.png"));
        // Answering the album request with RESULT_OK and a file URI makes the screen start the
        // crop step.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The output URI is taken from the screen's own crop request. A file is written there
        // before the crop result is delivered, so the screen finds something to upload.
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        write(new File(cropped.getPath()));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // Waits for the upload request that the crop result triggers.
        TestSession.waitForHttp();
    }

    /**
     * Writes a short fixed byte sequence, replacing any earlier contents; the file only needs to
     * exist and hold data.
     */
    private static File write(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        }
        return file;
    }

    @Test
    public void storesANewAvatar() throws Exception {
        assertEquals("孙强", Screen.text(activity, R.id.tv_nickname));
        pickAndCrop(R.id.ll_head);
        UserStore store = new UserStore(BaseApplication.getInstance());
        // The stored avatar URL points at the local test server. The same URL must appear on the
        // server's user row and in the first saved account entry.
        assertTrue(store.getUserImg().startsWith("http://127.0.0.1:"));
        assertEquals(store.getUserImg(), Screen.user("sunqiang").get("headImageUrl"));
        assertEquals(store.getUserImg(), new AccountStore(BaseApplication.getInstance()).getAccountList().get(0).getHeadImg());
    }

    @Test
    public void nicknameRowOpensItsDialog() throws Exception {
        Screen.click(activity, R.id.ll_nickname);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's EditText is the first child of the appcompat custom container, and it comes
        // prefilled with the current nickname.
        EditText input = (EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        assertEquals("孙强", input.getText().toString());
        input.setText("小强");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the confirm handler posted, so tv_nickname shows the new name.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小强", Screen.text(activity, R.id.tv_nickname));
    }

    @Test
    public void sendsTheFormalPhotoForReviewOnce() throws Exception {
        pickAndCrop(R.id.ll_formal_image);
        // After the upload, the state line reads as under review and the server row has
        // formalExamine set to 1.
        assertEquals("审核中", Screen.text(activity, R.id.tv_formal_state));
        assertEquals("1", Screen.user("sunqiang").get("formalExamine"));
        // Clearing the earlier chooser dialog means the null check below proves a second tap opens
        // no chooser at all.
        ShadowDialog.reset();
        Screen.click(activity, R.id.ll_formal_image);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
