/*
 * Full-screen, transparent, cancelable dialog that shows an announcement rendered by React Native.
 * The constructor sets up the window and finds the content frame; each container update parses the
 * JSON string under key 4 into a map, passes it as the "datas" prop, and starts the "ZXXNotice"
 * component in a new ReactRootView through LiveRNManager, with the dialog's observer attached.
 * Container resets are ignored.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.galvevio.common.rn.RNUtil;
import com.zy.zxx.R;
import com.zy.zxx.rn.LiveRNManager;

import org.json.JSONObject;

public class AnnouncementDialog extends BaseDialog {
        public static ChangeQuickRedirect patchRedirect;
        private ReactRootView reactRootView;
        private FrameLayout contentLayout;

        public AnnouncementDialog(Context context, IObserver observer) {
            super(context, observer);
            // initView runs in the constructor so contentLayout exists before any
            // onContainersUpdated call adds a view to it.
            initView();
        }

        private void initView() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3765, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Feature 1 is Window.FEATURE_NO_TITLE, which the platform requires to be requested
            // before setContentView.
            requestWindowFeature(1);
            setContentView(R.layout.dialog_announcement);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setCancelable(true);
            // -1 for both dimensions is MATCH_PARENT, so the window fills the screen.
            getWindow().setLayout(-1, -1);
            contentLayout = (FrameLayout) findViewById(R.id.fl_content);
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
        }

        @Override
        public void onContainersReset(@Nullable IContainer container, @Nullable IContainer allContainers) {
        }

        @Override
        public void onContainersUpdated(@Nullable IContainer containers, @Nullable IContainer allContainers) {
            if (!PatchProxy.proxy(new Object[]{containers, allContainers}, this, patchRedirect, false, 3767, new Class[]{IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
                // Any failure, such as null containers or malformed JSON, is caught and only
                // printed; the root view already added then stays empty.
                try {
                    this.reactRootView = new ReactRootView(this.context);
                    this.contentLayout.addView(this.reactRootView);
                    String json = (String) containers.get(4);
                    WritableMap props = Arguments.createMap();
                    props.putMap("datas", RNUtil.jsonToWritableMap(new JSONObject(json)));
                    LiveRNManager.getsInstance().startReactApplication(this.reactRootView, null, Arguments.toBundle(props), null, "ZXXNotice", this.observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
