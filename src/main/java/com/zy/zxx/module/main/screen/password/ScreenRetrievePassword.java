/*
 * Screen for retrieving a password. createBodyView inflates RetrievePasswordContentView and
 * registers this screen as its listener, so the form's requests become observer messages 1200 (get
 * code) and 1201 (reset) carrying Cargo values. Results come back through receiveCommand, which
 * fills the phone field, shows tips from the controller, updates the voice-code hint or navigates
 * back. The screen has a main action bar, no bottom bar, and records a page statistic each time it
 * is activated.
 */
package com.zy.zxx.module.main.screen.password;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.util.ScreenUtil;
import com.zy.zxx.R;
import com.zy.zxx.statistic.SszStatisticsManager;

public class ScreenRetrievePassword extends Screen implements RetrievePasswordContentView.ContentViewListener {
    public static ChangeQuickRedirect patchRedirect;

    private RetrievePasswordContentView contentView;
    private TextView voiceHintView;
    private boolean voiceCodeRequested;
    private Toast toast;

    public ScreenRetrievePassword(Context context, IObserver iObserver) {
        super(context, iObserver);
    }

    /**
     * Returns true for the command ids listed in the switch and false for any other id.
     */
    @Override
    public boolean receiveCommand(int i, IContainer iContainer, IContainer iContainer2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), iContainer, iContainer2}, this, patchRedirect, false, 6688, new Class[]{Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean z = true;
        switch (i) {
            case -5:
                // Command -5 puts the String under key 1 into the phone field.
                this.contentView.setPhone((String) iContainer.get(1));
                break;
            case 3100: {
                // The value under key 70 is unboxed from Integer, so a container without key 70
                // throws a NullPointerException here.
                int intValue = (Integer) iContainer.get(70);
                String string = (String) iContainer.get(40);
                this.contentView.showTips(intValue, string);
                SpannableString spannableString = new SpannableString("再试试语音验证码");
                // The span from 3 to 8 covers the last five characters of the eight-character
                // hint, the words for voice verification code, and colours them #446889. Flag 33
                // is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#446889")), 3, 8, 33);
                // 0 is View.VISIBLE.
                this.voiceHintView.setVisibility(0);
                this.voiceHintView.setText(spannableString);
                this.contentView.startCountdown();
                break;
            }
            case 3101:
                this.contentView.stopCountdown();
                this.voiceCodeRequested = true;
                break;
            case 3102: {
                int intValue = (Integer) iContainer.get(70);
                String string = (String) iContainer.get(40);
                // The failure reason text from key 40 is recorded as fail_reason before it is
                // shown as a tip.
                SszStatisticsManager.Click().setEventClass("login_register").setEventName("new_password_login_fail").setKey2("fail_reason", string).record();
                this.contentView.showTips(intValue, string);
                break;
            }
            case 3104:
                // Command 3104 waits 3000 ms on this view's message queue, then addExtraView
                // leaves through the base class's back navigation.
                postDelayed(() -> {
                    addExtraView();
                }, 3000);
                break;
            case 3602:
                // The text says the voice verification code has been sent.
                this.voiceHintView.setText("语音验证码已发送");
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    /**
     * Calls Screen.onNavigateBack directly through super, so the screen navigates back rather than
     * adding a view.
     */
    private void addExtraView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onNavigateBack();
    }

    @Override
    public MainActionBar createMainActionBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6690, new Class[0], MainActionBar.class);
        if (result.isSupported) {
            return (MainActionBar) result.result;
        }
        return new MainActionBar(getContext(), this);
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public ViewGroup createBodyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6691, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        // Inflated with a null parent; the returned view becomes the screen's body.
        this.contentView = ((RetrievePasswordContentView) LayoutInflater.from(getContext()).inflate(R.layout.screen_retrieve_password, null));
        // Registering this screen routes the form's button clicks to onGetVerifyCode and
        // onResetPassword.
        this.contentView.setListener(this);
        onDisconnected();
        return this.contentView;
    }

    private void onDisconnected() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds a long-duration toast on the application context, placed with gravity flag 49 and
        // a 50dp vertical offset.
        this.toast = Toast.makeText(getContext().getApplicationContext(), "", Toast.LENGTH_LONG);
        this.toast.setGravity(49, 0, ScreenUtil.dp2px(getContext(), 50.0f));
    }

    @Override
    public void onActivate() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onActivate();
        SszStatisticsManager.Page().setEventClass("login_register").setEventName("login_forget").record();
    }

    @Override
    public void onGetVerifyCode(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, patchRedirect, false, 6694, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The phone goes under key 1 for message 1200. The cargo is cleared once handleMessage
        // returns, so the observer has to read it within that call.
        Cargo cargo = Cargo.create();
        cargo.put(1, phone);
        this.observer.handleMessage(1200, cargo, null);
        cargo.clear();
    }

    @Override
    public void onResetPassword(String phone, String password, String verifyCode) {
        if (PatchProxy.proxy(new Object[]{phone, password, verifyCode}, this, patchRedirect, false, 6695, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keys 1, 2 and 3 hold phone, new password and verification code, matching the listener's
        // argument order. Message 1201 sends them, and the cargo is cleared afterwards.
        Cargo cargo = Cargo.create();
        cargo.put(1, phone);
        cargo.put(2, password);
        cargo.put(3, verifyCode);
        this.observer.handleMessage(1201, cargo, null);
        cargo.clear();
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }
}
