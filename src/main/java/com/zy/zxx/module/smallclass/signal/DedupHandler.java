/*
 * Filters incoming custom IM elements before they reach a MessageListener. The JSON payload is
 * read as a DedupMessage, and messages with an id and creation time are delivered only if the id
 * is new and the message is no older than five seconds by the corrected clock. The last 50
 * delivered ids are kept in arrival order. setServerTimeOffset should be called before messages
 * arrive, because the expiry check reads the offset on every message.
 */
package com.zy.zxx.module.smallclass.signal;

import android.text.TextUtils;
import android.util.Log;

import com.galvevio.common.gson.CustomGson;
import com.tencent.TIMCustomElem;
import com.zy.zxx.module.smallclass.signal.bean.DedupMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * IM消息去重校验
 */
public class DedupHandler {

    //最大判断的缓存消息数量
    private static final int MAX_RECORD_MESSAGE_NUM = 50;

    //消息过期时间
    private static final int MESSAGE_EXPIRED_TIME = 5 * 1000;

    //已经接收的消息缓存列表
    private final List<String> mMessageIdList = new ArrayList<>();

    //服务器时间偏移，用来判断消息是否过期
    private long mServerTimeOffset;

    public DedupHandler() {
    }

    /**
     * The offset is subtracted from the local clock, so it should be local time minus server time
     * in milliseconds.
     */
    public void setServerTimeOffset(long mServerTimeOffset) {
        this.mServerTimeOffset = mServerTimeOffset;
    }

    /**
     * 消息去重处理
     */
    public void dedUpMessage(TIMCustomElem message, MessageListener listener) {

        // Decoded with the platform default charset, the same one IMManager.send uses for
        // String.getBytes.
        String data = new String(message.getData());

        Log.i("收到信令消息", data);

        try {
            DedupMessage dedupMessage = CustomGson.getInstance().fromJson(data, DedupMessage.class);
            if (dedupMessage != null) {
                String messageId = dedupMessage.getMessageId();
                long createTime = dedupMessage.getCreateTime();
                // Messages with no id or a zero createTime skip both the duplicate and the expiry
                // check and are always delivered.
                if (TextUtils.isEmpty(messageId) || createTime == 0) {
                    if (listener != null) {
                        listener.onNewMessage(message);
                    }
                } else {
                    if (!mMessageIdList.contains(messageId)) {
                        Log.i("信令消息时间", System.currentTimeMillis() + " : " + mServerTimeOffset + " : " + createTime);
                        // Age example: now 10000, offset 2000, createTime 7000 gives 1000 ms,
                        // which is within the 5000 ms limit, so the message is delivered. An age
                        // of 6000 ms would drop it with no callback.
                        Log.i("信令消息时间差", (System.currentTimeMillis() - mServerTimeOffset - createTime) + "");
                        //消息过期时间
                        if (System.currentTimeMillis() - mServerTimeOffset - createTime <= MESSAGE_EXPIRED_TIME) {
                            //缓存消息ID
                            if (mMessageIdList.size() >= MAX_RECORD_MESSAGE_NUM) {
                                // The oldest id is evicted first, so an id can be accepted again
                                // after 50 newer messages have arrived.
                                mMessageIdList.remove(0);
                            }
                            mMessageIdList.add(messageId);

                            if (listener != null) {
                                listener.onNewMessage(message);
                            }
                        }
                    }
                }
            } else {
                if (listener != null) {
                    listener.onNewMessage(message);
                }
            }
        } catch (Exception e) {
            // Any parse or listener exception is only logged, and the message is not delivered.
            Log.e("信息消息去重出错", e.getMessage());
        }
    }

    private long parseDateStrLong(String dateStr) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long date = 0;

        try {
            Date dateTime = simpleDateFormat.parse(dateStr);
            date = dateTime.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }
}
