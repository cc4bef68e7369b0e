/*
 * Builds javascript: URLs that call webProxy.send. For example, wrap("x") gives
 * "javascript:webProxy.send(x)".
 */
package com.zentezo.paas.board;

import com.zentezo.paas.board.js.JsonModel;

public class BoardJsEvaluator implements JsonModel {

    private static final String EN_APP = "webProxy";

    public static final String HEADER_JS = String.format("javascript:%s.", EN_APP);

    private BoardJsEvaluator() {

    }

    /**
     * target is inserted verbatim, so it must already be a valid JavaScript expression.
     */
    public static String wrap(String target) {
        return String.format("%ssend(%s)", HEADER_JS, target);
    }


}
