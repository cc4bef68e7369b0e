/*
 * Feeds raw signalling elements to the deduplicator and counts how many reach the listener's
 * onNewMessage, the only callback that records anything.
 */
package com.zy.zxx.module.smallclass.signal;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.TIMCustomElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DedupHandlerTest {

    private final List<TIMCustomElem> delivered = new ArrayList<>();
    private final MessageListener listener = new MessageListener() {
        @Override
        public void onSendSuccess() {
        }

        @Override
        public void onSendError(int errorCode, String errMsg) {
        }

        @Override
        public void onNewMessage(TIMCustomElem elem) {
            delivered.add(elem);
        }
    };

    /**
     * Builds the JSON body with the id and the millisecond creation time spliced in unescaped, so
     * an id must not contain quotes.
     */
    private static TIMCustomElem signal(String messageId, long createTime) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(("{\"messageId\":\"" + messageId + "\",\"createTime\":" + createTime + "}").getBytes());
        return elem;
    }

    @Test
    public void signallingMessageIsDeliveredOnceAndStaleOnesAreDropped() {
        DedupHandler handler = new DedupHandler();
        handler.setServerTimeOffset(0);
        long now = System.currentTimeMillis();

        // The same id and time are sent twice; m2 is stamped sixty seconds before now, and the
        // last element has an empty id and a zero time.
        handler.dedUpMessage(signal("m1", now), listener);
        handler.dedUpMessage(signal("m1", now), listener);
        handler.dedUpMessage(signal("m2", now - 60_000), listener);
        handler.dedUpMessage(signal("", 0), listener);

        // Of the four inputs, exactly two deliveries are allowed; delivered is an instance field,
        // so it starts empty in this test.
        assertEquals(2, delivered.size());
    }
}
