/*
 * Builds and runs a form screen where a user enters a contact name, a phone number and a shipping
 * address, and then confirms it. The Screen base asks for an action bar, a body view and a bottom
 * bar; the body is the inner ContentView, and every command the screen receives is passed on to
 * it. Command 2500 either clears the form or fills it from an OrderAddressesBean stored in the
 * cargo under key 66. Province, city and district come from a three-column popup, and the street
 * comes from a one-column popup; the choices are kept in ContentView fields. Confirming packs
 * everything into a new bean under the same key 66 and sends command 3100 to the observer. Scan
 * statistics start when the screen activates and stop when it deactivates.
 */
package com.zy.zxx.module.main.screen.editaddress;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.bean.SelectBean;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.KeyBoardUtil;
import com.zy.zxx.R;
import com.zy.zxx.module.main.dialog.SingleContentConfirmDialog;
import com.zy.zxx.module.main.popupwindow.OneBottomSelectPopupWindow;
import com.zy.zxx.module.main.popupwindow.ThreeBottomSelectPopupWindow;
import com.zy.zxx.module.main.screen.liveroom.component.MyCustomButton;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.DistrictBean;
import com.zy.zxx.service.net.bean.DistrictListResultBean;
import com.zy.zxx.service.net.bean.OrderAddressesResultBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen for the material-collection address form; it owns the statistics action, and ContentView
 * holds all of the form state.
 */
public class ScreenEditAddress extends Screen {
    public ScreenEditAddress(Context context, IObserver observer) {
        super(context, observer);
    }

    /**
     * Static hook that every PatchProxy.proxy call in this class passes along; it starts as null,
     * and each inner class has its own field of the same kind.
     */
    public static ChangeQuickRedirect patchRedirect;
    private MainActionBar mainActionBar;
    private ContentView contentView;

    /**
     * One scan action per screen instance, in the "payment" event class; its event and page names
     * are set only when command 2500 arrives, so they tell add mode apart from edit mode.
     */
    private ActionScan scanAction = SszStatisticsManager.Scan().setEventClass("payment");

    @Override
    public boolean receiveCommand(int commandId, IContainer cargo, IContainer extra) {
        // Each method first offers its arguments, this, patchRedirect and a per-method integer to
        // PatchProxy; when the result is supported, the method returns that result and skips its
        // own body. Each method passes a different integer.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(commandId), cargo, extra}, this, patchRedirect, false, 4995, new Class[]{Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // contentView is assigned only in createBodyView, so commands can reach the form only
        // after the base class has built the body.
        return contentView.receiveCommand(commandId, cargo, extra);
    }

    @Override
    public Screen.ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public int getPadeId() {
        // Returns a fixed page id and does not compute it.
        return 94467;
    }

