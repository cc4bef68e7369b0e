/*
 * Stand-in for the com.example.ping diagnosis view (see LDNetPing): resolves the host, times a
 * connect to it, and reports the log as it grows, ending with the end-of-diagnosis line.
 */
package com.example.ping.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.example.ping.service.LDNetDiagnoListener;
import com.example.ping.service.LDNetPing;

import java.net.InetAddress;

public class PingView extends View {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LDNetDiagnoListener listener;

    public PingView(Context context) {
        super(context);
    }

    public void setLDNetDiagnoListener(LDNetDiagnoListener listener) {
        this.listener = listener;
    }

    public void startNetDiagnose(final String host, final long startTime) {
        new Thread(() -> {
            StringBuilder log = new StringBuilder("开始诊断: ").append(host).append('\n');
            String ip = "";
            try {
                ip = InetAddress.getByName(host.split(":")[0]).getHostAddress();
                log.append("DNS: ").append(ip).append('\n');
            } catch (Exception e) {
                log.append("DNS: ").append(e.getMessage()).append('\n');
            }
            update(log.toString());
            long millis = LDNetPing.connectMillis(host);
            log.append("TCP: ").append(millis < 0 ? "failed" : millis + "ms").append('\n').append("诊断结束");
            final String text = log.toString();
            final String address = ip;
            update(text);
            handler.post(() -> {
                if (listener != null) {
                    listener.onDiagnoResult(text, millis < 0 ? -1 : 0, false,
                            System.currentTimeMillis() - startTime, 0, 0, (int) millis, address,
                            String.valueOf(millis), "");
                }
            });
        }, "net-diagnose").start();
    }

    private void update(final String log) {
        handler.post(() -> {
            if (listener != null) {
                listener.onDiagnoLogUpdated(log);
            }
        });
    }
}
