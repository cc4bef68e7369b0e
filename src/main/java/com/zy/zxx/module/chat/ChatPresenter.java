/*
 * Drives one Tencent IM conversation for a chat screen and reports everything back through
 * ChatListener. The constructor looks up the conversation by type and peer. start registers this
 * object as a global message listener, shows any saved draft and marks unread messages read; stop
 * unregisters it and clears the conversation reference. Outgoing messages are echoed to the
 * listener at once, then confirmed or reported as errors in the send callback. Incoming batches
 * and history pages pass through MessageFactory before reaching the listener, and custom elements
 * for medals and praise are built here for callers to send.
 */
package com.zy.zxx.module.chat;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.galvevio.base.model.Cargo;
import com.galvevio.common.gson.CustomGson;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageListener;
import com.tencent.TIMMessageOfflinePushSettings;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.contract.SszValueCallBack;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.CustomMessage;
import com.zy.zxx.module.chat.message.Message;
import com.zy.zxx.module.chat.message.custom.BaseCustomElem;
import com.zy.zxx.module.chat.message.custom.LiveComboMedalElem;
import com.zy.zxx.module.chat.message.custom.PraiseTeamElem;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.statistic.SszStatisticsManager;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Between start and stop this is registered with TIMManager, and the shown callback does not
 * filter incoming batches by peer.
 */
public class ChatPresenter implements TIMMessageListener {

    /**
     * Set in the constructor and nulled by stop; every send, draft and history call goes through
     * it.
     */
    private TIMConversation conversation;


    private ChatListener listener;

    /**
     * Guards loadLatestHistory so only one page request is in flight; both callback branches reset
     * it.
     */
    private boolean loadingHistory = false;

    /**
     * Optional group label for offline push titles; when it is empty, a fixed fallback label is
     * used instead.
     */
    private String groupName;

    public ChatPresenter(@NonNull ChatListener listener, @NonNull String peer, @NonNull TIMConversationType type) {
        this.listener = listener;
        conversation = TIMManager.getInstance().getConversation(type, peer);
    }


    /**
     * Incoming messages only reach the listener after this call, because this is where the object
     * is registered.
     */
    public void start() {
        TIMManager.getInstance().addMessageListener(this);
        if (conversation.hasDraft()) {
            listener.showDraft(conversation.getDraft());
        }
        // A read receipt goes out first (C2C only), then the local unread count is cleared.
        if (conversation.getUnreadMessageNum() != 0) {
            sendReadReceipt();
            conversation.setReadMessage();
        }
    }


    /**
     * Unregistering comes first so no further onNewMessages calls arrive, since that callback
     * reads the conversation that is cleared here.
     */
    public void stop() {
        TIMManager.getInstance().removeMessageListener(this);
        conversation = null;

    }

    /**
     * Plain sends always have offline push disabled.
     */
    public void sendMessage(final TIMMessage message) {
        sendMessageWithPush(message, false);
    }

