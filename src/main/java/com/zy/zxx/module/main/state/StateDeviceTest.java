/*
 * Runs a device test request for its screen. Command 33 carries a DeviceTestRequestBean under key
 * 4, which is sent through the business network service on an io thread. The result comes back on
 * the main thread and is reported as command 29, with the response under key 4 on success and a
 * null container on error. A failure code from the server only shows a toast, and ScreenDeviceTest
 * is shown on every resume.
 */
package com.zy.zxx.module.main.state;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.module.main.screen.ScreenDeviceTest;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.DeviceTestRequestBean;
import com.zy.zxx.service.net.bean.DeviceTestResponseBean;

import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateDeviceTest extends State {

    private static StateDeviceTest instance = null;
    /**
     * Lazily creates the shared instance on the first call and returns the same object afterwards.
     */
    public static StateDeviceTest getInstance() {
        if (instance == null) {
            instance = new StateDeviceTest();
        }
        return instance;
    }

    @Override
    public void doExitState(ICommandReceiver receiver, StateManager sm, State previousState, IContainer oi, IContainer oo) {
        // Runs the base enter logic before the receiver is attached.
        super.doEnterState(receiver, sm, previousState, oi, oo);
        sendResult(receiver, false);
    }

    @Override
    public void doResumeState(ICommandReceiver receiver, StateManager sm, State nextState, IContainer oi, IContainer oo) {
    }

    @Override
    public void doEnterState(ICommandReceiver receiver, StateManager sm, State previousState, IContainer oi, IContainer oo) {
        openScreen(ScreenDeviceTest.class);
    }

    @Override
    public void doPauseState(ICommandReceiver receiver, StateManager sm, State nextState, IContainer oi, IContainer oo) {
    }

    @Override
    public boolean handleCommand(ICommandReceiver receiver, StateManager state, int command, IContainer oi, IContainer oo) {
        // Command 33 is marked handled even without key 4, so it never reaches the base class;
        // other commands go to super.
        boolean handled = false;
        switch (command) {
            case 33:
                if (oi != null && oi.containsKey(4)) {
                    DeviceTestRequestBean request = (DeviceTestRequestBean) oi.get(4);
                    requestDeviceTest(request);
                }
                handled = true;
                break;

        }

        if (handled || super.handleCommand(receiver, state, command, oi, oo)) {
            return true;
        }
        return false;
    }

    private void requestDeviceTest(DeviceTestRequestBean deviceTestRequest) {
        Observable<Response<DeviceTestResponseBean>> observable = NetService.getInstance().getBusinessService().deviceTest(deviceTestRequest);
        // NetworkSubscriber is given commandReceiver, and the callbacks below report through
        // sendCommand on this state.
        Subscriber subscriber = new NetworkSubscriber<DeviceTestResponseBean>(receiver) {
            @Override
            public void onSuccess(@NonNull DeviceTestResponseBean response) {
                handleResponse(response);
            }

            public void handleResponse(@NonNull DeviceTestResponseBean response) {
                Cargo co = Cargo.create();
                co.put(4, response);
                // The container is cleared right after sendCommand returns, so the receiver must
                // read key 4 during that call.
                StateDeviceTest.this.sendCommand(29, co, null);
                co.clear();
            }

            @Override
            public void onFail(int code, String msg) {
                // A failure code shows only a fixed toast and sends no command 29, unlike onError.
                showToastTip("服务器异常");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base error handling, command 29 with a null container tells listeners
                // the call ended without a response.
                StateDeviceTest.this.sendCommand(29, (IContainer) null, null);
            }
        };

        // The request runs on the io scheduler, and every callback above runs on the Android main
        // thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
