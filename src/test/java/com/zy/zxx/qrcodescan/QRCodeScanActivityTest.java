package com.zy.zxx.qrcodescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zy.zxx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The scanner page shows the camera's scanner and hands the code it reads back to the page that opened it. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScanActivityTest {
    @Test
    public void aReadCodeGoesBackToTheCaller() {
        // without the beep: the host cannot close the sound file's descriptor (java.io is not opened to it)
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), QRCodeScanActivity.class)
                .putExtra(Intents.Scan.BEEP_ENABLED, false);
        QRCodeScanActivity activity = Robolectric.buildActivity(QRCodeScanActivity.class, scan).setup().get();
        assertTrue(activity.findViewById(R.id.qrcode_scanner) instanceof DecoratedBarcodeView);

        // what the scanner's decoder hands on when a frame holds a QR code (no camera runs here)
        CaptureManager manager = ReflectionHelpers.getField(activity, "captureManager");
        BarcodeCallback decoded = ReflectionHelpers.getField(manager, "callback");
        decoded.barcodeResult(new BarcodeResult(new Result("class:3001", null, null, BarcodeFormat.QR_CODE), null));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("class:3001", shadowOf(activity).getResultIntent().getStringExtra(Intents.Scan.RESULT));
    }
}
