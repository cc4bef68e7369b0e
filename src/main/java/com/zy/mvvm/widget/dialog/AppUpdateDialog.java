/*
 * Shows an app-update prompt with a close icon, a content text and an action button, all wired
 * through Butter Knife annotations. Closing dismisses the dialog. The button first asks
 * PermissionManager for a runtime permission group, and only once it is granted opens an
 * AppUpdatingDialog on the same context.
 */
package com.zy.mvvm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.component.CustomButton;
import com.yanzhenjie.permission.runtime.Permission;
import com.zy.mvvm.function.permission.PermissionManager;
import com.zy.zxx.R;
import com.zy.zxx.module.main.dialog.AppUpdatingDialog;

public class AppUpdateDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected AppUpdateDialog(@NonNull Context context) {
        super(context);
    }

    @OnClick({R.id.ivClose, R.id.tvBtn})
    public void onViewClicked(View view) {
        // When a loaded Robust patch reports this call as supported, the patch has handled it and
        // the body below is skipped; every PatchProxy check in these dialogs follows the same
        // pattern.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2683, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvBtn:
                // The update dialog stays open while permission is requested; this listener
                // overrides only onGranted, so nothing here reacts to a denial.
                PermissionManager.requestPermissions(context, new PermissionManager.OnSimplePermissionListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onGranted() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2690, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The updating dialog is built on the outer dialog's stored context, so it
                        // belongs to the same Activity as this prompt.
                        new AppUpdatingDialog(AppUpdateDialog.this.context).show();
                    }
                }, new PermissionManager.Model("", "更新功能", "无法正常使用"), Permission.Group.STORAGE);
        }
    }

    @BindView(R.id.ivClose)
    ImageView mIvClose;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.tvBtn)
    CustomButton mTvBtn;
}
