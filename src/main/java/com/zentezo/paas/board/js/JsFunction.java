package com.zentezo.paas.board.js;

import com.zentezo.paas.board.BoardWebView;

/**
 * 供js调用的函数
 */
public interface JsFunction extends JsonModel {
    /**
     * 执行对应的函数
     * @param view Web 容器
     * @return Json 字符串
     */
    String execute(BoardWebView view);
}
