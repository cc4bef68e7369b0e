/*
 * Checks how CustomMessage turns a custom element's JSON into a kind, a display text and data.
 * parse wraps a UTF-8 JSON string in an element with a fixed description, which is the text shown
 * for a known kind whose payload is not read. Question kinds need the storage and person managers
 * set up, because whether their data is kept depends on the student's own id.
 */
package com.zy.zxx.module.chat.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.tencent.TIMCustomElem;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.smallclass.bean.question.AskQuestionBean;
import com.zy.zxx.service.storage.StorageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** A teacher's signal: what its JSON makes of it, where the kind decides what shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomMessageTest {
    private static CustomMessage parse(String json) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes(StandardCharsets.UTF_8));
        // This description comes back as the display text for a kind that is known but left
        // unread.
        elem.setDesc("老师的消息");
        return new CustomMessage(elem);
    }

    @Test
    public void unknownKindsShowTheUnsupportedNoticeAndBrokenOnesTheParseFailure() {
        // An unknown type gives NOT_SUPPORT with the this-version-cannot-show notice. A known type
        // without a custom payload gives INVALID with the parse-failure text and null data, and so
        // does text that is not JSON.
        CustomMessage unknown = parse("{\"type\":\"new_kind\",\"display\":true,\"custom\":{}}");
        assertEquals(CustomMessage.CustomType.NOT_SUPPORT, unknown.getType());
        assertEquals("当前版本不支持此消息", unknown.getDisplayText());

        CustomMessage noPayload = parse("{\"type\":\"vote_push\",\"display\":true}");
        assertEquals(CustomMessage.CustomType.INVALID, noPayload.getType());
        assertEquals("消息解析失败", noPayload.getDisplayText());
        assertNull(noPayload.getData());
        assertEquals(CustomMessage.CustomType.INVALID, parse("not json").getType());

        // known but left unread: the kind stays and the teacher's own text shows
        CustomMessage unread = parse("{\"type\":\"live_coin_award\",\"custom\":{}}");
        assertEquals(CustomMessage.CustomType.LIVE_COIN_AWARD, unread.getType());
        assertEquals("老师的消息", unread.getDisplayText());
    }

    @Test
    public void questionsCarryTheirOperatorAndTheStudentsOwnBorrowingIsNotAppliedAgain() {
        // what LiveApplicationLike sets up at start
        StorageService.init(RuntimeEnvironment.getApplication());
        PersonManager.init(RuntimeEnvironment.getApplication());
        // operatorId, a JSON number, comes back as the string "12".
        CustomMessage asked = parse("{\"type\":\"CREATE_QUESTION\",\"operatorId\":12,\"custom\":{\"content\":\"why?\"}}");
        assertEquals("12", ((AskQuestionBean) asked.getData()).getOperatorId());

        // signed out, the student's own id is 0
        assertNull(parse("{\"type\":\"DO_SAME_QUESTION\",\"operatorId\":0,\"custom\":[{\"content\":\"why?\"}]}").getData());
        // An operatorId other than the signed-out student's 0 keeps the data: the custom array
        // becomes a list of AskQuestionBean.
        Object borrowed = parse("{\"type\":\"DO_SAME_QUESTION\",\"operatorId\":7,\"custom\":[{\"content\":\"why?\"}]}").getData();
        assertEquals("why?", ((List<AskQuestionBean>) borrowed).get(0).getContent());
    }
}
