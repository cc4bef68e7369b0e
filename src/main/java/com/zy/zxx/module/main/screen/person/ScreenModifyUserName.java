/*
 * Shows a screen for editing the user's name: a text field that accepts only runs of characters in
 * the range 一 to 龥, capped at 20 characters, and a submit button that is enabled only while the
 * trimmed text is non-empty. The controller fills the field by sending command -5 with the current
 * name under key 65, and submitting sends the trimmed text back under the same key with message
 * 2700. The outer screen builds the inner ContentView in createBodyView and keeps a reference to
 * it, so command -5 can only be handled after the body view exists. Activation starts a duration
 * scan and deactivation stops it, while focus and submit clicks are logged as separate events.
 */
package com.zy.zxx.module.main.screen.person;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.component.input.InputView;
import com.galvevio.common.component.input.TextWatcherAdapter;
import com.zy.zxx.R;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScreenModifyUserName extends Screen
{
    /**
     * Hot-patch hook shared by the class: each method first passes its arguments to PatchProxy,
     * and when the result reports isSupported it returns that result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ContentView contentView;
    /**
     * Built once in the constructor and reused on every activation, so onActivate and onDeactivate
     * must stay paired for each start to have a matching stop.
     */
    private ActionScan scanAction;

    public ScreenModifyUserName(Context context, IObserver observer)
    {
        super(context, observer);
        scanAction = SszStatisticsManager.Scan()
                .setEventClass("personal_center")
                .setEventName("personal_modify_username_duration")
                .setPageEventName("personal_modify_username_income");
    }

    @Override
    public boolean receiveCommand(int controlCommand, IContainer producerCargo, IContainer consumerCargo)
    {
        Class[] argTypes = new Class[]{Integer.TYPE, IContainer.class, IContainer.class};
        // The int is boxed so it fits in the Object array, and argTypes gives the proxy the real
        // primitive signature.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(controlCommand), producerCargo, consumerCargo}, this, changeQuickRedirect, false, 6862, argTypes, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Only command -5 is handled here; returning false for any other command tells the caller
        // the screen did not consume it.
        if (controlCommand == -5) {
            String userName = (String) producerCargo.get(65);
            contentView.showUsername(userName);
            return true;
        }
        return false;
    }

    @Override
    public MainActionBar createMainActionBar()
    {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6863, new Class[0], MainActionBar.class);
        if (patchProxyResult.isSupported) {
            return (MainActionBar) patchProxyResult.result;
        }
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("真实姓名");
        return mainActionBar;
    }

    @Override
    public BottomBar createBottomBar()
    {
        return null;
    }

    @Override
    public ViewGroup createBodyView()
    {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6864, new Class[0], ViewGroup.class);
        if (patchProxyResult.isSupported) {
            return (ViewGroup) patchProxyResult.result;
        }
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    public Screen.ScreenStatisticBean getScreenStatisticBean()
    {
        // No statistics bean is supplied; this page's timing comes from scanAction in onActivate
        // and onDeactivate instead.
        return null;
    }

    @Override
    public void onActivate()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base activation runs before the timer starts, and onDeactivate mirrors this order.
        super.onActivate();
        scanAction.onScanStart();
    }

    @Override
    public void onDeactivate()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDeactivate();
        scanAction.onScanStop();
    }

    /**
     * Inner view that uses the outer screen's observer when submitting. The constructor calls
     * initViews before bindListeners because the listeners attach to widgets that initViews looks
     * up.
     */
    class ContentView extends FrameLayout implements SszResetContract, SszViewContract
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        private InputView inputView;
        private CustomButton submitButton;

        public ContentView(Context context)
        {

            super(context);
            initViews();
            initData();
            bindListeners();
            initState();
        }

        public void initViews()
        {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6867, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The layout is inflated without a parent and attached by addView at the end of this
            // method, so the root's XML layout parameters are not applied by this FrameLayout.
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.screen_modify_username, null);
            inputView = (InputView) contentView.findViewById(R.id.input_view);
            inputView.setClearEnabled(true);
            // The filters run in array order: the character filter first, then LengthFilter(20),
            // which trims whatever is left so the field never exceeds 20 characters.
            inputView.editText.setFilters(new InputFilter[]{
                    new InputFilter() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
                        {
                            Class[] argTypes = new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE};
                            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 6871, argTypes, CharSequence.class);
                            if (patchProxyResult.isSupported) {
                                return (CharSequence) patchProxyResult.result;
                            }
                            // only Chinese characters are accepted
                            String regEx = "[一-龥]+";
                            // The pattern is compiled on every edit. Typing "张" matches, so null
                            // keeps it. Pasting "张a" fails, so the whole paste is dropped, not
                            // just the "a". A deletion passes an empty source, which "+" cannot
                            // match, so "" is returned; that equals the deletion's own
                            // replacement, so deleting still works.
                            Matcher matcher = Pattern.compile(regEx).matcher(source.toString());
                            // Returning null tells the framework to accept the source unchanged.
                            if (matcher.matches()) {
                                return null;
                            }
                            return "";
                        }
                    },
                    new InputFilter.LengthFilter(20)
            });
            inputView.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    Class[] argTypes = new Class[]{View.class, Boolean.TYPE};
                    if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6872, argTypes, Void.TYPE).isSupported) {
                        return;
                    }
                    // The event is logged only when the field gains focus, with status "0" when it
                    // is empty and "1" when it already has text.
                    if (hasFocus) {
                        String isEmpty;
                        if (TextUtils.isEmpty(inputView.editText.getText().toString())) {
                            isEmpty = "0";
                        } else {
                            isEmpty = "1";
                        }
                        SszStatisticsManager.Click()
                                .setEventClass("personal_center")
                                .setEventName("personal_modify_username_input")
                                .setKey2("status", isEmpty)
                                .record();
                    }
                }
            });
            submitButton = (CustomButton) contentView.findViewById(R.id.button);
            addView(contentView);
        }

        public void bindListeners()
        {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6868, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The click is logged before submitting, so it is recorded even if the observer's
            // handling fails.
            submitButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v)
                {
                    Class[] argTypes = new Class[]{View.class};
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6873, argTypes, Void.TYPE).isSupported) {
                        return;
                    }
                    SszStatisticsManager.Click()
                            .setEventClass("personal_center")
                            .setEventName("personal_modify_username_affirm")
                            .record();
                    submitUsername();
                }
            });
            inputView.setTextWatcher(new TextWatcherAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void afterTextChanged(Editable s)
                {
                    Class[] argTypes = new Class[]{Editable.class};
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6874, argTypes, Void.TYPE).isSupported) {
                        return;
                    }
                    super.afterTextChanged(s);
                    // Trimmed text is checked, so a field holding only spaces keeps the button
                    // disabled.
                    if (TextUtils.isEmpty(inputView.getTrimText())) {
                        submitButton.setEnabled(false);
                    } else {
                        submitButton.setEnabled(true);
                    }
                }
            });
        }

        public void initData()
        {
        }

        public void initState()
        {
        }

        public void showUsername(String name)
        {
            Class[] argTypes = new Class[]{String.class};
            if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 6869, argTypes, Void.TYPE).isSupported) {
                return;
            }
            // Filling the field goes through inputView, so the text watcher can update the button
            // from the new text.
            inputView.setText(name);
        }

        public void submitUsername()
        {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6870, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The text is trimmed, matching the check that enables the button.
            String name = inputView.getTrimText();
            Cargo cargo = Cargo.create();
            // Key 65 is the same key that receiveCommand reads the incoming name from.
            cargo.put(65, name);
            observer.handleMessage(2700, cargo, null);
            // The cargo is cleared as soon as handleMessage returns, so the handler must read the
            // name during the call; a kept reference would later see an empty container.
            cargo.clear();
        }
    }
}