    /**
     * With push, the title is built as [group]username：text, e.g. "[Class 3]Name：hello"; if the
     * factory yields no message or no display text, the push settings are left untouched. Without
     * push, offline push is explicitly disabled.
     */
    public void sendMessageWithPush(final TIMMessage message, boolean push) {
        if (push) {
            if (MessageFactory.create(message) != null && MessageFactory.create(message).getDisplayText() != null) {
                String title = "[" + (TextUtils.isEmpty(groupName) ? "群消息" : groupName) + "]" + PersonManager.getInstance().getUsername() + "：" + MessageFactory.create(message).getDisplayText();
                TIMMessageOfflinePushSettings settings = buildOfflinePushSettings(title);
                // buildOfflinePushSettings returns null when building the JSON or encoding fails,
                // and then the message keeps its default settings.
                if (settings != null) {
                    message.setOfflinePushSettings(settings);
                }
            }

        } else {
            TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
            settings.setEnabled(false);
            message.setOfflinePushSettings(settings);
        }

        conversation.sendMessage(message, new SszValueCallBack() {

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // On success, non-custom messages trigger onNewMessage(null) so the listener can
                // refresh; for a custom message the returned message is removed instead.
                if (!(MessageFactory.create(message) instanceof CustomMessage)) {
                    listener.onNewMessage(null);
                } else {
                    ((TIMMessage) o).remove();
                }
            }


            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                // The failed message reaches the listener inside a Cargo that is cleared right
                // after the call, so the listener must read it synchronously.
                Cargo data = Cargo.create();
                data.put(76, message);
                listener.onError(i, s, data);
                data.clear();
            }
        });

        // This echo runs as soon as the send is queued, before either callback, so the listener
        // shows the message ahead of confirmation; custom messages such as read receipts are never
        // echoed.
        if (!(MessageFactory.create(message) instanceof CustomMessage)) {
            listener.onNewMessage(MessageFactory.create(message));
        }
    }


    /**
     * 直播间发送消息，并记录发送结果统计
     */
    public void sendGroupMessage(final TIMMessage message) {
        // Unlike sendMessageWithPush, this path leaves the push settings unchanged and uses
        // customInt -1, not the message type, to decide whether to notify the listener.
        conversation.sendMessage(message, new SszValueCallBack() {

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);

                // Statistics are recorded only when a live-room class plan id is present.
                if (StateLiveRoom.clazzPlanId != null) {
                    SszStatisticsManager.Click().setEventClass("liveroom").setEventName("live_chatroom_send_success").
                            put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();
                }

                if (message.getCustomInt() != -1) {
                    listener.onNewMessage(null);
                }

            }


            @Override
            public void onError(int i, String s) {
                super.onError(i, s);

                if (StateLiveRoom.clazzPlanId != null) {
                    SszStatisticsManager.Click().setEventClass("liveroom").setEventName("live_chatroom_send_fail").
                            put("k2", "fail_reason", s).
                            put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();
                }

                // The raw error code is stored in the Cargo before it is normalised, so the
                // listener can still read it there.
                Cargo data = Cargo.create();
                data.put(76, message);
                data.put(70, i);

                // 除 80001、10017 外的错误码统一按 -1000 处理
                if (i != 80001 && i != 10017) {
                    // For example, code 6014 reaches the listener as -1000 but stays 6014 in the
                    // Cargo, while 80001 passes through unchanged.
                    i = -1000;
                }
                listener.onError(i, s, data);
                data.clear();


            }
        });

        if (message.getCustomInt() != -1) {

            listener.onNewMessage(MessageFactory.create(message));
        }
    }

    /**
     * Fetches a fixed page of 30 messages anchored at the given message, or the latest page when
     * it is null.
     */
    public void loadLatestHistory(@Nullable TIMMessage message) {
        loadHistory(message, 30);
    }

    public void loadHistory(@Nullable final TIMMessage message, int pageSize) {
        // Overlapping requests are dropped silently rather than queued, so two quick triggers
        // produce one fetch.
        if (!loadingHistory) {
            loadingHistory = true;
            conversation.getMessage(pageSize, message, new SszValueCallBack() {

                @Override
                public void onSuccess(Object o) {
                    loadingHistory = false;
                    // createList drops elements the factory cannot map, so the delivered list may
                    // be shorter than pageSize.
                    listener.onNewMessages(MessageFactory.createList((List<TIMMessage>) o));
                }


                @Override
                public void onError(int i, String s) {
                    loadingHistory = false;
                    Cargo data = Cargo.create();
                    // The anchor message, possibly null, is passed back with the error.
                    data.put(76, message);
                    listener.onError(i, s, data);
                    data.clear();
                }
            });
        }
    }

    /**
     * The existing draft is cleared first, so a null or element-less message just deletes it;
     * otherwise every element is copied, in order, into a new draft.
     */
    public void saveDraft(TIMMessage message) {
        conversation.setDraft(null);
        if (null != message && message.getElementCount() > 0) {
            TIMMessageDraft draft = new TIMMessageDraft();
            for (int i = 0; i < message.getElementCount(); i++) {
                draft.addElem(message.getElement(i));
            }
            conversation.setDraft(draft);
        }
    }

    //发送已读回执
    public void sendReadReceipt() {
        // Receipts are only sent in one-to-one chats; for other conversation types this does
        // nothing.
        if (conversation.getType() == TIMConversationType.C2C) {
            TIMMessage message = new TIMMessage();
            BaseCustomElem base = new BaseCustomElem("above_read", false, null);
            //自定义 elem
            TIMCustomElem elem = new TIMCustomElem();
            elem.setData(new Gson().toJson(base).getBytes());
            message.addElement(elem);
            // customInt -1 marks the receipt as internal: sendGroupMessage checks this value, while
            // sendMessage skips the echo because the factory maps the message to CustomMessage.
            message.setCustomInt(-1);
            sendMessage(message);
        }

    }

    public TIMConversation getConversation() {
        return conversation;
    }




    /**
     * Each incoming batch is mapped through MessageFactory.create in an Rx pipeline on the
     * computation scheduler, and only non-null results reach onNewMessage, one at a time.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {

        Observable.from(list).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<TIMMessage, Message>() {

            @Override
            public Message call(TIMMessage msg) {
                return MessageFactory.create(msg);
            }
        }).subscribe(new BaseSubscriber() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Object msg) {
                if (msg != null) {
                    listener.onNewMessage(((Message) msg));
                }
            }
        });
        // The conversation is marked read here, regardless of what the pipeline later delivers,
        // and the batch is not checked against this conversation's peer.
        conversation.setReadMessage();
        return false;
    }


    /**
     * Builds push settings whose ext is UTF-8 JSON shaped {ssz_category: chat, ssz_param: {route:
     * {type: group_chat, params: {chatroom_id: peer}}}}; inner objects are filled after being put
     * into their parents, which works because JSONObject.put stores the reference.
     */
    private TIMMessageOfflinePushSettings buildOfflinePushSettings(String title) {
        TIMMessageOfflinePushSettings setttings = new TIMMessageOfflinePushSettings();

        setttings.setEnabled(true);
        setttings.setDescr(title);
        JSONObject config = new JSONObject();
        JSONObject param = new JSONObject();
        JSONObject route = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            config.put("ssz_category", "chat");
            config.put("ssz_param", param);

            param.put("route", route);

            route.put("type", "group_chat");
            route.put("params", params);

            params.put("chatroom_id", conversation.getPeer());
            Logger.d((Object) config.toString());

            setttings.setExt(config.toString().getBytes("utf-8"));

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null, which the caller treats as having no custom push settings.
            return null;
        }

        return setttings;
    }


    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Wraps a combo count in a BaseCustomElem tagged LIVE_COMBO_MEDAL, serialised with CustomGson
     * into the element data; the count is also set as the description, e.g. 5 becomes "5".
     */
    public TIMCustomElem createComboMedalElem(int num) {
        LiveComboMedalElem elem = new LiveComboMedalElem(num);

        BaseCustomElem baseCustomElem = new BaseCustomElem(CustomMessage.CustomType.LIVE_COMBO_MEDAL.getValue(), false, elem);
        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setData(CustomGson.getInstance().toJson(baseCustomElem).getBytes());
        customElem.setDesc(num + "");
        return customElem;
    }

    /**
     * Same wrapping for praise, tagged CLAZZ_INFO, with no description set.
     */
    public TIMCustomElem createPraiseElem(int count, String username) {
        PraiseTeamElem elem = new PraiseTeamElem(count, username);

        BaseCustomElem baseCustomElem = new BaseCustomElem(CustomMessage.CustomType.CLAZZ_INFO.getValue(), false, elem);
        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setData(CustomGson.getInstance().toJson(baseCustomElem).getBytes());
        return customElem;
    }

}
