/*
 * Turns incoming instant messages and offline push records into status-bar notifications. Live
 * messages arrive through onNewMessages, are parsed by MessageFactory and are filtered in
 * dispatchMessage; offline records enter through showOfflineNotification. Both paths end in
 * showNotification, which posts an intent to MainActivity that carries an optional route JSON.
 * init must run first: it creates the one instance and registers it as a message listener, and
 * getInstance throws until then.
 */
package com.zy.zxx.manage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.statistics.LogUtil;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMOfflinePushNotification;
import com.zy.zxx.R;
import com.zy.zxx.contract.SszValueCallBack;
import com.zy.zxx.module.chat.MessageFactory;
import com.zy.zxx.module.chat.message.CustomMessage;
import com.zy.zxx.module.chat.message.GroupTipMessage;
import com.zy.zxx.module.chat.message.Message;
import com.zy.zxx.module.chat.message.custom.PushElem;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.service.net.bean.MessageJsonBean;
import com.zy.zxx.service.net.bean.RouteJsonBean;

import java.util.Arrays;
import java.util.List;

public class PushManager implements TIMMessageListener {
    /**
     * Serves as the small icon and as the offset added to every notification id, so
     * cancelNotification can rebuild a notification id from a group id.
     */
    private final int launcherIconRes = R.mipmap.ic_launcher;
    private Context context;
    private static PushManager instance = null;