    @Override
    public MainActionBar createMainActionBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4996, new Class[0], MainActionBar.class);
        if (result.isSupported) {
            return (MainActionBar) result.result;
        }
        // The screen passes itself to the action bar and keeps the bar in mainActionBar; the title
        // shown is the screen heading for collecting materials.
        mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("领取随材");
        return mainActionBar;
    }

    @Override
    public android.view.ViewGroup createBodyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4997, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        // Constructing ContentView builds every child view and listener at once, so the form is
        // complete before it is returned to the base class.
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public void onActivate() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onActivate();
        // Starting the scan here and stopping it in onDeactivate brackets the time the screen is
        // visible; the event names used are whatever command 2500 last set.
        scanAction.onScanStart();
    }

    @Override
    public void onDeactivate() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4999, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDeactivate();
        scanAction.onScanStop();
    }

    /**
     * Vertical form layout that holds the address state (province, city, district, street), owns
     * both pickers and the confirm dialog, and answers screen commands.
     */
    private class ContentView extends LinearLayout implements SszViewContract, ICommandReceiver {
        public static ChangeQuickRedirect patchRedirect;

        public ContentView(@NonNull Context context) {
            super(context);
            // The order matters, because bindListeners attaches handlers to views that initViews
            // creates; calling it first would fail on null fields.
            initViews();
            initData();
            bindListeners();
            initExtra();
        }

        private TitleView contactTitle;
        private EditView nameEdit;
        private EditView phoneEdit;
        private TitleView addressTitle;
        private SelectView citySelect;
        private SelectView streetSelect;
        private MultiLineEditView detailEdit;
        private MyCustomButton confirmButton;
        private TextView tipView;
        private SingleContentConfirmDialog confirmDialog;

        /**
         * Creates the rows and adds them top to bottom: a contact header, the name and phone rows
         * with a divider between them, an address header, the city and street rows, the multi-line
         * detail box, the button and the tip.
         */
        public void initViews() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5000, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            contactTitle = createTitleView();
            contactTitle.setText("联系人");
            nameEdit = createEditView();
            nameEdit.setTitleAndHint("姓名", "请输入姓名");
            phoneEdit = createEditView();
            phoneEdit.setTitleAndHint("电话", "请输入联系电话");
            addressTitle = createTitleView();
            addressTitle.setText("地址");
            citySelect = createSelectView();
            citySelect.setHint("所在城市");
            streetSelect = createSelectView();
            streetSelect.setHint("小区/大厦/学校");
            detailEdit = new MultiLineEditView(getContext());
            detailEdit.setHint("请填写详细地址，不少于5个字");
            confirmButton = new MyCustomButton(getContext());
            // The confirm button is 44dp high with 20dp above it and 62.5dp of margin on each
            // side; dpToPx also takes fractional dp values.
            LayoutParams layoutParams4 = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.getInstance().dpToPx(44));
            layoutParams4.topMargin = ResourcesManager.getInstance().dpToPx(20);
            layoutParams4.leftMargin = layoutParams4.rightMargin = ResourcesManager.getInstance().dpToPx(62.5f);
            confirmButton.setLayoutParams(layoutParams4);
            confirmButton.setText("确定领取");
            tipView = new TextView(getContext());
            tipView.setTextColor(Color.parseColor("#979797"));
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().dpToPx(12));
            LayoutParams layoutParams5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams5.gravity = Gravity.CENTER;
            layoutParams5.topMargin = ResourcesManager.getInstance().dpToPx(15);
            tipView.setLayoutParams(layoutParams5);
            // This tip says the address cannot be changed after collection; resetForm shows it for
            // a new address, and the edit branch of receiveCommand hides it.
            tipView.setText("*领取后，课堂随材将按此地址寄出，无法修改");
            addView(contactTitle);
            addView(nameEdit);
            addView(createDivider());
            addView(phoneEdit);
            addView(addressTitle);
            addView(citySelect);
            addView(createDivider());
            addView(streetSelect);
            addView(createDivider());
            addView(detailEdit);
            addView(confirmButton);
            addView(tipView);
        }

        /**
         * The name, phone and detail fields each log the same event twice over, once when focus is
         * gained and once on click; losing focus logs nothing. The two select rows open pickers,
         * and the button opens the confirm dialog.
         */
        public void bindListeners() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5001, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // editText is a public field of EditView, so listeners go straight on the inner
            // EditText rather than on the row.
            nameEdit.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onFocusChange(View view, boolean b) {
                    if (PatchProxy.proxy(new Object[]{view, new Byte(b ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5020, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // b is the has-focus flag; only true, meaning focus was gained, is logged.
                    if (b) {
                        recordClick("address_fill_name");
                    }
                }
            });
            nameEdit.editText.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 5027, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    recordClick("address_fill_name");
                }
            });
            phoneEdit.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onFocusChange(View view, boolean b) {
                    if (PatchProxy.proxy(new Object[]{view, new Byte(b ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5028, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (b) {
                        recordClick("address_fill_phone");
                    }
                }
            });
            phoneEdit.editText.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 5029, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    recordClick("address_fill_phone");
                }
            });
            citySelect.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 5030, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The event is logged first, then the soft keyboard is closed, then the region
                    // picker opens, so no text field keeps editing focus under the popup.
                    SszStatisticsManager.Click().setEventClass("payment").setEventName("address_fill_city").record();
                    hideKeyboard();
                    showCityPicker();
                }
            });
            streetSelect.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 5031, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Same sequence as the city row, but the one-column street picker opens,
                    // loaded for the district currently stored.
                    SszStatisticsManager.Click().setEventClass("payment").setEventName("address_fill_street").record();
                    hideKeyboard();
                    showStreetPicker();
                }
            });
            detailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onFocusChange(View view, boolean b) {
                    if (PatchProxy.proxy(new Object[]{view, new Byte(b ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5032, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (b) {
                        recordClick("address_fill_detail");
                    }
                }
            });
            detailEdit.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 5033, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    recordClick("address_fill_detail");
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 5034, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The button never sends anything itself; submission happens only from the
                    // dialog's confirm button.
                    SszStatisticsManager.Click().setEventClass("payment").setEventName("address_fill_get").record();
                    showConfirmDialog();
                }
            });
        }

        /**
         * The dialog and both of its listeners are created on the first call only; later calls
         * just show the same instance again. The listeners read the form when they are clicked, so
         * they always send the current values.
         */
        private void showConfirmDialog() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5002, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (confirmDialog == null) {
                confirmDialog = new SingleContentConfirmDialog(getContext());
                confirmDialog.setMessageText("领取后，课堂随材将按此地址寄出，无法修改");
                confirmDialog.setCancelText("取消");
                confirmDialog.setCancelListener(new android.view.View.OnClickListener() {

                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 5021, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Cancel logs an event and dismisses the dialog; the form keeps its
                        // contents.
                        SszStatisticsManager.Click().setEventClass("payment").setEventName("address_fill_get_cancel").record();
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.setConfirmText("确定");
                confirmDialog.setConfirmListener(new android.view.View.OnClickListener() {

                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 5022, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SszStatisticsManager.Click().setEventClass("payment").setEventName("address_fill_get_sure").record();
                        // The bean takes the name, phone and detail text from the views and takes
                        // province, city, district and street from ContentView's fields, the same
                        // fields the pickers update.
                        Cargo cargo = Cargo.create();

                        OrderAddressesResultBean.DataBean.OrderAddressesBean bean = new OrderAddressesResultBean.DataBean.OrderAddressesBean();
                        bean.setContactName(nameEdit.getEditText());
                        bean.setContactPhone(phoneEdit.getEditText());
                        bean.setProvince(province);
                        bean.setCity(city);
                        bean.setDistrict(district);
                        bean.setStreet(street);
                        bean.setDetail(detailEdit.getEditText());
                        // Key 66 is the same key receiveCommand reads for command 2500, so a bean
                        // sent here can later be passed back to prefill the form.
                        cargo.put(66, bean);
                        ScreenEditAddress.this.observer.handleMessage(3100, cargo, null);
                        // The cargo is cleared as soon as handleCommand returns, so the receiver
                        // of command 3100 must take the bean during that call.
                        cargo.clear();
                        confirmDialog.dismiss();
                    }
                });
            }
            confirmDialog.show();
        }

        /**
         * Shared helper that logs a click in the "payment" class under the given event name; the
         * inline calls in bindListeners log the same way.
         */
        private void recordClick(String eventName) {
            if (PatchProxy.proxy(new Object[]{eventName}, this, patchRedirect, false, 5003, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            SszStatisticsManager.Click().setEventClass("payment").setEventName(eventName).record();
        }

        private void hideKeyboard() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5004, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Uses the outer screen's contentView, which is this same instance once createBodyView
            // has run.
            KeyBoardUtil.hideKeyboard(contentView);
        }

        private void showCityPicker() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5005, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The popup is shown before loadProvinces is called, so the list loads into a window
            // that is already visible.
            getThreeBottomSelectPopupWindow().showAtCenter(this);
            loadProvinces();
        }

        /**
         * Created lazily by getThreeBottomSelectPopupWindow and reused afterwards; it is declared
         * raw and used through the typed getter.
         */
        private ThreeBottomSelectPopupWindow threeSelectWindow;

        @NonNull
        private ThreeBottomSelectPopupWindow<AddressSelectBean> getThreeBottomSelectPopupWindow() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5006, new Class[0], ThreeBottomSelectPopupWindow.class);
            if (result.isSupported) {
                return (ThreeBottomSelectPopupWindow) result.result;
            }
            if (threeSelectWindow == null) {
                threeSelectWindow = new ThreeBottomSelectPopupWindow<AddressSelectBean>(getContext());
                threeSelectWindow.setOnSelectChangeListener(new ThreeBottomSelectPopupWindow.OnSelectChangeListener<AddressSelectBean>() {

                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onFirstSelected(int position, AddressSelectBean item) {
                        if (PatchProxy.proxy(new Object[]{new Integer(position), item}, this, patchRedirect, false, 5023, new Class[]{Integer.TYPE, AddressSelectBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // When the province changes, the city and district columns are emptied so
                        // the old province's entries are not left behind; a null item only clears
                        // them.
                        getThreeBottomSelectPopupWindow().setSecondDatas(new ArrayList<AddressSelectBean>());
                        getThreeBottomSelectPopupWindow().setThirdDatas(new ArrayList<AddressSelectBean>());
                        if (item != null) {
                            onProvinceSelected(item.getName());
                        }
                    }

                    @Override
                    public void onSecondSelected(int position, AddressSelectBean item) {
                        if (PatchProxy.proxy(new Object[]{new Integer(position), item}, this, patchRedirect, false, 5024, new Class[]{Integer.TYPE, AddressSelectBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // When the city changes, only the district column is emptied; the province
                        // column stays as it is.
                        getThreeBottomSelectPopupWindow().setThirdDatas(new ArrayList<AddressSelectBean>());
                        if (item != null) {
                            onCitySelected(item.getName());
                        }
                    }

                    // Picking a district changes nothing until the user confirms.
                    @Override
                    public void onThirdSelected(int position, AddressSelectBean item) {
                    }
                });
            }
            threeSelectWindow.setOnConfirmListener(new ThreeBottomSelectPopupWindow.OnConfirmListener<AddressSelectBean>() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onConfirm(int firstPosition, AddressSelectBean firstItem, int secondPosition, AddressSelectBean secondItem, int thirdPosition, AddressSelectBean thirdItem) {
                    if (PatchProxy.proxy(new Object[]{new Integer(firstPosition), firstItem, new Integer(secondPosition), secondItem, new Integer(thirdPosition), thirdItem}, this, patchRedirect, false, 5025, new Class[]{Integer.TYPE, AddressSelectBean.class, Integer.TYPE, AddressSelectBean.class, Integer.TYPE, AddressSelectBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A missing item becomes an empty string. For example, province "P" with no
                    // city or district stores "P", "" and "", and the row then shows "P".
                    String province = firstItem != null ? firstItem.getName() : "";
                    String city = secondItem != null ? secondItem.getName() : "";
                    String district = thirdItem != null ? thirdItem.getName() : "";
                    setAddress(province, city, district);
                    // The stored street belongs to the old district, so it is cleared whenever a
                    // region is confirmed.
                    setStreet("");
                }
            });
            return threeSelectWindow;
        }

        /**
         * Address state that the pickers, receiveCommand and the confirm dialog all share; it
         * starts empty, so the first refresh shows blank rows.
         */
        private String province = "";
        private String city = "";
        private String district = "";
        private String street = "";

        /**
         * Stores all three parts together and then redraws the city row, so the row always matches
         * the fields.
         */
        private void setAddress(String province, String city, String district) {
            if (PatchProxy.proxy(new Object[]{province, city, district}, this, patchRedirect, false, 5007, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            this.province = province;
            this.city = city;
            this.district = district;
            refreshCityText();
        }

        private void refreshCityText() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5008, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The parts are joined with no separator: "P", "C" and "D" show as "PCD".
            citySelect.setSelectText(province + city + district);
        }

        private void showStreetPicker() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5009, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Shows the street popup and then loads it for the stored district.
            getOneBottomSelectPopupWindow().showAtCenter(this);
            loadStreets(district);
        }

        private void loadStreets(String district) {
            if (PatchProxy.proxy(new Object[]{district}, this, patchRedirect, false, 5010, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // With no district chosen yet, the street list is set to empty.
            if (TextUtils.isEmpty(district)) {
                getOneBottomSelectPopupWindow().setItems(new ArrayList<AddressSelectBean>());
                return;
            }
        }

        /**
         * Created on first use by getOneBottomSelectPopupWindow and then kept.
         */
        private OneBottomSelectPopupWindow oneSelectWindow;

        @NonNull
        private OneBottomSelectPopupWindow<AddressSelectBean> getOneBottomSelectPopupWindow() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5011, new Class[0], OneBottomSelectPopupWindow.class);
            if (result.isSupported) {
                return (OneBottomSelectPopupWindow) result.result;
            }
            // Unlike the three-column window, this window gets its confirm listener only once,
            // when it is created.
            if (oneSelectWindow == null) {
                oneSelectWindow = new OneBottomSelectPopupWindow<AddressSelectBean>(getContext());
                oneSelectWindow.setOnConfirmListener(new OneBottomSelectPopupWindow.OnConfirmListener<AddressSelectBean>() {

                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onConfirmed(int position, AddressSelectBean item) {
                        if (PatchProxy.proxy(new Object[]{new Integer(position), item}, this, patchRedirect, false, 5026, new Class[]{Integer.TYPE, AddressSelectBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null selection clears the street instead of keeping the previous
                        // value.
                        String street = item != null ? item.getName() : "";
                        setStreet(street);
                    }
                });
            }
            return oneSelectWindow;
        }

        /**
         * Stores the street and redraws its row; it is also called with "" whenever the region
         * changes.
         */
        private void setStreet(String street) {
            if (PatchProxy.proxy(new Object[]{street}, this, patchRedirect, false, 5012, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            this.street = street;
            refreshStreetText();
        }

        public void initData() {
        }

        public void initExtra() {

        }

        private void refreshStreetText() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5013, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            streetSelect.setSelectText(street);
        }

        /**
         * Puts the form into its new-address state: empty text fields, empty region and street,
         * and the tip visible.
         */
        private void resetForm() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5014, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            nameEdit.setEditText("");
            phoneEdit.setEditText("");
            setAddress("", "", "");
            setStreet("");
            detailEdit.setEditText("");
            tipView.setVisibility(VISIBLE);
        }

        /**
         * Handles only command 2500 and returns true for it; any other id returns false, so the
         * caller can see that it was not handled.
         */
        @Override
        public boolean receiveCommand(int commandId, IContainer cargo, IContainer extra) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(commandId), cargo, extra}, this, patchRedirect, false, 5015, new Class[]{Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            boolean b = false;
            switch (commandId) {
                case 2500:
                    b = true;
                    // A null bean means add mode, so the scan gets the add names and the form is
                    // cleared. Otherwise the form is in edit mode: it is filled from the bean and
                    // the tip is hidden.
                    OrderAddressesResultBean.DataBean.OrderAddressesBean bean = (OrderAddressesResultBean.DataBean.OrderAddressesBean) cargo.get(66);
                    if (bean == null) {
                        scanAction.setEventName("address_fill_add_duration").setPageEventName("address_fill_add_income");
                        resetForm();
                    } else {
                        scanAction.setEventName("address_fill_edit_duration").setPageEventName("address_fill_edit_income");
                        nameEdit.setEditText(bean.getContactName());
                        phoneEdit.setEditText(bean.getContactPhone());
                        // setAddress and setStreet are used instead of setting the fields
                        // directly, so the select rows are redrawn along with the state.
                        setAddress(bean.getProvince(), bean.getCity(), bean.getDistrict());
                        setStreet(bean.getStreet());
                        detailEdit.setEditText(bean.getDetail());
                        tipView.setVisibility(GONE);
                    }
                    break;
            }
            return b;
        }

        /**
         * Section header, full width and 40dp high.
         */
        @NonNull
        private TitleView createTitleView() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5016, new Class[0], TitleView.class);
            if (result.isSupported) {
                return (TitleView) result.result;
            }
            TitleView titleView = new TitleView(getContext());
            titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.getInstance().dpToPx(40)));
            return titleView;
        }

        /**
         * Single-line input row, full width and 44dp high, the same height as the select rows.
         */
        @NonNull
        private EditView createEditView() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5017, new Class[0], EditView.class);
            if (result.isSupported) {
                return (EditView) result.result;
            }
            EditView editView = new EditView(getContext());
            editView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.getInstance().dpToPx(44)));
            return editView;
        }

        /**
         * Tap-to-pick row, full width and 44dp high.
         */
        @NonNull
        private SelectView createSelectView() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5018, new Class[0], SelectView.class);
            if (result.isSupported) {
                return (SelectView) result.result;
            }
            SelectView selectView = new SelectView(getContext());
            selectView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.getInstance().dpToPx(44)));
            return selectView;
        }

        @NonNull
        private View createDivider() {
            // A 0.5dp grey line with 15dp insets on both sides, which matches the 15dp side
            // padding of the rows it separates.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5019, new Class[0], View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            View divider = new View(getContext());
            divider.setBackgroundColor(0xFFE1E1E1);
            LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.getInstance().dpToPx(0.5f));
            layoutParams1.leftMargin = layoutParams1.rightMargin = ResourcesManager.getInstance().dpToPx(15);
            divider.setLayoutParams(layoutParams1);
            return divider;
        }

        /**
         * Picker item whose getName and getTitle both return the public name field.
         */
        private class AddressSelectBean extends SelectBean {
            public String name;

            public String getName() {
                return name;
            }

            @Override
            public String getTitle() {
                return name;
            }
        }

        /**
         * The regions loadProvinces fetched: provinces, and cities that share the first two
         * digits of their province's id.
         */
        private DistrictListResultBean.DataBean regions;

        private void onProvinceSelected(String province) {
            List<AddressSelectBean> cities = new ArrayList<>();
            for (DistrictBean provinceBean : regions.getProvince_list()) {
                if (provinceBean.getValue().equals(province)) {
                    for (DistrictBean cityBean : regions.getCity_list()) {
                        if (cityBean.getId().startsWith(provinceBean.getId().substring(0, 2))) {
                            AddressSelectBean city = new AddressSelectBean();
                            city.name = cityBean.getValue();
                            cities.add(city);
                        }
                    }
                }
            }
            getThreeBottomSelectPopupWindow().setSecondDatas(cities);
        }

        private void onCitySelected(String city) {
            // The region list names no districts, so the third column stays empty.
        }

        private void loadProvinces() {
            NetService.getInstance().getBusinessService().getDistrictList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkSubscriber<DistrictListResultBean>() {
                        @Override
                        public void onSuccess(@NonNull DistrictListResultBean districtListResultBean) {
                            regions = districtListResultBean.getData();
                            List<AddressSelectBean> provinces = new ArrayList<>();
                            for (DistrictBean provinceBean : regions.getProvince_list()) {
                                AddressSelectBean province = new AddressSelectBean();
                                province.name = provinceBean.getValue();
                                provinces.add(province);
                            }
                            // The first province shows selected, so its cities fill the second
                            // column as a selection would.
                            getThreeBottomSelectPopupWindow().setFirstDatas(provinces);
                            getThreeBottomSelectPopupWindow().setThirdDatas(new ArrayList<AddressSelectBean>());
                            onProvinceSelected(provinces.get(0).getName());
                        }

                        @Override
                        public void onFail(int code, String message) {
                            Toast.makeText(ContentView.this.getContext(), "地区加载失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }

    /**
     * Grey 12sp header text, vertically centred with 15dp of side padding to line up with the rows
     * below it.
     */
    private class TitleView extends TextView {
        public static ChangeQuickRedirect patchRedirect;

        public TitleView(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5046, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            setTextColor(0xFF979797);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(12));
            setPadding(ResourcesManager.getInstance().dpToPx(15), 0, ResourcesManager.getInstance().dpToPx(15), 0);
        }
    }

    /**
     * Row with a label on the left and an input on the right; editText is public so that
     * ContentView can attach listeners to it directly.
     */
    private class EditView extends LinearLayout {
        public static ChangeQuickRedirect patchRedirect;

        public EditView(Context context) {
            super(context);
            initView();
        }

        private TextView titleView;
        public EditText editText;

        private void initView() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5035, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Context context = getContext();
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setBackgroundColor(0xFFFFFFFF);
            setPadding(ResourcesManager.getInstance().dpToPx(15), 0, ResourcesManager.getInstance().dpToPx(15), 0);
            titleView = new TextView(context);
            titleView.setTextColor(0xFF444444);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(14));
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            titleView.setLayoutParams(layoutParams1);
            editText = new EditText(context);
            editText.setGravity(Gravity.RIGHT);
            editText.setHintTextColor(0xFF979797);
            editText.setTextColor(0xFF444444);
            editText.setBackgroundColor(Color.TRANSPARENT);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(14));
            editText.setSingleLine();
            // A weight of 1 lets the input take all the width the label leaves, and right gravity
            // puts the typed text against the right edge.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            editText.setLayoutParams(layoutParams2);
            addView(titleView);
            addView(editText);
        }

        public void setTitleAndHint(String title, String hint) {
            if (PatchProxy.proxy(new Object[]{title, hint}, this, patchRedirect, false, 5036, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            titleView.setText(title);
            editText.setHint(hint);
        }

        public void setEditText(String text) {
            if (PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 5037, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            editText.setText(text);
        }

        /**
         * Returns the current input text as a String.
         */
        public String getEditText() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5038, new Class[0], String.class);
            return result.isSupported ? (String) result.result : editText.getText().toString();
        }
    }

    /**
     * Row with a label on the left and, on the right, the chosen value followed by a right-arrow
     * icon; it shows what was picked and has no input field.
     */
    private class SelectView extends LinearLayout {
        public static ChangeQuickRedirect patchRedirect;

        public SelectView(Context context) {
            super(context);
            initView();
        }

        private TextView hintView;
        private TextView selectedView;

        private void initView() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5042, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Context context = getContext();
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setBackgroundColor(0xFFFFFFFF);
            setPadding(ResourcesManager.getInstance().dpToPx(15), 0, ResourcesManager.getInstance().dpToPx(15), 0);
            hintView = new TextView(context);
            hintView.setTextColor(0xFF444444);
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(14));
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            hintView.setLayoutParams(layoutParams1);
            selectedView = new TextView(context);
            selectedView.setTextColor(0xFF444444);
            selectedView.setGravity(Gravity.RIGHT);
            selectedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(14));
            // With a weight of 1 the value view fills the rest of the row, so right gravity keeps
            // the text and the arrow at the far edge.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            selectedView.setLayoutParams(layoutParams2);
            selectedView.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesManager.getInstance().getDrawable(R.mipmap.ic_right_arrow), null);
            selectedView.setCompoundDrawablePadding(ResourcesManager.getInstance().dpToPx(8));
            addView(hintView);
            addView(selectedView);
        }

        public void setHint(String hint) {
            if (PatchProxy.proxy(new Object[]{hint}, this, patchRedirect, false, 5043, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            hintView.setText(hint);
        }

        public void setSelectText(String text) {
            if (PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 5044, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            selectedView.setText(text);
        }

        /**
         * Returns the text currently shown as the selection.
         */
        public String getSelectText() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5045, new Class[0], String.class);
            return result.isSupported ? (String) result.result : selectedView.getText().toString();
        }
    }

    /**
     * Multi-line white input for the detail address, with 15dp padding on every side and at least
     * three lines high.
     */
    private class MultiLineEditView extends EditText {
        public static ChangeQuickRedirect patchRedirect;

        public MultiLineEditView(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5039, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            setPadding(ResourcesManager.getInstance().dpToPx(15), ResourcesManager.getInstance().dpToPx(15), ResourcesManager.getInstance().dpToPx(15), ResourcesManager.getInstance().dpToPx(15));
            setTextColor(0xFF444444);
            setHintTextColor(0xFF979797);
            setBackgroundColor(0xFFFFFFFF);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(14));
            setMinLines(3);
        }

        public void setEditText(String text) {
            if (PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 5040, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            setText(text);
        }

        /**
         * Returns the current text as a String, the value the confirm dialog puts into the bean as
         * the detail.
         */
        public String getEditText() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5041, new Class[0], String.class);
            return result.isSupported ? (String) result.result : getText().toString();
        }
    }
}
