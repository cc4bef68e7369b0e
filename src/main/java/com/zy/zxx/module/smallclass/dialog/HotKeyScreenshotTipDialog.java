/*
 * Shows a full-screen tip dialog with a transparent, undimmed window, and builds its whole layout
 * once in the constructor through setupWindow. Tapping the confirm button, tapping the content
 * area, or touching outside the dialog all dismiss it. The two container callbacks are empty
 * overrides.
 */
package com.zy.zxx.module.smallclass.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.zy.zxx.R;

import java.util.Objects;

public class HotKeyScreenshotTipDialog extends BaseDialog {
    /**
     * Static hook read by every PatchProxy.proxy guard in this class. When a registered
     * replacement reports isSupported, the guarded method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HotKeyScreenshotTipDialog(Context context) {
        super(context, null);
        setupWindow();
    }

    private void setupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A transparent background with zero dim leaves nothing drawn behind the content.
        // requireNonNull throws at once if there is no window, and the unchecked getWindow calls
        // below rely on that.
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0f);

        // requestWindowFeature must come before setContentView, because requesting a feature after
        // content is installed throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hotkey_screenshot);
        // Match-parent sizing makes the window span the screen, so the content-area listener below
        // receives taps across the whole layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8764, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
        findViewById(R.id.cl_screenshot_content).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8765, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onContainersUpdated(@Nullable IContainer oldContainer, @Nullable IContainer newContainer) {
    }

    @Override
    public void onContainersReset(@Nullable IContainer oldContainer, @Nullable IContainer newContainer) {
    }
}
