/*
 * Public-field holder for a scoring result with snake_case fields such as total_score,
 * accuracy_socre and fluency_score, plus per-sentence detail in sentences. The camelCase fields
 * sentenceId, formatTotalScore, formatWordScore and formatBestScore sit beside them.
 */
package com.zy.zxx.service.net.bean.xunfei;

import java.util.ArrayList;

public class Result {

    public float total_score;
    public String language;
    public float accuracy_socre;
    public int beg_pos;
    public int end_pos;
    public String content;
    public float fluency_score;
    public float integrity_score;
    public float standard_score;
    public int time_len;
    public String except_info;
    public int sentenceId;
    public int formatTotalScore;
    public CharSequence formatWordScore;
    public int formatBestScore;
    public ArrayList<Sentence> sentences;
    public String category;
    public boolean is_rejected;

}
