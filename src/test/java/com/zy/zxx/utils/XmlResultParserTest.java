/*
 * Feeds XmlResultParser a fixed read-aloud evaluation and checks the Result tree it builds:
 * chapter scores, one sentence, its two words and the first word's syllable. A second test shows
 * that malformed XML gives a Result with except_info "-1" rather than an exception.
 */
package com.zy.zxx.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zy.zxx.service.net.bean.xunfei.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A read-aloud evaluation's XML becomes the scores the record view shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmlResultParserTest {
    /**
     * The chapter's attributes fill Result's top-level fields; "morning" has no syll child, so
     * syllables are checked only on "good".
     */
    private static final String XML = "<?xml version=\"1.0\" ?><xml_result><read_sentence lan=\"en\">"
            + "<rec_paper><read_chapter total_score=\"4.2\" fluency_score=\"3.5\" accuracy_score=\"4.0\""
            + " except_info=\"28673\" content=\"good morning\">"
            + "<sentence content=\"good morning\" total_score=\"4.2\" index=\"0\">"
            + "<word content=\"good\" total_score=\"4.5\"><syll content=\"gud\" symbol=\"g_uh_d\"/></word>"
            + "<word content=\"morning\" total_score=\"3.9\"/></sentence>"
            + "</read_chapter></rec_paper></read_sentence></xml_result>";

    @Test
    public void paperScoresSentencesAndWordsAreRead() {
        Result result = XmlResultParser.parse(XML);
        assertEquals(4.2f, result.total_score, 0.001f);
        assertEquals(3.5f, result.fluency_score, 0.001f);
        // The field is read under the spelling accuracy_socre, as Result declares it.
        assertEquals(4.0f, result.accuracy_socre, 0.001f);
        assertEquals("28673", result.except_info);
        assertEquals(1, result.sentences.size());
        assertEquals(2, result.sentences.get(0).words.size());
        assertEquals("g_uh_d", result.sentences.get(0).words.get(0).sylls.get(0).symbol);
    }

    @Test
    public void unreadableXmlIsAnException() {
        // rec_paper is never closed, so the document cannot be parsed.
        assertEquals("-1", XmlResultParser.parse("<xml_result><rec_paper></xml_result>").except_info);
    }
}
