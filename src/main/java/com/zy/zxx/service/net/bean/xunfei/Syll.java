/*
 * One syllable of a scored Word: its text, phonetic symbol, positions and dp_message.
 */
package com.zy.zxx.service.net.bean.xunfei;

public class Syll {
    public String content;
    public String symbol;
    public int beg_pos;
    public int end_pos;
    public int dp_message;
    public int time_len;
}
