/*
 * Shows the logout screen with the customer-service view as its body and turns a tap on the
 * customer-service line into a phone dial. The tap does not dial directly: it sends command 33 to
 * the observer with the text under key 122, and dialing starts only when command 33 comes back
 * through receiveCommand. dialPhone stores the number in a field because on API 23 and up the dial
 * happens later, in the callback that runs when permission request 4 is granted.
 */
package com.zy.zxx.module.main.screen.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.common.permission.SPermission;
import com.galvevio.common.permission.annotations.PermissionDenied;
import com.galvevio.common.permission.annotations.PermissionGranted;
import com.galvevio.common.permission.listener.PermissionRequestTarget;
import com.galvevio.common.permission.listener.RationaleListener;
import com.galvevio.common.permission.request.Request;
import com.zy.zxx.R;

import java.util.List;

/**
 * 申请注销页面
 */
public class ScreenLogout extends Screen implements PermissionRequestTarget, LogoutContentView.ViewListener {

    private LogoutContentView contentView;
    /**
     * Holds the last number passed to dialPhone. The granted callback reads it, so a second
     * dialPhone call before the grant replaces the number that gets dialed.
     */
    private String phoneNumber = "";

    public ScreenLogout(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public MainActionBar createMainActionBar() {
        MainActionBar actionBar = new MainActionBar(getContext(), this);
        actionBar.setTitle("注销账号");
        return actionBar;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public ViewGroup createBodyView() {
        // The view is inflated with no parent, so layout params on the XML root are not applied.
        // The layout's root must be a LogoutContentView or this cast throws.
        contentView = (LogoutContentView) LayoutInflater.from(getContext()).inflate(R.layout.screen_logout, null);
        contentView.setViewListener(this);
        return contentView;
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public boolean receiveCommand(int command, IContainer data, IContainer result) {
        // Only command 33 is handled. It returns true even when key 122 is missing, so the command
        // counts as consumed without dialing.
        if (command == 33) {
            if (data != null && data.containsKey(122)) {
                dialPhone((String) data.get(122));
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCustomerServiceClick(String customerServiceText) {
        Cargo data = Cargo.create();
        data.put(122, customerServiceText);
        observer.handleMessage(33, data, null);
        // The cargo is cleared as soon as handleCommand returns, so any reference the observer
        // keeps to this container ends up empty.
        data.clear();
    }


    public void dialPhone(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        try {
            // Below API 23 the permission is only checked, never requested. If it is not granted,
            // the method returns silently and nothing is dialed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                int checkResult = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE);
                if (checkResult != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.phoneNumber));
                getContext().startActivity(intent);
            } else {
                // From API 23 on, the dial moves to the request-code-4 callbacks below. The
                // rationale listener shows the denial toast and then continues the request.
                SPermission.getHandler(4)
                        .setPermissions(new String[]{Manifest.permission.READ_PHONE_STATE})
                        .setCallback(this)
                        .setRationaleListener(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int what, Request request, String[] strings) {
                                Toast.makeText(getContext(), getResources().getString(R.string.call_denied),
                                        Toast.LENGTH_SHORT).show();
                                request.requestPermissions();
                            }
                        })
                        .execute();
            }
        } catch (Exception e) {
            // Any exception from the permission request or from startActivity is printed and
            // swallowed, so a failed dial leaves the screen unchanged.
            e.printStackTrace();
        }
    }

    @PermissionDenied(requestCode = 4)
    public void cameraPermissionDeniedCheck(int requestCode, final List<String> permissions) {
        // Runs when request 4 is denied and shows the same toast as the rationale listener.
        Toast.makeText(getContext(), getResources().getString(R.string.call_denied), Toast.LENGTH_SHORT).show();
    }

    @PermissionGranted(requestCode = 4)
    public void cameraPermissionGrantedCheck(int requestCode, final List<String> permissions) {
        // Uses the phoneNumber field saved by dialPhone, because this callback receives only the
        // request code and the permission list.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        getContext().startActivity(intent);
    }

}
