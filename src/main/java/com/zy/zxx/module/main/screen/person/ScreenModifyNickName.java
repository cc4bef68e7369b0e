/*
 * Shows a nickname editing page. The -5 command fills the input with the current nickname, and
 * activation and deactivation start and stop a duration scan. The inner ContentView owns the input
 * field and the submit button. The button is enabled only while the trimmed text is non-empty, and
 * a click records an event and then sends the trimmed nickname to the observer as message 2700
 * under key 65. Every method first asks PatchProxy whether a loaded patch replaces it; if the
 * result is supported, the patched value is returned and the method's own body is skipped.
 * createBodyView must run before receiveCommand, because the command handler writes into
 * contentView.
 */
package com.zy.zxx.module.main.screen.person;

import android.content.Context;
import android.text.Editable;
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

public class ScreenModifyNickName extends Screen {
    /**
     * Passed, together with a per-method numeric id, to every PatchProxy.proxy call in this class,
     * so a patch can replace individual methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in createBodyView and null until then, so a -5 command must not arrive before the
     * body view exists.
     */
    private ContentView contentView;
    /**
     * Built once in the constructor and reused for every activate and deactivate pair, so each
     * visible period is bracketed by one start and one stop.
     */
    private ActionScan scan;

    public ScreenModifyNickName(Context context, IObserver observer) {
        super(context, observer);

        scan = SszStatisticsManager.Scan()
                .setEventClass("personal_center")
                .setEventName("personal_modify_nickname_duration")
                .setPageEventName("personal_modify_nickname_income");
    }

    @Override
    public boolean receiveCommand(int containerId, IContainer containerA, IContainer containerB) {
        // Boxes the arguments and their types so a patch can stand in for the whole handler; a
        // supported result skips the switch.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(containerId), containerA, containerB}, this, changeQuickRedirect, false, 6827, new Class[]{Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any id other than -5 returns false.
        boolean isHandled = false;
        switch (containerId) {
            case -5:
                // key 65 carries the current nickname
                String nickname = (String) containerA.get(65);
                contentView.setNickname(nickname);
                isHandled = true;
                break;
        }
        return isHandled;
    }

    @Override
    public MainActionBar createMainActionBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6828, new Class[0], MainActionBar.class);
        if (result.isSupported) {
            return (MainActionBar) result.result;
        } else {
            MainActionBar mainActionBar = new MainActionBar(getContext(), this);
            mainActionBar.setTitle("昵称");
            return mainActionBar;
        }
    }

    @Override
    public ViewGroup createBodyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6829, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        } else {
            // Kept in a field because receiveCommand later calls setNickname on this same
            // instance.
            contentView = new ContentView(getContext());
            return contentView;
        }

    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public void onActivate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onActivate();
        // Timing starts after the base activation and is stopped in onDeactivate, so the two calls
        // must stay paired.
        scan.onScanStart();

    }

    @Override
    public void onDeactivate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDeactivate();
        scan.onScanStop();
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    /**
     * The constructor runs the four init steps in a fixed order, because initListeners attaches to
     * the input and button that initView looks up.
     */
    class ContentView extends FrameLayout implements SszResetContract, SszViewContract {
        public static ChangeQuickRedirect changeQuickRedirect;
        private InputView inputView;
        private CustomButton submitButton;

        public ContentView(Context context) {
            super(context);

            initView();
            initExtra();
            initListeners();
            initData();
        }

        public void initView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6832, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Inflated with no parent and then attached with addView, so the root's layout
            // attributes are not applied and FrameLayout's default layout parameters are used
            // instead.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.screen_modify_nickname, null);

            inputView = (InputView) view.findViewById(R.id.input_view);
            inputView.setClearEnabled(true);
            // Caps typed input at 20 characters; the value that is submitted is the trimmed text,
            // so it can be shorter.
            inputView.setMaxLength(20);

            submitButton = (CustomButton) view.findViewById(R.id.button);

            addView(view);

        }

        public void initExtra() {

        }

        @Override
        public void initListeners() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6833, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            submitButton.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6836, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The affirm click is recorded before submit runs, so the event is logged
                    // whatever the observer then does with the message.
                    SszStatisticsManager.Click().setEventClass("personal_center").
                            setEventName("personal_modify_nickname_affirm").record();
                    submit();
                }
            });

            inputView.setTextWatcher(new TextWatcherAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6837, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    super.afterTextChanged(s);

                    // Judges by the trimmed text. For example, "  " trims to "" and disables the
                    // button, while " a " trims to "a" and enables it.
                    String nickname = inputView.getTrimText();
                    if (TextUtils.isEmpty(nickname)) {
                        submitButton.setEnabled(false);
                    } else {
                        submitButton.setEnabled(true);
                    }
                }
            });
            // Only reports focus for statistics; it never changes the field or the button.
            inputView.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6838, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    String editTextHint = "";
                    // Losing focus records nothing; only gaining focus sends the input-status
                    // event.
                    if (hasFocus) {
                        // "0" when the field is empty on focus, "1" otherwise
                        if (TextUtils.isEmpty(inputView.editText.getText().toString())) {
                            editTextHint = "0";
                        } else {
                            editTextHint = "1";
                        }
                        SszStatisticsManager.Click().setEventClass("personal_center").
                                setEventName("personal_modify_nickname_input").setKey2("status", editTextHint).record();

                    }
                }
            });

        }

        @Override
        public void initData() {

        }

        /**
         * Called from receiveCommand on -5 to prefill the field with the current nickname.
         */
        public void setNickname(String nickname) {
            if (PatchProxy.proxy(new Object[]{nickname}, this, changeQuickRedirect, false, 6834, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            this.inputView.setText(nickname);
        }

        /**
         * Does no validation of its own; the button's enabled state, kept by the text watcher, is
         * what keeps an empty nickname from being sent.
         */
        public void submit() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6835, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            String nickname = this.inputView.getTrimText();

            Cargo headCargo = Cargo.create();
            headCargo.put(65, nickname);
            observer.handleMessage(2700, headCargo, null);
            // The cargo is cleared as soon as handleMessage returns, so the observer must read key
            // 65 during that call.
            headCargo.clear();

        }
    }

}
