/*
 * Abstract settings panel that inflates a scrolling layout, wires its buttons, switches and
 * spinners, and forwards user actions to one ConfigTestContentViewListener. Subclasses supply the
 * API and web preset names and addresses, while account names and phone numbers come from
 * resources. Picking a preset copies its address into an editable field that getApiAddress and
 * getWebAddress read back, and the setCurrent methods push stored state into the controls without
 * notifying the listener. The clean-data row acts on its own: it wipes app data and ends the
 * process.
 */
package com.galvevio.biz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.galvevio.common.R;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.utils.DataCleanUtil;

import java.lang.reflect.Method;

public abstract class ConfigTestContentView extends FrameLayout{
    public ConfigTestContentView(Context context) {
        // Passes null attributes to the two-argument constructor so both paths run the same setup.
        this(context,null);
    }

    protected ScrollView scrollView;
    protected Spinner accountSpinner;
    protected Spinner apiSpinner;
    protected Spinner webSpinner;
    protected EditText apiAddressEdit;
    protected EditText webAddressEdit;
    protected TextView okButton;
    protected TextView triggerLocalPatchView;
    protected SwitchCompat toastToggle;
    protected TextView infoText;
    protected RelativeLayout checkNetLayout;
    protected RelativeLayout openRnLayout;
    protected RelativeLayout cleanDataLayout;
    protected TextView apiLabel, webLabel;
    protected LinearLayout toastLayout;
    protected EditText urlEdit;
    protected CustomButton goWebButton;

    protected LinearLayout openClockRecordLayout;
    private EditText clockRecordEdit;
    protected SwitchCompat natsToggle;
    protected SwitchCompat imToggle;

    /**
     * Parallel to phoneNumbers: index i of each describes the same account, so the phone array
     * must be at least as long as this one or a tap on a later row throws.
     */
    protected String[] accountNames;

    /**
     * Filled from the subclass getters; apiNames pairs with apiAddresses and webNames with
     * webAddresses by index, with the same length rule as the account arrays.
     */
    protected String[] apiNames;
    protected String[] webNames;
    protected String[] phoneNumbers;
    protected String[] apiAddresses;
    protected String[] webAddresses;

    /**
     * Null until setListener is called; every handler except clean-data checks it, so taps before
     * then do nothing.
     */
    private ConfigTestContentViewListener listener;

