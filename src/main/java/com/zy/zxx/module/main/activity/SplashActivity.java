/*
 * Gates app start on the user agreement: if the stored preference asks for it, the agreement
 * screen opens for result with request code 200; otherwise MainActivity opens at once.
 */
package com.zy.zxx.module.main.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.mvvm.function.agreement.AgreementManager;
import com.zy.zxx.application.LiveApplicationLike;
import com.zy.zxx.service.storage.StorageService;

public class SplashActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3514, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (StorageService.getInstance().getAppPreferences().isShowAgreement()) {
            AgreementManager.startForResult(this, 200);
        } else {
            openMainActivity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 3515, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Only an accepted agreement clears the flag, runs the application's initApp and moves on;
        // any other result leaves this screen in place with the flag still set, so the agreement
        // is shown again on the next launch.
        if (resultCode == RESULT_OK && requestCode == 200) {
            StorageService.getInstance().getAppPreferences().setShowAgreement(false);
            ((LiveApplicationLike) LiveApplicationLike.application).initApp();
            openMainActivity();
        }
    }

    private void openMainActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so pressing Back in MainActivity does
        // not return here.
        finish();
    }
}
