/*
 * Walks a staff account through its personal-info screen in one test. It picks the second sex
 * option in the wheel popup, sets a signature through a dialog, and opens the QR card. Server
 * state is checked after each change, and restore writes the sex and signature fields of the user
 * row back afterwards. The QR image is decoded with ZXing to prove it encodes the user id u2,
 * while the card's text line shows the login name.
 */
package com.nordavik.school.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lvfq.pickerview.lib.WheelView;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.mine.ui.UserInfoActivity;
import com.nordavik.school.mine.ui.UserQrCodeActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Staff personal info (MyFragment ll_user_info, userType 1/3): sex, signature, QR card. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    /**
     * Assigned inside the test; sign reads it, so it must be set before sign is called.
     */
    private UserInfoActivity activity;

    @After
    public void restore() throws Exception {
        Screen.user("zhaogang").put("sex", "1");
        Screen.user("zhaogang").put("personSign", "");
    }

    /**
     * Opens the signature dialog, enters text and confirms. It then drains the looper and waits
     * for requests, so any toast or save has happened before the caller checks.
     */
    private void sign(String text) {
        Screen.click(activity, R.id.ll_user_sign);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.waitForHttp();
    }

    /**
     * Depth-first search that returns the first EditText under view, or null when there is none;
     * it finds the field without relying on the dialog's layout ids.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // For a view that is not a group, the instanceof test fails at once and the loop is
        // skipped.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void changesSexAndSignatureAndShowsTheQrCard() throws Exception {
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        activity = Screen.start(UserInfoActivity.class, null);
        assertEquals("zhaogang", Screen.text(activity, R.id.tv_account));
        assertEquals("男", Screen.text(activity, R.id.tv_sex));
        Screen.click(activity, R.id.ll_sex);
        PopupWindow picker = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        ((WheelView) picker.getContentView().findViewById(R.id.wv_option)).setCurrentItem(1);
        picker.getContentView().findViewById(R.id.btnSubmit).performClick();
        TestSession.waitForHttp();
        assertEquals("女", Screen.text(activity, R.id.tv_sex));
        assertEquals("2", Screen.user("zhaogang").get("sex"));

        // Spaces-only input is rejected with a toast instead of being saved.
        sign("   ");
        assertEquals("输入为空，设置失败", ShadowToast.getTextOfLatestToast());
        sign("教书育人");
        assertEquals("教书育人", Screen.text(activity, R.id.tv_user_sign));
        assertEquals("教书育人", Screen.user("zhaogang").get("personSign"));

        Screen.click(activity, R.id.ll_qrcode);
        UserQrCodeActivity card = Screen.start(UserQrCodeActivity.class, Screen.next(activity));
        assertEquals("工号：zhaogang", Screen.text(card, R.id.tv_account));
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource expects; a 200 by 200 image needs 40000 entries.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("u2", new QRCodeReader().decode(image).getText());
    }
}
