/*
 * Int codes 0 to 5 for classroom interactions: vote and question start/end, plus two kinds of
 * note.
 */
package com.zy.zxx.module.smallclass.annotation;

public @interface InteractionType {

    int VOTE_START = 0; // 投票开始
    int VOTE_END = 1; // 投票结束
    int TEACHER_NOTE = 2; // 老师笔记
    int MY_NOTE = 3; // 自己笔记
    int QUESTION_START = 4; // 答题开始
    int QUESTION_END = 5; // 答题结束
}
