/*
 * Shows ScreenRobotName and submits the robot name it receives to the server through receiveRobot.
 * Command 27 supplies the name under key 32. The nameSet flag, taken from key 51 on resume, blocks
 * the request when true. On success the state finishes itself; on failure it shows the server
 * message and stays open, so another attempt can be made.
 */
package com.zy.zxx.module.main.state;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.module.main.screen.main.ScreenRobotName;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 机器人名称
 */
public class StateRobotName extends State {
    private static StateRobotName instance;

    public static StateRobotName getInstance() {
        if (instance == null)
            instance = new StateRobotName();
        return instance;
    }
    /**
     * Written only when the resume args contain key 51, so the previous value stays otherwise;
     * when true, requestRobot sends nothing.
     */
    private boolean nameSet;
    @Override
    public void doExitState( ICommandReceiver receiver,  StateManager manager,  State from,  IContainer args,  IContainer result) {
        sendResult(receiver,false);
    }

    @Override
    public void doResumeState( ICommandReceiver receiver,  StateManager manager,  State from,  IContainer args,  IContainer result) {

    }

    @Override
    public void doEnterState( ICommandReceiver receiver,  StateManager manager,  State from,  IContainer args,  IContainer result) {
        openScreen(ScreenRobotName.class);
        if(args !=null&& args.containsKey(51)) {
            nameSet = (boolean) args.get(51);
        }
    }

    @Override
    public void doPauseState( ICommandReceiver receiver,  StateManager manager,  State from,  IContainer args,  IContainer result) {

    }

    @Override
    public boolean handleCommand( ICommandReceiver receiver,  StateManager manager, int cmd,  IContainer args,  IContainer result) {
        // Starts false here, so only case 27 or State.handleCommand can mark a command as handled.
        boolean isHandled = false;
        switch (cmd) {
            case 27://接收到机器人名称
                // Marked handled even without key 32, so a name-less command 27 is never passed on
                // to State.
                isHandled = true;
                if (args != null && args.containsKey(32)) {
                    String robotName = (String) args.get(32);
                    requestRobot(robotName);
                }
                break;
        }
        if (!isHandled && super.handleCommand(receiver, manager, cmd, args, result)) {
            isHandled = true;
        }
        return isHandled;
    }

    private void requestRobot(String robotName) {
        if(!nameSet) {
            NetService.getInstance().getBusinessService()
                    .receiveRobot(robotName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkSubscriber<ResultBean>(receiver) {
                        @Override
                        public void onSuccess(@NonNull ResultBean responseBean) {
                            // Only a successful response closes the state.
                            StateRobotName.this.exit();

                        }

                        @Override
                        public void onFail(int errorCode, String message) {
                            // nameSet is left unchanged on failure, so a later command 27 retries
                            // the request.
                            showToastTip(message);
                        }
                    });
        }
    }
}
