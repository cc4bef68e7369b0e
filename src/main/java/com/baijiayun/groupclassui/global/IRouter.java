/*
 * The room's router: its live room and the event bus through which windows, layers and dialogs talk.
 */
package com.baijiayun.groupclassui.global;

import com.baijiayun.livecore.context.LiveRoom;

import java.util.concurrent.ConcurrentLinkedQueue;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public interface IRouter {
    LiveRoom getLiveRoom();

    Subject<Object> getSubjectByKey(EventKey key);

    PublishSubject<Object> getPublishSubjectByKey(EventCode code);

    <T> T getValueByKey(EventKey key, Class<T> type);

    <T> T getValueByKey(EventKey key, Class<T> type, T defaultValue);

    /** Sets the value under the key; null removes it. */
    void setValueByKey(EventKey key, Object value);

    <T> ConcurrentLinkedQueue<T> getQueueByKey(EventKey key, Class<T> type);
}
