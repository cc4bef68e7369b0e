/*
 * Shows a full-screen confirmation dialog with a cancel control and a confirm control, and reports
 * the choice to the IObserver handed to the base class. The constructor builds the window and
 * wires both controls, so the dialog is ready as soon as it is created. Cancel sends event -1200
 * and confirm sends -1201, each after dismissing. Touches outside the dialog do not close it, and
 * neither does the back-key release.
 */
package com.zy.mvvm.widget.dialog.live;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.zy.zxx.R;

public class LeaveLiveRoomDialog extends BaseDialog {
    public static ChangeQuickRedirect patchRedirect;
    private TextView contentText;


    public LeaveLiveRoomDialog(Context context, IObserver observer) {
        super(context, observer);
        initDialog();
    }

    /**
     * Order matters here: the window feature must be requested before setContentView, and the
     * views can only be found after the layout is set.
     */
    private void initDialog() {
        // When PatchProxy reports the call as supported through patchRedirect, it stands in for
        // this method and the rest of the body is skipped; the same check opens every handler
        // below.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        // The platform only accepts FEATURE_NO_TITLE before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_leave_live_room);
        // MATCH_PARENT for both width and height; FLAG_FULLSCREEN on the next line hides the
        // status bar.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCanceledOnTouchOutside(false);
        contentText = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2762, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel acts only when an observer exists, so with a null observer a tap leaves
                // the dialog open and sends nothing.
                if (LeaveLiveRoomDialog.this.observer != null) {
                    // The dialog is dismissed before the event is sent, so the observer already
                    // sees it closed.
                    LeaveLiveRoomDialog.this.dismiss();
                    LeaveLiveRoomDialog.this.observer.handleMessage(-1200, null, null);
                }
            }

        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() { 
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2763, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike cancel, confirm always dismisses and only the event depends on the
                // observer.
                LeaveLiveRoomDialog.this.dismiss();
                if (LeaveLiveRoomDialog.this.observer != null) {
                    LeaveLiveRoomDialog.this.observer.handleMessage(-1201, null, null);
                }
            }
        });
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect patchRedirect;

            // Consumes the back key release so the dialog is not closed by it
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, patchRedirect, false, 2764, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // 4 is KEYCODE_BACK and 1 is ACTION_UP; the back-key down event and every other
                // key return false and keep their default handling.
                if (keyCode != 4 || event.getAction() != 1) {
                    return false;
                }
                return true;
            }

        });
    }

    /**
     * Both container callbacks are left empty because this dialog holds no container state.
     */
    @Override 
    public void onContainersUpdated(IContainer container, IContainer container1) {
    }

    @Override 
    public void onContainersReset(IContainer container, IContainer container1) {
    }
}