    /*单例模式*/
    public PushManager(Context context) {
        this.context = context;
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * Double-checked lazy creation; later calls with another context are ignored.
     */
    public static void init(Context context) {
        if (instance == null)
            synchronized (PersonManager.class) {
                if (instance == null)
                    instance = new PushManager(context);
            }
    }

    public static PushManager getInstance() {
        if (instance == null)
            throw new IllegalStateException("PushManager，请先调用init()进行初始化");

        return instance;
    }

    /**
     * 消息监听
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage msg: list) {
            dispatchMessage(msg);
        }
        return false;
    }

    /**
     * Custom push messages notify whatever the app state. Any other message notifies only when the
     * app is in the background. It must also be in a group or one-to-one chat, not be sent by this
     * user, have ReceiveAndNotify, and have a peer id without "liveroom" or "clazz_plan_chatroom".
     * Group notices post asynchronously once the group details arrive.
     */
    private void dispatchMessage(TIMMessage message) {
        if (message == null) {
            return;
        }
        Message chatMessage = MessageFactory.create(message);//消息可能解析失败
        // A message the factory cannot parse yields null and is dropped.
        if (chatMessage == null) return;

        //自定义推送消息
        if (chatMessage instanceof CustomMessage) {
            CustomMessage customMessage = (CustomMessage) chatMessage;
            if (customMessage.getType() == CustomMessage.CustomType.PUSH) {
                //自定义推送消息不管在哪个界面直接进行通知栏推送
                PushElem pushElem = (PushElem) customMessage.getData();
                // The route object is serialised back to JSON for the ROUTE_JSON extra. All pushes
                // share the default id, so a newer push replaces the older one.
                showNotificationWithDefaultId(pushElem.getTitle(),pushElem.getSubTitle(), CustomGson.getInstance().toJson(pushElem.getRoute()));
                return;
            }
        }

        //只有在后台的时候才会去推送
        if (message != null && ! Foreground.getInstance().isForeground() &&
                (message.getConversation().getType() == TIMConversationType.Group || message.getConversation().getType() == TIMConversationType.C2C) &&
                ! message.isSelf() && message.getRecvFlag() == TIMGroupReceiveMessageOpt.ReceiveAndNotify &&
                ! message.getConversation().getPeer().contains("liveroom") &&
                ! message.getConversation().getPeer().contains("clazz_plan_chatroom")) {
            //如果是不需显示的自定义消息，直接返回不显示通知
            if (MessageFactory.create(message) instanceof CustomMessage &&
                    !((CustomMessage) MessageFactory.create(message)).isDisplay()) {
                return;
            }
            String route;
            String peer = message.getConversation().getPeer();
            if (message.getConversation().getType() == TIMConversationType.Group) {
                int groupId = 0;
                try {
                    // Strips "publicroom1_" to get a numeric id, e.g. "publicroom1_42" gives 42. A
                    // peer that is not a number after stripping throws, is caught and leaves 0,
                    // which is the same id that showNotificationWithDefaultId uses.
                    groupId = Integer.valueOf(peer.replace("publicroom1_", ""));
                } catch (Exception e) {
                }
                final int groupIdFinal = groupId;

                // The notification is posted only from this callback, after dispatchMessage has
                // returned, so it can use the group's name.
                TIMGroupManager.getInstance().getGroupDetailInfo(Arrays.asList(message.getConversation().getPeer()), new SszValueCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleGroupDetail((List<TIMGroupDetailInfo>) obj);
                    }

                    public void handleGroupDetail(List<TIMGroupDetailInfo> infos) {
                        super.onSuccess(infos);
                        final String title;
                        final String subTitle;
                        String route = RouteJsonBean.buildGroupChat(peer);
                        // Without group details, the title falls back to the sender's name.
                        if (null == infos || infos.isEmpty()) {
                            title = chatMessage.getSenderName();
                            subTitle = chatMessage.getDisplayText();
                            showNotification(title, subTitle, route, groupIdFinal);
                            return;
                        }

                        TIMGroupDetailInfo groupInfo = infos.get(0);

                        title = TextUtils.isEmpty(groupInfo.getGroupName()) ? "班群" : groupInfo.getGroupName();
                        // Tip messages carry their own text, while ordinary messages get a sender
                        // prefix, e.g. sender "A" writing "hi" shows "A:hi".
                        if (chatMessage instanceof GroupTipMessage) {
                            subTitle = chatMessage.getDisplayText();
                        } else {
                            subTitle = chatMessage.getSenderName() + ":" + chatMessage.getDisplayText();
                        }
                        showNotification(title, subTitle, route, groupIdFinal);
                    }

                });

            } else {
                // Private chats all use the default id, so each new private message replaces the
                // previous notification.
                route = RouteJsonBean.buildPrivateChat(peer, chatMessage.getSenderName());
                showNotificationWithDefaultId(chatMessage.getSenderName(), chatMessage.getDisplayText(), route);
            }

        }
    }

    /**
     * Group records outside live rooms need ReceiveAndNotify and use the group name or "班群" as the
     * title. One-to-one records use the app name and may carry a route in their extension bytes.
     * System records use their own title. Other types, including live-room groups, post nothing.
     */
    public void showOfflineNotification(TIMOfflinePushNotification notify) {
        boolean isNotification = false;
        String title = "";
        String subTitle = "";
        String route = "";
        int groupIdFinal = 0;
        if (notify.getConversationType() == TIMConversationType.Group && ! notify.getConversationId().contains("liveroom")) {
            if (notify.getGroupReceiveMsgOpt() != TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                return;
            }
            isNotification = true;
            title = ! TextUtils.isEmpty(notify.getGroupName()) ? notify.getGroupName() : "班群";
            subTitle = notify.getContent();
            route = RouteJsonBean.buildGroupChat(notify.getConversationId());
            try {
                // Uses the same prefix stripping as dispatchMessage, so online and offline notices
                // for one group share an id and replace each other.
                groupIdFinal = Integer.valueOf(notify.getConversationId().replace("publicroom1_", ""));
            } catch (Exception e) {
            }
        } else if (notify.getConversationType() == TIMConversationType.C2C) {
            isNotification = true;
            title = ResourcesManager.getInstance().getString(R.string.app_name);
            subTitle = notify.getContent();
            // Extension bytes are read as UTF-8 JSON, and only a MESSAGE category sets the route.
            // Any failure is swallowed, which leaves an empty route and no ROUTE_JSON extra.
            byte[] customData = notify.getExt();
            if (null != customData) {
                String customJson = null;
                try {
                    customJson = new String(customData, "UTF-8");
                    MessageJsonBean messageJsonBean = CustomGson.getInstance().fromJson(customJson, MessageJsonBean.class);

                    if (messageJsonBean != null && messageJsonBean.getSszCategory() != null) {
                        MessageJsonBean.CategoryType categoryType = MessageJsonBean.CategoryType.getTypeByString(messageJsonBean.getSszCategory());
                        switch (categoryType) {
                            case MESSAGE:
                                route = CustomGson.getInstance().toJson(messageJsonBean.getSszParam().getRoute());
                                break;
                            default:
                                route = "";
                                break;
                        }
                    }
                } catch (Exception e) {
                }

            }
        } else if (notify.getConversationType() == TIMConversationType.System) {
            isNotification = true;
            title = notify.getTitle();
            subTitle = notify.getContent();

            route = RouteJsonBean.buildGroupChat(notify.getConversationId());
        }

        if (isNotification) {
            showNotification(title, subTitle, route, groupIdFinal);
        }
    }

    /**
     * The id is groupIdFinal plus launcherIconRes, giving one slot per group. The id is also the
     * PendingIntent's request code, so each slot keeps its own route: FLAG_UPDATE_CURRENT replaces
     * only the extras of the notice that it replaces.
     */
    public void showNotification(String title, String content, @Nullable String route, int groupIdFinal) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, "notification_channel_live");
        } else {
            //If below API 26, keep builder default construct method.
            builder = new NotificationCompat.Builder(context);
        }

        Intent intent = new Intent(context, MainActivity.class);
        intent.setData(Uri.parse("content://com.sbs.mobile.workorder.WorkOrder/notes/"));
        intent.setAction("ROUTE_JSON");
        intent.putExtra("NOTIFICATION", true);//标记来自通知栏
        // An empty or null route omits the extra, leaving only the NOTIFICATION flag.
        if(!TextUtils.isEmpty(route)) intent.putExtra("ROUTE_JSON", route);//route字段使用
        PendingIntent pendingIntent = PendingIntent.getActivity(context, groupIdFinal + launcherIconRes, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setTicker("收到新消息")
                .setWhen(System.currentTimeMillis())
                .setDefaults(-1)
                .setSmallIcon(launcherIconRes);
        Notification notification = builder.build();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        manager.notify(groupIdFinal + launcherIconRes, notification);
        LogUtil.info("PushNotify","Notification: " + content);
    }


    /**
     * The default id is 0, so these notifications post under launcherIconRes itself, the same slot
     * as a group whose id parsed to 0.
     */
    public void showNotificationWithDefaultId(String title, String content, @Nullable String route) {
        int notifyDefaultId = launcherIconRes-launcherIconRes;
        showNotification(title, content, route, notifyDefaultId);
    }

    /**
     * Takes the same group id that was given to showNotification and adds the same offset, so 42
     * cancels the notice for publicroom1_42.
     */
    public void cancelNotification(int groupIdFinal) {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(groupIdFinal + launcherIconRes);
    }
}
