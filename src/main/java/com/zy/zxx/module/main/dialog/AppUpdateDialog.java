/*
 * Non-cancelable, screen-sized update prompt whose views are bound with ButterKnife. Container
 * updates supply the message text under key 4 and the close-icon visibility under key 108, and
 * both must be present before either is applied. Tapping the close icon dismisses the dialog,
 * while tapping the button requests a permission group through PermissionManager and, once it is
 * granted, opens an AppUpdatingDialog on the same context.
 */
package com.zy.zxx.module.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.galvevio.common.component.CustomButton;
import com.yanzhenjie.permission.runtime.Permission;
import com.zy.mvvm.function.permission.PermissionManager;
import com.zy.zxx.R;

public class AppUpdateDialog extends BaseDialog {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Must be an Activity, because initWindow casts it to read the display size.
         */
        private Context context;
        @BindView(R.id.ivClose)
        ImageView mIvClose;
        @BindView(R.id.tvContent)
        TextView mTvContent;
        @BindView(R.id.tvBtn)
        CustomButton mTvBtn;
        /**
         * Both fields hold the last values applied by onContainersUpdated; until the first update
         * they are null and false.
         */
        private String content;
        private boolean showCloseButton;

        public AppUpdateDialog(@NonNull Context context, @NonNull IObserver observer) {
            super(context, observer);
            this.context = context;
            // Runs in the constructor, so the bound views exist before any container update calls
            // updateContent.
            initWindow();
        }

        private void initWindow() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3769, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setWindowAnimations(R.style.DialogAnim);
            // Feature 1 (no title) must be requested before the setContentView call below.
            requestWindowFeature(1);
            setContentView(R.layout.app_update_dialog);
            // Width and height are copied from the Activity's default display, so the window
            // covers the whole screen.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = display.getWidth();
            attributes.height = display.getHeight();
            getWindow().setAttributes(attributes);
            setCancelable(false);
            // Binding must follow setContentView, because ButterKnife looks up the annotated views
            // in the inflated layout.
            ButterKnife.bind(this);
            // Lets a long message scroll inside the TextView instead of being cut off.
            mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        private void updateContent() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3770, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mTvContent.setText(content);
            // GONE rather than INVISIBLE, so the hidden close icon takes no layout space.
            if (showCloseButton) {
                mIvClose.setVisibility(View.VISIBLE);
            } else {
                mIvClose.setVisibility(View.GONE);
            }
        }

        @OnClick({R.id.ivClose, R.id.tvBtn})
        public void onViewClicked(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3773, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int id = view.getId();
            // A click from any view other than the two bound ones does nothing.
            if (id != R.id.ivClose) {
                if (id == R.id.tvBtn) {
                    // This dialog stays open; only the onGranted callback, when PermissionManager
                    // calls it, opens the AppUpdatingDialog over it.
                    PermissionManager.requestPermissions(context, new PermissionManager.OnSimplePermissionListener() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onGranted() {
                            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3781, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            new AppUpdatingDialog(AppUpdateDialog.this.context).show();
                        }
                    }, new PermissionManager.Model("", "\u66f4\u65b0\u529f\u80fd", "\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528"),
                            Permission.Group.STORAGE);
                }
            } else {
                dismiss();
            }
        }

        @Override // com.galvevio.base.ui.BaseDialog
        public void onContainersReset(@Nullable IContainer container, @Nullable IContainer allContainers) {
        }

        @Override // com.galvevio.base.ui.BaseDialog
        public void onContainersUpdated(@Nullable IContainer container, @Nullable IContainer allContainers) {
            if (PatchProxy.proxy(new Object[]{container, allContainers}, this, patchRedirect, false, 3774, new Class[]{IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
                return;
            }
            // Both keys are required, and with only one present nothing changes; a null or
            // non-Boolean value under 108 fails the unboxing cast.
            if (container != null && container.containsKey(4) && container.containsKey(108)) {
                content = (String) container.get(4);
                showCloseButton = (Boolean) container.get(108);
                updateContent();
            }
        }

        @Override
        public void show() {
            if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3771, new Class[0], Void.TYPE).isSupported) {
                super.show();
            }
        }

        @Override
        public void dismiss() {
            if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3772, new Class[0], Void.TYPE).isSupported) {
                super.dismiss();
            }
        }
    }
