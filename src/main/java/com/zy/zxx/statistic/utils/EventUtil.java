/*
 * Turns a list of answered multiple-choice questions into one compact text summary, with id, r
 * from getAnswer and s from the selected option for each entry.
 */
package com.zy.zxx.statistic.utils;

import android.text.TextUtils;

import com.zy.zxx.service.net.bean.MultiVotingBean;
import com.zy.zxx.utils.ExceptionUtil;

import java.util.List;

public class EventUtil {

    public static String parseMultiResultDesc(List<MultiVotingBean.Test.QuestionBean> result) {
        try {
            if (result == null || result.size() <= 0) {
                return null;
            }
            StringBuilder descBuilder = new StringBuilder();
            for (int i = 0; i < result.size(); i++) {
                if (i == 0) {
                    descBuilder.append("{");
                }

                // Two questions render as {{id:1, r:A, s:B}, {id:2, r:C, s:D}}, and one renders as
                // {{id:1, r:A, s:B}}; an empty selectedOption is replaced by a fixed placeholder
                // text.
                descBuilder.append("{id:"
                        + result.get(i).getId()
                        + ", r:"
                        + result.get(i).getAnswer()
                        + ", s:"
                        + (TextUtils.isEmpty(result.get(i).selectedOption) ? "未提交"
                        : result.get(i).selectedOption)
                        + "}");

                if (i != result.size() - 1) {
                    descBuilder.append(", ");
                } else {
                    descBuilder.append("}");
                }
            }
            return descBuilder.toString();
        } catch (Exception e) {
            // Any exception is passed to ExceptionUtil and the method falls through to return
            // null, as it also does for null or empty input.
            ExceptionUtil.report(e);
        }
        return null;
    }
}
