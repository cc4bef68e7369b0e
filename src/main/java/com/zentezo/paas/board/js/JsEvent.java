/*
 * Has only a private constructor, so it is never instantiated.
 */
package com.zentezo.paas.board.js;

public class JsEvent {
    private JsEvent() {
    }
}
