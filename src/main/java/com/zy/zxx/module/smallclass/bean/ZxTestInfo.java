/*
 * Pairs a test id string with a flag for whether all questions are submitted; both are plain
 * fields, null and false until set.
 */
package com.zy.zxx.module.smallclass.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class ZxTestInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String zx_test_id;
    /**
     * The flag is stored as given and is not derived from any per-question submit state, such as
     * the is_submit values in ScNewVoteConditionBean.
     */
    private boolean is_all_question_submitted;

    public String getZx_test_id() {
        return zx_test_id;
    }

    public void setZx_test_id(String zx_test_id) {
        this.zx_test_id = zx_test_id;
    }

    public boolean isIs_all_question_submitted() {
        return is_all_question_submitted;
    }

    public void setIs_all_question_submitted(boolean is_all_question_submitted) {
        this.is_all_question_submitted = is_all_question_submitted;
    }
}
