/*
 * A dialog that hosts a web page for an online exam and lets that page request runtime
 * permissions. A container update carrying an exam element builds the page URL and loads it into
 * the web component. A JS bridge on the component's web view asks for permissions through
 * permissionHandler, which either answers at once or stores a pending action and starts a request
 * with code 256. That request's outcome reaches recordAudioGranted, recordAudioDenide or the
 * rationale listener, and each of these funnels into onRecordPermissionResult. That method sets
 * permissionGranted and then runs the pending action. A container reset closes the bridge.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.base.web.RecordAppJsBridge;
import com.galvevio.base.web.WebComponent;
import com.galvevio.common.permission.SPDialogHelper;
import com.galvevio.common.permission.SPermission;
import com.galvevio.common.permission.annotations.PermissionDenied;
import com.galvevio.common.permission.annotations.PermissionGranted;
import com.galvevio.common.permission.listener.PermissionRequestTarget;
import com.galvevio.common.permission.listener.RationaleListener;
import com.galvevio.common.permission.request.Request;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.custom.OnlineTestStartElem;
import com.zy.zxx.service.web.LiveWebComponent;

import java.util.Arrays;
import java.util.List;

public class OnlineTestDialog extends BaseDialog implements PermissionRequestTarget {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RelativeLayout contentLayout;

    private FrameLayout webContainer;

    private ImageView closeButton;

    private Context context;

    private WebComponent webComponent;

    private RecordAppJsBridge jsBridge;

    /**
     * Only one request can be outstanding: a second request made before the first result arrives
     * replaces this action, and the earlier callbacks never run.
     */
    private Runnable pendingAction;

    /**
     * Passes the bridge's log lines straight to Android's Log at info or error level.
     */
    private RecordAppJsBridge.ILog logger = new RecordAppJsBridge.ILog() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void info(String tag, String msg) {
            if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 4024, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.i(tag, msg);
        }

        @Override
        public void error(String tag, String msg) {
            if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 4025, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.e(tag, msg);
        }
    };

    /**
     * Written by onRecordPermissionResult just before pendingAction runs and read inside that
     * action to choose the granted or denied callback.
     */
    private boolean permissionGranted;

    private RecordAppJsBridge.UsesPermission permissionHandler = new RecordAppJsBridge.UsesPermission() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void requestPermissions(String[] permissions, final Runnable granted, final Runnable denied) {
            if (PatchProxy.proxy(new Object[]{permissions, granted, denied}, this, changeQuickRedirect, false, 4026, new Class[]{String[].class, Runnable.class, Runnable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Below API 23 permissions are granted at install time, so the else branch runs the
            // granted callback directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean allGranted = true;
                // Every permission is checked; with an empty array allGranted stays true and
                // granted runs at once. With two permissions where one is missing, the flag ends
                // false and a request is started.
                for (String per : permissions) {
                    if (context.checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
                if (allGranted) {
                    granted.run();
                    return;
                }
                // The decision is deferred because the result comes back asynchronously through
                // this dialog's callbacks.
                pendingAction = new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4027, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (permissionGranted) {
                            granted.run();
                        } else {
                            denied.run();
                        }
                    }
                };

                // 1 << 8 is 256, the same request code declared on recordAudioDenide and
                // recordAudioGranted, so the library routes this request's result to them.
                SPermission.getHandler(1 << 8)
                        .setPermissions(permissions)
                        .setCallback(OnlineTestDialog.this)
                        .setRationaleListener(new RationaleListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void showRequestPermissionRationale(int requestCode, Request request, String[] permissions) {
                                if (PatchProxy.proxy(new Object[]{requestCode, request, permissions}, this, changeQuickRedirect, false, 4028, new Class[]{Integer.TYPE, Request.class, String[].class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // A rationale prompt is treated as a refusal: it shows the denied
                                // dialog and runs the pending action with permissionGranted false.
                                onRecordPermissionResult(false, requestCode, Arrays.asList(permissions));
                            }
                        })
                        .execute();
            } else {
                granted.run();
            }
        }
    };

    @Override
    public void onContainersUpdated(@Nullable IContainer args, @Nullable IContainer result) {
        if (PatchProxy.proxy(new Object[]{args, result}, this, changeQuickRedirect, false, 4021, new Class[]{IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Key 4 must hold an OnlineTestStartElem, and nothing is loaded when the key is missing or
        // its value is null.
        if (args != null && args.containsKey(4)) {
            OnlineTestStartElem elem = (OnlineTestStartElem) args.get(4);
            if (elem != null) {
                String url = "%s?examId=%s&memberId=%s";
                // For example, an exam URL "base", exam id 12 and no logged-in profile give
                // "base?examId=12&memberId=".
                url = String.format(url, elem.getExamOnlineUrl(), elem.getExamId(),
                        PersonManager.getInstance().getProfile() != null && PersonManager.getInstance().getProfile().getUser() != null ? PersonManager.getInstance().getProfile().getUser().getMemberId() : "");
                webComponent.loadUrlSimple(url);
            }
        }
    }

    @Override
    public void onContainersReset(@Nullable IContainer args, @Nullable IContainer result) {
        if (PatchProxy.proxy(new Object[]{args, result}, this, changeQuickRedirect, false, 4022, new Class[]{IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Closes the bridge; the dialog itself stays as it is.
        jsBridge.close();
    }

    /**
     * initViews must run before the bridge is built, since the bridge needs the web view of the
     * component that initViews creates.
     */
    public OnlineTestDialog(@NonNull Context context, @NonNull IObserver iObserver) {
        super(context, iObserver);
        this.context = context;
        initViews();
        jsBridge = new RecordAppJsBridge(context, webComponent.getWebView(), permissionHandler, logger);
    }


    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The no-title feature must be requested before setContentView. Turning off cancel means
        // back presses and outside taps do not close the dialog, so the close button is the only
        // way out here.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        this.setContentView(R.layout.dialog_online_test);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        // Each size is the screen size minus 40dp; at density 3 that is 120px, so a 1080px screen
        // width gives 960.
        int contentHeight = ScreenUtil.getScreenHeight(context) - ScreenUtil.dp2px(context, 40);
        int contentWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 40);
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(contentHeight, contentWidth);
        contentLayout.setLayoutParams(contentLayoutParams);

        webContainer = (FrameLayout) findViewById(R.id.fl_content);
        // The web component is created in code and added with a 5dp margin on every side inside
        // the container.
        webComponent = new LiveWebComponent(context, null);
        FrameLayout.LayoutParams webComponentLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int padding = ScreenUtil.dp2px(context, 5);
        webComponentLayout.setMargins(padding, padding, padding, padding);
        webComponent.setLayoutParams(webComponentLayout);
        webContainer.addView(webComponent);

        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4023, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
    }

    /**
     * Shows the close button; nothing in this class hides it again.
     */
    public void showCloseButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeButton.setVisibility(View.VISIBLE);
    }

    @PermissionDenied(requestCode = 1 << 8)
    public void recordAudioDenide(int requestCode, List<String> permissions) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions}, this, changeQuickRedirect, false, 4018, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        onRecordPermissionResult(false, requestCode, permissions);
    }

    @PermissionGranted(requestCode = 1 << 8)
    public void recordAudioGranted(int requestCode, List<String> permissions) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions}, this, changeQuickRedirect, false, 4019, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        onRecordPermissionResult(true, requestCode, permissions);
    }

    /**
     * The flag is set before the pending action runs so that action picks the right callback. The
     * action is cleared afterwards so a later result cannot re-run stale callbacks.
     */
    private void onRecordPermissionResult(boolean grant, int requestCode, List<String> permissions) {
        if (PatchProxy.proxy(new Object[]{new Byte(grant ? (byte) 1 : (byte) 0), new Integer(requestCode), permissions}, this, changeQuickRedirect, false, 4020, new Class[]{Boolean.TYPE, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        permissionGranted = grant;
        if (!grant) {
            // Only refusals show the user-denied dialog, and it lists the same permissions that
            // were reported back.
            SPDialogHelper.getInstance().showUserDeniedDialog(requestCode, permissions.toArray(new String[permissions.size()]));
        }
        pendingAction.run();
        pendingAction = null;
    }
}
