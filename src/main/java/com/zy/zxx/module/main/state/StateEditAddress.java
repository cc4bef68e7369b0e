/*
 * Shows the address editing screen, loads the user's current order address from the server, and
 * sends it to the screen through command 2500. When command 3100 saves an address, the bean is
 * checked first. It then updates the loaded address by its id, or creates a new address if none
 * was loaded. After the save succeeds, finishEdit may send one more request that links a contact
 * address id taken from the entry params. The network callbacks run on the main thread and share
 * currentAddress and the two id fields. doEnterState clears the ids before onStateEntered reads
 * them from params.
 */
package com.zy.zxx.module.main.state;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.module.main.screen.editaddress.ScreenEditAddress;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.OrderAddressesResultBean;
import com.zy.zxx.service.net.bean.ResultBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateEditAddress extends State
{

    /**
     * Created lazily by getInstance, so every entry into this state reuses the same object and its
     * fields.
     */
    private static StateEditAddress instance;

    public static StateEditAddress getInstance()
    {
        if (instance == null)
        {
            instance = new StateEditAddress();

        }
        return instance;
    }

    /**
     * Set only when a load succeeds, so it keeps its value between entries of this shared
     * instance. If it is non-null, saving updates this address by its id; otherwise saving creates
     * a new one.
     */
    private OrderAddressesResultBean.DataBean.OrderAddressesBean currentAddress;

    private String contactAddressId;//表示当前联系地址的ID
    private String yzContactAddressId;//表示当前联系地址的ID

    @Override
    public void doExitState(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer params, IContainer result)
    {
        // Binds the receiver that the subscribers below and dispatchCurrentAddress reach through
        // commandReceiver.
        sendResult(commandReceiver);

        // Both ids are cleared on every entry so that values from an earlier visit cannot reach
        // finishEdit; onStateEntered fills them again from params.
        contactAddressId = "";
        yzContactAddressId = "";

    }

    @Override
    public void doPauseState(ICommandReceiver commandReceiver, StateManager stateManager, State toState, IContainer params, IContainer result)
    {

    }

    @Override
    public void doEnterState(ICommandReceiver fromCommandReceiver, StateManager stateManager, State fromState, IContainer params, IContainer result)
    {
        // The screen is shown before the load starts; the load is asynchronous and its result
        // reaches the screen later through command 2500.
        openScreen(ScreenEditAddress.class);

        loadOrderAddress();

        // Without params, both ids stay empty, so a save only stores the address and goes back.
        if (params != null)
        {
            //93：YZ联系地址ID
            if (params.containsKey(93))
            {
                yzContactAddressId = (String) params.get(93);
            }

            //80：联系地址ID
            if (params.containsKey(80))
            {
                contactAddressId = (String) params.get(80);
            }

        }

    }

    @Override
    public void doResumeState(ICommandReceiver commandReceiver, StateManager stateManager, State toState, IContainer params, IContainer result)
    {

    }

    @Override
    public boolean handleCommand(ICommandReceiver fromCommandReceiver, StateManager stateManager, int command, IContainer params, IContainer result)
    {
        // The save command expects the edited bean under key 66, the same key
        // dispatchCurrentAddress uses to send the loaded address.
        if (command == 3100)
        {
            //保存当前地址

            OrderAddressesResultBean.DataBean.OrderAddressesBean addressesBean = (OrderAddressesResultBean.DataBean.OrderAddressesBean) params.get(66);
            String checkInfo = addressesBean.checkInfo();
            // checkInfo returns a message when the bean is not valid; the message is shown and no
            // request is sent.
            if (!TextUtils.isEmpty(checkInfo))
            {
                sendCommand(checkInfo);
            }
            else
            {
                String contactName = addressesBean.getContactName();
                String contactPhone = addressesBean.getContactPhone();
                // Country is always sent as this fixed value, and sever is always 1, for both
                // update and create.
                String country = "中国";
                String province = addressesBean.getProvince();
                String city = addressesBean.getCity();
                String district = addressesBean.getDistrict();
                String street = addressesBean.getStreet();
                String detail = addressesBean.getDetail();
                int sever = 1;
                // Which request runs depends only on whether a load has succeeded since this
                // instance was created, not on anything in the saved bean.
                if (currentAddress != null)
                {
                    //更新新地址信息
                    long addressId = currentAddress.getId();
                    updateAddress(addressId, contactName, contactPhone, country, province, city, district, street, detail, sever);
                }
                else
                {
                    //新增新地址信息
                    createAddress(contactName, contactPhone, country, province, city, district, street, detail, sever);
                }
            }

        }

        // Command 3100 is not consumed here; it still falls through to the base handler, and the
        // base result is returned.
        return super.handleCommand(fromCommandReceiver, stateManager, command, params, result);
    }

    /**
     * Fetches the addresses on the io scheduler and delivers the callbacks on the main thread. On
     * success the current address is stored and dispatched; on failure only a tip is shown and
     * currentAddress keeps its old value.
     */
    private void loadOrderAddress()
    {
        NetService.getInstance().getBusinessService()
                .getOrderAddresses()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver)
                {
                    @Override
                    public void onSuccess(@NonNull ResultBean response)
                    {
                        // The response is cast to OrderAddressesResultBean because this request is
                        // expected to return that type.
                        handleOrderAddresses((OrderAddressesResultBean) response);
                    }

                    public void handleOrderAddresses(@NonNull OrderAddressesResultBean orderAddressesResultBean)
                    {

                        currentAddress = orderAddressesResultBean.getCurrentOrderAddressesBean();

                        dispatchCurrentAddress();
                    }

                    @Override
                    public void onFail(int code, String message)
                    {
                        showToastTip(message);
                    }
                });
    }

    /**
     * Updates the existing address by its id. On success finishEdit runs; on failure a tip is
     * shown and the screen stays open, so the user can save again.
     */
    private void updateAddress(long addressId, String contactName, String contactPhone, String country, String province, String city, String district, String street, String detail, int sever)
    {
        NetService.getInstance().getBusinessService()
                .updateOrderAddress(addressId, contactName, contactPhone, country, province, city, district, street, detail, sever)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>(receiver)
                {
                    @Override
                    public void onSuccess(@NonNull ResultBean response)
                    {

                        finishEdit();

                    }

                    @Override
                    public void onFail(int code, String message)
                    {
                        showToastTip(message);
                    }
                });
    }

    /**
     * Same flow as updateAddress but with no id, so the server receives a new address.
     */
    private void createAddress(String contactName, String contactPhone, String country, String province, String city, String district, String street, String detail, int sever)
    {
        NetService.getInstance().getBusinessService()
                .createOrderAddress(contactName, contactPhone, country, province, city, district, street, detail, sever)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>(receiver)
                {
                    @Override
                    public void onSuccess(@NonNull ResultBean response)
                    {

                        finishEdit();
                    }

                    @Override
                    public void onFail(int code, String message)
                    {
                        showToastTip(message);
                    }
                });
    }

    /**
     * Runs only after a successful save and sends at most one follow-up request. The YZ id takes
     * priority: if yzContactAddressId is "" and contactAddressId is "x", only
     * updateOrderContactAddress("x") is sent.
     */
    private void finishEdit()
    {


        if (!TextUtils.isEmpty(yzContactAddressId))
        {
            NetService.getInstance().getBusinessService()
                    .updateYZOrderContactAddress(yzContactAddressId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkSubscriber<ResultBean>(receiver)
                    {
                        @Override
                        public void onSuccess(@NonNull ResultBean response)
                        {

                            // The toast and goBack happen only on success; on failure the user
                            // stays on the screen.
                            showToastTip("教材已领取，我们尽快邮寄到你手中");

                            exit();
                        }

                        @Override
                        public void onFail(int code, String message)
                        {
                            showToastTip(message);
                        }
                    });
        }
        else if (!TextUtils.isEmpty(contactAddressId))
        {
            NetService.getInstance().getBusinessService()
                    .updateOrderContactAddress(contactAddressId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkSubscriber<ResultBean>(receiver)
                    {
                        @Override
                        public void onSuccess(@NonNull ResultBean response)
                        {

                            showToastTip("教材已领取，我们尽快邮寄到你手中");

                            exit();
                        }

                        @Override
                        public void onFail(int code, String message)
                        {
                            showToastTip(message);
                        }
                    });
        }
        else
        {
            // With no contact id to link, a plain saved message is shown and the state goes back
            // right away.
            sendCommand("地址已保存");
            exit();
        }
    }


    /**
     * Wraps currentAddress under key 66 and sends command 2500 synchronously. The Cargo is cleared
     * right after the call returns, so the receiver must read it during receiveCommand.
     */
    private void dispatchCurrentAddress()
    {

        Cargo params = Cargo.create();
        params.put(66, currentAddress);
        //2500：刷新地址
        receiver.receiveCommand(2500, params, null);
        params.clear();

    }
}
