/*
 * One scored sentence in a Result: its score, duration, text, index, word count, begin and end
 * positions, and its list of Word entries.
 */
package com.zy.zxx.service.net.bean.xunfei;

import java.util.ArrayList;

public class Sentence {

    public float total_score;
    public int time_len;
    public String content;
    public int index;
    public int word_count;
    public int beg_pos;
    public int end_pos;
    public ArrayList<Word> words;
}
