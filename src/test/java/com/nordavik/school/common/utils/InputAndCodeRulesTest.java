/*
 * Unit checks on input rules and helpers. Two filters are attached to plain EditTexts: one holds
 * values between a minimum and a maximum, the other caps the number of decimals. The remaining
 * checks cover half-point and rounding helpers, pinyin conversion and sorting of Gson-parsed asset
 * names, and a QR code round trip. Each test stands alone; the class runs in native graphics mode,
 * which the QR test relies on to read real pixels back from the generated bitmap.
 */
package com.nordavik.school.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.text.InputFilter;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nordavik.school.common.ui.NumberUtil;
import com.nordavik.school.common.ui.PinyinComparator;
import com.nordavik.school.officeWork.bean.AssetNameListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Score and money fields, appraisal score steps, pinyin search keys and the user's QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InputAndCodeRulesTest {

    @Test
    public void scoreFieldRefusesValuesOutsideItsRange() {
        EditText score = new EditText(RuntimeEnvironment.getApplication());
        // The bounds are given as the strings "0" and "10"; the filter also takes the context, and
        // the test later reads the refusal toast.
        score.setFilters(new InputFilter[]{new InputFilterMinMax(score.getContext(), "0", "10")});
        score.setText("9");
        // Appending "5" to "9" would make 95, above 10, so the edit is dropped and a toast naming
        // the limit appears.
        score.append("5");
        assertEquals("9", score.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("10"));
        // Clearing first shows that a single in-range digit is accepted from empty text.
        score.setText("");
        score.append("7");
        assertEquals("7", score.getText().toString());
    }

    @Test
    public void moneyFieldKeepsTwoDecimals() {
        EditText money = new EditText(RuntimeEnvironment.getApplication());
        money.setFilters(new InputFilter[]{new InputFilterDecimal(2)});
        money.append("12.34");
        // With two decimals already typed, a third digit is refused, leaving "12.34".
        money.append("5");
        assertEquals("12.34", money.getText().toString());
    }

    @Test
    public void appraisalScoresGoInHalfPoints() {
        // isEnd5 accepts whole numbers and .5 values and rejects other decimals and non-numeric
        // text.
        assertTrue(NumberUtil.isEnd5("2.5"));
        assertTrue(NumberUtil.isEnd5("3"));
        assertFalse(NumberUtil.isEnd5("2.3"));
        assertFalse(NumberUtil.isEnd5("x"));
        // HasOne rounds to one decimal as text, 85.25 to "85.3"; DoubleDigit rounds to two as a
        // double, 92.456 to 92.46, checked with zero tolerance.
        assertEquals("85.3", NumUtils.HasOne(85.25));
        assertEquals(92.46, NumUtils.DoubleDigit(92.456), 0);
    }

    @Test
    public void namesAreSearchedAndSortedByTheirPinyin() {
        // getSelling turns the Chinese characters into pinyin and keeps the space, letter and
        // digit; upper-casing the result makes the check ignore letter case.
        assertTrue(CharacterParser.getInstance().getSelling("张三 A1").toUpperCase().startsWith("ZHANGSAN A1"));
        AssetNameListBean list = new Gson().fromJson(
                "{\"data\":[{\"name\":\"1号柜\"},{\"name\":\"桌子\"},{\"name\":\"板凳\"}]}", AssetNameListBean.class);
        // PinyinComparator orders the two Chinese names by pinyin (bandeng before zhuozi) and puts
        // the name starting with a digit last.
        Collections.sort(list.getData(), new PinyinComparator());
        assertEquals("板凳", list.getData().get(0).getName());
        assertEquals("桌子", list.getData().get(1).getName());
        assertEquals("1号柜", list.getData().get(2).getName());
    }

    @Test
    public void qrCodeReadsBackAsTheUserId() throws Exception {
        // The id is drawn at 450 by 450 pixels and decoded again with ZXing's QRCodeReader, so
        // equality proves the code carries exactly that text.
        Bitmap image = QrCodeUtil.createQRcodeImage("user-42", 450, 450);
        int[] pixels = new int[450 * 450];
        image.getPixels(pixels, 0, 450, 0, 0, 450, 450);
        // HybridBinarizer turns the ARGB pixels into the black and white bits the reader works on.
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(450, 450, pixels)));
        assertEquals("user-42", new QRCodeReader().decode(bits).getText());
    }
}
