/*
 * Keeps a list of masters fetched from the network and pushes it to the friends list screen each
 * time the state starts or resumes. doStartState shows ScreenFriendsList and calls loadMasters. On
 * success, the subscriber replaces masters and sends the list as command 1013 under key 4.
 * doResumeState and handleCommand turn an incoming peer id into a position in that list through
 * findMasterIndex, then send the position under key 120 as command 1014 or 20. These lookups only
 * see masters from an earlier successful load, so before the first response they find nothing.
 */
package com.zy.zxx.module.main.state;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMUserProfile;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.module.main.screen.chat.ScreenFriendsList;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.MasterListBean;
import com.zy.zxx.service.net.bean.ResultBean;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateFriendsList extends State {

    /**
     * Created on the first getInstance call and reused afterwards, so masters keeps the last
     * loaded list across later entries into this state.
     */
    private static StateFriendsList instance;
    private ArrayList<TIMUserProfile> userProfiles;
    /**
     * Its order defines the indices sent under key 120, so a reload can shift the position a given
     * master maps to.
     */
    private ArrayList<MasterListBean.DataBean> masters;

    private StateFriendsList() {
        userProfiles = new ArrayList<>();
        masters = new ArrayList<>();
    }

    public static StateFriendsList getInstance() {
        if (instance == null) {
            instance = new StateFriendsList();
        }
        return instance;
    }

    @Override
    public void doExitState(ICommandReceiver receiver, StateManager stateManager, State from, IContainer data, IContainer result) {
        sendResult(receiver, false);
    }

    @Override
    public void doPauseState(ICommandReceiver receiver, StateManager stateManager, State from, IContainer data, IContainer result) {

    }

    @Override
    public void doEnterState(ICommandReceiver receiver, StateManager stateManager, State from, IContainer data, IContainer result) {
        // The screen is shown before the request starts; the list reaches it later through command
        // 1013.
        openScreen(ScreenFriendsList.class,null);
        loadMasters();
    }

    @Override
    public void doResumeState(ICommandReceiver receiver, StateManager stateManager, State from, IContainer data, IContainer result) {
        // Key 6 carries a peer id such as "imt_42"; if master 42 sits at position 3, command 1014
        // is sent with 120 set to 3.
        if (data!=null) {
            if (data.containsKey(6)){
                String s = (String)data.get(6);
                if (findMasterIndex(s)!=-1){
                    Cargo newCargo = Cargo.create();
                    newCargo.put(120, findMasterIndex(s));
                    sendCommand(1014, newCargo, null);
                    newCargo.clear();
                }
            }
        }

        // The reload runs after the matching above, so that match uses the list from the previous
        // load, not the one fetched here.
        loadMasters();
    }

    /**
     * The request completes asynchronously; success replaces masters wholesale, while failure only
     * shows the message and leaves the previous list in place.
     */
    public void loadMasters() {
        NetService.getInstance().getBusinessService().getMyMaters()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver) {
                    @Override
                    public void onSuccess(@NonNull ResultBean data) {
                        onMastersLoaded((MasterListBean) data);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showToastTip(msg);
                    }

                    public void onMastersLoaded(@NonNull MasterListBean masterList) {
                        // Clearing before addAll keeps repeated loads from piling up duplicate
                        // entries.
                        masters.clear();
                        masters.addAll(masterList.getData());
                        Cargo cargo = Cargo.create();
                        cargo.put(4, masters);
                        sendCommand(1013, cargo, null);
                        cargo.clear();
                    }
                });
    }

    /**
     * Builds "imt_" plus each master id and returns the index of the first equal one; an empty
     * list or no match gives -1.
     */
    public int findMasterIndex(String id) {
        if (masters.size() != 0) {
            for (MasterListBean.DataBean dataBean : masters) {
                if (("imt_" + dataBean.getMaster_id()).equals(id)) {
                   return masters.indexOf(dataBean);
                }
            }
        }
        return -1;
    }

    @Override
    public boolean handleCommand(ICommandReceiver sender, StateManager stateManager,
            int what, IContainer data, IContainer result) {
        switch (what) {
            case 6:
                if (masters.size() != 0) {
                    // Data must hold the conversation list under key 37 whenever masters is
                    // non-empty; each C2C conversation whose peer matches a master sends its own
                    // command 20.
                    for (TIMConversation timConversation : (List<TIMConversation>) data.get(37)) {
                        if (timConversation.getType() == TIMConversationType.C2C){
                            if (findMasterIndex(timConversation.getPeer())!=-1){
                                int i = findMasterIndex(timConversation.getPeer());
                                Cargo cargo = Cargo.create();
                                cargo.put(120, i);
                                sendCommand(20, cargo, null);
                                cargo.clear();
                            }
                        }
                    }
                }
                break;
            case 1508:
                // Passes the incoming data unchanged to StatePrivateChat.
                stateManager.switchTo(
                        StatePrivateChat.getInstance(), data, null
                );
                break;
        }
        // Every command, including 6 and 1508, still goes to super.handleCommand, and its result
        // is returned.
        return super.handleCommand(sender, stateManager, what, data, result);
    }
}
