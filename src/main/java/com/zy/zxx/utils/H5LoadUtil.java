/*
 * Prepares an H5 package before use. load records the context and listener and checks free memory,
 * then either shows a low-memory dialog or starts the download through the subclass's
 * H5UpdateUtil. Subclasses supply only getUpdateUtil and getName. The context and listener fields
 * are shared by every later step, so load must run before startUpdate. The caller's onLoad fires
 * only when the package is already current or its update succeeds.
 */
package com.zy.zxx.utils;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.mvvm.widget.dialog.BaseConfirmDialog;
import com.zy.zxx.module.main.state.StateLiveRoom;

public abstract class H5LoadUtil {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    private Listener listener;

    public H5LoadUtil() {
    }

    public abstract String getName();

    public abstract H5UpdateUtil getUpdateUtil();

    /**
     * 开始加载
     */
    public void load(Context context, Listener listener) {
        // The download callbacks read the listener field only when they fire. A later load call
        // therefore redirects even an earlier download's onLoad to the new listener.
        if (!PatchProxy.proxy(new Object[]{context, listener}, this, patchRedirect, false, 10378, new Class[]{Context.class, Listener.class}, Void.TYPE).isSupported) {
            this.context = context;
            this.listener = listener;
            if (this.isLowMemory()) {
                this.showLowMemoryDialog();
            } else {
                this.startUpdate();
            }

        }
    }

    /**
     * 开始更新H5包
     */
    public void startUpdate() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10379, new Class[0], Void.TYPE).isSupported) {
            // Only the two overrides below reach onLoad; any other callback of
            // H5UpdateUtil.Listener keeps the base class behaviour.
            this.getUpdateUtil().downloadUpdate(this.context, new H5UpdateUtil.Listener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onNotNeedUpdate() {
                    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10382, new Class[0], Void.TYPE).isSupported) {
                        super.onNotNeedUpdate();
                        // The null check lets load run with a null listener; the update still
                        // proceeds, and nobody is told when it finishes.
                        if (H5LoadUtil.this.listener != null) {
                            H5LoadUtil.this.listener.onLoad();
                        }

                    }
                }

                @Override
                public void onUpdateSuccess() {
                    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10383, new Class[0], Void.TYPE).isSupported) {
                        super.onUpdateSuccess();
                        if (H5LoadUtil.this.listener != null) {
                            H5LoadUtil.this.listener.onLoad();
                        }

                    }
                }
            });
        }
    }

    private void showLowMemoryDialog() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10380, new Class[0], Void.TYPE).isSupported) {
            BaseConfirmDialog dialog = new BaseConfirmDialog(this.context);
            dialog.showTitle("手机内存不足，严重影响" + this.getName());
            dialog.showContent("请手动关掉其他应用程序后，重新" + this.getName());
            // The negative button gets no click handler, so choosing it never starts the update.
            dialog.setNegativeAction("知道了", (View.OnClickListener)null);
            dialog.setPositiveAction("再试试", new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 10384, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Retries the update directly and skips the memory check, so the user can
                        // go ahead even while memory is still low.
                        H5LoadUtil.this.startUpdate();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * 检查内存是否不足
     */
    private boolean isLowMemory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10381, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Available bytes become whole megabytes by integer division, and the comparison is
            // inclusive. With 524,288,000 bytes free (500 MB) and a threshold of 500, the device
            // counts as low.
            long availMemoryMb = MemoryUtil.getAvailMemory(this.context) / MemoryUtil.ONE_MB;
            return availMemoryMb <= StateLiveRoom.lowMemoryThreshold;
        }
    }

    public interface Listener {
        void onLoad();
    }
}
