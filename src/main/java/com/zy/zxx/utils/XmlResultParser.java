/*
 * Reads the XML that the speech evaluation returns into a Result: the scores and exception code
 * of the evaluated paper (the element in rec_paper), then its sentences, their words and the
 * words' syllables.
 */
package com.zy.zxx.utils;

import android.util.Xml;

import com.zy.zxx.service.net.bean.xunfei.Result;
import com.zy.zxx.service.net.bean.xunfei.Sentence;
import com.zy.zxx.service.net.bean.xunfei.Syll;
import com.zy.zxx.service.net.bean.xunfei.Word;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

public class XmlResultParser {

    /** The result the XML describes; a Result with except_info "-1" when it cannot be read. */
    public static Result parse(String xml) {
        // Starts with except_info "0" and an empty sentence list, so XML without any rec_paper
        // still gives an empty, usable result.
        Result result = new Result();
        result.except_info = "0";
        result.sentences = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // inPaper is true between rec_paper's start and end tags; paperRead lets only the
            // first element inside rec_paper supply the paper's scores.
            boolean inPaper = false;
            boolean paperRead = false;
            Sentence sentence = null;
            Word word = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Checked before the START_TAG filter below, because that filter would drop end
                // tags; a later rec_paper sets inPaper again, but paperRead keeps the first
                // paper's scores.
                if (event == XmlPullParser.END_TAG && "rec_paper".equals(parser.getName())) {
                    inPaper = false;
                }
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("rec_paper".equals(name)) {
                    inPaper = true;
                } else if (inPaper && !paperRead) {
                    paperRead = true;
                    result.total_score = floatOf(parser, "total_score");
                    result.fluency_score = floatOf(parser, "fluency_score");
                    result.accuracy_socre = floatOf(parser, "accuracy_score");
                    result.integrity_score = floatOf(parser, "integrity_score");
                    result.standard_score = floatOf(parser, "standard_score");
                    result.content = parser.getAttributeValue(null, "content");
                    result.beg_pos = intOf(parser, "beg_pos");
                    result.end_pos = intOf(parser, "end_pos");
                    result.time_len = intOf(parser, "time_len");
                    result.is_rejected = "true".equals(parser.getAttributeValue(null, "is_rejected"));
                    String except = parser.getAttributeValue(null, "except_info");
                    // A missing attribute keeps "0" rather than null.
                    result.except_info = except == null ? "0" : except;
                } else if ("sentence".equals(name)) {
                    sentence = new Sentence();
                    sentence.content = parser.getAttributeValue(null, "content");
                    sentence.total_score = floatOf(parser, "total_score");
                    sentence.time_len = intOf(parser, "time_len");
                    sentence.index = intOf(parser, "index");
                    sentence.word_count = intOf(parser, "word_count");
                    sentence.beg_pos = intOf(parser, "beg_pos");
                    sentence.end_pos = intOf(parser, "end_pos");
                    sentence.words = new ArrayList<>();
                    result.sentences.add(sentence);
                } else if ("word".equals(name) && sentence != null) {
                    word = new Word();
                    word.content = parser.getAttributeValue(null, "content");
                    word.symbol = parser.getAttributeValue(null, "symbol");
                    word.total_score = floatOf(parser, "total_score");
                    word.beg_pos = intOf(parser, "beg_pos");
                    word.end_pos = intOf(parser, "end_pos");
                    word.dp_message = intOf(parser, "dp_message");
                    word.time_len = intOf(parser, "time_len");
                    word.global_index = intOf(parser, "global_index");
                    word.index = intOf(parser, "index");
                    word.sylls = new ArrayList<>();
                    sentence.words.add(word);
                } else if ("syll".equals(name) && word != null) {
                    Syll syll = new Syll();
                    syll.content = parser.getAttributeValue(null, "content");
                    syll.symbol = parser.getAttributeValue(null, "symbol");
                    syll.beg_pos = intOf(parser, "beg_pos");
                    syll.end_pos = intOf(parser, "end_pos");
                    syll.dp_message = intOf(parser, "dp_message");
                    syll.time_len = intOf(parser, "time_len");
                    word.sylls.add(syll);
                }
            }
        } catch (Exception e) {
            result.except_info = "-1";
        }
        return result;
    }

    /**
     * A missing attribute gives 0; "3.5" gives 3.5f, and a non-numeric value throws
     * NumberFormatException, which parse catches.
     */
    private static float floatOf(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? 0f : Float.parseFloat(value);
    }

    /**
     * Integer.parseInt rejects decimals, so an attribute such as "12.0" throws and marks the whole
     * result "-1".
     */
    private static int intOf(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? 0 : Integer.parseInt(value);
    }
}
