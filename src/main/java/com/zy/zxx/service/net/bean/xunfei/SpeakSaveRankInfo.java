/*
 * Holds the question audio and text and the student's answer audio and text for one speaking
 * exercise, set and read through accessors. answerText is a CharSequence, so styled text survives.
 * The answer audio is written by setUserAnswerAudio but read by getAnswerAudio, the same pairing
 * that ConversationTestBean.DataBean uses.
 */
package com.zy.zxx.service.net.bean.xunfei;

import com.meituan.robust.ChangeQuickRedirect;

public class SpeakSaveRankInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String answerAudio;
    private String questionAudio;
    private String questionText;
    private CharSequence answerText;

    public void setUserAnswerAudio(String url) {
        this.answerAudio = url;
    }

    public void setAnswerText(CharSequence text) {
        this.answerText = text;
    }

    public String getAnswerAudio() {
        return answerAudio;
    }

    public CharSequence getAnswerText() {
        return answerText;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getQuestionAudio() {
        return questionAudio;
    }

    public void setQuestionAudio(String questionAudio) {
        this.questionAudio = questionAudio;
    }
}
