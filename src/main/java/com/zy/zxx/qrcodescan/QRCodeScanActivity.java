/*
 * Hosts a full-screen barcode scanning screen and forwards its lifecycle to a CaptureManager bound
 * to the inflated DecoratedBarcodeView. onCreate must inflate the layout before creating the
 * manager, because the manager is built around that view. After that, the resume, pause, destroy,
 * state-saving and permission callbacks each hand off to the manager. Key presses go to the
 * barcode view first. Every override starts with a PatchProxy check that, when supported, skips
 * the rest of the method.
 */
package com.zy.zxx.qrcodescan;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.util.SystemBarCompat;
import com.zy.zxx.R;

public class QRCodeScanActivity extends AppCompatActivity {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned only in onCreate; the lifecycle, state and permission callbacks dereference it, so
     * they rely on onCreate having run past its patch check.
     */
    private CaptureManager captureManager;
    private DecoratedBarcodeView barcodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 9585, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        SystemBarCompat.enterFullScreen(this);
        barcodeView = initBarcodeView();

        captureManager = new CaptureManager(this, barcodeView);
        // Configured from the launching intent and any saved state before b() is called, so it
        // must follow the constructor and precede b().
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }

    /**
     * Inflates the scanner layout.
     *
     * @return the DecoratedBarcodeView
     */
    public DecoratedBarcodeView initBarcodeView() {
        // A supported patch supplies the view itself, in which case the layout is not inflated
        // here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9586, new Class[0],
                DecoratedBarcodeView.class);
        if (result.isSupported) {
            return (DecoratedBarcodeView) result.result;
        }
        setContentView(R.layout.qrcode_capture);
        // The id must exist in qrcode_capture, otherwise findViewById returns null and that null
        // is what CaptureManager receives.
        return (DecoratedBarcodeView) findViewById(R.id.qrcode_scanner);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        captureManager.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, patchRedirect, false, 9590, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Lets the manager add its own state to the same bundle that onCreate later passes to
        // initializeFromIntent.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is boxed so it fits the Object[] argument array alongside the arrays.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, patchRedirect, false, 9591, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, 9592,
                new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The barcode view gets the key first; the activity's default handling runs only when the
        // view does not consume it, so a key is never handled by both.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
