/*
 * Opens the scanner screen with a scan_type extra, delivers a code through QrScanner, and waits
 * for HTTP before checking. Type 0 looks the code up as a vehicle code and writes its records into
 * tv_result, or shows a toast and leaves the text empty for an unknown code. Type 1 starts the
 * questionnaire screen with the code and finishes the scanner.
 */
package com.nordavik.school.officeWork.services;

import static com.nordavik.school.officeWork.services.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nordavik.school.R;
import com.nordavik.school.officeWork.ui.QRCodeActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.devices.QrScanner;

/** Scan a QR code: a vehicle's inspection code (work menu 25) or a questionnaire (questionnaire screens). */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {
    @Before
    public void login() throws Exception {
        TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
    }

    private static QRCodeActivity scan(int scanType, String code) {
        QRCodeActivity scanner = Screens.open(QRCodeActivity.class, new Intent().putExtra("scan_type", scanType));
        // show must report true, which confirms the code reached the open scanner. The wait then
        // lets the lookup it triggers finish.
        assertTrue(QrScanner.show(code));
        TestSession.waitForHttp();
        return scanner;
    }

    @Test
    public void vehicleCodeShowsItsInspectionRecords() {
        QRCodeActivity scanner = scan(0, "CAR-0001");
        // The vehicle line comes first, followed by one line per inspection record, newest first,
        // each with its time, inspector and note.
        assertEquals("校车 粤A·12345\n2026-12-08 07:25  李明  左后轮胎压偏低\n2026-12-01 07:30  李明  正常",
                text(scanner, R.id.tv_result));
    }

    @Test
    public void unknownCodeIsRefused() {
        QRCodeActivity scanner = scan(0, "http://example.invalid/x");
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(scanner, R.id.tv_result));
    }

    @Test
    public void questionnaireCodeOpensTheScannedQuestionnaire() {
        QRCodeActivity scanner = scan(1, "wj-2026-001");
        // The questionnaire screen is checked by class name only, through the started intent; it
        // is never opened here.
        Intent started = shadowOf(scanner).getNextStartedActivity();
        assertEquals("com.nordavik.school.teachWork.ui.ScanQuestionaireActivity", started.getComponent().getClassName());
        assertEquals("wj-2026-001", started.getStringExtra("code"));
        assertTrue(scanner.isFinishing());
    }
}
