/*
 * Int codes for the occasion behind a coin award; WRONG uses -1, outside the 0 to 4 range the
 * other occasions use.
 */
package com.zy.zxx.module.smallclass.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 发金币时机
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CoinAwardType {

    int CORRECT = 0; // 答对1个题
    int CORRECT_COMBO = 1; // 连对
    int BREAK_RECORD = 2; // 刷新域值的记录
    int ANSWER_KING = 3; // 答题之王
    int SUBJECTIVE_TEST = 4; // 课堂测试 奖励
    int WRONG = -1; // 答错

}
