/*
 * One scored word inside a Sentence: its score, begin and end positions, text, dp_message, symbol,
 * global and local index, and its list of Syll entries.
 */
package com.zy.zxx.service.net.bean.xunfei;

import java.util.ArrayList;

public class Word {

    public float total_score;
    public int beg_pos;
    public String content;
    public int dp_message;
    public String symbol;
    public int time_len;
    public int end_pos;
    public int global_index;
    public int index;
    public ArrayList<Syll> sylls;
}