    /**
     * initViews must run before initSpinners, which sets adapters on the spinners it looks up.
     * Because this runs inside the superclass constructor, the abstract getters are called before
     * any subclass field initialisers or constructor body, so they must not rely on subclass
     * instance fields.
     */
    public ConfigTestContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initSpinners();
    }

    public void initViews() {
        // Inflated without a parent, so the layout root's own layout parameters are not applied;
        // addView then gives it the frame's default ones.
        scrollView = (ScrollView) LayoutInflater.from(getContext()).inflate(R.layout.config_test_content_view, null);
        addView(scrollView);
        // These lookups search this view's children, so they find nothing until the scroll view
        // has been added above.
        accountSpinner = (Spinner) findViewById(R.id.switch_login);
        apiSpinner = (Spinner) findViewById(R.id.switch_api);
        webSpinner = (Spinner) findViewById(R.id.switch_web);
        apiAddressEdit = (EditText) findViewById(R.id.edit_api);
        webAddressEdit = (EditText) findViewById(R.id.edit_web);
        okButton = (TextView) findViewById(R.id.btn_ok);
        triggerLocalPatchView = (TextView) findViewById(R.id.trigger_local_patch);
        toastToggle = (SwitchCompat) findViewById(R.id.toggle_toast);
        infoText = (TextView) findViewById(R.id.text_info);
        infoText.setTextIsSelectable(true);
        checkNetLayout = (RelativeLayout) findViewById(R.id.layout_check_net);
        openRnLayout = (RelativeLayout) findViewById(R.id.layout_open_rn);
        cleanDataLayout = (RelativeLayout) findViewById(R.id.layout_clean_data);
        apiLabel = (TextView) findViewById(R.id.text_api);
        webLabel = (TextView) findViewById(R.id.text_web);
        toastLayout = (LinearLayout) findViewById(R.id.layout_toast);
        urlEdit = (EditText) findViewById(R.id.edit_url);
        goWebButton = (CustomButton) findViewById(R.id.btn_go_web);
        openClockRecordLayout = (LinearLayout) findViewById(R.id.layout_open_clock_record);
        clockRecordEdit = (EditText) findViewById(R.id.edit_clock_record);
        natsToggle = (SwitchCompat) findViewById(R.id.toggle_signal_nats);
        imToggle = (SwitchCompat) findViewById(R.id.toggle_signal_im);

        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOkClicked();
                }
            }
        });

        triggerLocalPatchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTriggerPatch();
                }
            }
        });

        // A click listener rather than a checked-change one, so setCurrentToastToggle's setChecked
        // does not report back; only a user tap reaches the listener. The NATS and IM toggles
        // follow the same rule.
        toastToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onToastToggled(toastToggle.isChecked());
                }
            }
        });

        natsToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNatsToggled(natsToggle.isChecked());
                }
            }
        });

        imToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImToggled(imToggle.isChecked());
                }
            }
        });

        checkNetLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCheckNetClicked();
                }
            }
        });

        openRnLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOpenRnClicked();
                }
            }
        });

        cleanDataLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs without the listener and ends the app's own process right after clearing,
                // so nothing after this line runs.
                DataCleanUtil.clearAppData(v.getContext());
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        goWebButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUrlSubmitted(urlEdit.getText().toString());
                }
            }
        });

        openClockRecordLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the field text as typed, which may be empty.
                if(listener != null) listener.onClockRecordClicked(clockRecordEdit.getText().toString());
            }
        });
    }

    public void initSpinners() {
        // All arrays are loaded before the adapters below, whose click handlers index into them.
        accountNames = getResources().getStringArray(R.array.account_name);
        apiNames = getApiNames();
        webNames = getWebNames();
        apiAddresses = getApiAddresses();
        phoneNumbers = getResources().getStringArray(R.array.phone_number);
        webAddresses = getWebAddresses();

        accountSpinner.setAdapter(new SpinnerArrayAdapter(getContext(), accountNames, new SpinnerArrayAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // The row click handled here closes the drop-down through resetSpinner and sets
                // the selection by hand, without animation, before reporting the account.
                resetSpinner(accountSpinner);
                accountSpinner.setSelection(position, false);
                if (listener != null) {
                    listener.onAccountSelected(accountNames[position], phoneNumbers[position]);
                }
            }
        }));

        apiSpinner.setAdapter(new SpinnerArrayAdapter(getContext(), apiNames, new SpinnerArrayAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                resetSpinner(apiSpinner);
                apiSpinner.setSelection(position, false);
                // Choosing a preset only fills the editable field; getApiAddress returns whatever
                // the field holds, so later edits win over the preset.
                apiAddressEdit.setText(apiAddresses[position]);
            }
        }));

        webSpinner.setAdapter(new SpinnerArrayAdapter(getContext(), webNames, new SpinnerArrayAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                resetSpinner(webSpinner);
                webSpinner.setSelection(position, false);
                webAddressEdit.setText(webAddresses[position]);
            }
        }));
    }

    /**
     * Matches by phone number, not account name; an unknown number leaves the current selection as
     * it is.
     */
    public void setCurrentAccount(String currentPhone) {
        selectSpinnerItem(accountSpinner, phoneNumbers, currentPhone);
    }

    public void setCurrentApiAddress(String currentAddress) {
        selectSpinnerItem(apiSpinner, apiAddresses, currentAddress);
        // The field is set even when the address is not among the presets, so a custom value shows
        // while the spinner keeps its previous row.
        apiAddressEdit.setText(currentAddress);
    }

    public void setCurrentWebAddress(String currentAddress) {
        selectSpinnerItem(webSpinner, webAddresses, currentAddress);
        webAddressEdit.setText(currentAddress);
    }

    public void setCurrentToastToggle(boolean toggleOn) {
        toastToggle.setChecked(toggleOn);
    }

    public void setCurrentNatsToggle(boolean toggleOn) {
        natsToggle.setChecked(toggleOn);
    }

    public void setCurrentIMToggle(boolean toggleOn) {
        imToggle.setChecked(toggleOn);
    }

    public void setCurrentInfo(String info) {
        infoText.setText(info);
    }

    public String getApiAddress() {
        return apiAddressEdit.getText().toString();
    }

    public String getWebAddress() {
        return webAddressEdit.getText().toString();
    }

    /**
     * Changes the selection only on an exact match; setSelection with false skips the animation.
     */
    private void selectSpinnerItem(Spinner spinner, String[] list, String item) {
        int index = indexOf(list, item);
        if (index != -1) {
            spinner.setSelection(index, false);
        }
    }

    /**
     * Linear scan with case-sensitive equals; the first of duplicate entries wins, a null item
     * gives -1, and the entries themselves must not be null.
     */
    private int indexOf(String[] list, String item) {
        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(item)) {
                return i;
            }
        }
        return -1;
    }

    public void setListener(ConfigTestContentViewListener listener) {
        this.listener = listener;
    }

    // Calls the spinner's onDetachedFromWindow via reflection so its open drop-down is dismissed
    private void resetSpinner(Spinner spinner){
        // Any failure is only printed, and the caller goes on to set the selection anyway.
        try {
            Method onDetachedFromWindow = spinner.getClass().getDeclaredMethod("onDetachedFromWindow");
            onDetachedFromWindow.setAccessible(true);
            onDetachedFromWindow.invoke(spinner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    public abstract String[] getApiAddresses();

    @NonNull
    public abstract String[] getApiNames();

    @NonNull
    public abstract String[] getWebAddresses();

    @NonNull
    public abstract String[] getWebNames();

    /**
     * Uses the platform's simple spinner layouts and adds a per-row click handler to each
     * drop-down view.
     */
    private static class SpinnerArrayAdapter extends ArrayAdapter<String>  {

        interface OnItemClickedListener {
            void onItemClicked(int index);
        }

        private OnItemClickedListener listener;

        public SpinnerArrayAdapter(@NonNull Context context, @NonNull String[] objects, @NonNull OnItemClickedListener listener) {
            super(context, android.R.layout.simple_spinner_item, objects);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.listener = listener;
        }

        @Override
        public View getDropDownView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View root = super.getDropDownView(position, convertView, parent);
            // A new listener is attached on every call, so a recycled row always reports the
            // position it is bound to now.
            root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(position);
                }
            });
            return root;
        }
    }

    /**
     * Callbacks come from the view's click listeners, so they run on the main thread; the values
     * passed are read from the controls at tap time.
     */
    public interface ConfigTestContentViewListener{

        void onOkClicked();

        void onUrlSubmitted(String text);

        void onAccountSelected(String account, String phone);

        void onToastToggled(boolean enableToast);

        void onClockRecordClicked(String text);

        void onNatsToggled(boolean enableNats);

        void onImToggled(boolean enableIm);

        void onTriggerPatch();

        void onCheckNetClicked();

        void onOpenRnClicked();
    }
}
