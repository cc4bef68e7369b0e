/*
 * Hosts a phone number change page. Its body is a ModifyPhoneContentView inflated from a layout,
 * and that view reports user actions back through the ContentViewListener this screen implements.
 * A code request becomes message 3500 with the phone under key 1, and a confirmation becomes 3501
 * with the phone under key 1 and the code under key 3. Results come back as commands: 3200 shows a
 * tip, 3201 shows a tip and stops the countdown, and 3202 reports success. Where a command
 * carries a message, it is read from key 40.
 */
package com.zy.zxx.module.main.screen.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.zy.zxx.R;

public class ScreenModifyPhone extends Screen
        implements ModifyPhoneContentView.ContentViewListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inflated in createBodyView; the layout root must be a ModifyPhoneContentView or the cast
     * there throws.
     */
    private ModifyPhoneContentView contentView;

    public ScreenModifyPhone(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public boolean receiveCommand(int containerId, IContainer containerA, IContainer containerB) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(containerId), containerA, containerB}, this, changeQuickRedirect, false, 6857, new Class[]{Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // every listed command, -5 included, counts as handled
            boolean isHandled = true;
            switch (containerId) {
                case -5:
                    break;
                case 3200: {
                    String msg = (String) containerA.get(40);
                    contentView.showTip(msg);
                    break;
                }
                // Unlike 3200, this case also stops the view's countdown after the tip; the break
                // after the block ends the case, so control never falls into 3202.
                case 3201: {
                    String msg = (String) containerA.get(40);
                    contentView.showTip(msg);
                    contentView.stopCountdown();
                }
                break;
                case 3202:
                    contentView.startCountdown();
                    break;
                // Only ids not listed above return false.
                default:
                    isHandled = false;
                    break;
            }
            return isHandled;
        }
    }

    @Override
    public MainActionBar createMainActionBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6858, new Class[0], MainActionBar.class);
        if (result.isSupported) {
            return (MainActionBar) result.result;
        } else {
            MainActionBar mainActionBar = new MainActionBar(getContext(), this);
            mainActionBar.setTitle("修改手机号");
            return mainActionBar;
        }

    }

    @Override
    public ViewGroup createBodyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6859, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        } else {
            contentView =
                    (ModifyPhoneContentView) LayoutInflater.from(getContext()).inflate(R.layout.screen_modify_phone, null);
            // Registering this screen as the listener is what routes the view's callbacks to
            // onCodeRequested and onConfirm.
            contentView.setContentViewListener(this);

            return contentView;
        }


    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    /**
     * Forwards the phone from the content view as given, with no check here.
     */
    @Override
    public void onCodeRequested(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 6860, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Cargo headCargo = Cargo.create();
        headCargo.put(1, phone);
        observer.handleMessage(3500, headCargo, null);
        // The cargo is cleared right after the observer returns, so the phone must be read during
        // handleMessage.
        headCargo.clear();


    }

    @Override
    public void onConfirm(String phone, String verifyCode) {
        if (PatchProxy.proxy(new Object[]{phone, verifyCode}, this, changeQuickRedirect, false, 6861, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Cargo headCargo = Cargo.create();
        headCargo.put(1, phone);
        headCargo.put(3, verifyCode);
        observer.handleMessage(3501, headCargo, null);
        headCargo.clear();

    }
}
