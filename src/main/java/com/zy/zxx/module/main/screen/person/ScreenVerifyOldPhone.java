/*
 * Asks the user to re-enter the current phone number and continues only when it matches the stored
 * one. Command -5 supplies the old phone under key 1. Command 2200 supplies a string under key 40,
 * which is shown after a leading asterisk in the tip view. The submit button is enabled only while
 * the trimmed input is non-empty. Pressing it compares the input with the stored number, then
 * either sends command 2800 with the number under key 1 or writes an error into the same tip view.
 * A scan statistic runs between activation and deactivation.
 */
package com.zy.zxx.module.main.screen.person;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.component.input.IInput;
import com.galvevio.common.component.input.TextWatcherAdapter;
import com.zy.zxx.R;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;

public class ScreenVerifyOldPhone extends Screen {
    private ScreenVerifyOldPhone.ContentView contentView;

    // Page duration statistics, started and stopped with the screen
    private ActionScan scanAction = SszStatisticsManager
            .Scan()
            .setEventClass("personal_center")
            .setEventName("personal_modify_phone_duration")
            .setPageEventName("personal_modify_phone_income");


    public ScreenVerifyOldPhone(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public Screen.ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public boolean receiveCommand(int i, IContainer rData, IContainer wData) {
        switch (i) {
            // Both commands use contentView, which exists only after createBodyView has run.
            case 2200:
                String phone = (String) rData.get(40);
                contentView.showMaskedPhone(phone);
                break;
            case -5: {
                String oldPhone = (String) rData.get(1);
                contentView.setPhone(oldPhone);
                break;
            }
            default: {
                return false;
            }
        }
        return true;
    }

    @Override
    public MainActionBar createMainActionBar() {
        MainActionBar actionBar = new MainActionBar(getContext(), this);
        actionBar.setTitle("修改手机号");
        return actionBar;
    }

    @Override
    public ViewGroup createBodyView() {
        this.contentView = new ScreenVerifyOldPhone.ContentView(getContext());
        return ((ViewGroup) this.contentView);
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public void onActivate() {
        super.onActivate();
        scanAction.onScanStart();
    }

    @Override
    public void onDeactivate() {
        super.onDeactivate();
        scanAction.onScanStop();
    }

    class ContentView extends FrameLayout implements SszResetContract, SszViewContract {

        private TextView tipView;
        private IInput phoneInput;
        private CustomButton submitButton;
        private String oldPhone;

        public ContentView(Context context) {
            super(context);
            this.initViews();
            this.initStyle();
            this.setListeners();
            this.reset();
        }

        @Override
        public void initViews() {
            // The layout is inflated with no parent and then added through addView, so its root
            // becomes a child of this FrameLayout.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.screen_verify_old_phone, (ViewGroup) null);
            phoneInput = (IInput) view.findViewById(R.id.input_view);
            phoneInput.setInputType(3);
            phoneInput.setClearEnabled(true);
            tipView = (TextView) view.findViewById(R.id.tip);
            submitButton = (CustomButton) view.findViewById(R.id.button);

            addView(view);
            // Sets the button state from the input's current text before setListeners attaches the
            // watcher that keeps it updated.
            updateSubmitState();
        }


        public void setListeners() {
            phoneInput.setTextWatcher(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    updateSubmitState();
                }
            });
            submitButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    verifyPhone();
                }
            });

        }

        private void updateSubmitState() {
            // The button is enabled exactly when getTrimText returns a non-empty string.
            if (!TextUtils.isEmpty(phoneInput.getTrimText())) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }

        public void setPhone(String oldPhone) {
            this.oldPhone = oldPhone;
        }

        /**
         * A non-empty value is shown as an asterisk followed by the value, so "1234" becomes
         * "*1234". A null or empty value clears the tip.
         */
        public void showMaskedPhone(String phone) {
            if (TextUtils.isEmpty(phone)) {
                tipView.setText("");
            } else {
                tipView.setText(String.format("*%s", phone));
            }
        }

        public void verifyPhone() {
            // Any earlier tip is cleared before the comparison, so an old error does not stay on
            // screen after a correct entry.
            showMaskedPhone("");
            String phone = phoneInput.getTrimText();
            // TextUtils.equals treats two nulls as equal, so if setPhone was never called, only a
            // null input would match.
            if (TextUtils.equals(oldPhone, phone)) {
                Cargo data = Cargo.create();
                data.put(1, phone);
                observer.handleMessage(2800, data, null);
                data.clear();
            } else {
                // The error text goes through showMaskedPhone, so it is displayed with the same
                // leading asterisk.
                showMaskedPhone("手机号错误");
            }

        }

        @Override
        public void initStyle() {

        }

        @Override
        public void reset() {

        }
    }
}
