/*
 * Single process-wide update dialog built on SafeShowDialog. getInstance creates it with
 * double-checked locking and afterwards returns that same instance, ignoring any context and text
 * passed later, until the Activity it holds is finishing or destroyed. onCreate makes the window
 * centered, title-less, screen-sized and non-cancelable,
 * shows the text if it is non-empty, and makes the button open an AppUpdatingDialog. show and
 * dismiss keep a showing flag, so repeated show calls display the dialog only once until it is
 * dismissed.
 */
package com.zy.zxx.module.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

public class AppUpdateDialogForAPI extends SafeShowDialog {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Static, so the first caller's Activity and text stay attached to the instance until a
         * later getInstance finds that Activity finishing or destroyed.
         */
        private static AppUpdateDialogForAPI instance;
        private final String content;
        private Context context;
        private boolean showing = false;

        private AppUpdateDialogForAPI(@NonNull Context context, String str) {
            super(context, R.style.dialog_custom);
            this.context = context;
            this.content = str;
        }

        public static AppUpdateDialogForAPI getInstance(@NonNull Context context, String str) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, str}, null, patchRedirect, true, 3782, new Class[]{Context.class, String.class}, AppUpdateDialogForAPI.class);
            if (result.isSupported) {
                return (AppUpdateDialogForAPI) result.result;
            }
            // The outer check avoids locking once the instance exists; the inner check stops two
            // threads that both saw null from creating two dialogs.
            if (instance == null || isDead(instance.context)) {
                synchronized (AppUpdateDialogForAPI.class) {
                    if (instance == null || isDead(instance.context)) {
                        instance = new AppUpdateDialogForAPI(context, str);
                    }
                }
            }
            return instance;
        }

        private static boolean isDead(Context c) {
            return c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed());
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 3783, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                super.onCreate(savedInstanceState);
                // Gravity 17 is Gravity.CENTER; feature 1 is FEATURE_NO_TITLE and is requested
                // before setContentView.
                getWindow().setGravity(17);
                requestWindowFeature(1);
                setContentView(R.layout.app_update_dialog_for_api);
                // The context must be an Activity; its default display size becomes the window
                // size.
                Display d = ((Activity) this.context).getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = getWindow().getAttributes();
                p.width = d.getWidth();
                p.height = d.getHeight();
                getWindow().setAttributes(p);
                setCancelable(false);
                // Unlike AppUpdateDialog, no permission is requested here, and this dialog is not
                // dismissed when the new one opens.
                findViewById(R.id.tvBtn).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View p0) {
                        if (PatchProxy.proxy(new Object[]{p0}, this, patchRedirect, false, 3786, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        new AppUpdatingDialog(AppUpdateDialogForAPI.this.context).show();
                    }
                });
                // Null or empty text keeps whatever the layout defines for tvContent.
                if (!TextUtils.isEmpty(this.content)) {
                    ((TextView) findViewById(R.id.tvContent)).setText(this.content);
                }
            }
        }

        @Override
        public void show() {
            // The unsynchronized check skips locking when the dialog is already showing; the
            // recheck under the class lock lets only one caller reach super.show. The flag is set
            // after super.show, so it stays false if showing throws.
            if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3784, new Class[0], Void.TYPE).isSupported && !this.showing) {
                synchronized (AppUpdateDialogForAPI.class) {
                    if (!this.showing) {
                        super.show();
                        this.showing = true;
                    }
                }
            }
        }

        @Override
        public void dismiss() {
            if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3785, new Class[0], Void.TYPE).isSupported) {
                // Clearing the flag lets the next show call display the same instance again.
                super.dismiss();
                this.showing = false;
            }
        }
    }
