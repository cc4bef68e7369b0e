/*
 * Runs start-up work on a background thread. start sends an "init_action" intent to this
 * IntentService, and its worker thread then initializes chat through IMController. After that it
 * broadcasts the same action so receivers learn that setup has finished.
 */
package com.zy.zxx.service.intent;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.module.chat.controller.IMController;

/**
 * 通过后台线程异步初始化
 */
public class InitializeService extends IntentService {
    public static ChangeQuickRedirect patchRedirect;

    public InitializeService() {super("InitializeService");}

    public InitializeService(String name) {super("InitializeService");}

    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 9678, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction("init_action");
        // IntentService queues intents and handles them one at a time, so repeated starts run
        // initialization again in order.
        context.startService(intent);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, patchRedirect, false, 9679, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null intent or any other action does nothing, so chat setup and the broadcast run only
        // for requests made through start.
        if (intent != null && "init_action".equals(intent.getAction())) {
            // 初始化chat
            initChat();
            // 广播初始化完成
            broadcastInit();
        }
    }

    /**
     * 初始化聊天模块
     */
    private void initChat() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IMController.initIM(getApplicationContext());
    }

    /**
     * 广播初始化完成
     */
    private void broadcastInit() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The broadcast is sent only after initIM returns, so a receiver can rely on chat
        // initialization having run.
        Intent intent = new Intent("init_action");
        getApplicationContext().sendBroadcast(intent);
    }
}
