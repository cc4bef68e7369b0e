/*
 * Value holder for one voice-test sentence: test id, sentence id, text and radio OSS URL, all set
 * once by the constructor and exposed as public fields.
 */
package com.zy.zxx.service.net.bean;

public class VoiceTestBean {

    public int testId;
    public int sentenceId;
    public String text;
    public String radioOssUrl;

    public VoiceTestBean(int testId, int sentenceId, String text, String radioOssUrl) {
        this.testId = testId;
        this.sentenceId = sentenceId;
        this.text = text;
        this.radioOssUrl = radioOssUrl;
    }
}
